package com.lorbefen.mall.listeners;

import android.webkit.ValueCallback;

/**
 * WebView 交互的回调, 一个key对应一个回调
 */
public abstract class ShareValueCallBack implements ValueCallback {

    // 与回调对应的key
    String key;

    @Override
    public void onReceiveValue( Object value ) {
        // The raw value is cast to String. null passes through, and any other type throws
        // ClassCastException.
        deliverValue( ( String ) value );
    }

    public ShareValueCallBack( String key ){
        this.key = key;
    }

    /**
     * 将回调的值连同key交给 handleValue 处理
     */
    public void deliverValue( String value ){
        handleValue( key, value );
    }

    /**
     * 处理回调传递回来的参数
     * @param key 回调对应的key
     * @param value 回调传递回来的值
     */
    protected abstract void handleValue( String key, String value );

}
