package com.lorrevo.mobile.adapter.tms.adapters;

import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSBaseAdapter;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;

/**
 * A layout adapter that loads its own rows: the page's pull-up loads its next part and the
 * pull-down reloads it.
 */
public abstract class TMSLoadProxyAdapter extends TMSBaseAdapter implements ILoadMoreProxy, IReloadProxy {

    public TMSLoadProxyAdapter(TMSHelper helper, TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo) {
        super(helper, pageInfo, layoutInfo);
    }

    public abstract boolean canLoadMore();

    /**
     * Only asks: true when another part can be loaded.
     */
    @Override
    public boolean loadMore() {
        return canLoadMore();
    }
}
