/*
 * Base for detail-page fragments: offers empty hooks for index and sku changes and a key handler
 * that consumes no keys.
 */
package com.lorbefen.mall.fragment;

import android.view.KeyEvent;

import com.brilelia.lib.business.item.get.MKItemSku;
import com.lorbefen.mall.activity.DetailActivity;

public class DetailFragment extends BaseFragment {
    /**
     * Casting fails if the host is another activity type; it returns null when detached.
     */
    public DetailActivity getDetailActivity() {
        return (DetailActivity) this.getActivity();
    }

    public void onIndexChanged(int currentIndex) {

    }

    /**
     * sku改变
     */
    public void onSkuSelected(MKItemSku sku, int skuCount, int type) {

    }

    /**
     * 返回true, 表示被fragment处理了
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
