/*
 * Supplies the fragment_product_detail layout to BaseFragment and, in onCreate, reads an optional
 * "key" string from its arguments.
 */
package com.lorrevo.mobile.fragment.productordetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.fragment.BaseFragment;

public class GroupProductDetailFragment extends BaseFragment {
    private String key;
    private WebView webView;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments may be absent; in that case key stays null instead of the read throwing.
        if (bundle != null) {
            key = bundle.getString("key");
        }
    }

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_product_detail;
    }

    @Override protected void initViews() {

    }

    @Override protected void initData(Bundle savedInstanceState) {

    }

    @Override protected void reloadData() {

    }
}
