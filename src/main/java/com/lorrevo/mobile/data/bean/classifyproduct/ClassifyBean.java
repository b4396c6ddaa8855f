/*
 * Holds one category's product listing: its name, a total count and ClassifyProductItem entries.
 * It is Serializable with no declared serialVersionUID, so field changes alter the default UID,
 * and item_list serializes only if the list instance does.
 */
package com.lorrevo.mobile.data.bean.classifyproduct;

import java.io.Serializable;
import java.util.List;

public class ClassifyBean implements Serializable {

    private String category_name;

    /**
     * A separate value; nothing here ties it to the size of item_list.
     */
    private int total;

    private List<ClassifyProductItem> item_list;


    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItem_list(List<ClassifyProductItem> item_list) {
        this.item_list = item_list;
    }

    public int getTotal() {
        return total;
    }

    public List<ClassifyProductItem> getItem_list() {
        return item_list;
    }
}
