/*
 * Serializable membership card record holding ids, points, default and binding flags, a QR code
 * string and an image address. It is the element type of MembershipCardList.cards and the payload
 * of BindingMembershipCardResponse. Each accessor stores or returns one value with no checks or
 * conversion.
 */
package com.brilelia.lib.business.user.bindingcard;

import java.io.Serializable;

public class MembershipCardBean implements Serializable {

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

    //二维码
    private String qr_code;
    //	二维码图片地址
    private String image_url;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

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

    /**
     * The card number is a long, so an unset card reads as 0 rather than null.
     */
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
     * Unset int flags read as 0, so under the field comments a new bean counts as invalid, not
     * bound and not the default card.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
