/*
 * Wraps a list of FormGroupListItem under form_group_list, the same key and element type that
 * FormGroupListRespons.FormGroupListData carries.
 */
package com.lorrevo.mobile.data.bean.grouppurchase;

import java.util.List;

public class FormGroupList {
    private List<FormGroupListItem> form_group_list;

    public List<FormGroupListItem> getForm_group_list() {
        return form_group_list;
    }

    public void setForm_group_list(List<FormGroupListItem> form_group_list) {
        this.form_group_list = form_group_list;
    }
}
