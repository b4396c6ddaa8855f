/*
 * Gson target for responses that carry only an integer result code.
 */
package com.lorrevo.mobile.globalshopping.model;

/**
 * 返回结果
 */
public class ResultModel {
    public int result;
}
