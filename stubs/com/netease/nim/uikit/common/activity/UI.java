// Stand-in for the NetEase NIM UIKit base activity: finds the toolbar and puts a fragment into the message container.
package com.netease.nim.uikit.common.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.netease.nim.uikit.R;

public abstract class UI extends AppCompatActivity {

    /** The Toolbar of the layout (id toolbar), or null when it has none. */
    public Toolbar getToolBar() {
        View view = findViewById(R.id.toolbar);
        return view instanceof Toolbar ? (Toolbar) view : null;
    }

    /** Shows the fragment in the view with id message_fragment_container, in place of the one shown there. */
    protected Fragment switchContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_fragment_container, fragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }
}
