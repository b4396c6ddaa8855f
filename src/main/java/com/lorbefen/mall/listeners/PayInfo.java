/*
 * Serializable result of a payment attempt that is handed to PayCallback implementations. Values
 * are gathered in the nested Builder and copied field by field by the constructor. The success()
 * and fail() factories preset the success flag and a matching description, so callers only chain
 * the order, amount and type before build(). After construction, setters can still change each
 * field, and errDesc is a public field.
 */
package com.lorbefen.mall.listeners;

import com.brilelia.lib.business.order.pay.MKPay;
import com.lorbefen.mall.constant.OrderType;

import java.io.Serializable;

public class PayInfo implements Serializable {

    /**
     * 支付的类型
     */
    private int payType;

    private long amount;
    /**
     * 订单号
     */
    private String  orderUid;
    /**
     * 支付是否成功
     */
    private boolean success;

    /**
     * Public and without accessors, so it is read and written directly.
     */
    public String errDesc;

    /**
     * 订单类型
     */
    private int orderType;




    /**
     * Copies each builder field, so later changes to the builder do not affect an instance that is
     * already built.
     */
    public PayInfo( Builder builder ) {
        this.success = builder.success;
        this.payType = builder.payType;
        this.amount = builder.amount;
        this.orderUid = builder.orderUid;
        this.errDesc = builder.errDesc;
        this.orderType = builder.orderType;
    }

    public String getOrderUid() {
        return orderUid;
    }

    public void setOrderUid( String orderUid ) {
        this.orderUid = orderUid;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * The annotation limits callers to the library's pay-type constants at lint time; the value is
     * not checked at run time.
     */
    public void setPayType( @MKPay.MKPayTypeDef int payType ) {
        this.payType = payType;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount( long amount ) {
        this.amount = amount;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess( boolean success ) {
        this.success = success;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType( int orderType ) {
        this.orderType = orderType;
    }

    public static Builder success(){
        // Starts a builder with success true and the success text; a later setErrDesc call
        // replaces that text.
        return new Builder().setSuccess( true ).setErrDesc( "支付成功" );
    }

    public static Builder fail(){
        // Same as success() but with success false and the failure text.
        return new Builder().setSuccess( false ).setErrDesc( "支付失败" );
    }

    public static class Builder {

        private int payType;

        private long amount;
        /**
         * 支付是否成功
         */
        private boolean success;

        private String errDesc;

        /**
         * Defaults to the normal order type, so a result built without setOrderType counts as a
         * normal order; the other fields default to 0, false or null.
         */
        private int orderType = OrderType.NORMAL.getTypeValue();
        /**
         * 订单号
         */
        private String  orderUid;


        public Builder setSuccess( boolean success ) {
            this.success = success;
            return this;
        }

        public Builder setPayType( @MKPay.MKPayTypeDef int payType ) {
            this.payType = payType;
            return this;
        }

        public Builder setOrderUid( String orderId ) {
            this.orderUid = orderId;
            return this;
        }

        public Builder setOrderType( int orderType ) {
            this.orderType = orderType;
            return this;
        }

        public Builder setAmount(long amount){
            this.amount = amount;
            return this;

        }

        public Builder setErrDesc( String errDesc ) {
            this.errDesc = errDesc;
            return this;
        }

        public PayInfo build(){
            return new PayInfo( this );
        }

    }
}
