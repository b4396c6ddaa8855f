/*
 * Holds the string constants that statistics events use for action types, page names and a few
 * field names. LOG_ACTION_TYPE values become the action field of each event that
 * StatisticsService.logEvent builds, and LOG_LOCATE_PAGE values become its page field. Each string
 * is sent exactly as written, so changing a value changes what the server receives for every event
 * that uses it.
 */
package com.lorrevo.mobile.log.statistics;

public class LogStatisticsType {

    /**
     * StatisticsService sends ACTION_VISIT from logVisit, logVisitFiltered and logVisitAlways, and
     * sends ACTION_CLICK from logClick.
     */
    public static class LOG_ACTION_TYPE {
        public static final String ACTION_VISIT = "visit";//浏览  UV
        public static final String ACTION_CLICK = "click";//点击
    }

    /**
     * Pass one of these as logPage. In visit events the value also starts the page_entry key: the
     * page name, an underscore, then the current millisecond time.
     */
    public static class LOG_LOCATE_PAGE {
        public static final String ORDER_PAGE = "OrderPage";
        public static final String ORDER_TRACK = "OrderTrack";
        public static final String PAY_FAILED = "PayeFailed";
        public static final String PAY_SUCCESS = "PaySuccess";
        public static final String USER_ADDRESS = "UserAdress";
        public static final String USER_ADDRESS_CREATE = "UserAdressCreate";
        public static final String MY_SETTING = "MySetting";
        public static final String PERSONAL_CENTER = "PersonalCenter";
        public static final String PERSONAL_COUPON = "PersonalCoupon";
        public static final String PERSONAL_INFO = "PersonalInfo";
        public static final String FEEDBACK = "Feedback";
        public static final String CHANGE_PASSWORD = "ChangePassword";
        public static final String VERSION_UPDATE_CHECK = "VersionUpdateCheck";
        public static final String PRODUCT_DETAIL = "ProductDetail";
        public static final String PRODUCT_DETAIL_IMG = "ProductDetailImg";
        public static final String CART = "Cart";
        public static final String ARTICAL = "Artical";
        public static final String ADD_ONE_ITEM = "AddOneItem";
        public static final String REGISTER = "Register";
        public static final String STORE_DETAIL = "StoreDetail";
        public static final String SUBMIT_ORDER = "SumitOrder";
        public static final String PRODUCT_LIST = "ProductList";
        public static final String SETTLEMENT_COUPON = "SettlementCoupon";
        public static final String SETTLEMENT_ADDRESS_MANAGER = "SettlementAddressManager";
        public static final String SCANNER_PRODUCT = "ScannerProduct";
        public static final String SCANNER_STORE_PREFERENTIAL = "ScannerStorePreferential";
        public static final String MAIN_PAGE = "MainPage";
        public static final String FORGET_PASSWORD = "ForgetPassword";
        public static final String GLOBAL_BUY_MESSAGE = "GlobalBuyMessage";
        public static final String FLASH_BUY_HOME = "FlashBuyHome";
        public static final String ABOUT_APP = "AboutWosun";
        public static final String SCANNER = "Scanner";
        public static final String TOGETHER_DETAIL = "TogertherDetail";
        public static final String GLOBAL_BUY_COMMENTS = "GlobalBuyComments";
        public static final String FLASH_BUY_ADDRESS_SETTING = "FlashBuyAddressSetting";
        /**
         * This has the same string as ORDER_RETURN_GOODS_DETAILS, so events logged with either
         * constant reach the server under one page name.
         */
        public static final String ORDER_RETURN_GOODS_DETAILS_2 = "OrderReturnGoodsDetails";
        public static final String COUPON_GOODS = "CouponGoods";
        public static final String STORE_COUPON = "StoreCoupon";
        public static final String NEW_GLOBAL_BUYER = "NewGlobalBuyer";
        public static final String START_PAGE = "StartPage";
        public static final String STORE = "Store";

        public static final String TMS = "TMS";
        public static final String TOGETHER_ORDER_LIST = "TogetherOrderList";

        public static final String TOGETHER_INVITATION_DETAILS = "TogetherInvitationDetails";
        public static final String WEB_VIEW = "WebView";
        public static final String BA_DETAIL = "BADetail";
        public static final String PHOTO_DETAIL = "PhotoDetail";
        public static final String BAIM = "BAIM";
        public static final String BINDING_MEMBER_CARD = "BindingMemberCard";
        public static final String MEMBER_CARD_LIST = "MemberCardList";
        public static final String BINDING_MEMBER_CARD_RESULT = "BindingMemberCardResult";
        public static final String CATEGORY_LIST = "CategoryList";
        public static final String CATEGORY_GOODS = "CategoryGoods";
        public static final String BRAND_DETAIL = "BrandDetail";
        public static final String SEARCH = "Search";
        public static final String COMMENT_PUBLISH = "CommentPublish";
        public static final String MY_COMMENT_LIST = "MyCommentList";
        public static final String PRODUCT_COMMENTS = "ProductComments";
        public static final String PASSWORD_LOGIN = "PasswordLogin";
        public static final String MESSAGE_LOGIN = "MessageLogin";

        public static final String ORDER_DETAILS = "OrderDetails";
        public static final String ORDER_RETURN_APPLY = "OrderReturnApply";
        public static final String ORDER_RETURN_GOODS_DETAILS = "OrderReturnGoodsDetails";
        public static final String ORDER_RETURN_LIST = "OrderReturnList";
    }

    /**
     * This class is inner and non-static, but its members are compile-time constants, so
     * LOG_PARAM.ITEM_ID works without an instance. Used as keys of the data map given to logVisit
     * or logClick, they become top-level fields of the event JSON, because logEvent copies that
     * map into the event.
     */
    public class LOG_PARAM {
        public static final String ITEM_ID = "item_id";
        public static final String SKU_ID = "sku_id";
    }

    /**
     * It is reached the same way as LOG_PARAM. A pageType key placed in the data map is sent next
     * to the page and action fields of the event.
     */
    public class LOG_PAGE_TYPE {
        public static final String PAGE_TYPE = "pageType";
    }

}
