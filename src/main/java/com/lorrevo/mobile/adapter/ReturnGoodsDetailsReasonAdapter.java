/*
 * Lists refund reasons as radio buttons and tracks the chosen one by its reason code. Binding
 * checks a button only when its reason code equals selectedCode. A tap marks that reason as the
 * choice on the beans, stores its code and rebinds all rows so the old check clears. The adapter
 * is its own click listener and finds the tapped row through the position stored in the button's
 * tag.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.order.refund.MKOrderRefundReason;
import com.lorrevo.mobile.R;

import java.util.List;

public class ReturnGoodsDetailsReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<MKOrderRefundReason> reasons = null;
    private LayoutInflater inflater;
    /**
     * Code of the chosen reason; while null, no row is checked.
     */
    private String selectedCode;

    public ReturnGoodsDetailsReasonAdapter(Activity activity, List<MKOrderRefundReason> reasons) {
        this.inflater = LayoutInflater.from(activity);
        this.reasons = reasons;
    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.return_goods_details_reason)
        RadioButton returnGoodsDetailsReason;

        public ViewHolderList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_return_goods_details_reason, parent, false);
        ViewHolderList holder = new ViewHolderList(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderList) {
            ViewHolderList list = (ViewHolderList) holder;
            MKOrderRefundReason reason = reasons.get(position);
            list.returnGoodsDetailsReason.setText(reason.getRefund_reason());
            list.returnGoodsDetailsReason.setOnClickListener(this);
            // The position tag lets onClick map the shared listener's view back to its reason.
            list.returnGoodsDetailsReason.setTag(position);
            // Equals is called on the reason's code, so a null selectedCode just leaves the button
            // unchecked.
            list.returnGoodsDetailsReason.setChecked(reason.getRefund_reason_code().equals(selectedCode));
        }
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_goods_details_reason) {

            int index = (Integer) v.getTag();

            // Clears every bean's choice flag so only the tapped reason ends up set.
            for (MKOrderRefundReason reason : reasons) {
                reason.setChoice(false);
            }

            reasons.get(index).setChoice(true);
            this.setSelectedCode(reasons.get(index).getRefund_reason_code());

            // Rebinding all rows clears the check on the previously chosen button, since each
            // row's button is checked only from selectedCode at bind time.
            notifyItemRangeChanged(0, reasons.size());
        }
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    /**
     * Does not refresh rows; a notify call is needed after setting it from outside.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }
}
