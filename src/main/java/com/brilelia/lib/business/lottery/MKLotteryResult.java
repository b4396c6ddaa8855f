/*
 * Holds one lottery result entry as Serializable state: contact fields, a code, integer status,
 * refund and comment values, the related order uid and the MKLottery it belongs to, kept under
 * crowd_funding. Accessors store and return values unchanged.
 */
package com.brilelia.lib.business.lottery;

import java.io.Serializable;

public class MKLotteryResult implements Serializable {

    private String mobile;
    private String area;
    private String code;
    /**
     * status, refund and comment are raw int codes, and nothing here maps or checks their values.
     */
    private int status;
    private int refund;
    private int comment;
    private String order_uid;
    private MKLottery crowd_funding;
    private boolean selected;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    /**
     * order_uid has a getter but no setter, so only code that writes the field directly, such as
     * this class or reflection, can give it a value.
     */
    public String getOrder_uid() {
        return order_uid;
    }

    public MKLottery getCrowd_funding() {
        return crowd_funding;
    }

    public void setCrowd_funding(MKLottery crowd_funding) {
        this.crowd_funding = crowd_funding;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
