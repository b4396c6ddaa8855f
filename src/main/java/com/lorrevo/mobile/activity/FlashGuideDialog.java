/*
 * Shows the guide images one at a time in a dialog, advanced by a next button and tracked by a
 * progress indicator. Every constructor calls setupViews, which inflates the layout and attaches
 * the button listener. The listener moves currentIndex through GUIDE_IMAGES and crossfades each
 * new image with switchGuideImage. With three images, the first click shows image two, the second
 * shows image three and changes the button text, and the third dismisses the dialog.
 */
package com.lorrevo.mobile.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.GuideProgressView;

public class FlashGuideDialog extends Dialog {
    private static final int ANIMATION_DURATION = 600;

    /**
     * Index pointing to current guide image in {@link #GUIDE_IMAGES}
     */
    int currentIndex = 0;

    /**
     * The order here is the order shown, and progress indices follow positions in this array.
     */
    static final int[] GUIDE_IMAGES = new int[] {
        R.drawable.ic_flash_guide_1,
        R.drawable.ic_flash_guide_2,
        R.drawable.ic_flash_guide_3,
    };

    public FlashGuideDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    public FlashGuideDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        setupViews();
    }

    public FlashGuideDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.dialog_flash_guide, null, false);
        setContentView(rootView);

        final ImageView iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        final GuideProgressView progressView = (GuideProgressView) rootView.findViewById(R.id.gpv_index);
        // The indicator starts at index 0 before any click.
        progressView.setProgress(currentIndex);

        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex++;
                //后面还有其他引导图
                if (currentIndex < GUIDE_IMAGES.length) {
                    switchGuideImage(iconView, GUIDE_IMAGES[currentIndex]);
                    progressView.setProgress(currentIndex);

                    //已是最后一张，修改按钮文案
                    if (currentIndex == GUIDE_IMAGES.length-1) {
                        ((Button)v).setText(R.string.i_see);
                    }
                }
                else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Ensures the image is swapped once per animation. It is reset at the start of each switch.
     */
    boolean imageChanged = false;

    final void switchGuideImage(final ImageView imageView, final int resId) {
        imageChanged = false;
        // Fades out and back in over 600 ms. The image is replaced at the first update at or past
        // 300 ms, about when it is fully transparent.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1f,0f,1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long playTime = animation.getCurrentPlayTime();
                if (playTime >= ANIMATION_DURATION/2 && !imageChanged) {
                    imageChanged = true;
                    imageView.setImageResource(resId);
                }
            }
        });
        animator.start();
    }
}
