/*
 * Holds the bind id, card number and card type that identify a bound quick-pay card; the inherited
 * toString emits bindId, cardId, cardType, resp_code and resp_msg in that sorted order, skipping
 * null or empty ones.
 */
package cn.velrivik.sumpay.plugin.data.vo;

/**
 * 删除快捷支付卡实体
 *
 */
public class DeleteFastPayCardVo extends SumpayPaymentBaseVo {
    private String bindId;//绑定ID
    private String cardId;//银行卡号

    private String cardType; //银行卡类型

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
