package com.lorbefen.mall.listeners;

/**
 * Receives, from the page's script (window.appShare.onReceiveValue), the share values (title,
 * image, url, description) a page declares.
 */
public interface ShareJavaScriptInterface {
    void onReceiveValue(String id, String value);
}
