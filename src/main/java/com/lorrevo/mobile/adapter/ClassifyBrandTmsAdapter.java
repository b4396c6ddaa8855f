/*
 * Shows at most one row, a banner whose view receives the host activity and the data list of the
 * OperationResponse given at construction. The item count is 1 only when the response, its data
 * and a non-empty data list are all present, so onBindViewHolder is reached only when that list
 * has entries. Every row uses the same banner layout and view type.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.widget.ClassifyListBannerView;

public class ClassifyBrandTmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater       = null;

    private Activity       activity       = null;

    private OperationResponse operationResponse = null;

    public ClassifyBrandTmsAdapter(Activity activity, OperationResponse operationResponse) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.operationResponse = operationResponse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_classify_list_recyclerview_banner, parent, false);
        return new ViewHolderBanner(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderBanner) {
            ViewHolderBanner viewHolderBanner = (ViewHolderBanner) holder;
            // Both calls run on every bind, so a recycled holder is given the current activity and
            // list again.
            viewHolderBanner.classifyListBannerView.setContext(activity);
            viewHolderBanner.classifyListBannerView.setData(operationResponse.getData().getDatas());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the BANNER ordinal, 0, for every position; onCreateViewHolder does not read
        // viewType.
        return ITEM_TYPE.BANNER.ordinal();
    }

    @Override
    public int getItemCount() {
        // Example: a response whose data list has three entries gives 1; a null response or an
        // empty list gives 0.
        return operationResponse != null && operationResponse.getData() != null && operationResponse.getData().getDatas().size() > 0 ? 1 : 0;
    }

    @SuppressWarnings({ "unused", "WeakerAccess" })
    public static class ViewHolderBanner extends RecyclerView.ViewHolder {

        @BindView(R.id.item_fight_group_fgv)
        ClassifyListBannerView classifyListBannerView;
        public ViewHolderBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    public enum ITEM_TYPE {
        BANNER,
    }
}
