/*
 * Base for row holders that bind a value of type T to a view; bind and setData store the value,
 * setPosition the row index.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;

import com.lorbefen.mall.utils.InjectUtils;

public abstract class BaseViewHolder<T> {
	public T data;
	public int position;
	public Context context;
	protected View itemView;
	public BaseViewHolder(Context context, View itemView) {
		this.context = context;
		this.itemView = itemView;
		InjectUtils.injectViews(this, itemView);
		// After injection, so init sees the injected views but not yet the subclass field
		// initializers.
		init();
	}
	@CallSuper
	public void setData(T data){
		this.data = data;
	}
	@CallSuper
	public void bind(T data){
		setData(data);
	}
	public void setPosition(int position){
		this.position = position;
	}
	protected abstract void init();
}
