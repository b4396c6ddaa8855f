/*
 * Base for detail sections that get an MKItem through bindItem and keep it in item.
 */
package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.item.get.MKItem;

public abstract class DetailBaseFragment extends BaseInjectFragment {
    protected MKItem item;

    public abstract void bindItem(MKItem item);
}
