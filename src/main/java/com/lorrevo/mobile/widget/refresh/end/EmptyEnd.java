package com.lorrevo.mobile.widget.refresh.end;

import android.content.Context;
import android.view.View;

import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;
import com.lorrevo.mobile.widget.refresh.PtrUIHandler;
import com.lorrevo.mobile.widget.refresh.indicator.PtrIndicator;

/**
 * A header or footer of no height: the end it sits at can't be pulled.
 */
public class EmptyEnd extends View implements PtrUIHandler {

    public EmptyEnd(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean justComplete) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
