/*
 * Holds a decoded payment reply: the response wrapper carries one Data, which pairs a long
 * pay_amount with a Params bundle of string fields. Callers reach those fields through
 * getData().getParams(), and each link is null until set, so each step needs a null check. Both
 * nested types implement Serializable and hold only primitives, strings and each other, so the
 * reply can be written out whole with Java serialization.
 */
package com.brilelia.lib.business.order.pay;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MKPaymentResponse extends MKBaseResponse {

    private Data data;

    /**
     * Overrides the base class accessor with the narrower Data return type, so callers get the
     * typed payload without a cast.
     */
    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Held as a long like the other amounts in this package; a fresh Data holds 0 here.
         */
        private long pay_amount;
        private Params params;

        public long getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(long pay_amount) {
            this.pay_amount = pay_amount;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }
    }

    public static class Params implements Serializable {

        private String param;
        private String tn;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String timestamp;
        /**
         * Gson reads the key package into this field, because package is a reserved word in Java
         * and cannot be used as a field name; the annotation is what ties the key to packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String sign;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
