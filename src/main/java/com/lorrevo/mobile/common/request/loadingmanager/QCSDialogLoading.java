/*
 * Shows a modal dialog whose loading animation loops through six stages across two stacked frames.
 * The constructor inflates and binds the layout, makes the dialog non-cancelable and loads three
 * animator sets once. It then attaches end listeners to animIn and animOut. Attaching to the
 * window starts updateFrame for the current stage. When animIn ends on an odd stage, or animOut
 * ends on an even stage, the listener advances stage and calls updateFrame again, so the chain
 * runs 1 to 6 and back to 1. The shared active flag is cleared on detach, which stops the
 * listeners from continuing the chain, and losing window focus dismisses the dialog.
 */
package com.lorrevo.mobile.common.request.loadingmanager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;

public class QCSDialogLoading extends Dialog {

    private Context context;
    private static final String TAG = "QCSDialogLoading";
    @BindView(R.id.loading_dialog_fl_one)
    public FrameLayout loadingDialogFlOne;
    @BindView(R.id.loading_dialog_fl_two)
    public FrameLayout loadingDialogFlTwo;
    @BindView(R.id.im_loading_one)
    public ImageView imLoadingOne;
    @BindView(R.id.im_loading_two)
    public ImageView imLoadingTwo;

    /**
     * Current animation stage, 1 to 6; any other value makes updateFrame do nothing, which stops
     * the loop.
     */
    int stage = 1;

    private AnimatorSet animIn;
    private AnimatorSet animOut;
    private AnimatorSet animBaseOut;
    /**
     * Read by both end listeners; only while true may an ended animation advance stage and start
     * the next one.
     */
    boolean active = false;

    public QCSDialogLoading(Context context) {
        // Appending "" turns the CharSequence from the string resource into a String for the main
        // constructor.
        this(context, R.style.CommonAlertDialogStyle, context.getResources().getText(R.string.dialog_loading_text) + "", false);
    }

    public QCSDialogLoading(Context context, String loadingText) {
        this(context, R.style.CommonAlertDialogStyle, loadingText, false);
    }

    public QCSDialogLoading(Context context, String loadingText, boolean canCancel) {
        this(context, R.style.CommonAlertDialogStyle, loadingText, canCancel);
    }

    public QCSDialogLoading(Context context, int themeResId, String loadingText, boolean canCancel) {
        super(context, themeResId);
        active = true;
        this.context = context;
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Each set is inflated once and retargeted on every stage by updateFrame, so the same
        // objects run on alternating frames.
        animOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.anim_loading_out);
        animBaseOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.anim_loading_base_out);
        animIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.anim_loading_in);
        // The listeners must be attached before onAttachedToWindow calls updateFrame, or the
        // animation stops after its first stage.
        addListeners();
        initCameraDistance();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        active = true;
        // Setting active again here lets a dialog that was detached, which cleared the flag,
        // resume its loop when shown again.
        updateFrame();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the running animators when the window goes away, so the listeners do not keep
        // retargeting views of a detached dialog.
        cancelAnimations();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }

    private void initCameraDistance() {
        int distance = 16000;
        // Camera distance matters for views rotated around the X or Y axis; scaling by density
        // keeps the look the same across screens, e.g. density 2.0 gives 16000 * 2.0 = 32000.
        float scale = context.getResources().getDisplayMetrics().density * distance;
        loadingDialogFlOne.setCameraDistance(scale);
        loadingDialogFlTwo.setCameraDistance(scale);
    }

    private void addListeners() {
        animOut.addListener(new AnimOutEndListener(this));
        animIn.addListener(new AnimInEndListener(this));
    }

    /**
     * Odd stages run animBaseOut on frame one and animIn on frame two, and even stages run animIn
     * on frame one and animOut on frame two. animBaseOut has no listener, so an odd stage advances
     * only when animIn ends and an even stage only when animOut ends. For example, stage 1 is
     * followed by stage 2 when animIn ends, then stage 3 when animOut ends, and after stage 6
     * comes stage 1.
     */
    final void updateFrame() {
        if (stage == 1) {
            imLoadingOne.setImageResource(R.drawable.loading_dialog_one);
            imLoadingTwo.setImageResource(R.drawable.loading_dialog_two);
            animBaseOut.setTarget(loadingDialogFlOne);
            animIn.setTarget(loadingDialogFlTwo);
            animBaseOut.start();
            animIn.start();
        } else if (stage == 2) {
            imLoadingOne.setImageResource(R.drawable.loading_dialog_three);
            imLoadingTwo.setImageResource(R.drawable.loading_dialog_two);
            animOut.setTarget(loadingDialogFlTwo);
            animIn.setTarget(loadingDialogFlOne);
            animIn.start();
            animOut.start();
        } else if (stage == 3) {
            imLoadingOne.setImageResource(R.drawable.loading_dialog_three);
            imLoadingTwo.setImageResource(R.drawable.loading_dialog_four);
            animBaseOut.setTarget(loadingDialogFlOne);
            animIn.setTarget(loadingDialogFlTwo);
            animBaseOut.start();
            animIn.start();
        } else if (stage == 4) {
            imLoadingOne.setImageResource(R.drawable.loading_dialog_five);
            imLoadingTwo.setImageResource(R.drawable.loading_dialog_four);
            animOut.setTarget(loadingDialogFlTwo);
            animIn.setTarget(loadingDialogFlOne);
            animIn.start();
            animOut.start();
        } else if (stage == 5) {
            imLoadingOne.setImageResource(R.drawable.loading_dialog_five);
            imLoadingTwo.setImageResource(R.drawable.loading_dialog_six);
            animBaseOut.setTarget(loadingDialogFlOne);
            animIn.setTarget(loadingDialogFlTwo);
            animBaseOut.start();
            animIn.start();
        } else if (stage == 6) {
            imLoadingOne.setImageResource(R.drawable.loading_dialog_one);
            imLoadingTwo.setImageResource(R.drawable.loading_dialog_six);
            animOut.setTarget(loadingDialogFlTwo);
            animIn.setTarget(loadingDialogFlOne);
            animIn.start();
            animOut.start();
        }
    }

    private void cancelAnimations() {
        // Cleared before cancel and end, because those calls fire onAnimationEnd and the listeners
        // would otherwise advance stage and start the next frame.
        active = false;
        animBaseOut.cancel();
        animBaseOut.clone();
        animBaseOut.end();
        animOut.cancel();
        animOut.clone();
        animOut.end();
        animIn.cancel();
        animIn.clone();
        animIn.end();
    }

    static class AnimOutEndListener extends AnimatorListenerAdapter {
        final QCSDialogLoading dialog;

        AnimOutEndListener(QCSDialogLoading dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // On even stages animIn also ends, but only the end of animOut may advance, so the
            // parity check keeps each stage from advancing twice.
            if(this.dialog.active && this.dialog.stage % 2 == 0) {
                // Stage 6 wraps to 1 so the cycle repeats; e.g. 6 becomes 1, while 4 becomes 5.
                if(this.dialog.stage == 6) {
                    this.dialog.stage = 1;
                } else {
                    ++this.dialog.stage;
                }

                this.dialog.updateFrame();
            }

        }
    }

    static class AnimInEndListener extends AnimatorListenerAdapter {
        final QCSDialogLoading dialog;

        AnimInEndListener(QCSDialogLoading dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Handles odd stages only; e.g. stage 3 becomes 4, and the even-stage step is left to
            // AnimOutEndListener.
            if(this.dialog.active && this.dialog.stage % 2 != 0) {
                ++this.dialog.stage;
                this.dialog.updateFrame();
            }

        }
    }
}
