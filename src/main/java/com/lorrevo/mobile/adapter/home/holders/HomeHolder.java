/*
 * Base for home-page section holders: bind attaches a context and root view, injects annotated
 * view fields and calls initViews; setData then parses a JSON object into the typed model that
 * subclasses render.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.AbsListView;

import com.brilelia.lib.utils.JSONModel;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.InjectUtils;

import org.json.JSONObject;

public abstract class HomeHolder<T> {
    protected Context context;
    protected View rootView;
    protected T model;

    public void bind(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Injection runs before initViews so subclasses can use their @ViewInject fields there.
        InjectUtils.injectViews(this, rootView);
        initViews();
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * model 的 class 对象
     */
    protected abstract Class<T> getModelClass();

    /**
     * 解析数据并存人 model 中
     */
    @CallSuper
    public void setData(JSONObject dataStr) {
        // The JSON object is turned back into a string and parsed into an instance of
        // getModelClass, replacing model.
        parseData(dataStr, getModelClass());
    }

    private void parseData(JSONObject dataStr, Class<T> tClass) {
        model = JSONModel.parseModel(dataStr.toString(), tClass);
    }

    protected void navigate(String url) {
        Nav.from(context).open(url);
    }

    protected AbsListView.LayoutParams createLayoutParams(int height) {
        // Full-width params with the given height.
        return createLayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
    }

    protected AbsListView.LayoutParams createLayoutParams(int width, int height) {
        return new AbsListView.LayoutParams(width, height);
    }

}
