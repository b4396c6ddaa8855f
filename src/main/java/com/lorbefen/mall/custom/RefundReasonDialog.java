/*
 * Shows a bottom-anchored dialog with a wheel of refund reasons. Previous and next buttons step
 * the wheel, and a done button confirms the choice. The constructor inflates the layout, sets up
 * the window and wires the wheel and buttons, so the reasons list must be passed in before any of
 * that runs. The wheel's item index is also the index into the same list, which is how the done
 * button turns the current position into the reason handed to the listener.
 */
package com.lorbefen.mall.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.brilelia.lib.business.order.refund.MKOrderRefundReason;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorbefen.mall.custom.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

public class RefundReasonDialog extends Dialog implements View.OnClickListener {
    private View dialogView;
    private WheelView wheelView;
    private List<MKOrderRefundReason> reasons;
    private OnWheelResultListener resultListener;

    public interface OnWheelResultListener {
        void onReasonSelected(MKOrderRefundReason reason);
    }

    public RefundReasonDialog(Context context, List<MKOrderRefundReason> reasons) {
        super(context, R.style.DialogStyleBottom);
        this.reasons = reasons;
        dialogView = View.inflate(getContext(), R.layout.dialog_refund_reason, null);
        initWindow();
        initViews();
    }

    private void initWindow() {
        setContentView(dialogView);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    private void initViews(){
        wheelView = (WheelView) dialogView.findViewById(R.id.wheel);
        wheelView.setDrawShadows(false);
        wheelView.setWheelBackground(0);
        wheelView.setVisibleItems(3);
        // The adapter is built from the same list in the same order, so wheel position i refers to
        // reasons.get(i).
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(getContext(), reasons.toArray()));

        // Taps on the root view outside the child controls close the dialog without reporting a
        // choice.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogView.findViewById(R.id.done).setOnClickListener(this);
        dialogView.findViewById(R.id.pre).setOnClickListener(this);
        dialogView.findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int currentItem = wheelView.getCurrentItem();
        switch (v.getId()){
            case R.id.pre:
                // Steps stay in range: on the first item the decrement gives -1, and the wheel is
                // left where it is.
                currentItem -= 1;
                if(currentItem >= 0){
                    wheelView.setCurrentItem(currentItem);
                }
                break;
            case R.id.next:
                currentItem += 1;
                // With three reasons and the wheel on index 2, the increment gives 3, which is not
                // below the count of 3, so nothing moves.
                if(currentItem < wheelView.getViewAdapter().getItemsCount()){
                    wheelView.setCurrentItem(currentItem);
                }
                break;
            case R.id.done:
                // With no listener set, done only closes the dialog.
                if(resultListener != null){
                    resultListener.onReasonSelected(reasons.get(currentItem));
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the dialog if it is still showing when its window is detached.
        if (isShowing()) {
            dismiss();
        }
    }

    public OnWheelResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(OnWheelResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
