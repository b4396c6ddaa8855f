/*
 * Shows a vertical category list together with an operation banner. initData builds the adapter
 * with a still-null banner response and the empty category list. If online, it shows a progress
 * dialog and sends two requests that both report to this fragment: the banner for op code
 * CatgaryPage_top_banner and the category list. onSuccess tells the two answers apart by type, so
 * they may come in either order. Offline, only the background loading state shows, and reloadData
 * repeats the same steps.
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
import com.lorrevo.mobile.adapter.ClassifyBrandItemAdapter;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.classification.CatgoryItemData;
import com.lorrevo.mobile.data.bean.classification.CatgoryListBean;
import com.lorrevo.mobile.data.bean.classification.ClassificationRequest;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.ListUpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */
public class ClassifyListFrament extends BaseFragment implements MKBusinessListener {

    private static final String TAG = "ClassifyListFrament";

    /**
     * Non-private so the generated binder can assign it and later clear it.
     */
    @BindView(R.id.frament_classify_recyclerview)
    public RecyclerView classifyRecyclerView;


    @BindView(R.id.iv_classify_goback_top)
    ImageView ivClassifyGobackTop;                  // 返回顶部

    private ClassifyBrandItemAdapter classifyAdapter = null;
    private OperationResponse operationResponse = null;
    /**
     * Empty list passed to the adapter at construction; categories reach the adapter through
     * setData.
     */
    private List<CatgoryItemData> categoryItems = new ArrayList<CatgoryItemData>();

    /**
     * Set to true when a non-empty category list arrives and never reset. It decides whether an
     * empty banner answer leads to the empty state.
     */
    private boolean hasCategories = false;
    private boolean hasPendingBanner = false;


    public ClassifyListFrament() {
    }

    public static ClassifyListFrament newInstance() {
        ClassifyListFrament fragment = new ClassifyListFrament();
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
        // operationResponse is null at this point, so the adapter starts without a banner until
        // setOperationResponse is called.
        classifyAdapter = new ClassifyBrandItemAdapter(getActivity(), operationResponse, categoryItems);
        classifyRecyclerView.setAdapter(classifyAdapter);
        classifyRecyclerView.setHasFixedSize(false);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            loadCategoryData();

        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
        ListUpHelper.attach(classifyRecyclerView, ivClassifyGobackTop);
    }

    private void loadCategoryData() {
        // Two requests share this listener. Each answer arrives in onSuccess on its own, in
        // whichever order they come.
        OperationPositionCenter.loadOperationPositionWithOpCode("CatgaryPage_top_banner", this);
        ClassificationRequest.getCatgoryList(this);
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(LoadingUiType.DIALOGTOAST, true);
            loadCategoryData();

        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Whichever answer arrives first hides the progress dialog, even while the other request
        // is still pending.
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);

        if (mkBaseObject instanceof CatgoryListBean) {
            CatgoryListBean catgoryListBean = (CatgoryListBean) mkBaseObject;
            // A null data block or a null or empty list shows the empty-data message in the
            // background area, and hasCategories keeps its earlier value.
            if (catgoryListBean.getData() != null
                    && catgoryListBean.getData().getCategorys() != null
                    && catgoryListBean.getData().getCategorys().size() > 0) {
                hasCategories = true;
                classifyAdapter.setData(catgoryListBean.getData().getCategorys(), true);
            } else {
                showMessage(LoadingUiType.BACKGROUND, R.string.common_empty_data);
            }
        }

        if (mkBaseObject instanceof OperationResponse) {
            OperationResponse response = (OperationResponse) mkBaseObject;
            // The empty state needs all three: categories already arrived, a banner with no
            // entries, and an adapter with no items. Example: the banner arrives first with empty
            // datas. hasCategories is still false, so the else branch stores the empty response in
            // the adapter.
            if (hasCategories && (response.getData() == null || CollectionUtils.isEmpty(response.getData().getDatas()))
                    && classifyAdapter.getItemCount() <= 0) {
                showEmpty(LoadingUiType.BACKGROUND);
            } else {
                operationResponse = response;
                classifyAdapter.setOperationResponse(operationResponse);
                // Only the item at position 0 is rebound after the banner response changes; the
                // other rows keep their binding.
                classifyAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        // Unlike the brand list, a failure here shows no toast; it only hides the loading UIs.
        hideLoading(LoadingUiType.BACKGROUND);
        hideLoading(LoadingUiType.DIALOGTOAST);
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
