/*
 * Gson result of a follow action, holding only an integer result code.
 */
package com.lorrevo.mobile.globalshopping.model;

/**
 * 用户关注
 */
public class BAUserFollowModel {
    public int result;
}
