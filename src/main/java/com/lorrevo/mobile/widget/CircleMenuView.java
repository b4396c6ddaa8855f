/*
 * A RelativeLayout that fans a list of menu items out from a close button in its top-right corner
 * along a quarter circle, then animates them back. setMenus inflates one item per Menu and appends
 * the close button, so after it runs the last child is the close button; onLayout, collapse and
 * the animation helpers all rely on that order. Every layout pass starts the expand animation.
 * collapse plays the reverse, and the end of a collapse animation dismisses the PopupWindow given
 * to setPopupWindow. Sizes, colors and drawables come from the CircleMenuView styleable, and a
 * back key press collapses an expanded menu.
 */
package com.lorrevo.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

import java.util.ArrayList;

public class CircleMenuView extends RelativeLayout {

    /**
     * Fallbacks for when the styleable omits a value. getDimension returns pixels, so these act as
     * raw pixels, not dp.
     */
    private final static int DEFAULT_RADIUS = 500;
    private final static int DEFAULT_BUTTON_SIZE = 80;
    private final static int DEFAULT_ANIMATION_DURATION = 400;
    private static final int DEFAULT_PADDING = 20;
    private int itemTextColor;
    private float itemTextSize;
    private float radius;
    private Drawable itemBackground;
    private Drawable closeButtonBackground;
    private Drawable closeButtonIcon;
    private float buttonSize;
    private float padding;
    private float edgeMargin;

    /**
     * Optional host popup. Each use checks it for null before dismissing it after a collapse or an
     * item click.
     */
    PopupWindow popupWindow;

    /**
     * Written by animateItemPosition with the direction of the latest item animation, and read by
     * the back-key listener.
     */
    boolean expanded = false;
    @SuppressWarnings("unused")
    public CircleMenuView(Context context) {
        super(context);
        readAttributes(null, -1);
    }

    @SuppressWarnings("unused")
    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, -1);
    }

    @SuppressWarnings("unused")
    public CircleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleMenuView, defStyleAttr, 0);
        // The indices are positions within R.styleable.CircleMenuView, so reordering that
        // styleable's attributes changes which value lands in which field.
        radius = a.getDimension(0, DEFAULT_RADIUS);
        itemTextColor = a.getColor(5, Color.WHITE);
        // The default is 12sp converted to pixels. createMenuItem applies it with COMPLEX_UNIT_PX,
        // so it is not scaled a second time.
        itemTextSize = a.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        itemBackground = a.getDrawable(2);
        closeButtonBackground = a.getDrawable(3);
        closeButtonIcon = a.getDrawable(4);
        buttonSize = a.getDimension(1, DEFAULT_BUTTON_SIZE);
        padding = a.getDimension(7, DEFAULT_PADDING);
        edgeMargin = a.getDimension(8, 0);
        // Must come after every read, because the TypedArray cannot be used once recycled.
        a.recycle();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        if(expanded){
                            collapse();
                        }
                        // A back key-down is consumed even when the menu is already collapsed.
                        // Other keys, and the back key-up, return false and pass on.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Replaces all current children: one inflated item per menu, in list order, then the close
     * button last. An empty list leaves only the close button.
     */
    public void setMenus(ArrayList<Menu> menus){
        removeAllViews();
        for (int i = 0, size = menus.size(); i < size; i++) {
            Menu menu = menus.get(i);
            addView(createMenuItem(menu));
        }
        addView(getCloseButton());
    }

    private View getCloseButton() {
        ImageButton button = new ImageButton(getContext());
        // addView converts these through generateLayoutParams, which keeps the width and height at
        // buttonSize.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)buttonSize,(int)buttonSize);
        button.setLayoutParams(params);
        button.setBackgroundDrawable(closeButtonBackground);
        button.setImageDrawable(closeButtonIcon);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
        // Starts turned 45 degrees, which matches the start value of animateAlphaRotation when
        // expanding and the value a collapse ends on.
        button.setRotation(45);
        return button;
    }

    private View createMenuItem(final Menu menu) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_circle_menu, this, false);
        ImageButton button = (ImageButton) item.findViewById(R.id.button);
        TextView text = (TextView) item.findViewById(R.id.text);
        button.setImageResource(menu.getIconRes());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)buttonSize,(int)buttonSize);
        button.setLayoutParams(params);
        button.setBackgroundDrawable(itemBackground);
        text.setText(menu.title);
        text.setTextColor(itemTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        // Items start invisible, and the expand animation raises alpha from 0 to 1.
        item.setAlpha(0);

        // A menu without a listener gets no click handler. A click closes the popup at once and
        // skips the collapse animation.
        if(menu.listener !=null){
            button.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    menu.listener.onClicked();
                    if(popupWindow!=null)
                    popupWindow.dismiss();
                }
            });
        }
        return item;
    }

    /**
     * Holder for one entry. createMenuItem copies the icon and title into views, so changing a
     * Menu later does not update an item that already exists.
     */
    public static class Menu {
        private int iconRes;
        private String title;
        OnMenuClicked listener;
        public Menu(int iconRes, String title, OnMenuClicked listener) {
            this.iconRes = iconRes;
            this.title = title;
            this.listener = listener;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public OnMenuClicked getListener() {
            return listener;
        }

        public void setListener(OnMenuClicked listener) {
            this.listener = listener;
        }
    }

    /**
     * Runs on an item click before the popup is dismissed.
     */
    public interface OnMenuClicked{
        public void onClicked();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured first so that computeWidth and computeHeight can read the first
        // child's measured size.
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt,widthMeasureSpec,heightMeasureSpec);
        }


        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widhtSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(computeWidth(widhtSize,widthMode),computeHeight(heightSize,heightMode));
    }

    private int computeWidth(int widhtSize, int widthMode) {
        int size = 0;
        if(widthMode==MeasureSpec.EXACTLY){
            size = widhtSize;
        }else{
            // Without an exact size, the width is child 0's width plus radius and padding. For
            // example, 120 + 500 + 20 = 640, and under AT_MOST that is capped at the offered size.
            // Child 0 is the first menu item, or the close button if there are no menus.
            size = (int)((getChildCount()>0?getChildAt(0).getMeasuredWidth():0) + radius + padding);
            if(widthMode== MeasureSpec.AT_MOST){
                size = Math.min(size,widhtSize);
            }
        }
        return size;
    }

    /**
     * The second parameter is the measure mode, not a height.
     */
    private int computeHeight(int heightSize, int height) {
        int size = 0;
        if(height==MeasureSpec.EXACTLY){
            size = heightSize;
        }else{
            size = (int)((getChildCount()>0?getChildAt(0).getMeasuredHeight():0) + radius + padding);
            if(height== MeasureSpec.AT_MOST){
                size = Math.min(size,heightSize);
            }
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout positions the children first, and the explicit layout calls below then
        // override those positions.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View childAt = getChildAt(i);
            int width = childAt.getMeasuredWidth();
            int height = childAt.getMeasuredHeight();

            // All children start in the top-right corner; the last child is the close button
            if(i==size-1 && edgeMargin>0){
                // edgeMargin insets only the last child, the close button. The items stay flush
                // with the corner.
                childAt.layout((int)(getWidth()-width-edgeMargin),(int)edgeMargin,(int)(getWidth()-edgeMargin),(int)(edgeMargin+height));
            }else{
                childAt.layout(getWidth()-width,0,getWidth(),height);
            }

            float translationX = 0;
            float translationY = 0;
            if(i<size-1){
                // Spread the menu items evenly over a quarter circle
                int n = (int)((double)90/(size-2)*i);
                translationX = (float)(radius * Math.cos((double) n * Math.PI / 180));
                translationY = (float)(radius * Math.sin((double) n * Math.PI / 180));

                float paddingX = 0;
                float paddingY = 0;
                if(padding>0){
                    paddingX = (float)((radius + padding) * Math.cos((double) n * Math.PI / 180));
                    paddingY = (float)((radius + padding) * Math.sin((double) n * Math.PI / 180));
                }
                if(translationY<0)
                    translationY=0;
                // Negating X moves the item left and a positive Y moves it down, so the fan opens
                // toward the bottom-left from the top-right corner.
                animateItemPosition(childAt,-translationX,translationY,-paddingX,paddingY,true);
            }else{
                // The close button only fades and turns. It does not move.
                animateAlphaRotation(childAt,true);
            }
        }
    }

    private void animateItemPosition(View item,float tX,float tY,float pX,float pY,final boolean expanding) {
        // Every item in one pass writes the same value, so the flag ends up matching the direction
        // of the pass.
        this.expanded = expanding;
        item.clearAnimation();

        ObjectAnimator translationX;
        ObjectAnimator translationY;

        // When expanding with padding, overshoot to the padded position before settling
        if(padding>0 && expanding){
            translationX = ObjectAnimator.ofFloat(item,"translationX",0,pX,tX);
            translationY = ObjectAnimator.ofFloat(item,"translationY",0,pY,tY);
        }else{
            // Otherwise the item travels from the given offset to the corner at 0.
            translationX = ObjectAnimator.ofFloat(item,"translationX",tX,0);
            translationY = ObjectAnimator.ofFloat(item,"translationY",tY,0);
        }

        // The rotation targets the inner button of the item layout: two full turns while the whole
        // item fades.
        View buttonTmp = item.findViewById(R.id.button);
        ObjectAnimator alpha;
        ObjectAnimator rotation ;
        if(expanding){
            alpha = ObjectAnimator.ofFloat(item,"alpha",0,1);
            rotation =  ObjectAnimator.ofFloat(buttonTmp,"rotation",0,720);
        }else{
            alpha = ObjectAnimator.ofFloat(item,"alpha",1,0);
            rotation =  ObjectAnimator.ofFloat(buttonTmp,"rotation",720,0);
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationX).with(translationY).with(alpha).with(rotation);
        animSet.setDuration(DEFAULT_ANIMATION_DURATION);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        if(expanding){
            // The expand waits 100 ms before starting.
            animSet.setStartDelay(100);
        }
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each collapsing item calls dismiss when its animation ends, so the popup closes
                // after the first item finishes.
                if(!expanding){
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    public void collapse() {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View childAt = getChildAt(i);

            float translationX = 0;
            float translationY = 0;
            if(i<size-1){
                // Same angle and radius calculation as onLayout, but without the padded point,
                // because the collapse branch of animateItemPosition ignores it.
                int n = (int)((double)90/(size-2)*i);
                translationX = (float)(radius * Math.cos((double) n * Math.PI / 180));
                translationY = (float)(radius * Math.sin((double) n * Math.PI / 180));
                if(translationY<0)
                    translationY=0;
                animateItemPosition(childAt,-translationX,translationY,0,0,false);
            }else {
                // The close button fades out and turns back to 45 degrees.
                animateAlphaRotation(childAt,false);
            }
        }
    }

    private void animateAlphaRotation(View item,boolean expanding) {
        item.clearAnimation();
        ObjectAnimator alpha;
        ObjectAnimator rotation ;
        if (expanding) {
            // The close button fades in from half opacity rather than from zero, and turns from 45
            // to 0 degrees.
            alpha = ObjectAnimator.ofFloat(item,"alpha",0.5f,1);
            rotation =  ObjectAnimator.ofFloat(item,"rotation",45,0);
        }else{
            alpha = ObjectAnimator.ofFloat(item,"alpha",1,0);
            rotation =  ObjectAnimator.ofFloat(item,"rotation",0,45);
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(alpha).with(rotation);
        // Half the item duration, 400 / 2 = 200 ms.
        animSet.setDuration(DEFAULT_ANIMATION_DURATION/2);
        // When the close button is the only child, no item animation runs to dismiss the popup, so
        // this listener does it.
        if(!expanding && getChildCount()==1){
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });
        }
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        if(expanding){
            animSet.setStartDelay(100);
        }
        animSet.start();
    }

    /**
     * May be left unset. Every dismiss call checks this field for null first.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
