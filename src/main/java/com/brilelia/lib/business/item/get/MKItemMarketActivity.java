/*
 * Describes one market activity: its uid, a tool_code string, the items it covers, its target
 * items and its MKProperty entries. The three is* methods classify the activity by comparing
 * tool_code with fixed strings.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.user.coupon.MKProperty;

import java.io.Serializable;
import java.util.List;

public class MKItemMarketActivity implements Serializable {

    private String activity_uid;
    private String tool_code;
    /**
     * item_list is public while target_item_list is private, so only item_list can be written
     * without its setter. Both start null.
     */
    public List<MKItemMarketItem> item_list;
    private List<MKItemMarketItem> target_item_list;
    private MKProperty[] property_list;

    public String getActivity_uid() {
        return activity_uid;
    }

    public void setActivity_uid(String activity_uid) {
        this.activity_uid = activity_uid;
    }

    public String getTool_code() {
        return tool_code;
    }

    public void setTool_code(String tool_code) {
        this.tool_code = tool_code;
    }

    public List<MKItemMarketItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<MKItemMarketItem> item_list) {
        this.item_list = item_list;
    }

    public List<MKItemMarketItem> getTarget_item_list() {
        return target_item_list;
    }

    public void setTarget_item_list(List<MKItemMarketItem> target_item_list) {
        this.target_item_list = target_item_list;
    }

    public MKProperty[] getProperty_list() {
        return property_list;
    }

    public void setProperty_list(MKProperty[] property_list) {
        this.property_list = property_list;
    }

    /**
     * Each check calls equals on the constant, so a null tool_code gives false instead of
     * throwing. Matching is exact and case-sensitive, so "bartertool" gives false.
     */
    public boolean isHuangou() {
        return "BarterTool".equals(tool_code);
    }

    public boolean isManjian() {
        return "ReachMultipleReduceTool".equals(tool_code);
    }

    /**
     * At most one of the three checks can be true for any tool_code, because the three constants
     * differ.
     */
    public boolean isSaleSet() {
        return "SuitTool".equals(tool_code);
    }
}
