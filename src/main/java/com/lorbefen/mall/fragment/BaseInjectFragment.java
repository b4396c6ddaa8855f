/*
 * Base fragment that inflates the subclass layout, stores the root view and host activity, injects
 * annotated views, and then calls initViews. Because injection comes first, subclasses can use
 * injected fields inside initViews. Inflating with a null parent means the layout root's own
 * layout params are not applied.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbefen.mall.utils.InjectUtils;

public abstract class BaseInjectFragment extends BaseFragment {
    protected View rootView;
    protected Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        // Captured at view creation, so it is null if read before onCreateView runs.
        activity = getActivity();

        InjectUtils.injectViews(this, rootView);
        initViews();

        return rootView;
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();
}
