/*
 * Hosts a single ClassifyFrament inside this activity's container layout and hands it arguments
 * built from the launching intent. It reports the page name "CategoryList" and has no toolbar. The
 * loading, reload, resume and view hooks are empty, so all category content comes from the
 * fragment.
 */
package com.lorrevo.mobile.activity.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.fragment.home.ClassifyFrament;
import com.lorrevo.mobile.utils.AndroidUtils;

public class ClassifyTabActivity extends BaseActivity {
    private ClassifyFrament classifyFragment;

    public static void start(Context context) {
        // Plain start with no intent flags; the context is expected to be able to launch an
        // activity directly.
        startInNewTask(context, false);
    }

    public static void startInNewTask(Context context, boolean isTask) {
        Intent intent = new Intent(context, ClassifyTabActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the launching context is not an Activity;
        // callers in that position pass true.
        if (isTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_classify_tab_toolbar_container;
    }

    @Override
    protected String getPageName() {
        return "CategoryList";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        classifyFragment = new ClassifyFrament(2);
        // The fragment receives its arguments from the launching intent, so extras set by the
        // caller reach it.
        Bundle bundle = AndroidUtils.intentToBundle(getIntent());
        classifyFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, classifyFragment).commit();

    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void initViews() {

    }
}
