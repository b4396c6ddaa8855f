/*
 * One recharge record held as plain Serializable fields, each with a getter and a setter: an order
 * number, two amounts, a pay time and a pay type.
 */
package com.brilelia.lib.business.user.wealth;

import java.io.Serializable;

public class MKRechargeHistory implements Serializable {

    private String order_sn;
    private long amount;
    /**
     * Kept apart from amount; the two are separate values and nothing here relates them.
     */
    private long real_amount;
    /**
     * Kept as the text it arrives as, not parsed into a date.
     */
    private String pay_time;
    private int pay_type;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(long real_amount) {
        this.real_amount = real_amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
