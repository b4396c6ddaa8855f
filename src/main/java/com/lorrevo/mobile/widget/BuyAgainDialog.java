/*
 * Dialog that lists buy-again items in a horizontal RecyclerView, with a left and a right button.
 * The three-argument constructor stores the context, items and position. onCreate sets up the
 * window, binds views through ButterKnife and attaches a BuyAgainAdapter. The left button only
 * dismisses; the right one dismisses and reports the stored position to the listener set through
 * setOnBuyAgainChangedListener.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.order.BuyAgainItem;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.BuyAgainAdapter;

import java.util.List;

public class BuyAgainDialog extends Dialog implements View.OnClickListener{

    private Context context;

    private List<BuyAgainItem> items = null;

    private BuyAgainAdapter adapter = null;

    @BindView(R.id.dialog_buy_again_rv)
    public RecyclerView dialogBuyAgainRv;

    private onBuyAgainChangedListener changedListener = null;

    /**
     * Index handed back to the listener; stays -1 unless the three-argument constructor sets it.
     */
    private int position = -1;

    public BuyAgainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BuyAgainDialog(Context context, int position, List<BuyAgainItem> items) {
        super(context, R.style.CommonAlertDialogTheme);
        this.context = context;
        this.items = items;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window pass to windows behind it,
        // and with cancel-on-outside-touch off those taps never close the dialog.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // A window feature must be requested before content is set, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_again);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Binding runs after setContentView so the binder can find the views in the inflated
        // layout.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dialogBuyAgainRv.setLayoutManager(layoutManager);
        adapter = new BuyAgainAdapter(context, items);
        dialogBuyAgainRv.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_btn, R.id.right_btn})
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            dismiss();
        }else if (v.getId() == R.id.right_btn) {
            dismiss();
            changedListener.onBuyAgainChanged(position);
        }
    }

    public void setOnBuyAgainChangedListener(onBuyAgainChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public interface onBuyAgainChangedListener{
        void onBuyAgainChanged(int position);
    }
}
