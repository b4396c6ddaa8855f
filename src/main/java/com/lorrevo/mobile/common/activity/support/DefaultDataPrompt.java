/*
 * Shows a text prompt, an optional action button and a loading dialog in place of an anchor view.
 * On first use, showPrompt inflates one prompt view into the anchor's parent and removes the
 * anchor. hide() reverses this. When the parent is a PtrFrameLayout, the frame's content is
 * switched between the two views. setRetryListener shows the network-error prompt with a retry
 * button.
 */
package com.lorrevo.mobile.common.activity.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrevo.dataware.base.IDataPromptable;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.QCSDialogLoading;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;

/**
 * Changes the UI content of the anchor view to show whatever prompt wanted.
 */
public class DefaultDataPrompt implements IDataPromptable {

    /**
     * A process-wide slot, separate from any instance's anchor. getDefault may return null.
     */
    private static IDataPromptable defaultPrompt;
    private QCSDialogLoading loadingDialog;
    private ViewGroup parentView;
    private View anchorView;
    private View promptView;

    public DefaultDataPrompt(View anchor) {
        anchorView = anchor;
        if (anchorView != null) {
            parentView = (ViewGroup) anchorView.getParent();
            // The anchor must already be attached, because the prompt is swapped in through its
            // parent. A null anchor skips this check.
            if (parentView == null) {
                throw new IllegalStateException(anchor.getClass().getSimpleName()
                        + " doesn't have a parent view");
            }
        }
    }

    public static void setDefault(IDataPromptable prompt) {
        defaultPrompt = prompt;
    }

    public static void clearDefault(IDataPromptable prompt) {
        // Clears only when the same instance is still registered, so one owner cannot drop a
        // prompt that another set later.
        if (defaultPrompt == prompt) defaultPrompt = null;
    }

    public static IDataPromptable getDefault() {
        return defaultPrompt;
    }

    /**
     * @param gravity side of the drawable: 1 left, 2 top, 3 right, 4 bottom
     */
    @Override
    public void showPrompt(String text, Drawable drawable, int gravity) {
        // The prompt view is inflated once and reused until hide() sets it back to null.
        if (promptView == null) {
            Context context = parentView.getContext();
            if (parentView instanceof PtrFrameLayout) {
                promptView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_data_prompt_default, parentView, false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The frame's content is pointed at the prompt in place of the anchor that is
                // about to be removed.
                parentView.addView(promptView, params);
                ((PtrFrameLayout)parentView).setContent(promptView);
            } else {
                promptView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_data_prompt_default, parentView, false);
                parentView.addView(promptView);
            }
        }
        TextView tvContent = (TextView) promptView.findViewById(R.id.prompt_default_content);
        tvContent.setText(text);

        if (drawable != null) {
            // For example, gravity 2 puts the drawable above the text. Values outside 1 to 4 set
            // no drawable.
            switch (gravity) {
                case 1:
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case 2:
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case 3:
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    break;
                case 4:
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
            }
        }
        // The plain variant always hides the action. The five-argument overload turns it back on
        // after this call.
        promptView.findViewById(R.id.prompt_default_action).setVisibility(View.GONE);

        parentView.removeView(anchorView);
    }

    @Override
    public void showPrompt(String text, Drawable drawable, int gravity, String action,
                           View.OnClickListener listener) {
        // Must run first, because it hides the action view, which is then filled in and made
        // visible.
        showPrompt(text, drawable, gravity);

        TextView tvAction = (TextView) promptView.findViewById(R.id.prompt_default_action);
        tvAction.setText(action);
        tvAction.setOnClickListener(listener);
        tvAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (promptView != null) {
            parentView.removeView(promptView);
            // addView without an index puts the anchor at the end of the parent's children, not at
            // its old position.
            parentView.addView(anchorView);
            if (parentView instanceof PtrFrameLayout) {
                ((PtrFrameLayout)parentView).setContent(anchorView);
            }
            parentView.requestFocus();
            // Cleared so the next showPrompt inflates a fresh view.
            promptView = null;
        }
    }

    @Override
    public void showLoading() {
        // At most one dialog is kept. Any previous one is dismissed before it is replaced.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new QCSDialogLoading(anchorView.getContext());
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        loadingDialog.getWindow().setAttributes(params);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        Context context = anchorView.getContext();
        // Shows the prompt at once, with the icon above the text (gravity 2) and the retry text on
        // the action button wired to listener.
        showPrompt(context.getString(R.string.loading_manager_net_work_tv),
                context.getResources().getDrawable(R.drawable.network_error_icon),
                2,
                context.getString(R.string.loading_manager_net_work_again),
                listener);
    }
}
