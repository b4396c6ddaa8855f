/*
 * Placeholder collection page that never reports data and does nothing on reload, release or
 * selection change.
 */
package com.lorbefen.mall.fragment;

public class DumyCollectionFragment extends CollectionFragment {


    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public void reload() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
    }

}
