/*
 * Process-wide settings holder reached through self(), holding app version and channel data,
 * device id, app keys, password affix strings, a home page URL and a few runtime flags. Most
 * setters return the shared instance so setup can be written as one chain off self();
 * setServer_time returns nothing and so ends a chain. Values stay in memory only, and strings are
 * null until set.
 */
package com.brilelia.lib.utils;

public class SdkConfig {

    /**
     * Created eagerly when the class loads.
     */
    private static final SdkConfig self = new SdkConfig();

    public static SdkConfig self() {
        return self;
    }

    /**
     * Starts true; setDebug changes only this field.
     */
    private boolean debug = true;
    private String version, channelId, channelName, deviceId, versionCode;

    /**
     * Only stored and returned here; their use is up to callers.
     */
    private String psw_encrypt_prefix, psw_encrypt_suffix;

    private String app_key, app_pwd;

    /**
     * Both runtime flags start false.
     */
    private boolean webviewLoaded = false;

    private boolean isRefreshHomeData = false;

    public SdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return self();
    }

    public boolean getDebug() {
        return debug;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public SdkConfig setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public SdkConfig setVersion(String version) {
        this.version = version;
        return self();
    }

    public String getChannelName() {
        return channelName;
    }

    public SdkConfig setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SdkConfig setChannelId(String channelId) {
        this.channelId = channelId;
        return self();
    }

    public String getPsw_encrypt_prefix() {
        return psw_encrypt_prefix;
    }

    public SdkConfig setPsw_encrypt_prefix(String psw_encrypt_prefix) {
        this.psw_encrypt_prefix = psw_encrypt_prefix;
        return self();
    }

    public String getPsw_encrypt_suffix() {
        return psw_encrypt_suffix;
    }

    public SdkConfig setPsw_encrypt_suffix(String psw_encrypt_suffix) {
        this.psw_encrypt_suffix = psw_encrypt_suffix;
        return self();
    }

    public String getApp_key() {
        return app_key;
    }

    public SdkConfig setApp_key(String app_key) {
        this.app_key = app_key;
        return self();
    }

    public String getApp_pwd() {
        return app_pwd;
    }

    public SdkConfig setApp_pwd(String app_pwd) {
        this.app_pwd = app_pwd;
        return self();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SdkConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return self();
    }

    public SdkConfig setWebviewLoaded(boolean webviewLoaded) {
        this.webviewLoaded = webviewLoaded;
        return self();
    }

    public boolean getWebviewLoaded() {
        return webviewLoaded;
    }

    public SdkConfig setRefreshHomeData(boolean refreshHomeData) {
        this.isRefreshHomeData = refreshHomeData;
        return self();
    }

    public boolean getRefreshHomeData() {
        return isRefreshHomeData;
    }



    /**
     * Zero until set; the unit is whatever the caller stores.
     */
    private long server_time;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    private String home_h5_url;

    public String getHome_h5_url() {
        return home_h5_url;
    }

    public SdkConfig setHome_h5_url(String home_h5_url) {
        this.home_h5_url = home_h5_url;
        return self();
    }

    /**
     * Zero until set.
     */
    private int defalutIndex;

    public int getDefalutIndex() {
        return defalutIndex;
    }

    public SdkConfig setDefalutIndex(int defalutIndex) {
        this.defalutIndex = defalutIndex;
        return self();
    }
}
