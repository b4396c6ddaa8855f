/*
 * Collects the string values that code compares against or sends to web pages: mixed-case names,
 * fixed page addresses and two scheme prefixes. Every member is a static final String constant,
 * with no methods or state. Any match by String.equals is case-sensitive, so "search" does not
 * equal searchHead.
 */
package com.lorrevo.mobile.utils;

public class ConstantsWebHeadUrl {

    /**
     * The case in these names varies. Some start with a capital, such as "AskMe", and others do
     * not, such as "updateCartNumber", so each must be matched exactly as written.
     */
    public static final String askMeHead = "AskMe";
    public static final String searchHead = "Search";
    public static final String tmsHead = "TMS";
    public static final String tmsBlackHead = "TMSBlack";
    public static final String updateCartNumberHead = "updateCartNumber";
    public static final String refundListHead = "RefundList";
    public static final String newCategoryHead = "newCategory";
    public static final String flashBuyHead = "flashBuy";
    public static final String storeCollectionHead = "storeCollection";
    public static final String userCenterHead = "UserCenter";
    public static final String globalBuyerHead = "GlobalBuyer";
    public static final String flashBuyItemDetailHead = "FlashBuyItemDetail";
    public static final String contentPageHead = "ContentPage";
    public static final String worldBuyCommentHead = "WorldBuyComment";
    public static final String messageListHead = "MessageList";
    public static final String couponStoreHead = "CouponStore";
    public static final String setPageTitleHead = "setPageTitle";
    /**
     * These are fixed page addresses with no format slots. Use them as they are.
     */
    public static final String actListUrl = "http://asset.shop.example/m/actlist.html";
    public static final String cardExpUrl = "http://asset.shop.example/m/cardexp.html";
    public static final String couponExpUrl = "http://asset.shop.example/m/couponexp.html";
    public static final String memberCardExpUrl = "http://asset.shop.example/m/membercardexp.html";
    public static final String privacyPolicyUrl = "http://asset.shop.example/m/privacypolicy.html";

    public static final String assetPageUrl = "http://asset.shop.example/m/2d9d7aeada8458458e0c5ad45c5b23b1.html";
    public static final String shortShareUrl = "http://gw.shop.example/s/7FnSeGB6";
    /**
     * This prefix is 16 characters long, so substring(16) on a string that starts with it leaves
     * only what follows the prefix.
     */
    public static final String lorrevoProtocolPrefix = "shop-protocol://";
    public static final String httpPrefix = "http://";

    /**
     * The names from here on are mostly lowercase or camelCase. orderDetailHead,
     * couponItemListHead, couponListHead and tabHead begin with a capital.
     */
    public static final String getInfoHead = "getinfo";
    public static final String itemHead = "item";
    public static final String topicHead = "topic";
    public static final String cartHead = "cart";
    public static final String storeHead = "store";
    public static final String groupHead = "group";
    public static final String actHead = "act";
    public static final String needLoginWebViewHead = "needLoginWebView";
    public static final String shareHead = "share";
    public static final String accessTokenHead = "accessToken";
    public static final String goLoginHead = "goLogin";
    public static final String groupDetailHead = "groupDetail";
    public static final String brandDetailHead = "brandDetail";
    public static final String brandHead = "brand";
    public static final String homeHead = "home";
    public static final String categoryHead = "category";
    public static final String toastHead = "toast";
    public static final String showLoadHead = "showload";
    public static final String orderDetailHead = "OrderDetail";
    public static final String couponItemListHead = "CouponItemList";
    public static final String couponListHead = "CouponList";
    public static final String tabHead = "Tab";

    public static final String groupJoinHead = "groupJoin";
    /**
     * categoryHeadAlt holds the same text as categoryHead, so the two are one value under two
     * names.
     */
    public static final String categoryHeadAlt = "category";
}
