/*
 * Carries a session key and value pair; as a SumpayPaymentBaseVo subclass, both fields are sorted
 * in with the inherited response fields when its toString builds the key=value string.
 */
package cn.velrivik.sumpay.plugin.data.vo;

/**
 * 初始化数据实体
 *
 */
public class DataInitVo extends SumpayPaymentBaseVo {
    private String sessionKey;
    private String sessionValue;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public void setSessionValue(String sessionValue) {
        this.sessionValue = sessionValue;
    }
}
