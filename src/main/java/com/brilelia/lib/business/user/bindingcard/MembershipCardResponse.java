/*
 * Response whose data is a MembershipCardList of cards and the phone-binding switch; getData
 * returns the field as set, possibly null.
 */
package com.brilelia.lib.business.user.bindingcard;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MembershipCardResponse extends MKBaseResponse {

    //返回成功带出数据
    private MembershipCardList data;

    @Override
    public MembershipCardList getData() {
        return data;
    }

    public void setData(MembershipCardList data) {
        this.data = data;
    }
}
