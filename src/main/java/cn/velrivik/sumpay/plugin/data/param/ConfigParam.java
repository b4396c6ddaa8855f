/*
 * Holds start-up configuration values: an app id, a secret and a nested TransApplyParam. The
 * getters and setters do no checks, so each field stays null until its setter is called.
 */
package cn.velrivik.sumpay.plugin.data.param;

/**
 * Config的参数类，保存app启动Config的参数
 *
 */
public class ConfigParam {
    private String appId;
    private String secret;
    private TransApplyParam transApply;

    public String getAppId() {
        return appId;
    }
    public String getSecret() {
        return secret;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public void setSecret(String secret) {
        this.secret = secret;
    }
    public TransApplyParam getTransApply() {
        return transApply;
    }
    public void setTransApply(TransApplyParam transApply) {
        this.transApply = transApply;
    }
}
