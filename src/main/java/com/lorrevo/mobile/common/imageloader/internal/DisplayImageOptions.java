/*
 * Immutable holder for the placeholders an image load shows while loading, on failure and when
 * there is nothing to load, each given as a resource id, a Drawable, or both. Instances come only
 * from Builder, because the constructor is private and the class has no setters.
 */
package com.lorrevo.mobile.common.imageloader.internal;

import android.graphics.drawable.Drawable;

public final class DisplayImageOptions {


    /**
     * A 0 id or a null drawable means the builder never set that field.
     */
    private int loadingResId;
    private int emptyResId;
    private int failResId;
    private Drawable loadingDrawable;
    private Drawable emptyDrawable;
    private Drawable failDrawable;

    public int getLoadingResId() {
        return loadingResId;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public int getEmptyResId() {
        return emptyResId;
    }

    public Drawable getEmptyDrawable() {
        return emptyDrawable;
    }

    public int getFailResId() {
        return failResId;
    }

    public Drawable getFailDrawable() {
        return failDrawable;
    }


    /**
     * The parameters run loading, empty, fail, unlike the loading, fail, empty order the factory
     * callers chain, and Builder.build passes them by position in this order.
     */
    private DisplayImageOptions(int loadingResId, int emptyResId, int failResId, Drawable loadingDrawable, Drawable emptyDrawable, Drawable failDrawable) {
        this.loadingResId = loadingResId;
        this.emptyResId = emptyResId;
        this.failResId = failResId;

        this.loadingDrawable = loadingDrawable;
        this.emptyDrawable = emptyDrawable;
        this.failDrawable = failDrawable;
    }


    /**
     * Mutable staging copy of the six fields. The setters return the builder, can be called in any
     * order, and a second call to the same setter overwrites the first value.
     */
    public static class Builder {
        private int loadingResId;
        private int emptyResId;
        private int failResId;
        private Drawable loadingDrawable;
        private Drawable emptyDrawable;
        private Drawable failDrawable;

        public Builder setLoadingResId(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        public Builder setLoadingDrawable(Drawable loadingDrawable) {
            this.loadingDrawable = loadingDrawable;
            return this;
        }

        public Builder setEmptyResId(int emptyResId) {
            this.emptyResId = emptyResId;
            return this;
        }

        public Builder setFailResId(int failResId) {
            this.failResId = failResId;
            return this;
        }

        public Builder setEmptyDrawable(Drawable emptyDrawable) {
            this.emptyDrawable = emptyDrawable;
            return this;
        }

        public Builder setFailDrawable(Drawable failDrawable) {
            this.failDrawable = failDrawable;
            return this;
        }

        /**
         * Each call copies the current fields into a new instance, so one builder can produce
         * several options; Drawable references are shared, not copied.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(loadingResId,
                    emptyResId,
                    failResId, loadingDrawable, emptyDrawable, failDrawable);
        }
    }
}
