/*
 * Models the reply of the group-buy order list request, whose data holds one page of entries and a
 * total count.
 */
package com.lorrevo.mobile.data.bean.groupon;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class GrouponOrderListResponse extends MKBaseResponse {
    private GrouponOrderList data;

    @Override
    public GrouponOrderList getData() {
        return data;
    }

    public void setData(GrouponOrderList data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every GrouponOrderList keeps a reference to an enclosing
     * response; total_count is stored apart from form_group_list and is not checked against its
     * size.
     */
    public class GrouponOrderList implements Serializable {
        private List<GrouponOrderListItem> form_group_list;
        private int total_count;

        public List<GrouponOrderListItem> getForm_group_list() {
            return form_group_list;
        }

        public void setForm_group_list(List<GrouponOrderListItem> form_group_list) {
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
