/*
 * Builds the home screen as a vertical stack of module views inside a pull-to-refresh scroll view.
 * The cached homepage JSON is drawn first, then a network response replaces it and refreshes the
 * cache. Each module view comes from HomeAdapter.getView and is added straight into a
 * LinearLayout, with no recycling. Scrolling tints the search bar with the theme color and decides
 * whether pull-to-refresh may start, and the search and scan buttons open their activities.
 */
package com.lorbefen.mall.fragment.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilelia.lib.business.home.MKHomeConfigCenter;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.pulltorefresh.PtrClassicFrameLayout;
import com.brilelia.uikit.component.pulltorefresh.PtrDefaultHandler;
import com.brilelia.uikit.component.pulltorefresh.PtrFrameLayout;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.HomeAdapter;
import com.lorbefen.mall.activity.CaptureActivity;
import com.lorbefen.mall.activity.SearchActivity;
import com.lorbefen.mall.custom.MyTouchScrollView;
import com.lorbefen.mall.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = HomeFragment.class.getSimpleName();

    PtrClassicFrameLayout refreshLayout;

    LinearLayout contentLayout;
    MyTouchScrollView scrollView;

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    /**
     * initViews must run first because the two loads use contentLayout and refreshLayout. Views
     * are found through the activity, which holds this fragment's view by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadCachedData();
        loadHomepage();
    }

    /**
     * Redraws the last stored response at once. Content is cleared before parsing, so a stored
     * string that fails to parse is only logged and leaves the content empty.
     */
    private void loadCachedData() {
        String cachedData = MKStorage.getStringValue("homepage", null);
        if (cachedData != null) {
            contentLayout.removeAllViews();
            try {
                JSONObject result = new JSONObject(cachedData);
                JSONObject data = result.optJSONObject("data");
                renderData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both outcomes end the loading indicator and the pull-to-refresh state. Only a response
     * holding a "data" object is cached and redrawn; otherwise the current views stay.
     */
    final void loadHomepage() {
        showLoading(false);
        // the SDK's homepage request (HOME_PAGE), the one HomeFragment2 loads too
        MKHomeConfigCenter.getHomepageData(new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                hideLoading();
                refreshLayout.refreshComplete();
                final JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    // The whole response is cached, not just data, because loadCachedData reads
                    // "data" back out of it.
                    MKStorage.setStringValue("homepage", result.toString());
                    // Clearing first stops the new modules from being added below the cached ones.
                    contentLayout.removeAllViews();
                    renderData(result.optJSONObject("data"));
                }
            }

            @Override
            public void onError() {
                hideLoading();
                refreshLayout.refreshComplete();
            }
        });
    }


    /**
     * The modules of data.component in their order, each drawn by the holder of its valueType
     * (the home adapter's); a module of no known type takes no room.
     */
    private void renderData(JSONObject jsonObject) {
        JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray("component");
        if (array != null) {
            // A new adapter is built on each render, and each position's view is created fresh
            // with no convertView.
            HomeAdapter adapter = new HomeAdapter(getActivity(), array);
            for (int i = 0; i < adapter.getCount(); i++) {
                contentLayout.addView(adapter.getView(i, null, contentLayout));
            }
        }
    }

    /**
     * Set by the scroll listener and false until the first scroll event, so pull-to-refresh cannot
     * start before then.
     */
    boolean atTop = false;

    private void initViews() {
        final LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.search_layout);
        contentLayout = (LinearLayout) getActivity().findViewById(R.id.content);
        getActivity().findViewById(R.id.home_scan).setOnClickListener(this);
        getActivity().findViewById(R.id.home_search).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) getActivity().findViewById(R.id.refresh_layout);
        scrollView = (MyTouchScrollView) getActivity().findViewById(R.id.scrollview);
        scrollView.setOnScrollListener(new MyTouchScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.themeColor));
                // Scroll offset divided by 5, clamped to 0..100, is scaled to an alpha of 0..196.
                // For example, scrollY 250 gives 50 and alpha 98, and any scrollY of 500 or more
                // gives 196.
                int alpha = scrollView.getScrollY() / 5;
                alpha = alpha < 0 ? 0 : alpha;
                alpha = alpha > 100 ? 100 : alpha;
                colorDrawable.setAlpha((int) ((alpha / 100f) * 196));
                layout.setBackgroundDrawable(null);
                layout.setBackgroundDrawable(colorDrawable);
                // alpha ≤ 2 means scrollY below 15, since 14/5 is 2 and 15/5 is 3 in integer
                // division.
                if (alpha <= 2) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadHomepage();
            }

            // A pull may start only when the last scroll event left the view near its top.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View child, View header) {
                return atTop;
            }
        });

    }

    /**
     * Clicks from any view other than these two buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.home_scan:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
        }
    }

}
