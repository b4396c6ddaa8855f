/*
 * Hosts one fragment chosen by the path of a URL, which comes from the intent's data or else its
 * "url" extra. The full URL is given to the fragment as its "url" argument, and key presses go to
 * the fragment first.
 */
package com.lorbefen.mall.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.fragment.BaseFragment;
import com.lorbefen.mall.policy.navskip.SkipMap;

public class SimpleFragmentActivity extends BaseFragmentActivity {

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        String url;
        if (getIntent().getData() != null) {
            url = getIntent().getData().toString();
        } else {
            url = getIntent().getStringExtra("url");
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // SkipMap maps the path to a fragment, cast to BaseFragment so key events can be forwarded
        // to it.
        fragment = (BaseFragment)new SkipMap().createFragment(path);
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true return from the fragment consumes the key; otherwise the activity's default key
        // handling runs.
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
