/*
 * A WebView that sorts each scroll change into three cases and reports it to a single listener:
 * reaching the bottom, being at the top, or scrolling in between.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollowWebView extends WebView{

    private float startY;
    private float startX;
    public OnScrollChangeListener listener;


    public interface OnScrollChangeListener{
        void onScrollBottom(int l, int t, int oldl, int oldt);
        void onScrollTop(int l, int t, int oldl, int oldt);
        void onScrolling(int l, int t, int oldl, int oldt);
    }


    public ScrollowWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollowWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Content height is scaled to view pixels and compared with the bottom of the visible
        // area, within 1 px. Content 2000 px, height 800 and scrollY 1200 count as the bottom.
        float contentHeight=getContentHeight()*getScale();
        float scrollYPlusHeight=getHeight()+getScrollY();
        Log.i("TAG1", "webview.getScrollY()====>>" + getScrollY());
        // Bottom is tested first, so content exactly as tall as the view reports bottom at scrollY
        // 0. The listener is called unchecked, so it must be set before any scroll.
        if(Math.abs(contentHeight-scrollYPlusHeight)<1) {//bottom reached

            listener.onScrollBottom(l, t, oldl, oldt);
        }else if(getScrollY()==0){
            listener.onScrollTop(l,t,oldl, oldt);
        }
        else {
            listener.onScrolling(l, t, oldl, oldt);
        }

    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {

        this.listener=listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

}
