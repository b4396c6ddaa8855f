/*
 * One wealth account entry, such as a balance or a shop or brand points account, with its amount,
 * points exchange rate and exchange cap. It is Serializable. Its public clone returns a copy that
 * callers can edit without touching the original.
 */
package com.brilelia.lib.business.user.wealth;

import java.io.Serializable;

/**
 * 财富对象(余额/积分/等)
 */
public class MKWealth implements Serializable, Cloneable {

    /**
     * 财富类型: 所有(余额/积分/等)
     */
    public static final int TYPE_ALL = 0;

    /**
     * 财富类型: 余额
     */
    public static final int TYPE_BALANCE = 1;

    /**
     * 财富类型: 店铺积分
     */
    public static final int TYPE_SHOP_INTEGRAL = 2;

    /**
     * 财富类型: 品牌积分
     */
    public static final int TYPE_BRAND_INTEGRAL = 3;

    /**
     * 财富账户id
     */
    private String wealth_account_uid;
    /**
     * 财富类型, {@link #TYPE_ALL}, {@link #TYPE_BALANCE} , {@link #TYPE_SHOP_INTEGRAL} ,  {@link #TYPE_BRAND_INTEGRAL}
     */
    private int wealth_type;
    /**
     * 财富数量
     */
    private long amount;
    /**
     * 积分兑换比率
     */
    private double exchange_rate;

    /**
     *积分兑换上限
     */
    private double upper_limit;

    public String getWealth_account_uid() {
        return wealth_account_uid;
    }

    public void setWealth_account_uid(String wealth_account_uid) {
        this.wealth_account_uid = wealth_account_uid;
    }

    public int getWealth_type() {
        return wealth_type;
    }

    /**
     * Any int is stored without being checked against the TYPE_* constants.
     */
    public void setWealth_type(int wealth_type) {
        this.wealth_type = wealth_type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(double exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public double getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(double upper_limit) {
        this.upper_limit = upper_limit;
    }

    /**
     * super.clone copies every field value for value. Because the fields are primitives and one
     * String, the copy shares no mutable state with the original.
     */
    @Override
    public MKWealth clone() {
        MKWealth wealth;
        try {
            wealth = (MKWealth) super.clone();
        } catch (CloneNotSupportedException | ClassCastException e) {
            // Reached only if Object.clone refuses the copy, which it does not do here because the
            // class implements Cloneable. In that case a fresh instance is built and filled
            // through setters.
            e.printStackTrace();
            wealth = new MKWealth();
            wealth.setAmount(this.amount);
            wealth.setExchange_rate(this.exchange_rate);
            wealth.setWealth_account_uid(this.wealth_account_uid);
            wealth.setWealth_type(this.wealth_type);
        }
        return wealth;
    }
}
