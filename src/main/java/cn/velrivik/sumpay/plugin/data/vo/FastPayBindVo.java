/*
 * Collects the account holder name, card number, bank code, phone number and verification code for
 * binding a card to quick payment. Through the inherited toString they become a key=value& string
 * sorted by name: accountName, bankCode, cardNo, phone, then resp_code, resp_msg, and validCode
 * last, each only when non-null and non-empty.
 */
package cn.velrivik.sumpay.plugin.data.vo;

/**
 * 绑定快速支付实体类
 *
 */
public class FastPayBindVo extends SumpayPaymentBaseVo {
    private String accountName;//账户姓名
    private String cardNo;//银行卡号
    private String bankCode;//银行编码
    private String phone;//手机号
    private String validCode;//验证码

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
