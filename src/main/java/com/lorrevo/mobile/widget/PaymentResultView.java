/*
 * Draws an animated payment result in a fixed 80dp square: a ring traced in green, traced again in
 * the background color, spun through two turns, then a final ring with a check mark or a
 * two-stroke cross. Seven ValueAnimators are chained through onAnimationUpdate, where each one's
 * end value starts the next stage. Every update stores a progress value and calls invalidate, and
 * onDraw then draws path segments cut by PathMeasure to that progress. The first animator starts
 * in the constructor, and setmResultType must choose check or cross before the rotation ends.
 */
package com.lorrevo.mobile.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 支付结果界面
 */
public class PaymentResultView extends View implements
        ValueAnimator.AnimatorUpdateListener {

//    第一个圆圈的路径动画
    private ValueAnimator circleAnimator;
//    第二个圆圈的路径动画
    private ValueAnimator circleAnimator2;
//    旋转动画
    private ValueAnimator rotateAnimator;
//    第三个圆圈的路径动画
    private ValueAnimator fadeAnimator;
//    对号的路径动画
    private ValueAnimator checkAnimator;
//    第一根叉号的路径动画
    private ValueAnimator crossAnimator1;
//    第二根叉号的路径动画
    private ValueAnimator crossAnimator2;

//    颜色资源 背景色
    private int backgroundColor;
//    颜色资源 绿色
    private int successColor;
//    红色
    private int failureColor;

//    3个圆圈
    private Path circlePath1, circlePath2, circlePath3;
//    叉号的两根对角线
    private Path crossPath1, crossPath2;
//    对号
    private Path checkPath;

//    画出的部分,也就是上面的对应部分的动画过度效果
    private Path segment1, segment2, segment3;
//    叉号过度动画图形
    private Path crossSegment1, crossSegment2;
//    对号过度动画图形
    private Path checkSegment;

//    线的宽度
    private int strokeWidth;
//    测量Path,分块用
    private PathMeasure pathMeasure;
//    画笔
    private Paint paint;

//    旋转两圈
    private static final int FULL_ROTATION = 720;

//    第一个圆圈的绘制进度
    private float circleProgress,
//    第二个圆圈的绘制进度
    circle2Progress,
//    画布 旋转动画 旋转角度进度
    rotation,
//    第三个圆圈的绘制进度
    fadeProgress,
//    对号的路径完整度进度
    checkProgress,
//    叉号第一根路径完整度进度
    cross1Progress,
//    叉号第二根路径完整度进度
    cross2Progress;

//  支付结果状态
    private int resultType = RESULT_FAILURE;

//    结果动画 监听
    private OnPaymentAnimationListener paymentAnimationListener;

    /**
     * Any resultType other than RESULT_SUCCESS, including the default RESULT_FAILURE, draws the
     * red cross.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;

    /**
     * Holds every animator so cancelAnimations can stop the whole chain; after clearAnimators it
     * is empty, and cancelAnimations stops nothing.
     */
    ArrayList<ValueAnimator> animators = new ArrayList();

    private Context context;

    public PaymentResultView(Context context) {
        this(context, null);
    }

    public PaymentResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        successColor = ContextCompat.getColor(context, R.color.common_green);
        backgroundColor = ContextCompat.getColor(context, R.color.app_body_bg);
        failureColor = ContextCompat.getColor(context, R.color.common_red);

        // At density 2.0 this is 3 * 2.0 + 0.5 = 6.5, truncated to 6 px.
        strokeWidth = dpToPx(3);

        paint = new Paint();
//        轮廓绘制
        paint.setStyle(Paint.Style.STROKE);
//        抗锯齿效果
        paint.setAntiAlias(true);
//        图笔宽度
        paint.setStrokeWidth(strokeWidth);
//        线的颜色
        paint.setColor(successColor);

        initPaths();
    }

    private void initPaths() {
        circlePath1 = new Path();
        segment1 = new Path();

        circlePath2 = new Path();
        segment2 = new Path();

        circlePath3 = new Path();
        segment3 = new Path();

        checkPath = new Path();
        checkSegment = new Path();

        crossPath1 = new Path();
        crossPath2 = new Path();
        crossSegment1 = new Path();
        crossSegment2 = new Path();

        pathMeasure = new PathMeasure();

//        第一个圆圈的路径动画
        circleAnimator = ValueAnimator.ofFloat(0.000F, 1.000F);
//        动画时长
        circleAnimator.setDuration(2000);
//        添加动画运行时更新监听
        circleAnimator.addUpdateListener(this);
//        开启动画
        circleAnimator.start();

        // The remaining animators are only built here; each is started from onAnimationUpdate when
        // the stage before it ends.
        circleAnimator2 = ValueAnimator.ofFloat(0.000F, 1.000F);
        circleAnimator2.setDuration(2000);
        circleAnimator2.addUpdateListener(this);

        // The end value must equal FULL_ROTATION exactly, because onAnimationUpdate compares
        // against it to start the final stage.
        rotateAnimator = ValueAnimator.ofFloat(0.000F, 720.000F);
        rotateAnimator.setDuration(2000);
        rotateAnimator.addUpdateListener(this);
        // Rotation starts once the second circle finishes.

        fadeAnimator = ValueAnimator.ofFloat(0.000F, 1.000F);
        // Drives fadeProgress, the trace of the third ring drawn in the result color.
        fadeAnimator.setDuration(500);
        fadeAnimator.addUpdateListener(this);

        checkAnimator = ValueAnimator.ofFloat(0.000F, 1.000F);
        checkAnimator.setDuration(500);
        checkAnimator.addUpdateListener(this);

        // The two cross strokes run one after the other at 300 ms each, so the cross takes 600 ms
        // and the check 500 ms.
        crossAnimator1 = ValueAnimator.ofFloat(0.000F, 1.000F);
        crossAnimator1.setDuration(300);
        crossAnimator1.addUpdateListener(this);

        crossAnimator2 = ValueAnimator.ofFloat(0.000F, 1.000F);
        crossAnimator2.setDuration(300);
        crossAnimator2.addUpdateListener(this);

        addAnimators(circleAnimator, circleAnimator2, fadeAnimator,
                rotateAnimator, crossAnimator1, crossAnimator2, checkAnimator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        画布旋转
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        drawCircle(canvas, circlePath1, segment1, circleProgress);
        drawCircle(canvas, circlePath2, segment2, circle2Progress);
        drawCircle(canvas, circlePath3, segment3, fadeProgress);

//        画完放回
        canvas.rotate(-rotation, getWidth() / 2, getHeight() / 2);

        drawResultIcon(canvas);

    }

    private void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Any type other than RESULT_SUCCESS gets the failure red.
     */
    private void updatePaintColor() {
        if (resultType == RESULT_SUCCESS) {
            paint.setColor(successColor);
        } else {
            paint.setColor(failureColor);
        }
    }


    /**
     * 按进度画出圆圈的一部分
     */
    private void drawCircle(Canvas canvas, Path path, Path dst, float progress) {
//        圆心x 圆心y 半径; 半径减去strokeWidth,使线条不被裁剪
        path.addCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - strokeWidth,
                Path.Direction.CW);
//        测量path路径
        pathMeasure.setPath(path, false);
//        从0位置开始截取到 长度*进度 的部分,进度逐渐增大,就有了绘制动画的效果
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, dst, true);
        // All three rings use the one shared paint, so whichever color is set at that moment
        // applies to every ring in the frame.
        canvas.drawPath(dst, paint);
    }

    private void drawResultIcon(Canvas canvas) {
        //        绘制动画结果
        if (resultType == RESULT_SUCCESS) {
            // Coordinates are fractions of the width; at 240 px the check runs from (60,120) to
            // (120,180) to (180,60).
            checkPath.moveTo(getWidth() / 4, getWidth() / 2);
            checkPath.lineTo(getWidth() / 2, getWidth() / 4 * 3);
            checkPath.lineTo(getWidth() / 4 * 3, getWidth() / 4);

            pathMeasure.nextContour();
            pathMeasure.setPath(checkPath, false);
            pathMeasure.getSegment(0, checkProgress * pathMeasure.getLength(), checkSegment, true);
            canvas.drawPath(checkSegment, paint);
        } else {
            // At 240 px the first stroke runs from (180,60) to (60,180) and the second from
            // (60,60) to (180,180).
            crossPath1.moveTo(getWidth() / 4 * 3, getWidth() / 4);
            crossPath1.lineTo(getWidth() / 4, getWidth() / 4 * 3);
            crossPath2.moveTo(getWidth() / 4, getWidth() / 4);
            crossPath2.lineTo(getWidth() / 4 * 3, getWidth() / 4 * 3);

            pathMeasure.nextContour();
            pathMeasure.setPath(crossPath1, false);
            pathMeasure.getSegment(0, cross1Progress * pathMeasure.getLength(), crossSegment1, true);
            canvas.drawPath(crossSegment1, paint);

            pathMeasure.nextContour();
            pathMeasure.setPath(crossPath2, false);
            pathMeasure.getSegment(0, cross2Progress * pathMeasure.getLength(), crossSegment2, true);
            canvas.drawPath(crossSegment2, paint);
        }

    }

    private void addAnimators(ValueAnimator... valueAnimators) {
        animators.addAll(Arrays.asList(valueAnimators));
    }

    private int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel; 80dp at density 3 gives 240 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ValueAnimator delivers its end value on the final frame, so the checks for 1 and
        // FULL_ROTATION below detect when each stage ends.
        if (animation != null) {
            if (animation.equals(circleAnimator)) {
//                第一个圆圈的绘制进度
                circleProgress = (float) animation.getAnimatedValue();
//                调用ondraw方法绘制进度图片
                invalidate();
//                画完后换成背景色,第二个圆圈把第一个擦除
                if (circleProgress == 1) {
//                    设置画笔颜色为背景颜色
                    setPaintColor(backgroundColor);
//                    开始第二个圆圈的动画
                    circleAnimator2.start();
                }
            }
            if (animation.equals(circleAnimator2)) {
                circle2Progress = (float) animation.getAnimatedValue();
                invalidate();

                // The second ring finishing starts the two-turn rotation.
                if (circle2Progress == 1) {
                    rotateAnimator.start();
                }
            }
            if (animation.equals(rotateAnimator)) {
//                旋转角度值
                rotation = (float) animation.getAnimatedValue();
                invalidate();
//            画完之后,改变画笔颜色
                if (rotation == FULL_ROTATION) {
                    updatePaintColor();
//                    开始第三个圆圈的动画
                    fadeAnimator.start();
                    // resultType is read at this point to start either the check or the first
                    // cross stroke, so setmResultType must be called before the rotation
                    // completes.
                    if (resultType == RESULT_SUCCESS) {
                        checkAnimator.start();
                    } else {
                        crossAnimator1.start();
                    }
                }
            }
            if (animation.equals(fadeAnimator)) {
                fadeProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
            if (animation.equals(checkAnimator)) {
                checkProgress = (float) animation.getAnimatedValue();
                invalidate();
                // The check and the second cross stroke both end the sequence by calling
                // onTimeOut, and only when a listener is set.
                if (checkProgress == 1 && Utils.isNotNull(paymentAnimationListener)) {
                    LogUtils.logError(getClass(), "mPaymentAnimationListener.onFinish();---");
                    paymentAnimationListener.onTimeOut();
                }
            } else if (animation.equals(crossAnimator1)) {
                cross1Progress = (float) animation.getAnimatedValue();
                invalidate();
                // The second cross stroke starts only after the first is fully drawn.
                if (cross1Progress == 1) {
                    crossAnimator2.start();
                }
            } else if (animation.equals(crossAnimator2)) {
                cross2Progress = (float) animation.getAnimatedValue();
                invalidate();
                if (cross2Progress == 1 && Utils.isNotNull(paymentAnimationListener)) {
                    paymentAnimationListener.onTimeOut();

                }
            }
        }
    }

    public void cancelAnimations() {
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    /**
     * Invalidates so that onDraw switches icon branches at once; the paint color changes only when
     * the rotation ends.
     */
    public void setmResultType(int type) {
        resultType = type;
        invalidate();
    }

    public void setOnPaymentAnimationListener(OnPaymentAnimationListener listener) {
        paymentAnimationListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent offers with an 80dp square, so layout parameters
        // cannot resize the view.
        setMeasuredDimension(dpToPx(80), dpToPx(80));
    }


    /**
     * A single callback, fired when the last stroke finishes: the check, or the second line of the
     * cross.
     */
    public interface OnPaymentAnimationListener {
        void onTimeOut();
    }

    /**
     * Empties the list without cancelling anything; running animators keep going.
     */
    public void clearAnimators() {
        animators.clear();
    }


}
