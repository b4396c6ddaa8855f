package com.lorrevo.mobile.common.listener;

import android.view.View;

/**
 * setTag(Object value)是Android版的添加属性set和get方法，很少用，Android有另外一个接口。
 * 使用 setTag(int key, final Object tag), and getTag(int key)替代。
 * 当然如果你仅仅是记录position的话，使用View.OnClickListener的子类接口来完成即可，类自带
 * position变量的set和get方法。
 */
@SuppressWarnings("unused")
public abstract class AbstractClickListener implements View.OnClickListener {

    /**
     * Stays 0 when the no-argument constructor is used. Classes in this package can read it
     * directly.
     */
    int position;

    public AbstractClickListener(int position) {
        this.position = position;
    }

    public AbstractClickListener() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
