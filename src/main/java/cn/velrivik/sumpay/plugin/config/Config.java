package cn.velrivik.sumpay.plugin.config;

/**
 * The plugin's settings: the merchant number sent as app_id, the merchant's private key that
 * signs each request, the payment server's public key that verifies each answer, and the server
 * address. Each value is read from the system property of the same name ("sumpay.merchantId",
 * "sumpay.privateKey", "sumpay.publicKey", "sumpay.serverUrl", "sumpay.test") or set by the host.
 */
public class Config {

	private static final Config instance = new Config();

	private String merchantId = System.getProperty("sumpay.merchantId");
	private String privateKey = System.getProperty("sumpay.privateKey");
	private String publicKey = System.getProperty("sumpay.publicKey");
	private String serverUrl = System.getProperty("sumpay.serverUrl");
	private boolean test = Boolean.parseBoolean(System.getProperty("sumpay.test", "false"));

	private Config() {
	}

	public static Config getInstance() {
		return instance;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/** Base64 PKCS#8 RSA key that signs the requests. */
	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	/** Base64 X.509 RSA key of the payment server that verifies its answers. */
	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/** When set, requests go to this address instead of the built-in ones. */
	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}
}
