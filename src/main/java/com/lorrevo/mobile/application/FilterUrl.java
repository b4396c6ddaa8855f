/*
 * Holds the URLs of the app's main web pages (index, categories, cart, mine, detail, list) for one
 * host, as a singleton. Each field starts as a MessageFormat pattern with a "{0}" slot. setHost,
 * which CompanyConfiguration.init calls, formats every URL with the host. Until then the getters
 * return the patterns with "{0}" still in them.
 */
package com.lorrevo.mobile.application;

import java.text.MessageFormat;

public final class FilterUrl {
    private static final String baseTemplate = "http://{0}";
    // 公用路径
    private String baseUrl = baseTemplate;
    // url 主页面
    private String indexUrl = "http://{0}/index.html";
    // 产品分类
    private String categoriesUrl = "http://{0}/categories.html";
    // 购物车
    private String cartUrl = "http://{0}/cart.html";
    // 个人中心
    private String mineUrl = "http://{0}/mine.html";
    // 商品详情
    private String detailUrl = "http://{0}/detail.html";
    // 商品列表
    private String listUrl = "http://{0}/list.html";

    private FilterUrl() {}

    private static FilterUrl instance;

    public static FilterUrl getInstance() {
        if(instance == null) {
            // Locks on CompanyConfiguration.class, the same monitor that
            // CompanyConfiguration.getInstance uses, so creation of the two singletons is
            // serialized.
            synchronized (CompanyConfiguration.class) {
                if(instance == null) {
                    instance = new FilterUrl();
                }
            }
        }

        return instance;
    }

    public void setHost(String host) {
        baseUrl = MessageFormat.format(baseTemplate, host);
        indexUrl = MessageFormat.format(baseTemplate + "/index.html", host);
        categoriesUrl = MessageFormat.format(baseTemplate + "/categories.html", host);
        cartUrl = MessageFormat.format(baseTemplate + "/cart.html", host);
        mineUrl = MessageFormat.format(baseTemplate + "/mine.html", host);
        detailUrl = MessageFormat.format(baseTemplate + "/detail.html", host);
        listUrl = MessageFormat.format(baseTemplate + "/list.html", host);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getCategoriesUrl() {
        return categoriesUrl;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    public String getMineUrl() {
        return mineUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getListUrl() {
        return listUrl;
    }
}
