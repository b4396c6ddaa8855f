/*
 * Centered 300dp-wide dialog that wraps a caller-supplied view in a shared frame with a title, an
 * optional icon and a single confirm button. Every constructor funnels into the four-argument one.
 * That constructor inflates the frame, fills it in initViews, sizes the window in setupWindow and
 * wires the button in bindListeners. The order matters because the later steps use views found in
 * initViews. A button click runs the OnConfirmListener, if one is set, and then dismisses the
 * dialog.
 */
package com.lorbefen.mall.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class MarketingRuleDialog extends Dialog {

    private Context context;

    private View contentView;
    private TextView okButton;
    /**
     * Package-private and may stay null, in which case confirming only dismisses.
     */
    OnConfirmListener listener;
    private ImageView icon;

    /**
     * The layout is inflated with no parent so it can be added into the frame's content container.
     */
    public MarketingRuleDialog(Context context, String title, @LayoutRes int viewId) {
        this(context, title, View.inflate(context, viewId, null));
    }

    public MarketingRuleDialog(Context context, String title, View contentView) {
        this(context, title, contentView, 0);
    }

    /**
     * An iconResId of 0 means no icon, and the icon view then keeps the visibility set in the
     * layout.
     */
    public MarketingRuleDialog(Context context, String title, View contentView, int iconResId) {
        super(context, R.style.DialogConfirm);
        this.context = context;

        // The field holds the inflated frame, while the contentView parameter is the caller's body
        // that initViews places inside it.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_marketing_rule, null);
        initViews(title, contentView, iconResId);
        setupWindow();
        bindListeners();
    }

    private void initViews(String title, View contentView, int iconResId) {
        okButton = (TextView) this.contentView.findViewById(R.id.ok);
        // The icon and title ids come from the cn.udesk.R resource class, so the frame layout must
        // contain views with those ids.
        icon = (ImageView) this.contentView.findViewById(cn.udesk.R.id.icon);

        if (iconResId != 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconResId);
        }

        TextView titleView = (TextView) this.contentView.findViewById(cn.udesk.R.id.title);
        titleView.setText(title);

        LinearLayout dialogContentView = (LinearLayout) this.contentView.findViewById(R.id.content);
        // A null body leaves the content container as the layout defines it.
        if (contentView != null) {
            dialogContentView.addView(contentView);
        }
    }

    private void setupWindow() {
        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts 300dp to pixels for the current density, giving 900px at a density of 3.0.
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
    }


    @Override
    public void onDetachedFromWindow() {
        dismiss();
        super.onDetachedFromWindow();
    }

    /**
     * Only changes the button label. It works any time after construction, because the constructor
     * finds okButton.
     */
    public void setConfirmText(CharSequence confirmText) {
        okButton.setText(confirmText);
    }

    public OnConfirmListener getOnConfirmListener() {
        return this.listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
