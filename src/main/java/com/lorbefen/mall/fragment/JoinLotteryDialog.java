/*
 * Popup that lets the user pick how many units of a lottery to buy and then confirm. showLottery
 * stores the lottery before showing, so setupViews, run from onCreateView, can set the input's
 * limits from it. The optional Listener is told of number changes, of a confirm with the chosen
 * number and of cancellation.
 */
package com.lorbefen.mall.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilelia.lib.business.lottery.MKLottery;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.NumberInput;
import com.lorbefen.mall.utils.InjectUtils;

public class JoinLotteryDialog extends PopupDialog {

    @ViewInject(R.id.close)
    private View closeButton;
    @ViewInject(R.id.numInput)
    NumberInput numInput;
    @ViewInject(R.id.join)
    private View joinButton;

    /**
     * Every callback checks it for null, and it is cleared after a cancel.
     */
    Listener listener;
    private MKLottery lottery;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.popup_join_lottery, container, false);
        // Injection must come before setupViews, which uses the injected fields.
        InjectUtils.injectViews(this, view);

        setupViews();
        return view;
    }

    public void setupViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        numInput.setListener(new NumberInput.OnInputNumChangedListener() {
            @Override
            public void onNumChanged(int num) {
                if(listener != null) {
                    listener.onNumChanged(num);
                }
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the input's current number to the listener.
                dismiss();
                if(listener != null) {
                    listener.onConfirm(numInput.getNum());
                }
            }
        });

        // With no lottery (shown through plain show), the input keeps its default limits.
        if(lottery != null) {
            // Example: total 100, current 60, least 10 gives max 40, min 10, interval 10; with
            // current 95, the 5 left are fewer than 10, so all three become 0.
            int availCount = lottery.getTotal_count() - lottery.getCurrent_count();
            int leastWant = lottery.getLeast_sale_number();
            // Fewer left than the minimum purchase: allow nothing
            if(availCount < leastWant) {
                availCount = 0;
                leastWant = 0;
            }

            numInput.setMaxNum(availCount);
            numInput.setMinNum(leastWant);
            numInput.setInterval(leastWant);

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // DialogFragment calls this only on a real cancel such as back or an outside touch, not on
        // the dismiss() calls from the close or join buttons.
        super.onCancel(dialog);
        if(listener != null) {
            listener.onCancelled();
            listener = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showLottery(FragmentManager fragmentManager, String TAG, MKLottery lottery){
        // Must be set before show, because the limits are read when the view is created.
        this.lottery = lottery;
        show(fragmentManager, TAG);
    }

    public interface Listener {
        void onConfirm(int num);
        void onNumChanged(int num);
        void onCancelled();
    }
}
