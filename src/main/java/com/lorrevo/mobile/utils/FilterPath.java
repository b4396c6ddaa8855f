/*
 * Holds the path suffixes of the app's HTML pages, such as home, categories, cart, account,
 * detail, list, orders, logistics, coupons, register and login.
 */
package com.lorrevo.mobile.utils;

public final class FilterPath {
    /**
     * Each value starts with a slash and ends in .html, so it can be compared with the path part
     * of a page URL.
     */
    public static final String indexPath = "/index.html";
    public static final String categoriesPath = "/categories.html";
    public static final String cartPath = "/cart.html";
    public static final String minePath = "/mine.html";
    public static final String detailPath = "/detail.html";
    public static final String listPath = "/list.html";
    public static final String myOrderPath = "/my-order.html";
    public static final String orderDetailPath = "/order-detail.html";
    public static final String logisticsPath = "/logistics.html";
    public static final String myCouponPath = "/my-coupon.html";
    public static final String registerPath = "/register.html";
    public static final String loginPath = "/login.html";
}
