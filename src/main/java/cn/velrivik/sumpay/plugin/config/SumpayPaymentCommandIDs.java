package cn.velrivik.sumpay.plugin.config;

/**
 * Ids of the commands sent to the payment server; each is also the what of the result message.
 * Where the screens name one request in two ways, both names carry the same id.
 */
public class SumpayPaymentCommandIDs {

	public static final int TRANS_APPLY = 0x9001;

	public static final int DATA_INIT = 0x9002;

	public static final int FAST_PAY_SEARCH = 0x9003;

	public static final int FASTPAY_SEARCH = FAST_PAY_SEARCH;

	public static final int SUPPORT_BANK_INFO = 0x9004;

	public static final int BANK_INFO_SEARCH = SUPPORT_BANK_INFO;

	public static final int FAST_PAY_BIND = 0x9005;

	/** First payment with a new card, which also sets the mobile pay password. */
	public static final int FIRST_FAST_PAY = 0x9006;

	public static final int FAST_PAY_MOBILE_PASSWD = FIRST_FAST_PAY;

	public static final int CARD_PAY_CALLBACK = 0x9007;

	public static final int DELETE_FAST_PAY_CARD = 0x9008;

	public static final int REPAY = 0x9009;

	public static final int WEB_PAY = 0x900A;

	public static final int WEB_PAY_QUERY = 0x900B;

	public static final int MOBILE_PASSWD_CHECK = 0x900C;

	public static final int MOBILE_PASSWD_SETTING = 0x900D;
}
