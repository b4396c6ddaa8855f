/*
 * Builds a screen from one base layout with three view stubs: an optional top bar, a required
 * content area and an optional bottom bar, each chosen per subclass through the bar state array
 * and the layout hooks. onCreate inflates them in that order, anchors the content to the bars,
 * binds views, registers on the event bus and then hands the content view to initContentView. A
 * data prompt over the content backs the loading and no-data calls; it is made the default on
 * resume and cleared on destroy. Page visits go to the statistics service at creation, again 500
 * ms after each resume, and end on destroy.
 */
package com.lorrevo.mobile.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.lorrevo.dataware.base.IDataPromptable;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.support.DefaultDataPrompt;
import com.lorrevo.mobile.common.fragment.WSFragment;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public abstract class WSActivity extends AppCompatActivity {
    private static final String TAG = WSActivity.class.getSimpleName();

    public static class UpdateFragmentEvent {
        public int type;
        public Bundle data;
    }

    /**
     * onCreate reads index 0 of barStates for the top bar and index 1 for the bottom bar,
     * comparing only against BAR_HIDDEN and BAR_ANCHORED; with the defaults both bars are inflated
     * and the content sits between them.
     */
    protected static final int BAR_HIDDEN = 0;
    protected static final int BAR_STANDALONE = 1;
    protected static final int BAR_ANCHORED = 2;
    protected static final int BAR_VISIBLE = 1;
    protected static final int BAR_ATTACHED = 2;
    protected static final int BAR_OVERLAY = 3;
    protected static final int BAR_FULL = 4;

    /** Variants: Any of {@code BAR_*} */
    protected int[] barStates = {BAR_ANCHORED, BAR_ANCHORED, BAR_VISIBLE};

    protected IDataPromptable dataPrompt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // The filtered array replaces the field before any stub is inflated, so every later read
        // in onCreate sees the subclass's values.
        barStates = filterBarStates(barStates);

        if (barStates[0] != BAR_HIDDEN) {
            ViewStub toolBar = (ViewStub) ButterKnife.findById(this, R.id.base_stub_tool_bar);
            toolBar.setLayoutResource(getToolBarLayout());
            View toolBarView = toolBar.inflate();
            onToolBarInflated(toolBarView);
        }

        ViewStub content = (ViewStub) ButterKnife.findById(this, R.id.base_stub_content);
        int resId = getContentLayout();
        // A zero or negative id throws here, before the content stub is inflated.
        if (resId > 0) {
            content.setLayoutResource(resId);
        } else {
            throw new IllegalArgumentException("layout resource #id " + resId + " is invalid");
        }
        View contentView = content.inflate();
        // When a subclass reports custom content no default prompt is built, so showLoading and
        // hideLoading then need dataPrompt set some other way.
        if (!hasCustomContent(contentView)) {
            initDataPrompt(contentView);
        }

        if (barStates[1] != BAR_HIDDEN) {
            ViewStub bottomBar = (ViewStub) ButterKnife.findById(this, R.id.base_stub_bottom_bar);
            bottomBar.setLayoutResource(getBottomBarLayout());
            View bottomBarView = bottomBar.inflate();
            onBottomBarInflated(bottomBarView);
        }

        // The cast needs the content stub's parent to be a RelativeLayout. Example: states
        // {BAR_HIDDEN, BAR_ANCHORED} add only ABOVE, so content starts at the top of the screen;
        // BAR_STANDALONE inflates a bar but adds no rule, so content and bar can overlap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (barStates[0] == BAR_ANCHORED) {  // If toolbar is anchored, we anchor our content at the bottom of the toolbar.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.base_tool_bar);
        }
        if (barStates[1] == BAR_ANCHORED) {  // If bottom bar is anchored, we anchor our content at the top of it.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.base_bottom_bar);
        }

        // Binding runs after every stub is inflated, so views in the bars and content can be
        // found.
        ButterKnife.bind(this);

        try {
            Bus.getBus().register(this);
        } catch (Exception e) {
            Log.debug(TAG, "oh!no!!wtf, ButterKnife goes wrong!!");
        }
        // Runs after binding and bus registration, so subclasses can use bound fields and already
        // receive events here.
        initContentView(contentView);

        if(!TextUtils.isEmpty(getPageName())){
            StatisticsService.getInstance().logVisit(getPageName(), getPageTitle(), getPageParams());
        }

        // A recorded visit time of zero makes this call end the visit straight away.
        if (StatisticsService.getInstance().getVisitTime() == 0) {
            StatisticsService.getInstance().markVisitEnd();
        }
    }

    protected int[] filterBarStates(int[] initialStates) {
        return initialStates;
    }

    @LayoutRes
    protected int getToolBarLayout() {
        return R.layout.custom_toolbar;
    }

    @LayoutRes
    protected int getBottomBarLayout() {
        return R.layout.default_bottom_bar;
    }

    @LayoutRes
    protected abstract int getContentLayout();

    protected void onToolBarInflated(View view) {
        //empty
    }

    protected boolean hasCustomContent(View contentView) {
        return false;
    }

    protected abstract void initContentView(View contentView);

    protected void onBottomBarInflated(View view) {
        //empty
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the front makes this screen's prompt the default; onDestroy clears the
        // same instance.
        DefaultDataPrompt.setDefault(dataPrompt);
        MobclickAgent.onResume(this);
        // The runnable runs on the looper of the thread that called onResume, about 500 ms later,
        // and reads the page name, title and params at that time, not at resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(getPageName())){
                    StatisticsService.getInstance().logVisitFiltered(getPageName(), getPageTitle(), getPageParams(),false);
                }
            }
        },500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DefaultDataPrompt.clearDefault(dataPrompt);
        // Unregister errors are ignored so the statistics step below still runs.
        try {
            Bus.getBus().unregister(this);
        } catch (Exception e) { }
        if(!TextUtils.isEmpty(getPageName())){
            StatisticsService.getInstance().markVisitEnd();
        }
    }

    /**
     * Replaces whatever is in base_content and pushes the change on the back stack under the
     * fragment's simple class name, so Back restores the previous fragment;
     * commitAllowingStateLoss lets this run after state is saved, at the cost that the change can
     * be lost if the activity is recreated.
     */
    protected void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.base_content, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(WSFragment.UpdateHostEvent event) {
        //empty
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A prompt set earlier by a subclass is kept; the default is built over the content view only
     * when none exists.
     */
    protected void initDataPrompt(View contentView) {
        if (dataPrompt == null) {
            dataPrompt = new DefaultDataPrompt(contentView);
        }
    }

    /**
     * Needs dataPrompt to be non-null, which onCreate ensures only when hasCustomContent returned
     * false.
     */
    public void showLoading() {
        dataPrompt.showLoading();
    }

    public void hideLoading() {
        dataPrompt.hideLoading();
    }

    public void showToastRes(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showLoading, this does nothing when no prompt exists.
     */
    protected void showNoDataPage() {
        if (dataPrompt != null) {
            dataPrompt.showPrompt(null, getResources().getDrawable(R.drawable.bg_page_404), 2);
        }
    }

    protected String getPageTitle(){
        return null;
    }

    protected abstract String getPageName();

    protected Map<String, Object> getPageParams()  {return null;}
}
