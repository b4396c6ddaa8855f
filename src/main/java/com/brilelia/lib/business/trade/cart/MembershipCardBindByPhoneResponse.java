/*
 * Response for binding a membership card by phone. getData narrows the base return type to Data,
 * whose type code is a String, so compare it with "1", "2" or "3" rather than with integers.
 */
package com.brilelia.lib.business.trade.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MembershipCardBindByPhoneResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * type为1时，获取验证码操作成功
         * type为2时，会员卡绑定绑定失败
         * type为3时，会员卡绑定绑定成功
         */
        String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
