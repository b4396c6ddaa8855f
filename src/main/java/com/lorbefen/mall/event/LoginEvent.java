/*
 * Wraps the account string given at construction in a public mutable field.
 */
package com.lorbefen.mall.event;

/**
 * 登陆的事件
 */
public class LoginEvent {

    public String account;

    public LoginEvent(String account) {
        this.account = account;
    }

}
