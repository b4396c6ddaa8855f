/*
 * Shows a vertical list of brands. initData wires the RecyclerView to an adapter over an empty
 * list and attaches the go-back-top helper. When the network is up, it shows a progress dialog and
 * requests the brand list with the fragment itself as listener; offline, it shows the background
 * loading state instead. The answer comes back through onSuccess, onFail or onError, and each of
 * them first hides both loading UIs. reloadData repeats the same network check and request.
 */
package com.lorrevo.mobile.fragment.classify;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.ClassifyBrandListAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.classification.BrandItemBean;
import com.lorrevo.mobile.data.bean.classification.BrandListBean;
import com.lorrevo.mobile.data.bean.classification.ClassificationRequest;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.ListUpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表
 */
public class ClassifyBrandListFrament extends BaseFragment implements MKBusinessListener {

    private static final String TAG = "ClassifyBrandListFrament";

    /**
     * Kept non-private because the generated binder assigns both bound views directly and later
     * sets them to null.
     */
    @BindView(R.id.frament_classify_recyclerview)
    public RecyclerView classifyRecyclerView;

    @BindView(R.id.iv_classify_goback_top)
    ImageView ivClassifyGobackTop;                  // 返回顶部


    private ClassifyBrandListAdapter classifyAdapter = null;
    /**
     * Empty starting list handed to the adapter. This fragment never adds to it itself; brands
     * reach the adapter only through setData.
     */
    private List<BrandItemBean> brandItems = new ArrayList<BrandItemBean>();


    public ClassifyBrandListFrament() {
    }

    public static ClassifyBrandListFrament newInstance() {
        ClassifyBrandListFrament fragment = new ClassifyBrandListFrament();
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frament_classify_brand_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classifyRecyclerView.setLayoutManager(layoutManager);
        ListUpHelper.attach(classifyRecyclerView, ivClassifyGobackTop);

        classifyAdapter = new ClassifyBrandListAdapter(getActivity(), brandItems);

        classifyRecyclerView.setAdapter(classifyAdapter);
        classifyRecyclerView.setHasFixedSize(false);

        // Without network no request is sent, and the list stays empty behind the background
        // loading state.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            loadBrandList();

        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    private void loadBrandList() {
        ClassificationRequest.getBrandList(this);
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            loadBrandList();

        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Both loading UIs are hidden on every answer, whatever its type, so neither stays on
        // screen after the request ends.
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);

        // Answers of any other type are ignored once the loading UI is hidden.
        if (mkBaseObject instanceof BrandListBean) {
            BrandListBean brandListBean = (BrandListBean) mkBaseObject;
            if (brandListBean.getData() != null) {
                // A null data block or a null or empty brand list leaves the current items as they
                // are, and no empty message is shown.
                if (!CollectionUtils.isEmpty(brandListBean.getData().getBrands())) {
                    classifyAdapter.setData(brandListBean.getData().getBrands(), true);
                }
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
        // The response's message is shown as a toast; onError shows no message.
        showToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
