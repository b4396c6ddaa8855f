/*
 * Base for a pull-to-refresh list page whose data handling subclasses supply through abstract
 * methods for requesting, clearing, appending and counting items and for building the adapter.
 * Views are injected from annotations, the list accepts pulls in both directions, and a loading
 * flag lets one request run at a time until the subclass calls finishLoading. finishLoading hides
 * the progress bar, refreshes the adapter, reports the data state to the inherited listener and
 * ends the pull animation.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

/**
 * listView PullToRefreshListView 可下拉刷新
 * emptyLayout 空布局
 * emptyHint 空提示
 * progressBar 进度条
 * adapter BaseAdapter
 * loading boolean加载
 */
public abstract class ItemCollectionFragment extends CollectionFragment {

    private static final int LAYOUT_RES = R.layout.fragment_collection;
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    @ViewInject(R.id.empty_layout)
    View emptyLayout;
    @ViewInject(R.id.empty_hint)
    TextView emptyHint;
    @ViewInject(R.id.progressBar)
    View progressBar;
    private BaseAdapter adapter;//适配器

    private boolean loading = false;//加载

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT_RES, container, false);
        // Annotated fields stay null until injection, so this must run before initView and before
        // progressBar is used.
        InjectUtils.injectViews(this, view);
        initView(view);
        progressBar.setVisibility(View.VISIBLE);
        // The first load is a refresh, not a page append; the progress bar stays visible until
        // finishLoading hides it.
        requestData(false);
        return view;
    }

    private void initView(View view) {
        listView.setEmptyView(emptyLayout);
        // Pulling down reloads with more=false; pulling up loads more with more=true.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(true);
            }
        });
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    final void requestData(boolean more) {
        // Requests made while one is running are dropped, not queued; subclasses must call
        // finishLoading on every outcome, or no later request will start.
        if (!loading) {
            loading = true;
            if (more) {
                getItemCount();
            }
            requestItems(more);
        }
    }

    protected void setEmptyHint(CharSequence hint) {
        emptyHint.setText(hint);
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void reloadItems() {
        clearItems();
        adapter.notifyDataSetChanged();
    }

    private void loadMoreItems() {
        appendItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        // With zero items nothing happens; otherwise hasData chooses between appending and
        // reporting false, or clearing and reporting true.
        if(getItemCount() != 0) {
            if(hasData()) {
                loadMoreItems();
                if(listener != null) {
                    listener.onSelectedChanged(false);
                }
            } else {
                reloadItems();
                if(listener != null) {
                    listener.onSelectedChanged(true);
                }
            }
        }
    }

    @Override
    public void reload() {
        // Refuses with a toast while a request is running, since fetching another page at the same
        // time would bypass the loading guard.
        if(loading) {
            UIUtil.showToast(getActivity(), "请稍后");
        } else {
            fetchNextPage();
        }
    }

    protected void notifyStateChanged() {
        if(listener != null) {
            listener.onSelectedChanged(hasData());
        }
    }

    /**
     * Touches views and the adapter, so subclasses must call it on the main thread.
     */
    protected void finishLoading() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        notifyStateChanged();
        listView.onRefreshComplete();
    }

    protected abstract void requestItems(boolean more);
    protected abstract void fetchNextPage();
    protected abstract int getItemCount();
    protected abstract BaseAdapter createAdapter();
    protected abstract void clearItems();
    protected abstract void appendItems();
}
