/*
 * Base for row view holders. init() injects child views from the inflated layout and then calls
 * the onInit() hook. setData() casts the row object to the holder's type before passing it to
 * bindData().
 */
package com.lorbefen.mall.adapter.settlement;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;

import com.lorbefen.mall.utils.InjectUtils;

public abstract class SettlementHolder<T> {

    public Context context;
    protected View itemView;
    protected int position;
    public T data;

    public void init(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        // 注入子控件
        InjectUtils.injectViews(this, itemView);
        // 初始化子View, 供子类覆盖
        onInit();
    }

    protected void onInit() {
    }

    @CallSuper
    public void setData(Object data) {
        this.data = (T)data;
        bindData(this.data);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract void bindData(T data);

}
