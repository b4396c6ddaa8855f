/*
 * Builds the same home screen on a PullToRefreshListView. One HomeAdapter is attached at setup and
 * gets each new component array through setData, so the list recycles rows. Cached homepage JSON
 * is shown first, then a network request follows; a loading flag stops requests from overlapping,
 * and a login event reloads only while no data has been rendered. The scroll offset is rebuilt
 * from recorded row sizes to tint the search bar.
 */
package com.lorbefen.mall.fragment.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brilelia.lib.business.home.MKHomeConfigCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.L;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.HomeAdapter;
import com.lorbefen.mall.activity.CaptureActivity;
import com.lorbefen.mall.activity.SearchActivity;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    public static String TAG = HomeFragment2.class.getName();

    PullToRefreshListView listView;

    public static HomeFragment2 newInstance() {

        Bundle args = new Bundle();

        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView keeps the inflated layout, and initViews looks up every view in it, so
        // initViews must run after onCreateView.
        rootView = inflater.inflate(R.layout.fragment_home_2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here pairs with unregistering in onDestroyView.
        EventBus.getDefault().register(this);
        initViews();
        loadCachedData();
        loadHomepage();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads on a LoginEvent only while dataLoaded is false, for example when neither the cache
     * nor an earlier request rendered anything.
     */
    public void onEventMainThread(LoginEvent event) {
        if (!dataLoaded) {
            loadHomepage();
        }
    }

    /**
     * If the stored string has no data object, renderData gets null and its lookup throws. The
     * catch there then clears the stored cache.
     */
    private void loadCachedData() {
        String cachedData = MKStorage.getStringValue("homepage", null);
        if (cachedData != null) {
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
     * Set before a request and cleared on both outcomes, so a pull or login event during a request
     * is dropped. The running request still ends the refresh.
     */
    boolean loading = false;

    final void loadHomepage() {
        if (loading) {
            return;
        }
        loading = true;
        showLoading(false);
        MKHomeConfigCenter.getHomepageData(new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject result) {
                loading = false;
                hideLoading();
                finishRefreshLater();
                final JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    // The whole response is cached so loadCachedData can read "data" back out of
                    // it.
                    MKStorage.setStringValue("homepage", result.toString());
                    renderData(data);
                }
            }

            @Override
            public void onError() {
                loading = false;
                hideLoading();
                finishRefreshLater();
            }
        });
    }


    /**
     * Posting runs onRefreshComplete on a later pass of the UI thread's queue rather than inside
     * the network callback.
     */
    void finishRefreshLater() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * A missing or empty component array leaves the adapter as it is but still sets dataLoaded,
     * which stops login-triggered reloads. Any Throwable, a null argument included, clears the
     * cached homepage so the bad copy is not read next time.
     */
    private void renderData(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.optJSONArray("component");
            if (array != null && array.length() > 0) {
                adapter.setData(array);
            }
            dataLoaded = true;
        } catch (Throwable e) {
            MKStorage.setStringValue("homepage", null);
            L.e("错误的主页数据，清除");
        }
    }


    private HomeAdapter adapter;
    private View rootView;


    private boolean dataLoaded = false;

    private void initViews() {
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.search_layout);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        rootView.findViewById(R.id.home_scan).setOnClickListener(this);
        rootView.findViewById(R.id.home_search).setOnClickListener(this);
        // Starts with no data; setData fills it later.
        adapter = new HomeAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Keyed by adapter position, it holds the height and top seen while that row was first
            // visible. Rows that were never first visible have no entry.
            private SparseArray<ItemRecod> itemRecords = new SparseArray<>();

            private int firstVisible = 0;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisible = firstVisibleItem;
                View firstView = absListView.getChildAt(0);
                if (firstView != null) {
                    ItemRecod recod = itemRecords.get(firstVisibleItem);
                    recod = (recod == null) ? new ItemRecod() : recod;
                    recod.height = firstView.getHeight();
                    recod.top = firstView.getTop();
                    itemRecords.append(firstVisibleItem, recod);

                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.themeColor));
                    // The same tint rule as the home scroll view: offset / 5, clamped to 0..100,
                    // scaled to alpha 0..196.
                    int alpha = getScrollY() / 5;
                    alpha = (alpha < 0) ? 0 : alpha;
                    alpha = (alpha > 100) ? 100 : alpha;
                    colorDrawable.setAlpha((int) ((alpha / 100.0f) * 196));
                    layout.setBackgroundDrawable(null);
                    layout.setBackgroundDrawable(colorDrawable);
                }
            }

            // Sums the recorded heights of rows above the first visible one, then subtracts that
            // row's top. For example, heights 300 and 200 with top -40 give 540, which clamps to
            // full alpha 196. Unrecorded rows add 0.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < firstVisible; i++) {
                    ItemRecod itemRecod = itemRecords.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod1 = itemRecords.get(firstVisible);
                if (itemRecod1 == null) {
                    itemRecod1 = new ItemRecod();
                }
                return height - itemRecod1.top;
            }

        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadHomepage();
            }
        });
    }


    /**
     * A row's size and offset when it was last the first visible child. Both start at 0, so an
     * unrecorded first row adds nothing.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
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
