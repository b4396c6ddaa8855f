/*
 * Shows a classify screen: a tab strip over a paging view of category pages, with a header chosen
 * by mode. With mode 2 the fragment shows its own header with back, search and scan buttons. With
 * mode 1 it hides that header and delegates to MainHeaderHelper, and forwards lifecycle and
 * permission callbacks to the helper. With any other mode, including the -1 set by the no-argument
 * constructor, neither header branch runs. Clicks on the header views all come through
 * onClickMode.
 */
package com.lorrevo.mobile.fragment.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;
import com.lorrevo.mobile.activity.search.SearchActivity;
import com.lorrevo.mobile.adapter.ClassifyCommodityTabFragmentAdapter;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.data.bean.search.SearchKeywordResponse;
import com.lorrevo.mobile.utils.MainHeaderHelper;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.OnTabSelectListener;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

/**
 * 分类模块主界面
 */
public class ClassifyFrament extends BaseFragment implements OnTabSelectListener {

    /**
     * These fields are public because the view binder assigns them directly.
     */
    @BindView(R.id.fragment_viewpager) public SlideViewPager mViewPager;
    @BindView(R.id.tabs) public SlidingTabLayout mPagerSlidingTabStrip;
    @BindView(R.id.class_header_fl) public FrameLayout classHeaderFl;
    @BindView(R.id.main_header_shadow) public FrameLayout mainHeaderShadow;
    @BindView(R.id.activity_title_center_tips) public TextView activityTitleCenterTips;

    /**
     * The helper is created only when mode is 1, and every use of it checks mode == 1, so it stays
     * null in the other modes.
     */
    private MainHeaderHelper headerHelper;
    private int mode;

    public ClassifyFrament(int mode) {
        this.mode = mode;
    }

    /**
     * A fragment recreated by the system through this constructor gets mode -1, so only the shared
     * setup in initViews applies.
     */
    public ClassifyFrament() {
        mode = -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_classify_tab;
    }

    @Override
    protected void initViews() {
        // With mode 2 the fragment's own header is shown, the shadow is hidden and the search box
        // gets its default hint text.
        if (mode == 2) {
            classHeaderFl.setVisibility(View.VISIBLE);
            mainHeaderShadow.setVisibility(View.GONE);
            Utils.setDefaultWord(activityTitleCenterTips);
        } else if (mode == 1) {
            classHeaderFl.setVisibility(View.GONE);
            mainHeaderShadow.setVisibility(View.VISIBLE);
            // The helper is built on the fragment's container, so the container must already hold
            // the header views.
            headerHelper = new MainHeaderHelper(getActivity(), this, getContainer(), 2);
            headerHelper.attach();
        }
        // The top divider is hidden in every mode, so the layout must contain it.
        ButterKnife.findById(getContainer(), R.id.top_divider).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback below forwards to the helper only in mode 1, matching the one
        // branch that created it.
        if(mode == 1){
            headerHelper.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mode == 1) {
            headerHelper.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mode == 1) {
            headerHelper.onStop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mode == 1) {
            headerHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mode == 1) {
            headerHelper.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mode == 1) {
            headerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The tab titles come from a string-array resource and are passed to the pager adapter.
        String[] titleList = getResources().getStringArray(R.array.home_classify);

        mViewPager = (SlideViewPager) getContainer().findViewById(R.id.fragment_viewpager);
        mViewPager.setAdapter(new ClassifyCommodityTabFragmentAdapter(getChildFragmentManager(), titleList));
        // The tab strip is attached after the adapter is set. This fragment registers itself for
        // tab selection callbacks.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnTabSelectListener(this);
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps up to two pages on each side of the current page alive instead of
        // recreating them.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onTabSelected(int position) {
        // Only the second tab (position 1) sends an analytics event, and no other selection is
        // recorded.
        if (position == 1) {
            MobclickAgent.onEvent(getActivity(), "10110");
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    @OnClick({R.id.title_bar_left_default, R.id.activity_title_center_layout, R.id.activity_sweep_iv})
    public void onClickMode(View v) {
        if (v.getId() == R.id.title_bar_left_default) {
            getActivity().finish();
        } else if (v.getId() == R.id.activity_title_center_layout) {
            // The application's hot search data may not be loaded yet. In that case search opens
            // with no hot words and no default word.
            if (BaseApplication.getInstance().hotSearchData != null) {
                SearchActivity.startWithHotWords(getActivity(), BaseApplication.getInstance().hotSearchData.getWord_new_list(),
                        BaseApplication.getInstance().hotSearchData.getDefault_word());
            } else {
                // The cast picks the right overload of startWithHotWords for a null argument.
                SearchActivity.startWithHotWords(getActivity(), null, (SearchKeywordResponse.Word) null);
            }
        } else if (v.getId() == R.id.activity_sweep_iv) {
            // Above LOLLIPOP_MR1 the camera permission is checked at runtime. If it is missing,
            // this click only requests it with request code 1 and does not open the scanner.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    CaptureActivity.launch(getActivity());
                }
            } else {
                // On older versions the permission is granted at install, so the scanner opens
                // directly.
                CaptureActivity.launch(getActivity());
            }
        }
    }
}
