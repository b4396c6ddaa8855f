/*
 * Base holder for list rows: it keeps the row's Context, root View, bound data and position, and
 * fills annotated fields through InjectUtils. It then calls onInit once for one-time setup such as
 * listeners. bindData stores the item and hands it to the subclass's onBind. A holder made with
 * the no-argument constructor must have init called before bindData, or its injected views stay
 * unset.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;

import com.lorbefen.mall.utils.InjectUtils;

/**
 * 每个ListView里面的View保存的Model的引用，后期继承这个类
 */
public abstract class ViewHolder2<T> {

    private Context context;
    private View view;
    private T data;
    private int position;

    public ViewHolder2() {

    }

    public ViewHolder2(Context context, View view) {
        init(context, view);
    }

    /**
     * 加载View
     */
    public void init(Context context, View view) {
        this.context = context;
        this.view = view;
        // Injection comes before onInit so that subclass listeners can be attached to view fields
        // that are already filled.
        InjectUtils.injectViews(this, view);
        //初始化view事件
        onInit();
    }

    protected void onInit() {

    }

    /**
     * 绑定数据
     */
    @CallSuper
    public void bindData(Object data) {
        // The cast to T is unchecked, so a wrong item type is not caught here but only where the
        // subclass uses it.
        this.data = (T) data;
        onBind(this.data);
    }

    protected abstract void onBind(T data);

    /**
     * 设置当前position
     */
    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * 获取Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取View
     */
    public View getView() {
        return view;
    }

    /**
     * 获取绑定的数据
     */
    public T getData() {
        return data;
    }

    /**
     * 获取当前position
     */
    public int getPosition() {
        return position;
    }
}
