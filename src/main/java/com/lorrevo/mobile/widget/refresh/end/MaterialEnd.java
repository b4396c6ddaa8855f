package com.lorrevo.mobile.widget.refresh.end;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;
import com.lorrevo.mobile.widget.refresh.PtrUIHandler;
import com.lorrevo.mobile.widget.refresh.indicator.PtrIndicator;

/**
 * The pull-down header: a material spinner that follows the pull and spins while refreshing.
 */
public class MaterialEnd extends View implements PtrUIHandler {

    private final MaterialProgressDrawable drawable;
    private PtrFrameLayout ptrFrameLayout;
    private final int padding;

    public MaterialEnd(Context context) {
        super(context);
        drawable = new MaterialProgressDrawable(context, this);
        drawable.setBackgroundColor(0xFFFFFFFF);
        drawable.setCallback(this);
        padding = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrFrameLayout(PtrFrameLayout layout) {
        this.ptrFrameLayout = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = drawable.getIntrinsicHeight() + padding * 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = drawable.getIntrinsicHeight();
        int l = (getMeasuredWidth() - size) / 2;
        drawable.setBounds(l, padding, l + size, padding + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (who == drawable) {
            invalidate();
        } else {
            super.invalidateDrawable(who);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        drawable.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        drawable.setAlpha(255);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        drawable.setAlpha(255);
        drawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean justComplete) {
        drawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
            drawable.setAlpha((int) (0xFF * percent));
            drawable.showArrow(true);
            drawable.setStartEndTrim(0f, Math.min(0.8f, percent * 0.8f));
            drawable.setArrowScale(percent);
            drawable.setProgressRotation((-0.25f + 0.4f * percent + percent * 2f) * 0.5f);
        }
    }
}
