/*
 * Base holder that fills its view fields from convertView via InjectUtils, then calls initViews,
 * so subclasses can use those fields there.
 */
package com.lorbefen.mall.adapter;

import android.view.View;

import com.lorbefen.mall.utils.InjectUtils;

/**
 * @info ListView的ViewHolder
 */
public abstract class MKViewHolder<T> {  //通过泛型传递数据

    protected T data;

    public MKViewHolder(View convertView) {
        InjectUtils.injectViews(this, convertView);
        initViews();
    }

    protected void setData(T data){
        this.data = data;
    }


    protected abstract void initViews();

}
