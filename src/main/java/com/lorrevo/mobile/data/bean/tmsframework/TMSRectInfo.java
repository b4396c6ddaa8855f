package com.lorrevo.mobile.data.bean.tmsframework;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Position and size of a layout or grid, in percent of the screen width.
 */
public class TMSRectInfo implements Serializable, Cloneable {

    @SerializedName("x")
    private float x;

    @SerializedName("y")
    private float y;

    @SerializedName("width")
    private float width;

    @SerializedName("height")
    private float height;

    /**
     * Set from the holder's AutoExpanded annotation: the view takes the size of its content.
     */
    private transient boolean widthAutoExpand;
    private transient boolean heightAutoExpand;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isWidthAutoExpand() {
        return widthAutoExpand;
    }

    public void setWidthAutoExpand(boolean widthAutoExpand) {
        this.widthAutoExpand = widthAutoExpand;
    }

    public boolean isHeightAutoExpand() {
        return heightAutoExpand;
    }

    public void setHeightAutoExpand(boolean heightAutoExpand) {
        this.heightAutoExpand = heightAutoExpand;
    }

    /**
     * True when the two rects share some vertical span (touching edges do not count).
     */
    public boolean isHeightIntersecting(TMSRectInfo other) {
        return other != null && y < other.y + other.height && other.y < y + height;
    }

    @Override
    public TMSRectInfo clone() {
        try {
            return (TMSRectInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
