/*
 * A callback telling a listener whether a refresh is needed.
 */
package com.lorrevo.mobile.globalshopping.bean;

public interface RefreshCallback {
    void onRefresh(boolean needRefresh);
}
