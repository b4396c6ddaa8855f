package com.lorrevo.mobile.data.bean.tmsframework;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One layout (a band of the page) and the grids placed in it. Sizes are in percent of the screen
 * width.
 */
public class TMSLayoutInfo implements Serializable, Cloneable {

    @SerializedName("layout_id")
    private String layoutId;

    @SerializedName("rect")
    private TMSRectInfo rect;

    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("grids")
    private List<TMSGridInfo> grids;

    /**
     * Given by TMSHelper when the page is bound, not sent by the server.
     */
    private transient int layoutIndex;

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public TMSRectInfo getRect() {
        if (rect == null) {
            rect = new TMSRectInfo();
        }
        return rect;
    }

    public void setRect(TMSRectInfo rect) {
        this.rect = rect;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<TMSGridInfo> getGrids() {
        if (grids == null) {
            grids = new ArrayList<>();
        }
        return grids;
    }

    public void setGrids(List<TMSGridInfo> grids) {
        this.grids = grids;
    }

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public void setLayoutIndex(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    /**
     * A copy with its own rect and an empty grid list, for splitting a layout into rows.
     */
    @Override
    public TMSLayoutInfo clone() {
        TMSLayoutInfo copy = new TMSLayoutInfo();
        copy.layoutId = layoutId;
        copy.bgColor = bgColor;
        copy.layoutIndex = layoutIndex;
        copy.rect = getRect().clone();
        copy.grids = new ArrayList<>();
        return copy;
    }
}
