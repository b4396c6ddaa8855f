package com.lorrevo.mobile.business.shortcut;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A fragment shown in TopBarActivity: its views are bound with ButterKnife once created, and the
 * action of getMenuInfo, if any, is put in the host's toolbar with this fragment handling taps.
 */
public abstract class CommonFragment extends Fragment implements MenuItem.OnMenuItemClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(getMenuInfo() != null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInfo info = getMenuInfo();
        if (info != null) {
            MenuItem item = menu.add(Menu.NONE, info.getItemId(), Menu.NONE, "");
            item.setIcon(info.getIconRes());
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(this);
        }
    }

    /**
     * The toolbar action of this fragment; none by default.
     */
    protected MenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
