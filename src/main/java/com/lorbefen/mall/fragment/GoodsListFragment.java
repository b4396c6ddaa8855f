/*
 * Pages through the goods list of the item centre for one fixed query. readQuery builds that query
 * once from the arguments. loadPage then asks for PAGE_SIZE items starting after those already
 * held and appends the result. The loading and hasMore flags keep one request in flight and stop
 * requests once a short page or failure ends the list. Scrolling to the last row calls loadPage
 * again, so the list grows as the user scrolls.
 */
package com.lorbefen.mall.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemListResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.adapter.ItemAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of goods found by keyword, brand, shop or shop item group (arguments of those names, or
 * the query of a "/list.html" link in the "url" argument), a page at a time; reaching the end of
 * the list loads the next page. Tapping a row opens the item's detail.
 */
public class GoodsListFragment extends BaseFragment {

    /**
     * Items per request, and also the test for more: a page shorter than this is taken as the
     * last.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Query keys sent to getItemList, read from the arguments or from the link.
     */
    private static final String[] KEYS = {"category_id", "brand_id", "keyword", "shop_id", "item_group_uid"};

    @ViewInject(R.id.list)
    private ListView listView;
    @ViewInject(R.id.empty)
    private TextView emptyView;

    private final List<MKItem> items = new ArrayList<>();
    private ItemAdapter adapter;
    /**
     * Filled once by readQuery before the first request and reused by every later page.
     */
    private final Bundle query = new Bundle();
    /**
     * True while a request is out, so repeated scroll callbacks do not send the same page twice.
     */
    private boolean loading;
    /**
     * Cleared after a short page or a failure, and never set back, so the list does not reload.
     */
    private boolean hasMore = true;

    public static GoodsListFragment newInstance(Bundle args) {
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_goods_list, container, false);
        InjectUtils.injectViews(this, root);
        // The query must be ready before the first loadPage below reads it.
        readQuery();
        adapter = new ItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows items in order with no header, so position indexes items
                // directly.
                DetailActivity.start(getActivity(), items.get(position).getItem_uid());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen, e.g. 20 items with rows 12 to 19 visible
                // gives 12 + 8 >= 20. The count check skips the empty list, which the first load
                // below already covers.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        loadPage();
        return root;
    }

    private void readQuery() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The link is parsed only when the "url" argument is non-empty.
        Uri uri = TextUtils.isEmpty(args.getString("url")) ? null : Uri.parse(args.getString("url"));
        for (String key : KEYS) {
            String value = args.getString(key);
            // A plain argument wins over the link, e.g. keyword "tea" with ?keyword=coffee in the
            // link keeps "tea"; a key missing from both is stored as null.
            if (TextUtils.isEmpty(value) && uri != null) {
                value = uri.getQueryParameter(key);
            }
            query.putString(key, value);
        }
    }

    void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The offset is the number of items already held, e.g. 0, then 20, then 40 for full pages.
        MKItemCenter.getItemList(query.getString("category_id"), query.getString("brand_id"),
                query.getString("keyword"), query.getString("shop_id"), query.getString("item_group_uid"),
                "", "", items.size(), PAGE_SIZE, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject object) {
                        loading = false;
                        MKItem[] page = ((MKItemListResponse) object).getData().getItem_list();
                        items.addAll(Arrays.asList(page));
                        // A page of 13 ends the list. A full last page of 20 leads to one more
                        // request, which ends in onFail.
                        hasMore = page.length >= PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(MKBaseObject object) {
                        // An empty page also ends here with a success code: the list is complete.
                        loading = false;
                        hasMore = false;
                        // The toast appears only for a real error code and only while the fragment
                        // is still attached.
                        if (!MKResponseCode.SUCCESS.equals(object.getCode()) && getActivity() != null) {
                            UIUtil.showToast(getActivity(), object.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        loading = false;
                        // hasMore stays true here, so reaching the end again asks for the same
                        // offset once more.
                        if (getActivity() != null) {
                            UIUtil.showToast(getActivity(), getString(R.string.http_error));
                        }
                    }
                });
    }
}
