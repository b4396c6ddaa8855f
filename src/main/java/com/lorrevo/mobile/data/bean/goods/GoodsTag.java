/*
 * Holds one tag's name with two int ids; GoodsItem keeps a list of these.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * @Description 标签实体类
 */
public class GoodsTag implements Serializable{

    /**
     * Both ids are ints that default to 0 when unset, so 0 also stands for a missing value.
     */
    private int tag_group_id;

    private String tag_name;

    private int tag_uid;

    public int getTag_uid() {
        return tag_uid;
    }

    public void setTag_uid(int tag_uid) {
        this.tag_uid = tag_uid;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getTag_group_id() {
        return tag_group_id;
    }

    public void setTag_group_id(int tag_group_id) {
        this.tag_group_id = tag_group_id;
    }
}
