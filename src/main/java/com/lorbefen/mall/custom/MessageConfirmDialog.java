/*
 * Centered 300dp-wide confirm dialog with a title, a message, and OK and cancel buttons. The
 * constructor builds it by inflating the layout, filling the text, sizing the window and wiring
 * the clicks, in that order. OK runs the OnConfirmListener, if set, and then dismisses; cancel and
 * a touch outside only dismiss.
 */
package com.lorbefen.mall.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class MessageConfirmDialog extends Dialog {

    private Context context;
    private View contentView;

    private TextView okButton;
    private TextView cancelButton;
    OnConfirmListener listener;

    public MessageConfirmDialog(Context context, String title, String msg) {
        super(context, R.style.DialogConfirm);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message_confirm, null);
        initViews(title, msg);
        setupWindow();
        bindListeners();
    }

    private void initViews(String title, String msg) {
        okButton = (TextView) contentView.findViewById(R.id.ok);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        // The title id comes from cn.udesk.R, so dialog_message_confirm must contain a view with
        // that id.
        TextView titleView = (TextView) contentView.findViewById(cn.udesk.R.id.title);

        // A null or empty title or message leaves the text defined in the layout in place.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        TextView msgView = (TextView) contentView.findViewById(R.id.msg);

        if (!TextUtils.isEmpty(msg))
            msgView.setText(msg);
    }

    private void setupWindow() {
        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 300dp converted for the screen density, giving 600px at a density of 2.0.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, displayMetrics);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public OnConfirmListener getOnConfirmListener() {
        return this.listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * This interface is separate from MarketingRuleDialog.OnConfirmListener, so a listener written
     * for one dialog cannot be passed to the other.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }


}
