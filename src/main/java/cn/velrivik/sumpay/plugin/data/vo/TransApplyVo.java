/*
 * Carries a transaction request: order number, amount, currency, payee name, notification URL and
 * remark, all as strings. The inherited toString joins the non-empty ones by sorted name, amount,
 * currency, notifyUrl, orderNo, payeeName, remark, then resp_code and resp_msg. For instance, with
 * only amount 10.00 and orderNo A1 set, it returns amount=10.00&orderNo=A1.
 */
package cn.velrivik.sumpay.plugin.data.vo;

public class TransApplyVo extends SumpayPaymentBaseVo {
    /**
     * 商户订单号
     */
    private String orderNo;
    /**
     * 交易金额
     */
    private String amount;
    /**
     * 币种
     */
    private String currency;
    /**
     * 付款人姓名
     */
    private String payeeName;
    /**
     * 通知地址
     */
    private String notifyUrl;
    /**
     * 备注
     */
    private String remark;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The amount is kept as text and copied verbatim into the sorted string, so 10.00 and 10 give
     * different output.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
