/*
 * Describes one activity attached to a product and held in GoodsItem's item_groups list. Every
 * field is a plain value, set and returned unchanged.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * @Description 官方活动实体类
 */
public class GoodsGroups implements Serializable {

    /**
     * Int ids default to 0 when never set, so a 0 cannot tell a missing id from a real one.
     */
    private int group_id;
    /**
     * activity_more and activity_more_text are separate fields, and no code here keeps them
     * consistent with each other.
     */
    private int activity_more;
    private int activity_id;
    private String activity_brief;
    private String activity_name;
    private int activity_type;
    private String activity_more_text;
    /**
     * The listed codes exist only in this comment: there are no constants, and setTool_type stores
     * any int, so unknown values reach callers unchanged.
     */
    private int tool_type; // 营销类型  1:品牌券 ; 2:单品券 ; 3:赠品 4 商品组合优惠

    public void setActivity_more_text(String activity_more_text) {
        this.activity_more_text = activity_more_text;
    }

    public String getActivity_more_text() {
        return activity_more_text;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_brief(String activity_brief) {
        this.activity_brief = activity_brief;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public String getActivity_brief() {
        return activity_brief;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_more(int activity_more) {
        this.activity_more = activity_more;
    }

    public int getActivity_more() {
        return activity_more;
    }

    public int getTool_type() {
        return tool_type;
    }

    public void setTool_type(int tool_type) {
        this.tool_type = tool_type;
    }
}
