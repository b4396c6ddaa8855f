/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.lorrevo.mobile.data.event;

public class LoginCancelEvent {

    /**
     * 取消登录事件。
     */
    public LoginCancelEvent(){

    }
}
