/*
 * A footer view for a pull/load-more frame that draws one of two states: a spinning progress
 * drawable beside a loading label, or, once noMore is set, a checkmark above a label with a
 * horizontal line on each side. onMeasure, onLayout and onDraw all branch on noMore: measuring
 * picks the height, layout computes drawable bounds, text and line coordinates into fields, and
 * drawing only reads those fields. The PtrUIHandler callbacks start and stop the progress
 * drawable, and position changes with status 2 make its alpha, trim, arrow and rotation follow the
 * pull percent. setPtrFrameLayout registers a hook that plays a 200 ms fade-out and then calls
 * resume on that hook.
 */
package com.lorrevo.mobile.widget.refresh.end;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lorrevo.baseui.R;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;
import com.lorrevo.mobile.widget.refresh.PtrUIHandler;
import com.lorrevo.mobile.widget.refresh.PtrUIHandlerHook;
import com.lorrevo.mobile.widget.refresh.indicator.PtrIndicator;

public class WSNoMoreEnd extends View implements PtrUIHandler {
    // 文字大小 (sp)
    private static final int TEXT_SIZE_DP = 15;

    /**
     * Shared by the text paint and the line paint, so the label and the side lines use the same
     * colour.
     */
    @ColorInt
    private static final int TEXT_COLOR = Color.parseColor("#E0E0E0");

    // system screen density 当前屏幕密度
    private static final float screenDensity = Resources.getSystem().getDisplayMetrics().density;

    // scale and alpha of the progress indicator while fading out
    float alpha = 1.0f;
    // 淡出动画
    Animation fadeOutAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Fades alpha linearly from 1 to 0 over the animation; at interpolated time 0.5 the
            // alpha byte is 127.
            alpha = 1.0f - interpolatedTime;
            int a = (int) (255 * alpha);
            progressDrawable.setAlpha(a);

            // Text alpha changes only in loading mode, so the no-more label stays fully opaque
            // during the fade.
            if (!noMore) {  // 不是最后一页数据
                textPaint.setAlpha(a);
            }
            // Needed because onDraw reads alpha to scale the spinner; without it the fade would
            // not show.
            invalidate();
        }
    };

    /**
     * Drawn only in noMore mode; onLayout sets its bounds, and onDraw positions it with translate.
     */
    private Drawable noMoreDrawable; // 到底了 对号

    // 默认false 显示loading 效果, true 显示最后一页的对号
    boolean noMore = false;
    // 显示最后一页数据的文字
    private String noMoreText = "我也是有底线的~";
    /**
     * Label drawn in loading mode; its measured width also moves the spinner left in onDraw.
     */
    private String loadingText = "加载中...";

    private Paint textPaint;

    // 横线
    private float lineStartLeft;
    private float lineEndLeft;
    private float lineStartRight;
    private float lineEndRight;
    private float lineY;
    private Paint linePaint;

    /**
     * Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas in onDraw.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    private int topPadding;

    private PtrFrameLayout ptrFrameLayout;

    /**
     * textX, textY and textWidth are only computed in onLayout, for whichever mode is active at
     * that time.
     */
    private float textX;
    private float textY;
    private float textWidth;

    /**
     * A field initializer runs after View's constructor, so getContext() already returns the
     * context here.
     */
    MaterialProgressDrawable progressDrawable = new MaterialProgressDrawable(getContext(), this);

    PtrUIHandlerHook loadMoreCompleteHook;

    public WSNoMoreEnd(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressDrawable.setBackgroundColor(Color.WHITE);
        // Registering this view as callback routes the drawable's invalidations to
        // invalidateDrawable below.
        progressDrawable.setCallback(this);
        // 到底对勾
        noMoreDrawable = getResources().getDrawable(R.drawable.icon_refresh_no_more);


        textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(spToPx(context, TEXT_SIZE_DP));


        linePaint = new Paint();
        linePaint.setColor(TEXT_COLOR);

        // 5 dp rounded to pixels; at density 2.0 this gives 10 px, used as the only non-zero
        // padding.
        topPadding = dpToPx(context, 5);

        setPadding(0, topPadding, 0, 0);

        // when load more complete, fade out the view    当加载完更多，淡出视图
        loadMoreCompleteHook = new PtrUIHandlerHook() {
            @Override
            public void run() {
                // Plays the fade on this view; the listener below calls resume when it ends.
                startAnimation(fadeOutAnimation);
            }
        };

        fadeOutAnimation.setDuration(200);  // ms
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hook resumes only after the fade completes.
                loadMoreCompleteHook.resume();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public WSNoMoreEnd(Context context) {
        this(context, null);
    }

    public WSNoMoreEnd(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size, mode;
        // Descent minus ascent, each truncated to int first, gives the line height used for the
        // label.
        int textHeight = (int) textPaint.descent() - (int) textPaint.ascent();

        if (noMore) {
            // The checkmark and the label are stacked, so both heights are added to the padding.
            size = noMoreDrawable.getIntrinsicHeight() + textHeight + getPaddingTop() + getPaddingBottom();
        } else {
            int pbHeight = progressDrawable.getIntrinsicHeight();

            // In loading mode the spinner and label are not stacked, so the larger height is used;
            // spinner 40 and text 20 give 40 plus padding.
            if (pbHeight <= textHeight) {
                pbHeight = textHeight;
            }

            size = pbHeight + getPaddingTop() + getPaddingBottom();
        }

        size += 2;

        // The height is always EXACTLY the computed size, whatever the parent's height spec asks
        // for.
        mode = MeasureSpec.EXACTLY;

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The saved count lets translate, scale and the draw filter be undone, so they do not
        // affect later drawing.
        int restoreTo = canvas.save();
        canvas.setDrawFilter(drawFilter);


        if (noMore) {
            // draw lines 最后一页数据时显示横线
            canvas.drawLine(lineStartLeft, lineY, lineEndLeft, lineY, linePaint);
            canvas.drawLine(lineStartRight, lineY, lineEndRight, lineY, linePaint);

            // draw text 绘制文字
            canvas.drawText(noMoreText, textX, textY, textPaint);

            // draw checkmark  绘制对号
            canvas.translate(getPaddingLeft() + (getMeasuredWidth() - noMoreDrawable.getIntrinsicWidth()) / 2, getPaddingTop());
            // The translate above centres the checkmark horizontally and places it at the top
            // padding, matching the bounds that start at 0,0.
            noMoreDrawable.draw(canvas);
        } else {
            // draw text
            canvas.drawText(loadingText, textX, textY, textPaint);

            // draw progress indicator
            Rect bounds = progressDrawable.getBounds();

            // The spinner is centred and then shifted left by the label width; width 1080,
            // drawable 80 and text 200 give x = 500 - 200 = 300.
            canvas.translate(getPaddingLeft() + (getMeasuredWidth() - progressDrawable.getIntrinsicWidth()) / 2 - textWidth, getPaddingTop());
            // Scaling by alpha around the bounds centre makes the spinner shrink as it fades out.
            canvas.scale(alpha, alpha, bounds.exactCenterX(), bounds.exactCenterY());
            progressDrawable.draw(canvas);
            canvas.restoreToCount(restoreTo);
        }

        canvas.restoreToCount(restoreTo);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int pbHeight;
        int cbHeight;
        int textHeight = (int) textPaint.descent() - (int) textPaint.ascent();

        if (noMore) {
            cbHeight = noMoreDrawable.getIntrinsicHeight();

            int cbWidth = noMoreDrawable.getIntrinsicWidth();

            // 对号的 bounds
            noMoreDrawable.setBounds(0, 0, cbWidth, cbHeight);
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            // calculate the left and right point
            lineStartLeft = screenWidth * 0.15f;
            lineEndLeft = screenWidth * 0.48f - cbWidth * 0.5f;
            lineStartRight = screenWidth * 0.52f + cbWidth * 0.5f; // 对号的宽度
            lineEndRight = screenWidth * 0.85f;
            // Puts the lines through the vertical centre of the checkmark.
            lineY = cbHeight * 0.5f + getPaddingTop(); // let check and line center align  使得对号和线显示在中间
            // calculate the position of text 计算文字的X Y 坐标
            Rect textBounds = new Rect();
            textPaint.getTextBounds(noMoreText, 0, noMoreText.length(), textBounds);

            textWidth = textBounds.width();

            textX = getMeasuredWidth() / 2 - textWidth / 2.0f;
            // The label baseline sits one text height below the bottom of the checkmark.
            textY = textHeight + cbHeight + getPaddingTop();
        } else {
            pbHeight = progressDrawable.getIntrinsicHeight();

            // The spinner bounds are square, sized by its intrinsic height.
            progressDrawable.setBounds(0, 0, pbHeight, pbHeight);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(loadingText, 0, loadingText.length(), textBounds);

            textWidth = textBounds.width();

            textX = getMeasuredWidth() / 2 - textWidth / 2.0f;

            // The baseline is half of text height plus spinner height, which lines the label up
            // roughly with the spinner.
            textY = (textHeight + pbHeight) * 0.5f;
        }
    }

    //////////////////////////////////////////ptr methods ////////////////////////////////////////////

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Restores the full scale in case a fade left alpha below 1.
        alpha = 1.0f;
        progressDrawable.stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Undoes any fade applied to the label before a new pull.
        textPaint.setAlpha(255);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressDrawable.setAlpha(255);
        progressDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean justComplete) {
        progressDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Clamps the pull percent to 1 so pulling past the full distance has no further effect.
        float percent = Math.min(1f, ptrIndicator.getCurrentPercent());

        // The drawable follows the pull only when status equals 2; for other values nothing
        // changes here.
        if (status == 2) {
            progressDrawable.setAlpha((int) (0xFF * percent));
            progressDrawable.showArrow(true);

            // The arc grows with the pull up to 0.8 of the circle; percent 0.5 gives an end trim
            // of 0.4.
            progressDrawable.setStartEndTrim(0.0f,
                    Math.min(0.8f, percent * 0.8f));
            progressDrawable.setArrowScale(Math.min(1f, percent));

            // 旋转 Rotation
            progressDrawable.setProgressRotation((percent * 2f + (-0.25f + 0.4f * percent)) * 0.5f);

            invalidate();
        }
    }

    //////////////////////////////////////////utility methods //////////////////////////////////////

    // 是否最后一页
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (ptrFrameLayout != null) {
            // Passes 0 in no-more mode and −1 otherwise to the frame.
            ptrFrameLayout.setOffsetToKeepHeaderWhileLoading(noMore ? 0 : -1);
        }

        // Needed because the height and every drawing coordinate depend on noMore and are
        // recomputed only in onMeasure and onLayout.
        requestLayout();
    }

    // set the PtrFrameLayout this view is attached to
    public void setPtrFrameLayout(PtrFrameLayout layout) {
        // A null layout detaches: the hook is cleared on the frame held so far.
        if (ptrFrameLayout != null && layout == null) {
            ptrFrameLayout.setLoadMoreCompleteHook(null); // ptr ui handler hook
            ptrFrameLayout = null;
        }

        if (layout != null) {
            ptrFrameLayout = layout;
            ptrFrameLayout.setLoadMoreCompleteHook(loadMoreCompleteHook);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Redraws the view itself for the spinner's own invalidations and passes any other
        // drawable to the default handling.
        if (drawable == progressDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    /**
     * Set the colors used in the progress animation.
     * 上拉时出现的圈的颜色
     *
     * @param colors
     */
    public void setColorSchemeColors(int[] colors) {
        progressDrawable.setColorSchemeColors(colors);
        invalidate();
    }

    /**
     * sp to px (for textSize)
     */
    private static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 before truncating to round to the nearest pixel; 15 sp at scale 2.75 gives
        // 41.25 + 0.5 = 41.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * dp to px
     */
    private static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding for dp; 5 dp at density 3.0 gives 15.
        return (int) (dp * scale + 0.5f);
    }

}
