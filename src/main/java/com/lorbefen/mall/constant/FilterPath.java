/*
 * Twelve page paths, each a slash followed by an .html file name. Because they are compile-time
 * constants, they can serve as switch labels as well as in equals checks.
 */
package com.lorbefen.mall.constant;

public final class FilterPath {
    public static final String CART_PAGE = "/cart.html";
    public static final String CATEGORIES_PAGE = "/categories.html";
    public static final String DETAIL_PAGE = "/detail.html";
    public static final String INDEX_PAGE = "/index.html";
    public static final String LIST_PAGE = "/list.html";
    public static final String LOGIN_PAGE = "/login.html";
    public static final String LOGISTICS_PAGE = "/logistics.html";
    public static final String MINE_PAGE = "/mine.html";
    public static final String MY_COUPON_PAGE = "/my-coupon.html";
    public static final String MY_ORDER_PAGE = "/my-order.html";
    public static final String ORDER_DETAIL_PAGE = "/order-detail.html";
    public static final String REGISTER_PAGE = "/register.html";
}
