package com.lorrevo.mobile.common.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图适配器接口
 */
public interface WheelViewAdapter
{
    /**
     * 返回滚轮视图项
     *
     * @param index    项编号
     * @param cachView view的cache
     * @param parent   The parent that this view will eventually be attached to
     * @return 视图对象或null，如果项不存在
     */
    View getItem(int index, View cachView, ViewGroup parent);

    /**
     * 获取空视图
     *
     * @param cachView view的cache
     * @param parent   The parent that this view will eventually be attached to
     * @return 空视图对象
     */
    View getEmptyItem(View cachView, ViewGroup parent);

    /**
     * 获取项的数量
     *
     * @return 项的数量
     */
    int getItemsCount();

    /**
     * 注册适配器数据观察者
     *
     * @param observer 观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 反注册适配器数据观察者
     *
     * @param observer 观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
