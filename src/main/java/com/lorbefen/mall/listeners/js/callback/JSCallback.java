/*
 * Contract for handlers that receive a single raw string parameter through onCallback.
 */
package com.lorbefen.mall.listeners.js.callback;

public interface JSCallback {
    public void onCallback(String param);
}
