/*
 * Shows any fragment named by class in the intent's "fragment" extra, below this activity's own
 * toolbar. initData reads the toolbar and title view from activity_top_bar and sets the title from
 * the "title" extra. It keeps "scanner_result" as the statistics page name, installs the toolbar
 * as action bar with a back button that finishes the activity, and then builds the fragment. When
 * "args" is present, the fragment gets it as its arguments. A "title" string inside those
 * arguments overrides the intent's title.
 */
package com.lorrevo.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;

/**
 * single top bar container
 */
public class TopBarActivity extends BaseActivity {

    private Toolbar toolbar;
    // title view
    private TextView titleView;
    /**
     * Returned as the statistics page name. It is null when the intent has no "scanner_result"
     * extra.
     */
    private String scannerResult;
    // extro args
    private Bundle args;
    // current fragment
    private Fragment fragment;

    @Override
    protected boolean hasToolbar() {
        // The toolbar comes from this activity's own layout instead and is set up in setupToolbar.
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_top_bar;
    }

    @Override
    protected String getPageName() {
        return "ScannerProduct";
    }

    @Override
    protected String getStatisticsPageName() {

        return scannerResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.twobar_header);
        titleView = (TextView) ButterKnife.findById(toolbar, R.id.header_center_title);

        // May be null. The choice of Fragment.instantiate overload below depends on it.
        args = getIntent().getBundleExtra("args");
        titleView.setText(getIntent().getStringExtra("title"));
        scannerResult = getIntent().getStringExtra("scanner_result");

        setupToolbar(toolbar);
        String fragmentClassName = getIntent().getStringExtra("fragment");

        // An empty or missing class name leaves the container empty, with only the toolbar shown.
        if (!TextUtils.isEmpty(fragmentClassName)) {
            if (args != null) {
                showFragment(Fragment.instantiate(this, fragmentClassName, args));
            } else {
                showFragment(Fragment.instantiate(this, fragmentClassName));
            }
        }


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    // 设置标题栏
    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        // The centered titleView shows the title, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.custom_titlebar_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 显示fragment的代码
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.twobar_container, fragment);
        // Allows the commit even after the state has been saved, at the cost that this transaction
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        this.fragment = fragment;

        Bundle bundle = fragment.getArguments();
        if (bundle != null) {

            String title = bundle.getString("title");

            // Only a non-null title in the fragment's arguments overrides the intent title and
            // makes the toolbar visible. Otherwise the toolbar is left untouched.
            if (title != null) {
                titleView.setText(title);
                toolbar.setVisibility(title == null ? View.GONE : View.VISIBLE);
            }
        }
    }
}
