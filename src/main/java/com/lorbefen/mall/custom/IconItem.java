/*
 * Builds a row of one to five icons, filling them at random from four normal drawables and greying
 * the trailing slots. Callers set the count with setIconNum, then setLackNum and
 * setIsSponsorColumn, and finally call logStateAndShow. setIconNum must come first because it
 * allocates the iconViews array that showIcons fills. showIcons inflates the ViewStub that matches
 * the count once and caches the result. It collects that view's image views with the lead image in
 * slot 0 and hands them to setupView, which styles the lead image and paints the rest.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.R;

import java.util.Random;

public class IconItem extends RelativeLayout {

    private static String logTag = IconItem.class.getSimpleName();

    private ImageView[] iconViews;

    private Random random;

    /**
     * normalIcons and grayIcons are each indexed with random.nextInt(length), so an entry can be
     * added or removed as long as neither table becomes empty.
     */
    private int[] normalIcons = {
            R.drawable.normal1, R.drawable.normal2, R.drawable.normal3, R.drawable.normal4,
    };
    private int[] grayIcons = {
            R.drawable.normal1_gray, R.drawable.normal2_gray, R.drawable.normal3_gray, R.drawable.normal4_gray,
    };

    /**
     * iconNum picks which of the five stubs to inflate and sizes iconViews; lackNum counts how
     * many slots at the end of the row are drawn grey.
     */
    private int iconNum;
    private int lackNum;
    private boolean isSponsorColumn;
    private Context context;
    private View rootView;
    private ViewStub iconStub1;
    private ViewStub iconStub2;
    private ViewStub iconStub3;
    private ViewStub iconStub4;
    private ViewStub iconStub5;

    /**
     * These cache what each stub inflated to, because ViewStub.inflate replaces the stub in its
     * parent and a second inflate of the same stub throws; the null checks in showIcons reuse the
     * cached view instead.
     */
    private View inflatedView1;
    private View inflatedView2;
    private View inflatedView3;
    private View inflatedView4;
    private View inflatedView5;

    private ImageView sponsorImage;

    public IconItem(Context context) {
        this(context, null);
    }

    public IconItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        random = new Random();

        // With attachToRoot true the layout is added under this RelativeLayout and the call
        // returns this, so rootView is the IconItem itself and findViewById searches the added
        // layout.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.icon_list_layout, this, true);
        iconStub1 = (ViewStub) rootView.findViewById(R.id.icon_num_1);
        iconStub2 = (ViewStub) rootView.findViewById(R.id.icon_num_2);
        iconStub3 = (ViewStub) rootView.findViewById(R.id.icon_num_3);
        iconStub4 = (ViewStub) rootView.findViewById(R.id.icon_num_4);
        iconStub5 = (ViewStub) rootView.findViewById(R.id.icon_num_5);


    }

    /**
     * Only counts 1 to 5 match a branch, and any other value leaves the row unchanged. Each branch
     * fills indices 0 to iconNum-1, which matches the array length from setIconNum, so setupView
     * receives exactly one view per slot.
     */
    private void showIcons() {
        if (iconNum == 1) {
            if (inflatedView1 == null) {
                inflatedView1 = iconStub1.inflate();
            }
            sponsorImage = (ImageView) inflatedView1.findViewById(R.id.iv_sponsor);
            iconViews[0] = sponsorImage;
            setupView(iconViews);
        } else if (iconNum == 2) {
            if (inflatedView2 == null) {
                inflatedView2 = iconStub2.inflate();
            }
            sponsorImage = (ImageView) inflatedView2.findViewById(R.id.iv_sponsor);
            iconViews[0] = sponsorImage;
            iconViews[1] = (ImageView) inflatedView2.findViewById(R.id.iv_normal1);
            setupView(iconViews);
        } else if (iconNum == 3) {
            if (inflatedView3 == null) {
                inflatedView3 = iconStub3.inflate();
            }
            sponsorImage = (ImageView) inflatedView3.findViewById(R.id.iv_sponsor);
            iconViews[0] = sponsorImage;
            iconViews[1] = (ImageView) inflatedView3.findViewById(R.id.iv_normal1);
            iconViews[2] = (ImageView) inflatedView3.findViewById(R.id.iv_normal2);
            setupView(iconViews);
        } else if (iconNum == 4) {
            if (inflatedView4 == null) {
                inflatedView4 = iconStub4.inflate();
            }
            sponsorImage = (ImageView) inflatedView4.findViewById(R.id.iv_sponsor);
            iconViews[0] = sponsorImage;
            iconViews[1] = (ImageView) inflatedView4.findViewById(R.id.iv_normal1);
            iconViews[2] = (ImageView) inflatedView4.findViewById(R.id.iv_normal2);
            iconViews[3] = (ImageView) inflatedView4.findViewById(R.id.iv_normal3);
            setupView(iconViews);
        } else if (iconNum == 5) {
            if (inflatedView5 == null) {
                inflatedView5 = iconStub5.inflate();
            }
            sponsorImage = (ImageView) inflatedView5.findViewById(R.id.iv_sponsor);
            iconViews[0] = sponsorImage;
            iconViews[1] = (ImageView) inflatedView5.findViewById(R.id.iv_normal1);
            iconViews[2] = (ImageView) inflatedView5.findViewById(R.id.iv_normal2);
            iconViews[3] = (ImageView) inflatedView5.findViewById(R.id.iv_normal3);
            iconViews[4] = (ImageView) inflatedView5.findViewById(R.id.iv_normal4);
            setupView(iconViews);
        }

    }

    /**
     * In the non-sponsor branch slot 0 is shrunk to the normal icon size and shifted right by the
     * width difference, so it lines up with rows that show the wider sponsor image. For example, a
     * sponsor width of 40px and a normal width of 30px give a left margin of 10px.
     */
    private void setupView(ImageView... imageViews) {
        if (isSponsorColumn) {
            L.d(logTag, "包含团长列");
            sponsorImage = imageViews[0];
            sponsorImage.setImageResource(R.drawable.sponsor);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sponsorImage.getLayoutParams();
            // The margin is written into the view's existing params object in place, without a
            // setLayoutParams call.
            lp.bottomMargin = 3;
        } else {
            L.d(logTag, "不包含团长列");
            int leftMargin = (int) (context.getResources().getDimension(R.dimen.icon_sponsor_width) - context.getResources().getDimension(R.dimen.icon_normal_width));
            sponsorImage = imageViews[0];
            sponsorImage.setImageResource(normalIcons[random.nextInt(normalIcons.length)]);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sponsorImage.getLayoutParams();
            lp.height = (int) context.getResources().getDimension(R.dimen.icon_normal_height);
            lp.width = (int) context.getResources().getDimension(R.dimen.icon_normal_width);
            lp.leftMargin = leftMargin;
            sponsorImage.setLayoutParams(lp);
        }

        // Slots from index 1 onward always get a random normal icon before the grey pass below may
        // overwrite some of them.
        if (imageViews.length >= 2) {
            for (int i = 1; i < imageViews.length; i++) {
                L.d(logTag, "i value is " + i);
                imageViews[i].setImageResource(normalIcons[random.nextInt(normalIcons.length)]);
            }
        }
        // the last lackNum slots are shown greyed out
        for (int i = imageViews.length - 1; i >= imageViews.length - lackNum; i--) {
            // With five slots and lackNum 2 this runs for i = 4 and then 3. lackNum 0 runs no
            // iterations, and a lackNum equal to the slot count also greys slot 0, replacing the
            // lead image set above.
            L.d(logTag, "i value is " + i);
            imageViews[i].setImageResource(grayIcons[random.nextInt(grayIcons.length)]);
        }
    }

    /**
     * A fresh array is allocated on each call, so views collected for an earlier count are
     * dropped.
     */
    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
        iconViews = new ImageView[iconNum];
    }

    public void setLackNum(int lackNum) {
        this.lackNum = lackNum;
    }

    public void setIsSponsorColumn(boolean isSponsorColumn) {
        this.isSponsorColumn = isSponsorColumn;
    }

    /**
     * The setters only store values, so this must be called after them, and called again after any
     * change, for the row to reflect the new state.
     */
    public void logStateAndShow() {
        Log.d(logTag, "iconSumNum:  " + iconNum);
        Log.d(logTag, "lackNum :  " + lackNum);
        Log.d(logTag, "isSponsorColumn :  " + isSponsorColumn);
        showIcons();
    }

}
