/*
 * Card record that extends MKBaseResponse and holds its card fields at the top level rather than
 * under a data object. The fields match MembershipCardBean except that qr_code and image_url are
 * absent. Each accessor reads or writes one field with no checks or conversion.
 */
package com.brilelia.lib.business.user.bindingcard;

import com.brilelia.lib.business.base.MKBaseResponse;

public class BindingMembershipCardBean extends MKBaseResponse {

    //	是否为默认会员卡，1默认，0不是默认
    private int default_card;
    //	用户ID
    private long user_id;
    //	会员卡号
    private long member_card;
    //	积分总数
    private long point_value;
    //	绑定状态，1为已绑定
    private int bind_status;
    //	状态，0为无效，1为有效
    private int status;

    public int getDefault_card() {
        return default_card;
    }

    public void setDefault_card(int default_card) {
        this.default_card = default_card;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getMember_card() {
        return member_card;
    }

    public void setMember_card(long member_card) {
        this.member_card = member_card;
    }

    public long getPoint_value() {
        return point_value;
    }

    public void setPoint_value(long point_value) {
        this.point_value = point_value;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    /**
     * An unset status reads as 0, which the field comment defines as invalid. Likewise, unset
     * bind_status and default_card read as 0, meaning not bound and not the default card.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
