/*
 * Static factories for DisplayImageOptions presets, each filling the loading, failure and empty
 * placeholders of an image load. Most presets pass one drawable resource id for all three states
 * through buildOptions(int,int,int). The green presets instead build one ImageLoadingDrawable
 * tinted with the common_green color and pass that same instance for all three states through
 * buildOptions(Drawable,Drawable,Drawable). Every call builds a new options object, so no caller
 * shares an instance with another.
 */
package com.lorrevo.mobile.common.imageloader;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;

public class QcsImageLoaderOption {


    public static DisplayImageOptions getBaGrayCornerOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.default_ba_gray_corner, R.drawable.default_ba_gray_corner, R.drawable.default_ba_gray_corner);
    }

    public static DisplayImageOptions getGrayCornerOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner);
    }

    public static DisplayImageOptions getDanmuHeaderOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.ic_danmu_header, R.drawable.ic_danmu_header, R.drawable.ic_danmu_header);
    }

    public static DisplayImageOptions getDefaultHeaderOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.ic_default_header, R.drawable.ic_default_header, R.drawable.ic_default_header);
    }

    public static DisplayImageOptions getDefaultGrayCornerOptions() {
        // Goes through createOptions rather than buildOptions, but both chain the same three
        // resource-id setters, so the result matches getGrayCornerOptions.
        return QcsImageLoaderOption.createOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner);
    }

    /**
     * Same result as buildOptions(int,int,int): each argument goes to its named setter, and the
     * drawable fields stay null.
     */
    public static DisplayImageOptions createOptions(int loadingResId, int failResId, int emptyResId) {
        return new DisplayImageOptions.Builder().setLoadingResId(loadingResId).setFailResId(failResId).setEmptyResId(emptyResId).build();
    }

    public static DisplayImageOptions getGraySquareOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.default_gray_square, R.drawable.default_gray_square, R.drawable.default_gray_square);
    }

    private static int getGreenColor() {
        // Reads the color through the application instance's resources with no theme, so
        // BaseApplication.getInstance() must return a live application when this runs.
        return ResourcesCompat.getColor(BaseApplication.getInstance().getResources(), R.color.common_green, null);
    }

    public static DisplayImageOptions getGreenLoadingOptions() {
        // Each call creates a new drawable, and all three states of the returned options share it;
        // getGreenPlaceholderOptions and getGreenEmptyOptions build the same configuration.
        ImageLoadingDrawable imageLoadingDrawable = new ImageLoadingDrawable(getGreenColor());
        return buildOptions(imageLoadingDrawable, imageLoadingDrawable, imageLoadingDrawable);
    }

    public static DisplayImageOptions getGrayCommodityOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.default_gray_commodity, R.drawable.default_gray_commodity, R.drawable.default_gray_commodity);
    }

    public static DisplayImageOptions getGreenPlaceholderOptions() {
        ImageLoadingDrawable imageLoadingDrawable = new ImageLoadingDrawable(getGreenColor());
        return buildOptions(imageLoadingDrawable, imageLoadingDrawable, imageLoadingDrawable);
    }

    public static DisplayImageOptions buildOptionsForResource(int imageResId) {
        return QcsImageLoaderOption.buildOptions(imageResId, imageResId, imageResId);
    }

    public static DisplayImageOptions getGreenEmptyOptions() {
        ImageLoadingDrawable imageLoadingDrawable = new ImageLoadingDrawable(getGreenColor());
        return buildOptions(imageLoadingDrawable, imageLoadingDrawable, imageLoadingDrawable);
    }

    public static DisplayImageOptions getMembershipCardXOptions() {
        return QcsImageLoaderOption.buildOptions(R.drawable.membership_card_x_icon, R.drawable.membership_card_x_icon, R.drawable.membership_card_x_icon);
    }

    public static DisplayImageOptions buildOptions(int loadingResId, int failResId, int emptyResId) {
        // Only resource ids are set, so the drawable fields of the result stay null.
        return new DisplayImageOptions.Builder().setLoadingResId(loadingResId).setFailResId(failResId).setEmptyResId(emptyResId).build();
    }

    public static DisplayImageOptions buildOptions(Drawable loadingDrawable, Drawable failDrawable, Drawable emptyDrawable) {
        // Only drawables are set, so the three resource ids stay 0, the int default of the builder
        // fields.
        return new DisplayImageOptions.Builder().setLoadingDrawable(loadingDrawable).setFailDrawable(failDrawable).setEmptyDrawable(emptyDrawable).build();
    }

    public static DisplayImageOptions buildOptionsForResIds(int loading, int failResId, int empty){
        // Same as buildOptions(int,int,int), with different parameter names.
        return new DisplayImageOptions.Builder().setLoadingResId(loading).setFailResId(failResId).setEmptyResId(empty).build();
    }

}
