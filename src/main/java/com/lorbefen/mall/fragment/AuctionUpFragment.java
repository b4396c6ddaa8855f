/*
 * Subclass of AuctionFragment whose view creation returns the parent's view unchanged, adding no
 * behaviour of its own.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AuctionUpFragment extends AuctionFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

}
