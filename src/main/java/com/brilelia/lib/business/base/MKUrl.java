/*
 * Holds the app's request addresses as static String fields and builds most of them by reflection
 * rather than in their initializers. Each field tagged with HttpUrl, HttpWebUrl or HttpLogUrl
 * starts out null, or for a few login and card fields a fixed literal outside debug. processUrl
 * later joins the annotation's postFix onto a matching prefix field: base_http_url/base_https_url,
 * web_base_url/web_https_url or log_base_url/log_https_url, chosen by isHttps. setUrl performs
 * each write and falls back to sun.misc.Unsafe when plain reflection refuses to change a final
 * field. The prefix fields must hold their final values before processUrl runs, and reading a
 * null-initialized tagged field before then yields null.
 */
package com.brilelia.lib.business.base;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.utils.SdkConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

/**
 * Holder of the url fields, the three marker annotations and the reflective filler. Tagged fields
 * are static final, but their initializers are null or a non-constant expression, so they are not
 * compile-time constants. Callers therefore read the field at run time and see whatever setUrl
 * wrote. A tagged field given a plain string literal would become a constant inlined into its
 * callers, and a later reflective write would not reach them.
 */
public class MKUrl {

    // Fills every still-empty annotated field with its base url plus postfix
    private static void processUrl(Context context) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredFields returns only the fields declared on MKUrl itself, whatever their
        // access, in no guaranteed order. The order does not matter here because the prefixes are
        // read directly as static fields, not through this loop. The nested annotation types are
        // not fields and do not appear in the array.
        Field[] fields = MKUrl.class.getDeclaredFields();
        // Each field is visited once per call, so a second call only writes fields that are still
        // empty.
        for (Field field : fields) {
            // Lifts Java access checks so get and set work on any field. On a static final field
            // this alone does not always allow a write, which is why every write goes through
            // setUrl and its fallback.
            field.setAccessible(true);
            // The branches are tested in order, and each field takes at most one of them. A field
            // with none of the three annotations and neither base name, such as web_base_url,
            // APP_STARTUP_URL or url_post_img, is read by no branch and is never written.
            if (field.isAnnotationPresent(HttpUrl.class)) {
                // getAnnotation cannot return null here because isAnnotationPresent was just
                // checked. Members the field's annotation leaves out come back as their defaults,
                // false and "".
                HttpUrl httpUrl = field.getAnnotation(HttpUrl.class);
                String postFix = httpUrl.postFix();
                boolean isHttps = httpUrl.isHttps();
                // TextUtils.isEmpty is true for both null and "", so only unfilled fields get a
                // value. A field that already holds a non-empty string, like USER_REGISTER outside
                // debug, keeps it. A field filled by an earlier call is not rebuilt, even if
                // base_http_url changed in the meantime.
                if (TextUtils.isEmpty((String) field.get(null))) {
                    if (isHttps) {
                        // isHttps true selects the https prefix; REFRESH_ACCESS_TOKEN, for one,
                        // becomes base_https_url followed by "/auth/access_token/refresh".
                        setUrl(field, base_https_url + postFix);
                    } else {
                        // Plain concatenation with no separator added; postFix carries its own
                        // leading slash. For ITEM_GET, with isHttps false and postFix "/item/get",
                        // the result is base_http_url followed by "/item/get". An empty postFix
                        // yields the bare prefix.
                        setUrl(field, base_http_url + postFix);
                    }
                }
            } else if (field.getName().equals("base_http_url")) {
                field.set(null, base_http_url);
            } else if (field.getName().equals("base_https_url")) {
                field.set(null, base_https_url);
            } else if (field.isAnnotationPresent(HttpWebUrl.class)) {
                // Same steps as the HttpUrl branch, with web_base_url or web_https_url as the
                // prefix. Because this test comes after the HttpUrl one, a field carrying both
                // annotations would be built only from the base prefixes.
                HttpWebUrl httpWebUrl = field.getAnnotation(HttpWebUrl.class);
                String postFix = httpWebUrl.postFix();
                boolean isHttps = httpWebUrl.isHttps();
                // As in the HttpUrl branch, a web field that already holds a non-empty string is
                // kept as it is.
                if (TextUtils.isEmpty((String) field.get(null))) {
                    if (isHttps) {
                        setUrl(field, web_https_url + postFix);
                    } else {
                        // PERSONAL_CENTER_ABOUT_US leaves isHttps at false, so it ends up as
                        // web_base_url followed by "/aboutUs".
                        setUrl(field, web_base_url + postFix);
                    }
                }
            } else if (field.isAnnotationPresent(HttpLogUrl.class)) {
                // Log fields follow the same pattern, with log_base_url or log_https_url as the
                // prefix.
                HttpLogUrl httpLogWebUrl = field.getAnnotation(HttpLogUrl.class);
                String postFix = httpLogWebUrl.postFix();
                boolean isHttps = httpLogWebUrl.isHttps();
                if (TextUtils.isEmpty((String) field.get(null))) {
                    if (isHttps) {
                        setUrl(field, log_https_url + postFix);
                    } else {
                        // APP_EVENT leaves isHttps at false, so it becomes log_base_url followed
                        // by "/applog/app/event".
                        setUrl(field, log_base_url + postFix);
                    }
                }
            }
        }
    }

    // ART lets reflection write a static final field; the JVM refuses, so there the write goes through Unsafe
    private static void setUrl(Field field, String url) throws NoSuchFieldException, IllegalAccessException {
        // The target passed to set is null because the field is static. Only
        // IllegalAccessException is caught; any other failure, including one inside the fallback,
        // propagates out through processUrl to its caller.
        try {
            field.set(null, url);
        } catch (IllegalAccessException e) {
            // theUnsafe is the private static singleton held inside sun.misc.Unsafe, and reading
            // it reflectively needs setAccessible. If the field is absent, NoSuchFieldException
            // goes to the caller.
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            // get(null) reads the static field and returns the singleton instance.
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            // staticFieldBase and staticFieldOffset locate where this static field is stored.
            // putObjectVolatile then stores the reference with volatile semantics, so threads that
            // read the field afterwards see the new url.
            unsafe.putObjectVolatile(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), url);
        }
    }

    // 基础host
    public static String base_http_url = "http://10.66.48.87:8080";

    // ssl加密的https请求url
    public static String base_https_url = "https://10.66.48.87:8080";

    // web的url
    public static String web_base_url = "http://10.66.48.87:9600";
    /**
     * Prefix for HttpWebUrl fields whose isHttps is true; web fields that leave it false take
     * web_base_url instead.
     */
    public static String web_https_url = "https://10.66.48.87:9600";

    //日志
    public static String log_base_url = "http://log.api.example";
    /**
     * Prefix for HttpLogUrl fields whose isHttps is true; APP_EVENT and APP_TRACE keep the default
     * false and take log_base_url instead.
     */
    public static String log_https_url = "https://log.api.example";

    //------------------其他URL----------------------
    //app启动上报接口
    public static final String APP_STARTUP_URL = "https://203.0.113.10:208/log/app/start";

    //本地图片上传服务端
    public static String url_post_img = "http://media.upload.example/upload.php";

    //----------------------商品相关--------------------------
    //商品详情API
    @HttpUrl(postFix = "/item/get")
    public static final String ITEM_GET = null;

    //商品搜索
    @HttpUrl(postFix = "/item/list")
    public static final String ITEM_LIST_GET = null;

    //添加、删除收藏
    @HttpUrl(postFix = "/item/collection/add")
    public static final String ITEM_ADD_COLLECT = null;

    /**
     * Like every null-initialized tagged field, this reads as null until processUrl runs, and
     * afterwards holds base_http_url followed by its postFix.
     */
    @HttpUrl(postFix = "/item/collection/delete")
    public static final String ITEM_DELETE_COLLECT = null;

    //添加购物车
    @HttpUrl(postFix = "/trade/cart/item/add")
    public static final String ITEM_ADD_CART = null;

    //添加、读取评论
    @HttpUrl(postFix = "/item/comment/add")
    public static final String ITEM_ADD_COMMENT = null;

    @HttpUrl(postFix = "/item/comment/list")
    public static final String ITEM_COMMENT_LIST = null;

    //----------------------订单相关--------------------------
    //订单添加
    @HttpUrl(postFix = "/trade/order/add")
    public static final String ORDER_ADD = null;
    //获取支付链接
    @HttpUrl(postFix = "/trade/order/payment_url/get")
    public static final String GET_PAYMENT = null;

    //获取支付方式
    @HttpUrl(postFix = "/trade/order/payment/get_type/v1")
    public static final String GET_PAY_WAY = null;

    @HttpUrl(postFix = "/trade/cart/quickly/buy/gift_list")
    public static final String GET_BUY_GIFT = null;

    //更新支付方式
    @HttpUrl(postFix = "/trade/order/pay_type/update")
    public static final String UPDATE_PAYMENT = null;

    //订单删除
    @HttpUrl(postFix = "/trade/order/delete")
    public static final String ORDER_DELETE = null;

    //订单取消
    @HttpUrl(postFix = "/trade/order/cancel")
    public static final String ORDER_CANCEL = null;

    //订单查询
    @HttpUrl(postFix = "/trade/order/list")
    public static final String ORDER_LIST = null;

    @HttpUrl(postFix = "/trade/cart/rebuy")
    public static final String ORDER_BUY_AGAIN = null;

    // 确认收货
    @HttpUrl(postFix = "/trade/order/receipt")
    public static final String POST_CONFIR_MRECEIPT = null;

    // 退款进度列表
    @HttpUrl(postFix = "/trade/refund/activist/list")
    public static final String REFUND_ACTIVIST_LIST = null;

    //订单详情
    @HttpUrl(postFix = "/trade/order/get")
    public static final String ORDER_GET = null;

    //申请退款
    @HttpUrl(postFix = "/trade/order/refund/apply")
    public static final String ORDER_APPLY_REFUND = null;

    //确认收货
    @HttpUrl(postFix = "/trade/order/receipt")
    public static final String ORDER_RECEIPT = null;

    //获取订单数目统计
    @HttpUrl(postFix = "/trade/order/statistic/get")
    public static final String ORDER_GET_STATISTIC = null;

    //获取订单物流信息列表
    @HttpUrl(postFix = "/trade/order/delivery_info/list")
    public static final String DELIVERY_GET = null;

    //获取下级区域列表
    @HttpUrl(postFix = "/delivery/sub_region/list")
    public static final String DELIVERY_LIST = null;

    //退出登录
    @HttpUrl(postFix = "/user/logout")
    public static final String USER_LOGOUT = null;

    //发送手机验证码
    @HttpUrl(postFix = "/message/verify_code/send")
    public static final String USER_SEND_SMS = null;

    /**
     * Only isHttps is set and postFix defaults to "", so this field becomes exactly base_https_url
     * with no path appended.
     */
    @HttpUrl(isHttps = true)
    public static final String USER_CHANGE_PASSWORD = null;

    //获取收藏项目列表
    @HttpUrl(postFix = "/item/collection/list")
    public static final String USER_GET_COLLECTION = null;

    //获取收货地址
    @HttpUrl(postFix = "/user/consignee/list")
    public static final String GET_CONSIGNEE_LIST = null;

    //获取优惠卷接口
    @HttpUrl(postFix = "/marketing/user/coupon/list")
    public static final String GET_COUPON_LIST = null;

    // 门店优惠券使用
    @HttpUrl(postFix = "/marketing/user/store_coupon/used")
    public static final String POST_COUPON_USE = null;

    //新增sessionToken获取
    @HttpUrl(postFix = "/auth/session_token/get")
    public static final String GET_SESSION_TOKEN = null;

    //新增收货地址
    @HttpUrl(postFix = "/user/consignee/add")
    public static final String ADD_CONSIGNEE = null;

    @HttpUrl(postFix = "/user/consignee/map/add")
    public static final String ADD_CONSIGNEE_WITH_LL = null;

    //删除收货地址
    @HttpUrl(postFix = "/user/consignee/delete")
    public static final String DELETE_CONSIGNEE = null;

    //修改收货地址
    @HttpUrl(postFix = "/user/consignee/update")
    public static final String UPDATE_CONSIGNEE = null;

    @HttpUrl(postFix = "/user/consignee/map/update")
    public static final String UPDATE_CONSIGNEE_BY_LL = null;

    //设置默认地址
    @HttpUrl(postFix = "/user/consignee/default/set")
    public static final String DEFAULT_CONSIGNEE = null;

    @HttpUrl(postFix = "/user/auth/add")
    public static final String USER_ADD_AUTH_INFO = null;

    @HttpUrl(postFix = "/user/auth/update")
    public static final String USER_UPDATE_AUTH_INFO = null;

    @HttpUrl(postFix = "/user/auth/get")
    public static final String USER_GET_AUTH_INFO = null;

    /**
     * Differs from TRADE_CART_ITEM_WS_LIST only by that field's trailing "/2.0.0", so the two
     * fields resolve to different urls.
     */
    @HttpUrl(postFix = "/trade/cart/item/list")
    public static final String GET_CART_LIST = null;

    // multishop购物车列表
    @HttpUrl(postFix = "/trade/multishop/cart/item/list")
    public static final String GET_CART_LIST_MULTIPLE = null;

    @HttpUrl(postFix = "/trade/cart/item/number/update")
    public static final String UPDATE_CART = null;

    /**
     * Same postFix as TRADE_CART_ITEM_REMOVE, so after processUrl both fields hold equal strings.
     * Editing one annotation does not change the other.
     */
    @HttpUrl(postFix = "/trade/cart/item/remove")
    public static final String REMOVE_CART = null;

    @HttpUrl(postFix = "/trade/order/settlement/get")
    public static final String GET_SETTLEMENT = null;

    /**
     * Same postFix as ORDER_GET_STATISTIC; both fields end up holding the same url.
     */
    @HttpUrl(postFix = "/trade/order/statistic/get")
    public static final String GET_ORDER_NUMBER = null;


    @HttpUrl(postFix = "/marketing/wealth_account/list")
    public static final String GET_WEALTH_ACCOUNT = null;


    @HttpUrl(postFix = "/user/user_extra_info/get")
    public static final String GET_USER_INFO = null;

    @HttpUrl(postFix = "/trade/order/item/comment/add")
    public static final String ORDER_COMMENT_ADD = null;

    @HttpUrl(postFix = "/trade/refund/apply")
    public static final String ORDER_REFUND = null;

    //退货原因
    @HttpUrl(postFix = "/trade/refund/reason/list")
    public static final String ORDER_GET_REFUND_REASON_LIST = null;

    //退货详情
    @HttpUrl(postFix = "/trade/refund/step/list")
    public static final String ORDER_RETURN_DETAIL = null;

    //获取物流快递公司列表
    @HttpUrl(postFix = "/trade/refund/change/logistics/wl_company/get")
    public static final String GET_EXPRESS_LIST = null;

    //用户主动填写退、换货物流信息
    @HttpUrl(postFix = "/trade/refund/change/logistics/information")
    public static final String POST_FILL_LOGISTICS = null;

    //延时判断是否领取了一次性优惠券
    @HttpUrl(postFix = "/marketing/activity_coupon/is_available")
    public static final String COUPON_IS_AVAILABLE = null;

    //兑换优惠券
    @HttpUrl(postFix = "/marketing/activity_coupon/exchange")
    public static final String EXCHANGE_COUPON = null;

    //为兑换判断是否领取了一次性优惠券
    @HttpUrl(postFix = "/marketing/activity_coupon/is_available")
    public static final String EXCHANGE_COUPON_IS_AVAILABLE = null;

    //获取消息通知列表
    @HttpUrl(postFix = "/user/message/list")
    public static final String GET_MESSAGE_LIST = null;

    //新增反馈
    @HttpUrl(postFix = "/user/feedback/add")
    public static final String ADD_FEEDBACK = null;

    //经销商数据
    @HttpUrl(postFix = "/distributor/detail/get")
    public static final String DISTRIBUTOR_DETAIL_GET = null;

    @HttpUrl(postFix = "/store/activity/get")
    public static final String STORE_GET_SELLER_LIST = null;

    @HttpUrl(postFix = "/store/list/get")
    public static final String STORE_GET_STORE_DETAIL = null;

    @HttpUrl(postFix = "/store/by_coordinates/get")
    public static final String STORE_GET_STORE_DETAIL_BY_LL = null;

    @HttpUrl(postFix = "/store/config/delivery_type_support/get")
    public static final String STORE_GET_STORE_DELIVERY_TYPE_SUPPORT = null;

    @HttpUrl(postFix = "/delivery/address/get")
    public static final String LAT_LONG_TO_ADDRESS = null;

    //购物车里的换购商品
    @HttpUrl(postFix = "/market/barter/item/list")
    public static final String CART_BARTER_ITEM_LIST = null;

    //满就送优惠商品列表
    @HttpUrl(postFix = "/market/cart/discount_info/list")
    public static final String CART_DISCOUNT_INFO_LIST = null;

    @HttpUrl(postFix = "/seckill/status")
    public static final String SECOND_KILL_STATUS = null;

    @HttpUrl(postFix = "/groupbuy/status")
    public static final String GROUP_BUY_STATUS = null;

    @HttpUrl(postFix = "/auction/status")
    public static final String AUCTION_STATUS = null;

    @HttpUrl(postFix = "/auction/cut/bid")
    public static final String AUCTION_DOWN_BID_PRICE = null;

    @HttpUrl(postFix = "/auction/rising/bid")
    public static final String AUCTION_UP_BID_PRICE = null;

    @HttpUrl(postFix = "/seckill/apply")
    public static final String SECOND_KILL  = null;

    @HttpUrl(postFix = "/groupbuy/apply")
    public static final String GROUP_BUY  = null;

    @HttpUrl(postFix = "/formgroup/mine/list")
    public static final String MY_GROUP_BUY = null;

    @HttpUrl(postFix = "/formgroup/status")
    public static final String FROM_GROUP_STATUS = null;

    /**
     * Uses "/ws/count", while TRADE_CART_ITEM_WS_COUNT uses "/count/2.0.0", so the two fields are
     * distinct urls despite their similar names.
     */
    @HttpUrl(postFix = "/trade/cart/item/ws/count")
    public static final String WS_COUNT = null;

    /**
     * 自定义首页页签
     */
    @HttpUrl(postFix = "/custom/navigationBar/get")
    public static final String HOME_TAB_CONFIG = null;

    //==========================账号相关===========================

    //用户登录
    @HttpUrl(postFix = "/user/login")
    public static final String USER_LOGIN = SdkConfig.self().getDebug() ? null : "https://auth.shop.example/user/login";//登录

    /**
     * Outside debug this field holds a fixed, non-empty literal, so processUrl's empty check skips
     * it and the postFix is ignored. In debug it starts null and becomes base_http_url followed by
     * "/user/register". The ternary runs once, during MKUrl's static initialization. Whatever
     * getDebug returns at that moment therefore decides the value for as long as the class stays
     * loaded.
     */
    @HttpUrl(postFix = "/user/register")
    public static final String USER_REGISTER = SdkConfig.self().getDebug() ? null : "https://auth.shop.example/user/register";//注册

    /**
     * Same debug switch as USER_REGISTER: debug gives base_http_url followed by
     * "/user/open_info/bind", otherwise the literal stays.
     */
    @HttpUrl(postFix = "/user/open_info/bind")
    public static final String USER_BIND = SdkConfig.self().getDebug() ? null : "https://auth.shop.example/user/open_info/bind";//注册或登录

    /**
     * Same debug switch; in debug the postFix "/user/password/reset" is appended to base_http_url.
     */
    @HttpUrl(postFix = "/user/password/reset")
    public static final String USER_FORGET_PASSWORD = SdkConfig.self().getDebug() ? null : "https://auth.shop.example/user/password/reset";//忘记密码

    /**
     * isHttps places this field on base_https_url. In debug the neighbouring login fields take the
     * http prefix instead.
     */
    @HttpUrl(isHttps = true, postFix = "/user/openid/login")
    public static final String OPENID_LOGIN = null; //openid登录

    //======================微信登录===========================
    @HttpUrl(postFix = "/user/wechat/login")
    public static final String WX_LOGIN = null;

    //刷新accessToken需要的https
    @HttpUrl(isHttps = true, postFix = "/auth/access_token/refresh")
    public static final String REFRESH_ACCESS_TOKEN = null;

    //========================直供（品牌）相关===========================
    /**
     * 商城相关
     */
    @HttpUrl(postFix = "/shop/get")
    public static final String GET_SHOP_DETAIL = null;

    @HttpUrl(postFix = "/shop/collection/add")
    public static final String COLLECT_SHOP = null;

    @HttpUrl(postFix = "/shop/collection/delete")
    public static final String CANCEL_COLLECT_SHOP = null;

    @HttpUrl(postFix = "/shop/item_group/list")
    public static final String GET_SHOP_ITEM_GROUP_LIST = null;

    @HttpUrl(postFix = "/marketing/activity_coupon/receive")
    public static final String RECEIVE_COUPON = null;

    @HttpUrl(postFix = "/shop/collection/list")
    public static final String GET_SHOP_COLLECTION_LIST = null;


    //==========================multishop相关===========================
    @HttpUrl(postFix = "/trade/order/multiple/settlement/get")
    public static final String SETTLEMENT_MULTIPLE = null;

    @HttpUrl(postFix = "/trade/multishop/order/add")
    public static final String MULTIPLE_ADD_ORDER = null;


    //==========================首页请求===========================
    @HttpUrl(postFix = "/tms/transform/get")
    public static final String HOME_PAGE = null;

    //==========================客服相关===========================
    @HttpUrl(postFix = "/custom_service/conf/get")
    public static final String GET_SERVICE_INFO = null; // 获取用户专属客服信息


    //========================抽奖相关============================
    @HttpUrl(postFix = "/crowd/funding/user/history/list")
    public static final String LOTTERY_HISTORY = null; // 获取历史记录列表
    @HttpUrl(postFix = "/crowd/funding/order/delete")
    public static final String DELETE_LOTTERY_HISTORY = null; // 删除历史记录

    @HttpUrl(postFix = "/crowd/funding/user_record/list")
    public static final String GET_LOTTERY_USER_RECORD_LIST = null; // 获取用户参与抽奖信息

    @HttpUrl(postFix = "/crowd/funding/status")
    public static final String REFRESH_LOTTERY_STATUS = null; // 刷新抽奖状态

    @HttpUrl(postFix = "/crowd/funding/winning/list")
    public static final String GET_PAST_LOTTERY_WINNER_LIST = null; // 获取往期抽奖中奖情况

    @HttpUrl(postFix = "/crowd/funding/compute/detail")
    public static final String GET_LOTTERY_OPEN_DETAIL = null; // 获取开奖信息

    @HttpUrl(postFix = "/crowd/funding/comment/list")
    public static final String GET_LOTTERY_COMMENT_LIST = null; // 获取最新留言

    @HttpUrl(postFix = "/crowd/funding/user/code/list")
    public static final String GET_LOTTERY_USER_CODE_LIST = null; // 获取用户抽奖号码列表

    @HttpUrl(postFix = "/marketing/virtual_wealth/item/list")
    public static final String GET_RECHARGE_WEALTH_LIST = null; // 获取可兑换的充值列表

    @HttpUrl(postFix = "/marketing/virtual_wealth/recharge/record/list")
    public static final String GET_RECHARGE_WEALTH_HISTORY_LIST = null; // 获取已兑换的充值列表


    //========================用户信息相关=========================
    @HttpUrl(isHttps = true, postFix = "/user/password/update_with_old")
    public static final String USET_PASSWORD_UPDATE = null; // 修改密码


    //=====================购物车2.0相关==========================
    @HttpUrl(postFix = "/trade/cart/item/list/2.0.0")
    public static final String TRADE_CART_ITEM_WS_LIST = null; // 获取购物车列表

    @HttpUrl(postFix = "/trade/cart/item/ws/selected")
    public static final String TRADE_CART_ITEM_WS_SELECTED = null; // 选中购物车商品

    @HttpUrl(postFix = "/trade/cart/item/ws/number/update")
    public static final String TRADE_CART_ITEM_WS_NUMBER_UPDATE = null; // 更新购物车商品数量

    /**
     * Same postFix as REMOVE_CART; the two fields resolve to the same url.
     */
    @HttpUrl(postFix = "/trade/cart/item/remove")
    public static final String TRADE_CART_ITEM_REMOVE = null; // 删除购物车商品

    @HttpUrl(postFix = "/trade/cart/item/count/2.0.0")
    public static final String TRADE_CART_ITEM_WS_COUNT = null; // 获取购物车数量

    @HttpUrl(postFix = "/trade/cart/item/ws/add")
    public static final String TRADE_CART_ITEM_WS_ADD = null; // 购物车添加商品


    /**
     * 优惠券
     */
    @HttpUrl(postFix = "/trade/order/settlement/coupon/list")
    public static final String TRADE_ORDER_SETTLEMENT_COUPON_LIST = null; // 获取优惠券列表接口


    //=====================品类直播相关===========================
    /**
     * 品类直播观看历史
     */
    @HttpUrl(postFix = "/beautylife/ba_video/history_list/get")
    public static final String BA_HISTORY = null; // 获取历史记录列表

    /**
     * 订阅列表
     */
    @HttpUrl(postFix = "/beautylife/ba_video/subscribe_list")
    public static final String SUBSCRIBE_HISTORY_LIST = null; // 获取订阅列表URL

    /**
     * BA 列表
     */
    @HttpUrl(postFix = "/beautylife/ba_list/get")
    public static final String BA_LIST = null; // 获取BA列表URL

    /**
     * 品类直播回放评论
     */
    @HttpUrl(postFix = "/beautylife/ba_video/do_comment")
    public static final String DO_COMMENT = null; //  评论视频

    /**
     * 品类直播回放相关BA
     */
    @HttpUrl(postFix = "/beautylife/similar_ba_list/get")
    public static final String GET_SIMILAR_BA = null; //  相关BA URL

    /**
     * BA 详细
     */
    @HttpUrl(postFix = "/beautylife/ba_info/get")
    public static final String BA_DETAIL = null; //  BA 详情 URL

    /**
     * BA 多个详细
     */
    @HttpUrl(postFix = "/beautylife/ba/list/baids")
    public static final String BA_DETAIL_BY_IDS = null; //  BA 详情 URL

    /**
     * BA 视频 详情 评论
     */
    @HttpUrl(postFix = "/beautylife/ba_video/comment_list/get")
    public static final String BA_DETAIL_COMMENTS = null; // BA 视频详情 评论 URL


    /**
     * 结束视频地址
     */
    @HttpUrl(postFix = "/beautylife/ba_video_finish")
    public static final String VIDEO_FINISH = null; // 结束视频地址


    /**
     * 拒绝视频
     */
    @HttpUrl(postFix = "/beautylife/ba_video/reject")
    public static final String VIDEO_REJECT = null; // 拒绝视频地址

    /**
     * 开始视频
     */
    @HttpUrl(postFix = "/beautylife/ba_video/request")
    public static final String VIDEO_START = null; // 开始视频地址


    /**
     * 绑定视频
     */
    @HttpUrl(postFix = "/beautylife/ba_video/channel_id/set")
    public static final String BIND_VIDEO_CHANEL = null; // 绑定视频频道地址




    /**
     * TMS的URL
     */
    @HttpUrl(postFix = "/tms/transform/get")
    public static final String TMS_API_URL = null; // TMS,api分叉



    /**
     * 商品详情
     */
    @HttpUrl(postFix = "/item/ws/get")
    public static final String GOODS_DETAIL = null;


    /**
     * 加价购
     */
    @HttpUrl(postFix = "/marketing/full_discount/item_addon")
    public static final String TOGETHER_ORDER = null;

    /**
     * 一日达商品分类
     */
    @HttpUrl(postFix = "/item/category/ws/list")
    public static final String CLASSIFY_PRODUCT = null;


    /**
     * 获取优惠券商品
     */
    @HttpUrl(postFix = "/marketing/coupon/item/list")
    public static final String COUPON_PRODUCT = null;

    /**
     * Shares the postFix "/item/get" with ITEM_GET, so both fields hold the same url once filled.
     */
    @HttpUrl(postFix = "/item/get")
    public static final String GROUP_BUY_DETAIL = null;

    @HttpUrl(postFix = "/bubble/item/detail/v1")
    public static final String PRODUCT_DANMU = null;

    /**
     * 商品上架预约提醒
     */
    @HttpUrl(postFix = "/user/item_subscribe/add")
    public static final String PRODUCT_SUBSCRIBE_INFO = null;

    /**
     * 扫码
     */
    @HttpUrl(postFix = "/bar_code/get")
    public static final String SCANNER_PRODUCT = null;

    /**
     * 扫码
     */
    @HttpUrl(postFix = "/bar_code/store_discount/get")
    public static final String SCANNER_STORE = null;



    // 获取点赞
    @HttpUrl(postFix = "/comment/get")
    public static final String SCANNER_PRODUCT_PRAISE = null;

    /**
     * 获取拼团ID
     */
    @HttpUrl(postFix = "/formgroup/formgroup_uid/get")
    public static final String GET_FORM_GROUP_ID = null;

    @HttpUrl(postFix = "/user/user_extra_info/update")
    public static final String UPDATE_INFO = null;


    @HttpUrl(postFix = "/ws_key/get")
    public static final String CHECK_CLIPBOARD = null;

    @HttpUrl(postFix = "/daisy/get")
    public static final String TRANSLATE_SIGNAL = null;


    /**
     * 品牌推荐页
     */
    @HttpUrl(postFix = "/item/brand/list/get")
    public static final String BRAND_HOME = null;

    /**
     * 美丽生活
     */
    @HttpUrl(postFix = "/beautylife/homepage/get")
    public static final String GET_BA_INFO_IN_HOME_PAGE = null;

    /**
     * 品牌商品列表
     */
    @HttpUrl(postFix = "/item/brand/ws/list")
    public static final String BRAND_GOODS_LIST = null;

    /**
     * 获取品牌详情
     */
    @HttpUrl(postFix = "/item/brand/get")
    public static final String GET_BRAND_INFO = null;


    //app升级
    @HttpUrl(postFix = "/app/get_app_version")
    public static final String APP_UPDATE = null;



    /**
     * 美丽生活上传视频地址
     */
    @HttpUrl(postFix = "/sts/auth")
    public static final String UPLOAD_AUTH = null;


    //=========================BA聊天=================================================
    @HttpUrl(postFix = "/beautylife/im/save_im_history")
    public static final String SAVE_IM_HISTORY = null; // 留言


    @HttpUrl(postFix = "/beautylife/im/get_newest_contact_list")
    public static final String GET_NEWEST_CONTACT_LIST = null; // 留言列表

    @HttpUrl(postFix = "/beautylife/ba_video/subscribe")
    public static final String SUBSCRIBE_BA = null; // 订阅BA

    @HttpUrl(postFix = "/beautylife/ba_video/subscribe_get")
    public static final String GET_SUBSCRIBE_INFO = null; // 获取订阅信息

    @HttpUrl(postFix = "/beautylife/im/do_comment")
    public static final String IM_DO_COMMENT = null; // 留言评论

    @HttpUrl(postFix = "/beautylife/im/check_comment")
    public static final String CHECK_IM_COMMENT = null; // 检测留言是否被评论

    //=======================速问接口=================================
    @HttpUrl(postFix = "/ask/question/history/get")
    public static final String QUICK_ASK_HISTORY = null; // 速问历史

    @HttpUrl(postFix = "/ask/label/list")
    public static final String QUICK_ASK_LABELS = null; // 速问标签接口

    @HttpUrl(postFix = "/ask/question/save")
    public static final String ADD_QUICK_ASK = null; // 速问添加接口

    @HttpUrl(postFix = "/ask/question/list/get")
    public static final String GET_QUICK_ASK_LIST = null;

    @HttpUrl(postFix = "/ask/unlike")
    public static final String QUICK_ASK_UNLIKE = null; //  not like

    @HttpUrl(postFix = "/ask/like")
    public static final String QUICK_ASK_LIKE = null;// like

    @HttpUrl(postFix = "/ask/detail/get")
    public static final String QUICK_ASK_DETAIL = null;// detail

    @HttpUrl(postFix = "/ask/video_play/count")
    public static final String QUICK_ASK_VIDEO_COUNT = null;// video count

    //==========================分享配置==================================
    @HttpUrl(postFix = "/share_configure/get")
    public static final String GET_SHARE_CONFIGURE = null; //得到分享信息

    //==========================获取物流信息==================================
    @HttpUrl(postFix = "/delivery/get_delivery_detail")
    public static final String GET_DELIVERY_DETAIL = null; //得到物流信息

    //=====================拼团团长信息==================================
    @HttpUrl(postFix = "/formgroup/list")
    public static final String FIGHT_GROUP_PURCHASE = null; // 参团详情

    //====================我要拼团================================
    @HttpUrl(postFix = "/group/index/get")
    public static final String GROUP_INDEX_GET = null; // 参团详情

    //====================BeautyLife/home================================
    @HttpUrl(postFix = "/beautylife/homepage/get")
    public static final String BEAUTYLIFE_HOMEPAGE_GET = null;

    //====================按编码获取运营配置================================
    @HttpUrl(postFix = "/app/get_operate_by_code")
    public static final String APP_GET_OPERATE_BY_CODE = null;


    //=====================更新PCA region================================
    @HttpUrl(postFix = "/delivery/pca_region/list")
    public static final String UPDATE_PCA_REGION = null;

    /**
     * 获取品牌
     */
    @HttpUrl(postFix = "/wosun/item/brand/list")
    public static final String GET_BRAND_LIST = null;

    /**
     * 获取品类
     */
    @HttpUrl(postFix = "/wosun/item/category/list")
    public static final String GET_ITEM_CATGORY_LIST = null;

    //=====================会员卡===========================
    @HttpUrl(postFix = "/user/membercard/bind")
    public static final String BINDING_MEMBERCARD = SdkConfig.self().getDebug() ? null : "https://auth.shop.example/user/membercard/bind";


    /**
     * Unlike BINDING_MEMBERCARD above it, which uses the debug switch, this field and the other
     * card fields below start null and always take base_http_url.
     */
    @HttpUrl(postFix = "/user/membercard/query")
    public static final String BINDING_QUERY = null;//查询页面定义

    @HttpUrl(postFix = "/user/membercard/querylist")
    public static final String BINDING_QUERY_LIST = null;//查询全部卡

    //查询动态二维码
    @HttpUrl(postFix = "/user/membercard/qrcode")
    public static final String DYNAMIC_QRCODE_QUERY = null;

    @HttpUrl(postFix = "/user/membercard/setDefault")
    public static final String SET_COMMON_CARD = null;//设置默认卡

    @HttpUrl(postFix = "/user/membercard/activate")
    public static final String POST_ACTIVATION_CATR = null;//激活

    @HttpUrl(postFix = "/item/buy_ecard")
    public static final String BINDING_BUY_CARD = null;//购买虚拟会员卡

    @HttpUrl(postFix = "/user/membercard/unbind")
    public static final String UNBIND_MEMBERCARD = null;//解绑会员卡


    @HttpUrl(postFix = "/user/membercard/background/list")
    public static final String BINDING_MEMBERCARD_BG_LIST = null;//会员卡背景列表

    @HttpUrl(postFix = "/user/membercard/background/update")
    public static final String BINDING_MEMBERCARD_SET_BG = null;//设置会员卡背景

    @HttpUrl(postFix = "/user/membercard/bind/mobile")
    public static final String BINDING_MEMBERCARD_BY_PHONE = null;//通过手机号绑卡

    //=============================================log日志==========================================
    @HttpLogUrl(postFix = "/applog/app/event")
    public static final String APP_EVENT = null; // APP日志事件

    //=============================================webUrl==========================================
    //个人中心 消息
    @HttpWebUrl(postFix = "/message")
    public static final String PERSONAL_CENTER_NEWS = null;
    //关于我们
    @HttpWebUrl(postFix = "/aboutUs")
    public static final String PERSONAL_CENTER_ABOUT_US = null;
    //服务协议
    @HttpWebUrl(postFix = "/serviceAgreement")
    public static final String PERSONAL_CENTER_SETVICE_AGREEMENT = null;
    //退货规则
    @HttpWebUrl(postFix = "/returnRules")
    public static final String PERSONAL_CENTER_RETURN_RULES = null;
    //手机APP链接
    @HttpWebUrl(postFix = "/app")
    public static final String PERSONAL_APP = null;


    //=========================NEW TMS================================
    @HttpUrl(postFix = "/tms/resource/get")
    public static final String NEW_TMS_URL = null;



    //=======================GlOBAL BUY========================
    @HttpUrl(postFix = "/ask/article/list")
    public static final String ARTICLE_LIST= null;

    @HttpUrl(postFix="/beautylife/global/follow")
    public static final String FOLLOW_BA = null;

    @HttpUrl( postFix = "/global_shopping/article/like")
    public static final String LIKE_ARTICLE = null;

    @HttpUrl( postFix = "/global_shopping/article/unlike")
    public static final String UNLIKE_ARTICLE = null;

    @HttpUrl( postFix = "/beautylife/global/comment/user/msg")
    public static final String GLOBAL_MSG_LIST = null;

    @HttpUrl( postFix = "/beautylife/global/comment/list")
    public static final String GLOBAL_COMMENT_LIST = null;

    @HttpUrl( postFix = "/beautylife/global/comment")
    public static final String ARTICLE_DO_COMMENT = null;


    /**
     * Same postFix as BA_COMMENT_DELETE; both resolve to one url.
     */
    @HttpUrl( postFix = "/beautylife/global/comment/delete")
    public static final String ARTICLE_DELETE_COMMENT = null;


    @HttpUrl( postFix = "/beautylife/global/comment/msg/count")
    public static final String GET_GLOBAL_BUY_MESSAGE_COUNT = null;

    @HttpUrl( postFix = "/ask/article/notice/get")
    public static final String GLOBAL_ARTICLE_NOTICE = null;

    @HttpUrl( postFix = "/beautylife/article/save")
    public static final String GLOBAL_ARTICLE_SAVE = null;

    @HttpUrl( postFix = "/beautylife/article/homepage")
    public static final String GLOBAL_BUY_HOME_PAGE = null;

    @HttpUrl( postFix = "/beautylife/global/cancel_follow")
    public static final String UNFOLLOW_BA = null;

    @HttpUrl( postFix = "/beautylife/article/topic/list")
    public static final String GET_TOPIC_LIST = null;


    //-------------小程序新加接口--------------
    @HttpUrl( postFix = "/commoninfo/get")
    public static final String COMMONINFO_GET = null;

    //热门搜索词
    @HttpUrl( postFix = "/hot/search/word")
    public static final String HOT_SEARCH_WORD = null;

    @HttpUrl( postFix = "/wosun/search/item")
    public static final String WOSUN_SEARCH_ITEM = null;

    /**
     * isHttps puts quick mobile login on base_https_url, while most other user calls use the http
     * prefix.
     */
    @HttpUrl(isHttps = true, postFix = "/user/mobile_login")
    public static final String MOBILE_LOGIN = null;//手机快捷登录

    //礼品卡列表
    @HttpUrl( postFix = "/trade/cart/item/gift/list")
    public static final String TRADE_CART_ITEM_GIFT_LIST = null;
    //礼品卡添加
    @HttpUrl( postFix = "/trade/cart/item/gift/add")
    public static final String TRADE_CART_ITEM_GIFT_ADD = null;

    //商品评论列表
    @HttpUrl( postFix = "/item/reviews/list")
    public static final String PRODUCT_COMMENT_LIST = null;

    //我的评论列表
    @HttpUrl( postFix = "/item/my/reviews/list")
    public static final String MY_COMMENT_LIST = null;

    //搜索建议
    @HttpUrl( postFix = "/wosun/search/suggest")
    public static final String WOSUN_SEARCH_SUGGEST = null;

    //发表评论
    @HttpUrl( postFix = "/item/reviews/add")
    public static final String PUBLISH_COMMENT = null;

    //(小程序)商品通用筛选
    @HttpUrl( postFix = "/wosun/filter/item")
    public static final String WOSUN_FILTER_ITEM = null;

    //wosun-aladdin,通用请求,统一文章专享折扣
    @HttpUrl( postFix = "/aladdin/get_data")
    public static final String ALADDIN_GET_DATA = null;

    //用户会员卡相关信息
    @HttpUrl( postFix = "/user/membercard/getMemberCard")
    public static final String USER_MEMBERCARD_GETMEMBERCARD = null;

    //购买会员卡活动相关
    @HttpUrl( postFix = "/marketing/activity/privilege_info/get")
    public static final String ORDER_MEMBERCARD_BUY_SUCCESS = null;

    //新手任务,精选站内消息列表
    @HttpUrl( postFix = "/ba/article/comment/msg")
    public static final String GLOBAL_BUYER_MSG_LIST = null;

    //用户积分
    @HttpUrl( postFix = "/user/membercard/queryPointsList")
    public static final String USER_MEMBERCARD_QUERYPOINTSLIST = null;

    //新手任务,热门建议(精选文章分类列表)
    @HttpUrl( postFix = "/ask/article/item/list")
    public static final String GLOBAL_BUYER_SUGGESTION = null;

    //获取最近门店
    @HttpUrl( postFix = "/store/nearestLightingStore/getByAddressId")
    public static final String GET_STORE_BY_NO = null;

    @HttpUrl( postFix = "/store/nearestLightingStore/getByAddress")
    public static final String GET_STORE_BY_ADDR = null;

    @HttpUrl( postFix = "/store/nearestLightingStore/getByPoint")
    public static final String GET_STORE_BY_LA_LO = null;

    //身份证实名认证
    @HttpUrl(isHttps=true,postFix = "/user/consignee/idcard/update")
    public static final String USER_CONSIGNEE_IDCARD_UPDATE =null;

    //根据文章ID获取文章详情
    @HttpUrl( postFix = "/ask/article/get")
    public static final String BA_ARTICLE_DETAIL = null;

    /**
     * Same postFix as ARTICLE_DELETE_COMMENT, so after filling both fields hold the same string.
     */
    @HttpUrl( postFix = "/beautylife/global/comment/delete")
    public static final String BA_COMMENT_DELETE = null;

    @HttpUrl( postFix = "/article/resource/list")
    public static final String BA_ARTICLE_PHOTO_LIST = null;

    /**
     * Same postFix as ARTICLE_LIST; the two fields end up equal.
     */
    @HttpUrl( postFix = "/ask/article/list")
    public static final String BA_ARTICLE_DETAIL_LIST = null;

    @HttpUrl( postFix = "/trade/exchange/item/ws/list/2.1")
    public static final String TRADE_EXCHANGE_ITEM_WS_LIST = null; // 获取换1换商品的列表

    @HttpUrl( postFix = "/trade/cart/item/exchange/add")
    public static final String TRADE_CART_ITEM_EXCHANGE_ADD = null;

    @HttpUrl( postFix = "/store/pickup/area/list")
    public static final String STORE_PICKUP_AREA_LIST = null; // 获取自提区域列表

    @HttpUrl( postFix = "/store/pickup/point/list")
    public static final String STORE_PICKUP_POINT_LIST = null;// 获取区域内自提点列表

    @HttpUrl( postFix = "/trade/stock/is/has/stock/by/stockcode")
    public static final String TRADE_STOCK_IS_HAS_STOCK_BY_STOCKCODE = null;

    @HttpUrl( postFix = "/user/user_extra/cainiao/auth")
    public static final String USER_USER_EXTRA_CAINIAO_AUTH = null; // 菜鸟智能发货认证

    @HttpUrl( postFix = "/trade/cart/item/exchange/list")
    public static final String TRADE_CART_ITEM_EXCHANGE_LIST = null; // 换一换商品购物车列表



    /**
     * As an HttpLogUrl field, this is built from log_base_url followed by "/app/trace", not from
     * base_http_url.
     */
    @HttpLogUrl( postFix = "/app/trace")
    public static final String APP_TRACE = null;

    /**
     * RUNTIME retention is what lets isAnnotationPresent and getAnnotation see these markers. With
     * the default class retention, processUrl would find no tagged fields and would leave them all
     * null. postFix is appended verbatim, so a value without a leading slash would be joined
     * straight onto the prefix's port.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface HttpUrl {
        /**
         * 是否加密访问
         */
        boolean isHttps() default false;

        /**
         * 拼接后缀
         */
        String postFix() default "";
    }

    /**
     * Read only by the HttpWebUrl branch, where isHttps chooses web_https_url over web_base_url.
     * It is a separate type from HttpUrl, so processUrl can tell page addresses from API calls by
     * annotation alone.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface HttpWebUrl {
        /**
         * 是否加密访问
         */
        boolean isHttps() default false;

        /**
         * 拼接后缀
         */
        String postFix() default "";
    }

    /**
     * Marks log endpoints; processUrl gives them the log_https_url prefix when isHttps is true and
     * log_base_url otherwise.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface HttpLogUrl {
        /**
         * 是否加密访问
         */
        boolean isHttps() default false;

        /**
         * 拼接后缀
         */
        String postFix() default "";
    }
}
