/*
 * Holds app-wide configuration as one lazily created singleton: web page URLs built from a host,
 * API credentials, update and home URLs, a theme color and payment-method flags. The URL fields
 * start as templates holding a "{host}" placeholder. init(Context) reads values from Android
 * resources and BrileliaLib constants, fills in the host, checks required values by throwing
 * IllegalArgumentException, and passes the host to FilterUrl. Until init completes, URL getters
 * return raw templates and the other getters return null or their field defaults.
 */
package com.lorrevo.mobile.application;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.brilelia.lib.BrileliaLib;
import com.lorrevo.mobile.R;

public final class CompanyConfiguration {

    // 公司相关配置
    private String host;

    // 反馈url
    private String feedbackUrl = "http://{host}/feedback.html";
    // 系统消息url
    private String messageUrl = "http://{host}/message.html";
    // 礼券列表
    private String voucherListUrl = "http://{host}/voucher-list.html";
    // 内容
    private String contentDetailUrl = "http://{host}/detail.html?type=content";
    // 评价
    private String commentAddUrl = "http://{host}/comment-add.html?order_uid=";
    /**
     * Like the other page templates, this one gets "{host}" replaced in init; it already carries a
     * query string, so extra parameters must be joined with "&".
     */
    private String commentDetailUrl = "http://{host}/detail.html?type=comment";

    // 关于我们
    private String aboutUrl = "http://{host}/about.html";
    // 分类缺省页
    private String categoriesUrl = "http://{host}/categories.html";

    // 积分规则
    private String pointRuleUrl = "http://{host}/point-rule.html";
    // 分销
    private String distributorUrl = "http://{host}/distributor.html";
    // 操作指引
    private String instructionUrl = "http://{host}/instruction.html";
    // 小店指引
    private String shopMiniUrl = "http://{host}/shop-mini.html";
    // 不可下拉刷新的页面 (a form page: a refresh would lose what was typed)
    private String noRefreshUrl = "http://{host}/comment-add.html";

    // 以下为company变更的配置
    // app key
    private String appKey;
    // app pwd
    private String appPwd;
    // 升级检查地址
    private String urlUpdate;
    /**
     * Read from R.string.wb_app_id in init but, unlike wxAppId, never passed to requireConfig, so
     * it may be empty.
     */
    private String wbAppId;
    // 微信app id
    private String wxAppId;
    // 主页url
    private String homeUrl;
    // 主题色
    private int themeColor;
    // 支持支付宝支付
    private boolean aipaySupported = true;
    // 支持微信支付
    private boolean wxpaySupported = true;
    // 支持银联支付
    private boolean unionpaySupported = true;
    // 配置初始化标记
    private boolean initialized = false;

    /**
     * Created on the first getInstance call; the constructor leaves every field at its template or
     * default until init runs.
     */
    private static CompanyConfiguration instance;

    /**
     * Only creates the object; callers still need init(Context) before the getters return resolved
     * values.
     */
    public static CompanyConfiguration getInstance() {

        if(instance == null) {
             synchronized (CompanyConfiguration.class) {
                if(instance == null) {
                    instance = new CompanyConfiguration();

                }
            }
        }

        return instance;
    }

    private CompanyConfiguration() {

    }

    public void init(Context context) {

        // Makes repeated init calls no-ops once a call has finished; a call that threw left the
        // flag false, so the next call runs again.
        if(initialized) return;

        Resources resources = context.getResources();

        // Credentials come from library constants, not resources; requireConfig throws if either
        // is null or empty.
        appKey = BrileliaLib.APP_KEY;
        requireConfig(appKey, "mk_app_key");
        appPwd = BrileliaLib.APP_PWD;
        requireConfig(appPwd, "mk_app_pwd");

        // The host is checked before any substitution because String.replace throws
        // NullPointerException when the replacement is null.
        host = resources.getString(R.string.host);
        requireConfig(host, "host");

        feedbackUrl = feedbackUrl.replace("{host}", host);
        messageUrl = messageUrl.replace("{host}", host);
        voucherListUrl = voucherListUrl.replace("{host}", host);
        contentDetailUrl = contentDetailUrl.replace("{host}", host);
        // The template ends with "order_uid=", so callers append the order uid straight onto the
        // returned string.
        commentAddUrl = commentAddUrl.replace("{host}", host);
        commentDetailUrl = commentDetailUrl.replace("{host}", host);
        // The about page comes wholly from R.string.url_about, so its host template is discarded,
        // and the value is not checked.
        aboutUrl = resources.getString(R.string.url_about);
        categoriesUrl = categoriesUrl.replace("{host}", host);
        pointRuleUrl = pointRuleUrl.replace("{host}", host);
        distributorUrl = distributorUrl.replace("{host}", host);
        instructionUrl = instructionUrl.replace("{host}", host);
        shopMiniUrl = shopMiniUrl.replace("{host}", host);
        // Equals commentAddUrl without the "?order_uid=" query.
        noRefreshUrl = noRefreshUrl.replace("{host}", host);

        urlUpdate = resources.getString(R.string.url_update);
        requireConfig(urlUpdate, "urlUpdate");

        homeUrl = resources.getString(R.string.home_url);
        requireConfig(homeUrl, "homeUrl");

        // Stores the color resource id, not a resolved ARGB value; whoever uses getThemeColor must
        // resolve it through Resources.
        themeColor = R.color.themeColor;
        // Any nonzero integer resource counts as supported, for example 1 or 2; only 0 disables
        // it.
        aipaySupported = resources.getInteger(R.integer.aipay_support) == 0 ? false : true;

        wxpaySupported = resources.getInteger(R.integer.wxpay_support) == 0 ? false : true;

        unionpaySupported = resources.getInteger(R.integer.unionpay_support) == 0 ? false : true;

        // At least one of the three payment methods must be enabled, or init throws before
        // initialized is set.
        if (!aipaySupported && !wxpaySupported && !unionpaySupported) {
            throwConfigError("无支付方式支持");
        }

        wxAppId = resources.getString(R.string.wx_app_id);
        // The WeChat app id is always read but is required only when WeChat pay is enabled.
        if (wxpaySupported) {
            requireConfig(wxAppId, "微信支付key缺失");
        }
        wbAppId = resources.getString(R.string.wb_app_id);

        // Runs only after every check above has passed, so FilterUrl never receives a host that
        // failed validation.
        FilterUrl.getInstance().setHost(host);

        // Set last, so any exception above leaves the configuration marked as not initialized.
        initialized = true;
    }

    /**
     * 验证配置数据的必须性
     *
     * @param str 检测的值
     * @param desp 检测项的说明
     */
    private void requireConfig(String str, String desp) {
        // TextUtils.isEmpty is true for both null and "", so either one fails the check.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("配置信息出错--->" + desp);
        }
    }

    /**
     * Always throws, using the same message prefix as requireConfig.
     */
    private void throwConfigError(String desp) {
        throw new IllegalArgumentException("配置信息出错--->" + desp);
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public String getNoRefreshUrl() {
        return noRefreshUrl;
    }

    public String getShopMiniUrl() {
        return shopMiniUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppPwd() {
        return appPwd;
    }

    public String getHost() {
        return host;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getVoucherListUrl() {
        return voucherListUrl;
    }



    public String getContentDetailUrl() {
        return contentDetailUrl;
    }

    public String getCommentAddUrl() {
        return commentAddUrl;
    }

    public String getCommentDetailUrl() {
        return commentDetailUrl;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public String getCategoriesUrl() {
        return categoriesUrl;
    }

    public String getUrlUpdate() {
        return urlUpdate;
    }

    /**
     * Returns the resource id stored in init, or 0 before init.
     */
    public int getThemeColor() {
        return themeColor;
    }

    public boolean isAipaySupported() {
        return aipaySupported;
    }

    public boolean isWxpaySupported() {
        return wxpaySupported;
    }

    public boolean isUnionpaySupported() {
        return unionpaySupported;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getWbAppId() {
        return wbAppId;
    }

    public String getPointRuleUrl() {
        return pointRuleUrl;
    }

    public String getDistributorUrl() {
        return distributorUrl;
    }
}
