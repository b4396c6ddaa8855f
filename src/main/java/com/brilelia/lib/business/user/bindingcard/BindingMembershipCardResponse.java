/*
 * Response whose data is a single MembershipCardBean; getData narrows the base return type and
 * returns the field as set, possibly null.
 */
package com.brilelia.lib.business.user.bindingcard;

import com.brilelia.lib.business.base.MKBaseResponse;

public class BindingMembershipCardResponse extends MKBaseResponse {

    //返回成功带出数据
    private MembershipCardBean data;

    @Override
    public MembershipCardBean getData() {
        return data;
    }

    public void setData(MembershipCardBean data) {
        this.data = data;
    }
}
