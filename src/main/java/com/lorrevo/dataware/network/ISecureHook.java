package com.lorrevo.dataware.network;

/**
 * 用于处理安全相关的业务逻辑
 */
public interface ISecureHook {
    /**
     * session失效时回调此方法
     */
    void onSessionInvalid();
}
