/*
 * Base for the shop home row holders. init attaches the inflated view, lets InjectUtils fill the
 * view fields and calls onInit. setData casts the row object to T and passes it to bindData.
 */
package com.lorbefen.mall.adapter.shop;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;

import com.lorbefen.mall.utils.InjectUtils;

public abstract class ShopHomeHolder<T> {
    public Context context;
    protected View view;
    protected int position;
    public T data;
    public void init(Context context, View view) {
        this.context = context;
        this.view = view;
        InjectUtils.injectViews(this, view);
        onInit();
    }

    protected void onInit() {
    }


    /**
     * The adapter calls setData before setPosition, so bindData on a recycled holder still sees
     * the previous position.
     */
    @CallSuper
    public void setData(Object data) {
        this.data = (T) data;
        bindData(this.data);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract void bindData(T data);

}
