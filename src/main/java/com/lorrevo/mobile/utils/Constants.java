/*
 * Holds the app's shared fixed values: small ints, string keys, string status and error codes, URL
 * format templates, a price format and two permission lists. They sit in the top-level class and
 * in nested holder classes grouped by topic. There is no logic and no state, so nothing has to be
 * called in any particular order. Every field except the two permission arrays is a static final
 * primitive or String set from a constant expression, so javac copies its value into each class
 * that reads it. After a value changes, every reader must be recompiled or it keeps the old one.
 */
package com.lorrevo.mobile.utils;

import android.Manifest;

/**
 * Every member is static, so callers read it through the class, for example
 * Constants.Price.priceFormat or Constants.Key.productIdKey, and never need an instance.
 */
public class Constants {

    /**
     * These ints repeat values used elsewhere: 70 also appears as seventy, 80 as eighty, and 90 as
     * BindingMembershipStatus.bindingStatusNinety. A switch rejects two case labels with the same
     * constant value, so a switch can use only one of these names for each value.
     */
    public static final int codeSeventy = 70;
    public static final int codeSeventyOne = 71;
    public static final int codeSeventyTwo = 72;
    public static final int codeEighty = 80;
    public static final int codeNinety = 90;

    public static final int codeTwelve = 12;

    /**
     * codeOne and codeZero are ints. They never equal the strings stringOne and stringZero further
     * down: "1".equals(1) is false, so a value must be converted with Integer.parseInt or
     * String.valueOf before comparing.
     */
    public static final int codeOne = 1;
    public static final int codeZero = 0;

    public static final int codeHundred = 100;
    public static final int codeSixty = 60;
    public static final int codeFifty = 50;

    /**
     * choiceZero to choiceThree form the unbroken range 0 to 3, so a value v matches one of them
     * exactly when 0 <= v && v <= 3.
     */
    public static final int choiceZero = 0;
    public static final int choiceOne = 1;
    public static final int choiceTwo = 2;
    public static final int choiceThree = 3;

    /**
     * These four request codes are distinct and consecutive. They fit in the 16 bits that
     * Android's FragmentActivity accepts for request codes, since 17005 is below 65536.
     */
    public static final int requestCodeSeventeenThousandTwo = 17002;
    public static final int requestCodeSeventeenThousandThree = 17003;
    public static final int requestCodeSeventeenThousandFour = 17004;
    public static final int requestCodeSeventeenThousandFive = 17005;

    /**
     * The tab constants here start at 1, while HomeTab further down starts at 0. A value taken
     * from one set lines up with the other only after adding or subtracting one.
     */
    public static final int tabOne = 1;
    public static final int tabTwo = 2;
    public static final int tabThree = 3;
    public static final int tabFour = 4;


    /**
     * These keys are lowercase, underscore-separated strings. String.equals compares
     * case-sensitively, so a key is matched only by exactly the same text; reusing the constant
     * avoids retyping it.
     */
    public static final String returnGoodsApplyKey = "return_goods_apply";
    public static final String returnGoodsProgressKey = "return_goods_speed_of_progress";
    public static final String groupPurchaseAllKey = "group_purchase_all";
    public static final String allOrderKey = "all_order";
    public static final String settlementCartActivityItemsKey = "settlement_cart_activity_items";
    public static final String settlementProductItemKey = "settlement_product_item";
    public static final String settlementActivityItemKey = "settlement_activity_item";
    public static final String consigneeIdKey = "consignee_id";
    public static final String couponIdKey = "coupon_id";

    /**
     * flagZero and flagOne hold the same values as codeZero and codeOne, Bool.boolFalse and
     * Bool.boolTrue.
     */
    public static final int flagZero = 0;
    public static final int flagOne = 1;
    public static final String startupFirstTimesKey = "startup_first_times_key";
    public static final String orderNoKey = "order_no";
    public static final String orderUidKey = "order_uid";
    public static final String payAmountKey = "pay_amount";
    public static final String payTypeKey = "pay_type";
    /**
     * typeZero to typeFour cover 0 to 4 without gaps, so 0 <= v && v <= 4 accepts exactly these
     * five values.
     */
    public static final int typeZero = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;

    /**
     * The three strings share one dotted prefix and differ only in their last segment, so each is
     * unique among them.
     */
    public static final String dbNotificationUpdateAction = "com.qcs.android.db.notification.update";
    public static final String dbInsertAction = "com.qcs.android.db.insert";
    public static final String dbDeleteAction = "com.qcs.android.db.delete";

    /**
     * stringOne and stringZero are strings, not ints. For example, Integer.parseInt(stringOne)
     * gives 1, and "1".equals(String.valueOf(codeOne)) is true.
     */
    public static final String stringOne = "1";
    public static final String stringZero = "0";

    public static final String settlementConsigneeKey = "settlement_consignee";
    public static final String settlementCouponKey = "settlement_coupon";
    public static final int numberOne = 1;
    public static final int numberTwo = 2;
    public static final String groupPurchaseUnderwayKey = "group_purchase_underway";
    public static final String groupPurchaseSuccessKey = "group_purchase_success";
    public static final String groupPurchaseFailKey = "group_purchase_fail";
    /**
     * From here on, many names repeat a value. fifty, fiftyAlt, fifty2 and codeFifty all hold 50.
     * ten, tenAlt, tenTwo and ten2 all hold 10. thirty, thirtyAlt and thirty2 all hold 30. Only
     * one name per value can appear as a case label in a single switch.
     */
    public static final int fifty = 50;
    public static final int ten = 10;
    public static final int twenty = 20;
    public static final int thirty = 30;
    public static final int forty = 40;
    public static final int tenAlt = 10;
    public static final int fifteen = 15;
    public static final int twentyAlt = 20;
    public static final int thirtyAlt = 30;
    public static final int fortyAlt = 40;
    public static final int fiftyAlt = 50;
    public static final int sixty = 60;
    /**
     * sixtyOne is 61 and sits next to sixty, which is 60. twentyOne is 21.
     */
    public static final int sixtyOne = 61;
    public static final int seventy = 70;
    public static final int eighty = 80;
    public static final int numberOneAlt = 1;
    /**
     * Go by the values here: twentyTwo holds 20, the same as twenty and twentyAlt, and tenTwo
     * holds 10.
     */
    public static final int twentyTwo = 20;
    public static final int tenTwo = 10;
    /**
     * This is a format template with a single %s slot for the id. String.format(buyerArticleUrl,
     * "42") puts 42 where %s stands and keeps the fixed query parameter after it. Calling
     * String.format with no argument throws MissingFormatArgumentException.
     */
    public static final String buyerArticleUrl = "http://h5.shop.example/buyerArticle?id=%s&f=APP";
    /**
     * This template also has one %s. Formatter ignores any extra arguments, so
     * String.format(articleUrl, "7", "x") still uses only "7".
     */
    public static final String articleUrl = "http://h5.shop.example/article?id=%s";
    /**
     * This is a fixed address with no format slots. Use it as it is, not through String.format.
     */
    public static final String weiboOauthUrl = "https://api.weibo.com/oauth2/default.html";

    public static final String settlementCartProductItemsKey = "settlement_cart_product_items";
    public static final String settlementProductItemsKey = "settlement_product_items";
    public static final String treatPaymentKey = "treat_payment";

    /**
     * twoHundred and twoHundredAlt are both 200.
     */
    public static final int twoHundred = 200;
    public static final int twoHundredAlt = 200;

    /**
     * This address has no placeholder, unlike buyerArticleUrl and articleUrl above.
     */
    public static final String appH5Url = "http://h5.shop.example/app";
    public static final String screenShotPicKey = "screen_shot_pic";
    public static final String scannerProductInfoKey = "scanner_product_info";

    public static final String homeTypeKey = "home_type";

    /**
     * These codes are strings in no numeric order. They match only string input, so
     * "40004".equals(40004) is false. ErrorCode.errorCodeFiftyThousandFour follows the same rule.
     */
    public static final String codeThirtyThousandThirty = "30030";
    public static final String codeFortyThousandThirtyOne = "40031";
    public static final String codeFortyThousandThirtyTwo = "40032";
    public static final String codeFortyThousandThirtySix = "40036";
    public static final String codeFortyThousandThirtyFive = "40035";
    public static final String codeFortyThousandThirtySeven = "40037";
    public static final String codeFortyThousandFour = "40004";

    public static final String adKey = "ad";
    public static final String keyStateTimeKey = "key_state_time";
    /**
     * The gift keys are matched by exact text. Any reader should use these constants rather than
     * retyping the strings.
     */
    public static final String cartGiftProductItemsKey = "cart_gift_producct_items";
    public static final String cartGiftProductTradeTypeKey = "cart_gift_producct_trade_type";
    public static final String cartGiftActivityIdKey = "cart_gift_activity_id";

    public static final int twentyOne = 21;

    public static final String settlementUnusableCouponKey = "settlement_unusable_coupon";

    public static final String searchHotListKey = "search_hot_list";
    public static final String searchHotWordKey = "search_hot_word";


    /**
     * valueOne to valueThree are 1 to 3, and valueThreeAlt is also 3, so the two threes cannot
     * both be case labels in one switch.
     */
    public static final int valueOne = 1;
    public static final int valueTwo = 2;
    public static final int valueThree = 3;
    public static final String cartTradeItemsKey = "cart_trade_items";
    public static final int valueThreeAlt = 3;


    /**
     * The command strings are lowercase with no separators. A comparison with equals fails on
     * "getUserInfo" because the case differs.
     */
    public static final String getUserInfoCommand = "getuserinfo";
    public static final String getOrderNumberCommand = "getordernumber";
    public static final String getCouponListCommand = "getcouponlist";
    public static final String shoppingCartTotalCommand = "shoppingcarttotal";

    public static final String membershipCardKey = "membership_card";
    public static final String imageBannerKey = "image_banner";
    public static final String imageKey = "image";
    /**
     * groupItemsListKey is camelCase, unlike the underscore keys around it. It is matched only by
     * that exact spelling.
     */
    public static final String groupItemsListKey = "groupItemsList";
    public static final String fromWhereKey = "from_where";

    public static final String orderServiceTypeKey = "order_service_type";
    /**
     * zeroAlt and oneAlt repeat 0 and 1.
     */
    public static final int zeroAlt = 0;
    public static final int oneAlt = 1;

    public static final String fromCartKey = "from_cart";
    public static final String fromPersonalKey = "from_personal";
    public static final String fromHomeKey = "from_home";
    public static final String isPlayVideoKey = "is_play_video";

    /**
     * twoAlt, twoAltTwo and twoTwo all hold 2, and oneAltTwo holds 1. The values follow the rule
     * on repeated case labels noted above.
     */
    public static final int twoAlt = 2;
    public static final int oneAltTwo = 1;
    public static final int twoAltTwo = 2;
    public static final int threeAlt = 3;

    /**
     * fourAlt, fiveAlt and sixAlt are 4, 5 and 6.
     */
    public static final int fourAlt = 4;
    public static final int fiveAlt = 5;
    public static final int sixAlt = 6;

    public static final String secretKeyOne = "KEY_PLACEHOLDER_1";
    public static final String secretKeyTwo = "KEY_PLACEHOLDER_2";

    /**
     * These keys follow the same case-sensitive, exact-text matching as the other string keys.
     */
    public static final String groupPurchaseKey = "group_purchase";
    public static final String cartTradeTitleKey = "cart_trade_title";
    public static final String cartTradeSelectedKey = "cart_trade_selected";
    /**
     * zeroTwo to sevenTwo cover 0 to 7 without gaps, eight values in all. zeroThree to twoThree
     * repeat 0 to 2.
     */
    public static final int zeroTwo = 0;
    public static final int oneTwo = 1;
    public static final int twoTwo = 2;
    public static final int threeTwo = 3;
    public static final int fourTwo = 4;
    public static final int fiveTwo = 5;
    public static final int sixTwo = 6;
    public static final int sevenTwo = 7;
    public static final int zeroThree = 0;
    public static final int oneThree = 1;
    public static final int twoThree = 2;
    public static final String scannerResultKey = "scanner_result";

    /**
     * The L suffix makes this a long. Any expression that mixes it with int operands is evaluated
     * in long arithmetic, so multiplying it by an int does not wrap at the int limit.
     */
    public static final long tenMillion = 10000000L;

    /**
     * These statuses are strings, not ints. They are compared by text, so each must match exactly.
     */
    public static final String waitingForDeliveryStatus = "waiting_for_delivery";
    public static final String waitingForReceivingStatus = "waiting_for_receiving";
    public static final String waitingEvaluationStatus = "waiting_evaluation";

    public static final int zeroFour = 0;
    public static final int oneFour = 1;
    /**
     * five holds 5. zeroFour and oneFour repeat 0 and 1.
     */
    public static final int five = 5;

    public static final int oneFortyLimit = 140;

    /**
     * These coupon status strings are matched only by their exact stored text. Code should refer
     * to the constant, not a retyped literal.
     */
    public static final String couponNotUsedStatus = "coupon_not_used";
    public static final String couponAlreadyUsedStatus = "coupon_alerady_used";
    public static final String couponExpiredStatus = "coupon_expired";

    /**
     * oneFive to fourFive are 1 to 4. The next block again repeats 0, 1, 10, 20, 21, 30, 40, 50
     * and 60.
     */
    public static final int oneFive = 1;
    public static final int twoFive = 2;
    public static final int threeFive = 3;
    public static final int fourFive = 4;

    public static final int zeroFive = 0;
    public static final int oneFiveAlt = 1;
    public static final int ten2 = 10;
    public static final int twenty2 = 20;
    public static final int twentyOne2 = 21;
    public static final int thirty2 = 30;
    public static final int forty2 = 40;
    public static final int fifty2 = 50;
    public static final int sixty2 = 60;

    /**
     * ShareType is the only nested holder declared final, so it alone cannot be subclassed. Its
     * values 1 to 5 are equal to those in ShareCode.
     */
    public static final class ShareType {
        public static final int shareTypeOne = 1;
        public static final int shareTypeTwo = 2;
        public static final int shareTypeThree = 3;
        public static final int shareTypeFour = 4;
        public static final int shareTypeFive = 5;
    }

    /**
     * BAStatus runs 0 to 2. BAAskStatus and BAPrivilige each hold only 0 and 1.
     */
    public static class BAStatus {
        public static final int baStatusZero = 0;
        public static final int baStatusOne = 1;
        public static final int baStatusTwo = 2;
    }

    public static class BAAskStatus {
        public static final int baAskStatusZero = 0;
        public static final int baAskStatusOne = 1;
    }

    public static class BAPrivilige {
        public static final int baPrivilegeZero = 0;
        public static final int baPrivilegeOne = 1;
    }

    /**
     * This set starts at 1 and has no 0, so a status of 0 matches none of these constants.
     */
    public static class BASubscriteStatus {
        public static final int baSubscribeStatusOne = 1;
        public static final int baSubscribeStatusTwo = 2;
        public static final int baSubscribeStatusThree = 3;
    }

    public static class UserType {
        public static final int userTypeZero = 0;
        public static final int userTypeOne = 1;
    }

    /**
     * These are ints standing in for booleans, with 1 for true and 0 for false. A value such as 2
     * equals neither constant, so v == Bool.boolTrue and v != Bool.boolFalse can give different
     * answers for the same v.
     */
    public static class Bool {
        public static final int boolTrue = 1;
        public static final int boolFalse = 0;
    }

    /**
     * Three names here hold 1. A switch can list only one of them as a case.
     */
    public static class QuickAskStatus {
        public static final int quickAskStatusZero = 0;
        public static final int quickAskStatusOne = 1;
        public static final int quickAskStatusOneAlt = 1;
        public static final int quickAskStatusOneAltTwo = 1;
    }

    /**
     * GoodsStatus defines a single value, 4.
     */
    public static class GoodsStatus {
        public static final int goodsStatusFour = 4;
    }

    /**
     * TradeType's values 1 to 3 are the same as OrderTradeType's, so a value from either set
     * passes an equality check against the other.
     */
    public static class TradeType {
        public static final int tradeKindOne = 1;
        public static final int tradeKindTwo = 2;
        public static final int tradeKindThree = 3;
    }

    /**
     * GoodsCrushStatus and GroupBuyStatus both run 1 to 3 with no 0.
     */
    public static class GoodsCrushStatus {
        public static final int goodsCrushStatusOne = 1;
        public static final int goodsCrushStatusTwo = 2;
        public static final int goodsCrushStatusThree = 3;
    }

    public static class GroupBuyStatus {
        public static final int groupBuyStatusOne = 1;
        public static final int groupBuyStatusTwo = 2;
        public static final int groupBuyStatusThree = 3;
    }

    /**
     * ClipBoardType holds one lowercase tag string.
     */
    public static class ClipBoardType {
        public static final String clipBoardGroupBuy = "groupbuy";
    }

    /**
     * Go by the stored text here. broadcastArticleCommentCount holds a value that starts with
     * "update_", not "broadcast_", unlike the three entries above it.
     */
    public static class BroadCastType {
        public static final String broadcastVideoReject = "broadcast_video_reject";
        public static final String broadcastLogin = "broadcast_login";
        public static final String broadcastLogout = "broadcast_logout";
        public static final String broadcastArticleCommentCount = "update_article_comment_count";
    }

    /**
     * IMEvent values and IMCommand values are different strings, so an event name never equals a
     * command name.
     */
    public static class IMEvent {
        public static final String imEventRecentContactsSuccess = "get_recent_contacts_succ";
        public static final String imEventRecentContactsFail = "get_recent_contacts_fail";
        public static final String imEventUnreadCount = "get_im_unread_count";
    }

    public static class IMCommand {
        public static final String imCommandRecentContacts = "get_recent_contacts";
        public static final String imCommandUnreadCount = "get_unread_count";
    }

    /**
     * pushTypeItem has the same text as TopicHomeItemType.topicItemItem and
     * ConstantsWebHeadUrl.itemHead. An equality check cannot tell which of those sets a value came
     * from.
     */
    public static class PushType {
        public static final String pushTypeItem = "item";
        public static final String pushTypeVideoNotify = "video_notify";
        public static final String pushTypeRejectVideo = "ba_reject_video";
        public static final String pushTypeArticleCommentNotify = "article_comment_notify";
    }

    /**
     * GroupBuyMember holds 0 and 1.
     */
    public static class GroupBuyMember {
        public static final int groupBuyMemberZero = 0;
        public static final int groupBuyMemberOne = 1;
    }

    public static class Price {
        /**
         * This pattern uses two decimal places with half-up rounding. String.format(priceFormat,
         * 12.5) gives "12.50" and 3.456 gives "3.46". The default locale may print a comma as the
         * decimal separator; passing a Locale to String.format pins it. An Integer argument throws
         * IllegalFormatConversionException, so pass a double, float or BigDecimal.
         */
        public static final String priceFormat = "%.2f";
    }

    public static class Permissions {
        /**
         * The array holds five standard Android permission names. All five are dangerous-level
         * permissions that the user must grant at runtime, not only by listing them in the
         * manifest.
         */
        public static final String[] storageAndDevicePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO};
        /**
         * This list contains only RECORD_AUDIO, which is also the last entry of the list above.
         */
        public static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    }

    public static class ErrorCode {
        /**
         * The error code is a string and matches only string input, as with the codes in the outer
         * class.
         */
        public static final String errorCodeFiftyThousandFour = "50004";
    }

    /**
     * HomeTab covers 0 to 8 without gaps, nine values in all. Because it starts at 0, a 0-based
     * position matches it directly.
     */
    public static class HomeTab {
        public static final int homeTabZero = 0;
        public static final int homeTabOne = 1;
        public static final int homeTabTwo = 2;
        public static final int homeTabThree = 3;
        public static final int homeTabFour = 4;
        public static final int homeTabFive = 5;
        public static final int homeTabSix = 6;
        public static final int homeTabSeven = 7;
        public static final int homeTabEight = 8;
    }

    /**
     * Each of 1 to 5 has two names here, a plain one and an Alt one. Only one of each pair fits in
     * a single switch.
     */
    public static class ShareCode {
        public static final int shareCodeOne = 1;
        public static final int shareCodeTwo = 2;
        public static final int shareCodeThree = 3;
        public static final int shareCodeFour = 4;
        public static final int shareCodeFive = 5;
        public static final int shareCodeOneAlt = 1;
        public static final int shareCodeTwoAlt = 2;
        public static final int shareCodeThreeAlt = 3;
        public static final int shareCodeFourAlt = 4;
        public static final int shareCodeFiveAlt = 5;

    }

    /**
     * Key gathers string keys. A few of them share text with one another or with the outer class,
     * as noted at each of those entries.
     */
    public static class Key {
        public static final String appChannelKey = "app_chanel_key";
        public static final String imNotificationKey = "im_notification_key";
        public static final String isHomeRunningKey = "is_home_running_key";
        public static final String isAppForegroundKey = "is_app_foreground_key";
        public static final String baSubscribeKey = "ba_subscribe_key";
        public static final String isScreenshotSharingKey = "is_screenshot_sharing";
        public static final String baVideoNotifyKey = "ba_video_notify_key";
        public static final String articleCommentKey = "article_comment_key";
        public static final String askMeTopRightFirstKey = "ask_me_top_right_first";
        public static final String globalBuyerRightFirstKey = "global_buyer_right_first";
        public static final String mainTabAskFirstKey = "main_tab_ask_first_key";
        public static final String mainTabGlobalBuyerFirstKey = "main_tab_global_buyer_first_key";
        public static final String quickAskInfoKey = "quick_ask_info";
        public static final String quickAskStatusShowKey = "quick_ask_status_show";
        public static final String quickAskLabelKey = "quick_ask_label";
        public static final String tmsParamsKey = "tms_params_key";
        public static final String globalBuyPageKey = "global_buy_page_key";

        public static final String tmsTargetKey = "tms_target";
        public static final String stockCodeKey = "stock_code";
        public static final String tradeTypeKey = "trade_type";
        /**
         * stockCodeAltKey and tradeTypeAltKey hold the same text as stockCodeKey and tradeTypeKey.
         * Each pair is therefore one key under two names.
         */
        public static final String stockCodeAltKey = "stock_code";
        public static final String tradeTypeAltKey = "trade_type";
        public static final String adChannelKey = "ad_channel_key";
        public static final String adChannelTimeKey = "ad_channel_time_key";
        public static final String innerChannelKey = "inner_channel_key";
        public static final String innerChannelTimeKey = "inner_channel_time_key";
        public static final String photosUrlKey = "photos_url_key";
        public static final String photosIndicatorShowKey = "photos_indicator_show";
        public static final String selectedPhotosKey = "selected_photos_key";
        public static final String productIdKey = "product_id_key";
        public static final String productStoreKey = "product_store_key";
        public static final String togetherOrderIdKey = "together_order_id";
        public static final String classifyProductIdKey = "classify_product_id";
        public static final String classifyProductNameKey = "classify_product_name";
        public static final String classifyProductTypeKey = "classify_product_type";
        public static final String classifyProductPriceKey = "classify_product_price";
        public static final String classifyProductKeywordKey = "classify_product_keyword";
        public static final String brandIdKey = "brand_id_key";
        /**
         * brandInfoKey mixes case in its stored text. It matches only that exact spelling, never
         * "brand_info_key".
         */
        public static final String brandInfoKey = "brand_INFO_key";
        public static final String storeDetailKey = "store_detail_key";
        public static final String storeLonKey = "store_lon";
        public static final String storeLatKey = "store_lat";
        public static final String nowLonKey = "now_lon";
        public static final String nowLatKey = "now_lat";
        public static final String groupIdKey = "group_id_key";
        public static final String broadcastKey = "broadcast_key";
        /**
         * orderUidKeyAlt ends in "_key" and differs from the outer orderUidKey, so the two are not
         * interchangeable.
         */
        public static final String orderUidKeyAlt = "order_uid_key";
        /**
         * baIdKey is camelCase with no underscore.
         */
        public static final String baIdKey = "baId";
        public static final String isNewCustomerKey = "is_new_customer";
        /**
         * payTypeKeyAlt holds the same text as the outer payTypeKey.
         */
        public static final String payTypeKeyAlt = "pay_type";
        public static final String isVideoingKey = "is_videoing";
        public static final String videoUserIdKey = "video_user_id_key";
    }

    /**
     * These scene codes are the strings "1" to "5", not ints. An int must be turned into a string,
     * for example with String.valueOf(3), before it can match one.
     */
    public static class UploadScene {
        public static final String uploadSceneOne = "1";
        public static final String uploadSceneTwo = "2";
        public static final String uploadSceneThree = "3";
        public static final String uploadSceneFour = "4";
        public static final String uploadSceneFive = "5";
    }

    public static class ServiceName {
        /**
         * This is a fully qualified class name stored as a string. Any lookup by class name
         * succeeds only when it matches the declared class's name exactly, including case.
         */
        public static final String avChatServiceName = "com.lorrevo.mobile.AVCHatService";
    }

    /**
     * Even though this class is inner rather than static, its fields are static compile-time
     * constants. They are read as Constants.OrderReturnType.returnTypeOne with no enclosing
     * instance, and the same holds for the other inner holders below.
     */
    public class OrderReturnType {
        public static final int returnTypeOne = 1;
        public static final int returnTypeTwo = 2;
    }

    /**
     * The three classify strings share the suffix "classify_product" and differ only in their
     * leading part.
     */
    public static class ClassifyProductType {
        public static final String classifyProduct = "classify_product";
        public static final String searchClassifyProduct = "search_classify_product";
        public static final String couponClassifyProduct = "coupon_classify_product";
    }

    public class ConfigurationWebViewType {
        public static final int webViewTypeOne = 1;
    }

    /**
     * OrderDeliveryMode defines only 2 and 3.
     */
    public class OrderDeliveryMode {
        public static final int deliveryModeTwo = 2;
        public static final int deliveryModeThree = 3;
    }

    public class OrderTradeType {
        public static final int tradeTypeOne = 1;
        public static final int tradeTypeTwo = 2;
        public static final int tradeTypeThree = 3;
    }

    /**
     * ClassifyPageType runs 1 to 3.
     */
    public class ClassifyPageType {
        public static final int pageTypeOne = 1;
        public static final int pageTypeTwo = 2;
        public static final int pageTypeThree = 3;
    }

    /**
     * The values are not contiguous, because 90 sits beside 0 to 4. A range check such as status
     * <= 4 leaves out bindingStatusNinety.
     */
    public class BindingMembershipStatus {
        public static final int bindingStatusZero = 0;
        public static final int bindingStatusNinety = 90;
        public static final int bindingStatusOne = 1;
        public static final int bindingStatusTwo = 2;
        public static final int bindingStatusThree = 3;
        public static final int bindingStatusFour = 4;

    }

    /**
     * topicItemImageBanner has the same text as the outer imageBannerKey, and topicItemItem the
     * same as PushType.pushTypeItem.
     */
    public static class TopicHomeItemType {
        public static final String topicItemText = "text";
        public static final String topicItemBrandList = "brand_list";
        public static final String topicItemDividerBlank = "divider_blank";
        public static final String topicItemItem = "item";
        public static final String topicItemBaList = "ba_list";
        public static final String topicItemImageBanner = "image_banner";
    }

    /**
     * ArticleType defines only 2 and 5.
     */
    public static class ArticleType {
        public static final int articleTypeTwo = 2;
        public static final int articleTypeFive = 5;
    }

    /**
     * These are the names of user fields, not their values. They are plain lowercase strings with
     * underscores.
     */
    public static class UserInfo {
        public static final String userInfoNameKey = "name";
        public static final String userInfoNeteaseAccidKey = "netease_accid";
        public static final String userInfoUserIdKey = "user_id";
        public static final String userInfoPushIdKey = "push_id";
        public static final String userInfoNeteaseTokenKey = "netease_token";
        public static final String userInfoHeadUrlKey = "head_url";
        public static final String userInfoBirthdayKey = "birthday";
        public static final String userInfoSexKey = "sex";
        public static final String userInfoAccessTokenKey = "access_token";
        public static final String userInfoRefreshTokenKey = "refresh_token";
        public static final String userInfoPhoneKey = "phone";
    }

    /**
     * GoodsImageType runs 1 to 3.
     */
    public static class GoodsImageType {
        public static final int goodsImageTypeOne = 1;
        public static final int goodsImageTypeTwo = 2;
        public static final int goodsImageTypeThree = 3;
    }

    /**
     * The F suffix is required: without it the literal is a double, and assigning it to a float
     * field does not compile.
     */
    public static class Weight {
        public static final float weightFirst = 0.4497751F;
        public static final float weightSecond = 0.6053333F;
    }

    /**
     * globalBuyPage differs from Key.globalBuyPageKey, which ends in "_key", so the two strings
     * never compare equal.
     */
    public static class TMSGlobalBuyPage {
        public static final String globalBuyPage = "global_buy_page";
        public static final String globalBuyerPage = "global_buyer_page";
        public static final String welfarePage = "welfare_page";
    }


}
