package com.lorrevo.mobile.data.bean.payment;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The parameters one payment hands to the pay SDK: Alipay's order text, or WeChat's request fields.
 */
public class PaymentResponse extends MKBaseResponse {

    private Payment data;

    @Override
    public Payment getData() {
        return data;
    }

    public static class Payment implements Serializable {

        private Param params;

        public Param getParams() {
            return params;
        }

        public static class Param implements Serializable {

            private String param;
            private String appid;
            private String partnerid;
            private String prepayid;
            private String timestamp;
            @SerializedName("package")
            private String mPackage;
            private String noncestr;
            private String sign;

            public String getParam() {
                return param;
            }

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getmPackage() {
                return mPackage;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
