package com.lorrevo.mobile.data.bean.tmsframework;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One TMS page as the server sends it: its layouts top to bottom, and the params of the next page
 * when the page is served in parts.
 */
public class TMSPageInfo implements Serializable {

    @SerializedName("page_id")
    private String pageId;

    @SerializedName("page_title")
    private String pageTitle;

    @SerializedName("layout_main")
    private List<TMSLayoutInfo> layoutMain;

    /**
     * Null on the last part of a page.
     */
    @SerializedName("next_params")
    private Map<String, String> nextParams;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<TMSLayoutInfo> getLayoutMain() {
        if (layoutMain == null) {
            layoutMain = new ArrayList<>();
        }
        return layoutMain;
    }

    public void setLayoutMain(List<TMSLayoutInfo> layoutMain) {
        this.layoutMain = layoutMain;
    }

    public Map<String, String> getNextParams() {
        return nextParams;
    }

    public void setNextParams(Map<String, String> nextParams) {
        this.nextParams = nextParams;
    }
}
