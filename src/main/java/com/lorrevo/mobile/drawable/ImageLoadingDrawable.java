/*
 * Loading placeholder drawable. On Lollipop and later it animates three dots along curved paths
 * around the center of its bounds. On older releases it hands drawing, alpha, color filter, bounds
 * and opacity to a static background-and-icon drawable. Three value animators run together without
 * end; each writes its dot's position into a float array, and the third one triggers redraws.
 * onBoundsChange rebuilds the paths and dot radius for the new size, and draw paints the dots and
 * then calls start, so drawing alone keeps the animation running.
 */
package com.lorrevo.mobile.drawable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;

import java.lang.reflect.Method;

public class ImageLoadingDrawable extends Drawable implements Animatable {
    /**
     * Duration of one pass of each dot along its path, in milliseconds.
     */
    private static final long ANIMATION_DURATION =1300;
    /**
     * Set only below Lollipop; on later releases it stays null, and every use sits behind the same
     * version check.
     */
    private Drawable legacyDrawable;
    private AnimatorSet animatorSet = new AnimatorSet();
    private Paint paint = new Paint();
    /**
     * Left and right x limits of the dot area, set by buildPaths and read by computeAlpha.
     */
    private int[] xRange = {0,0};
    /**
     * Current x,y of the first dot, written by its animator from firstPathMeasure; dot2Position
     * and dot3Position work the same way for the second and third paths.
     */
    float[] dot1Position = {0,0};
    PathMeasure firstPathMeasure;
    float[] dot2Position = {0,0};
    PathMeasure secondPathMeasure;
    float[] dot3Position = {0,0};
    PathMeasure thirdPathMeasure;
    /**
     * A fiftieth of the shorter side of the bounds; for example, 200 px gives 4.
     */
    private int dotRadius = 0;
    public ImageLoadingDrawable(@ColorInt int dotColor){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            int backgroundColor = ResourcesCompat.getColor(BaseApplication.getInstance()
                    .getResources(), R.color.common_app_bg, null);
            Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                    R.drawable.default_loading_icon);
            legacyDrawable = new LollipopBelowImageLoadingDrawable(backgroundColor,bitmap);
            if(legacyDrawable instanceof BitmapDrawable){
                ((BitmapDrawable) legacyDrawable).setGravity(Gravity.CENTER);
            }
        }else{
            // Each animator runs from 0 to 1, and its listener maps that fraction to a distance
            // along its path. For example, 0.5 on a 200 px path gives the point 100 px in.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The path measure is non-null here, because both start and onBoundsChange
                    // build the paths before starting the set.
                    firstPathMeasure.getPosTan(firstPathMeasure.getLength() * (Float) valueAnimator.getAnimatedValue(),
                            dot1Position, null);

                }
            });
            // Decelerate easing moves the dot fast at the start of its path and slowly near the
            // end; restart mode jumps it back to the path start after each pass.
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(ANIMATION_DURATION);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);

            final ValueAnimator animator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    secondPathMeasure.getPosTan(secondPathMeasure.getLength() * (Float) valueAnimator.getAnimatedValue(),
                            dot2Position, null);
                }
            });
            animator2.setInterpolator(new DecelerateInterpolator());
            animator2.setDuration(ANIMATION_DURATION);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatMode(ObjectAnimator.RESTART);

            final ValueAnimator animator3 = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    thirdPathMeasure.getPosTan(thirdPathMeasure.getLength() * (Float) valueAnimator.getAnimatedValue(),
                            dot3Position, null);
                    // Only this listener redraws, and one redraw per frame covers all three dots
                    // because the set drives them in step. With no callback attached, it stops the
                    // set instead of animating unseen; a later draw restarts it.
                    if (getCallback() == null) {
                        stop();
                    } else {
                        invalidateSelf();
                    }
                }
            });
            animator3.setInterpolator(new DecelerateInterpolator());
            animator3.setDuration(ANIMATION_DURATION);
            animator3.setRepeatCount(ObjectAnimator.INFINITE);
            animator3.setRepeatMode(ObjectAnimator.RESTART);

            // All three animators start together with the same duration and easing, so the dots
            // stay in step.
            animatorSet.playTogether(animator,animator2,animator3);
            paint.setAntiAlias(true);
            paint.setColor(dotColor);
        }

    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            legacyDrawable.draw(canvas);
        }else{
            // Each dot's alpha comes from its current x position.
            paint.setAlpha(computeAlpha(dot1Position));
            canvas.drawCircle(dot1Position[0],dot1Position[1],dotRadius, paint);

            paint.setAlpha(computeAlpha(dot2Position));
            canvas.drawCircle(dot2Position[0],dot2Position[1],dotRadius, paint);

            paint.setAlpha(computeAlpha(dot3Position));
            canvas.drawCircle(dot3Position[0],dot3Position[1],dotRadius, paint);

            // Restarts the set after the no-callback stop once the drawable is drawn again; start
            // does nothing while the set is running.
            start();
        }
    }

    /**
     * Fades linearly from 255 at xRange[0] to 85 at xRange[1]. For example, with xRange 80..120,
     * x=100 gives 255 - 170/40*20 = 170. Bezier curves stay inside the hull of their control
     * points, which all lie within xRange, so alpha stays in 85..255.
     */
    private int computeAlpha(float[] dotPosition) {
        int alpha = (int) ((255 - 170 / ((xRange[1] - xRange[0]) * 1.0f)
                *(dotPosition[0]  - xRange[0])));
        return alpha;

    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            legacyDrawable.setAlpha(i);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            legacyDrawable.setColorFilter(colorFilter);
        }else{
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            try {
                // onBoundsChange is protected, so it is called through reflection; invoke
                // dispatches to the legacy drawable's override. If this fails, that drawable falls
                // back to the canvas size in its own draw.
                Method onBoundsChange = Drawable.class.getDeclaredMethod("onBoundsChange", Rect.class);
                onBoundsChange.setAccessible(true);
                onBoundsChange.invoke(legacyDrawable,bounds);
            }catch (Exception e){

            }
        }else{
            // Stops, rebuilds and restarts so all three dots begin their new paths together. The
            // offset is a tenth and the radius a fiftieth of the shorter side; for example,
            // 300x200 bounds give offset 20 and radius 4.
            if(isRunning()){
                stop();
            }
            buildPaths(new Point(bounds.centerX(),bounds.centerY()), Math.min(bounds.width(),bounds.height())/10);
            dotRadius = Math.min(bounds.width(),bounds.height())/50;
            start();
        }
    }

    @Override
    public int getOpacity() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? legacyDrawable.getOpacity() : PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return;
        }else{
            // On the first start, no paths exist yet, so they are built from the current bounds;
            // empty bounds collapse every point to the origin and give radius 0.
            if(firstPathMeasure == null){
                Rect bounds = this.getBounds();
                buildPaths(new Point(bounds.centerX(), bounds.centerY()), Math.min(bounds.width(), bounds.height()) / 10);
                dotRadius = Math.min(bounds.width(), bounds.height()) / 50;
                animatorSet.start();
            }else if(!isRunning()){
                animatorSet.start();
            }
        }
    }
    @Override
    public void stop() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (isRunning()) {
            animatorSet.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // Always false below Lollipop, where start returns before the set is started.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animatorSet != null
                && animatorSet.isRunning();
    }


    /**
     * Lays out a 3x3 grid of points around the center, spaced dotHorizontalOffset apart
     * horizontally and two thirds of that vertically. For example, center (100,100) with offset 30
     * gives x values 70/100/130 and y values 80/100/120, and xRange 70..130.
     */
    private void buildPaths(Point center, int dotHorizontalOffset) {
        xRange[0] = center.x - dotHorizontalOffset;
        xRange[1] = center.x + dotHorizontalOffset;
        // Integer division truncates; for example, offset 20 gives 40/3 = 13.
        int verticalOffset = dotHorizontalOffset*2 / 3;
        int centerX = center.x;
        int centerY = center.y;
        Point firstDot = new Point(centerX - dotHorizontalOffset,centerY - verticalOffset);
        Point secondDot = new Point(centerX - dotHorizontalOffset,centerY);
        Point thirdDot = new Point(centerX - dotHorizontalOffset,centerY + verticalOffset);
        Point fourthDot = new Point(centerX ,centerY - verticalOffset);
        Point fifthDot = new Point(centerX ,centerY + verticalOffset);
        Point sixthDot = new Point(centerX + dotHorizontalOffset ,centerY - verticalOffset);
        Point seventhDot = new Point(centerX + dotHorizontalOffset ,centerY);
        Point eighthDot = new Point(centerX + dotHorizontalOffset ,centerY + verticalOffset);

        // First dot: an S curve from the left-middle point, bending through the top controls to
        // the center, then through the bottom controls to the right-middle point.
        Path firstPathTemplate = new Path();
        firstPathTemplate.moveTo(secondDot.x , secondDot.y);
        firstPathTemplate.cubicTo(firstDot.x, firstDot.y, fourthDot.x, fourthDot.y, center.x, center.y);
        firstPathTemplate.cubicTo(fifthDot.x, fifthDot.y, eighthDot.x, eighthDot.y,seventhDot.x,seventhDot.y);
        // Passing false measures the open curve, so getLength covers only the drawn segments.
        firstPathMeasure = new PathMeasure(firstPathTemplate, false);

        // Second dot: from the center, curving through the bottom controls back to the left-middle
        // point.
        Path secondPathTemplate = new Path();
        secondPathTemplate.moveTo(center.x, center.y);
        secondPathTemplate.cubicTo(fifthDot.x, fifthDot.y, thirdDot.x, thirdDot.y, secondDot.x,secondDot.y);
        secondPathMeasure = new PathMeasure(secondPathTemplate, false);

        // Third dot: from the right-middle point, curving through the top controls to the center.
        Path thirdPathTemplate = new Path();
        thirdPathTemplate.moveTo(seventhDot.x, seventhDot.y);
        thirdPathTemplate.cubicTo(sixthDot.x, sixthDot.y, fourthDot.x, fourthDot.y, center.x, center.y);
        thirdPathMeasure = new PathMeasure(thirdPathTemplate, false);

    }
}
