/*
 * Reply of getFormGroupList, parsed in one step from the whole JSON; the base class supplies the
 * code that the request checks against SUCCESS.
 */
package com.lorrevo.mobile.data.bean.grouppurchase;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

public class FormGroupListRespons extends MKBaseResponse{

    private FormGroupListData data;
    /**
     * Overrides the base accessor with the concrete FormGroupListData type, so callers need no
     * cast.
     */
    @Override
    public FormGroupListData getData() {
        return data;
    }

    public void setData(FormGroupListData data) {
        this.data = data;
    }

    public class FormGroupListData {
        private List<FormGroupListItem> form_group_list;
        /**
         * Held apart from the list's size, and stays 0 when the key is absent.
         */
        private int total_count;

        public List<FormGroupListItem> getForm_group_list() {
            return form_group_list;
        }

        public void setForm_group_list(List<FormGroupListItem> form_group_list) {
            this.form_group_list = form_group_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }
}
