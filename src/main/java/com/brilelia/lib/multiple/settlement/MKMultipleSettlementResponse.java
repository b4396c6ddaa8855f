/*
 * Response of a settlement across several shops. It holds one MKShopSettlementInfo per shop, the
 * total price, the delivery fee, the final tax fee and the wealth accounts, all in a nested
 * Serializable Data reached through getData.
 */
package com.brilelia.lib.multiple.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.user.wealth.MKWealth;

import java.io.Serializable;
import java.util.List;

public class MKMultipleSettlementResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Per-shop details; the three amounts below are separate fields, and nothing here sums the
         * list into them.
         */
        private List<MKShopSettlementInfo> settlement_info_list;
        /**
         * The money values are longs and read 0 when never set.
         */
        private long total_price;
        private long delivery_fee;
        private long final_tax_fee;
        /**
         * The same MKWealth type as in the account list of MKWealthResponse.
         */
        private List<MKWealth> wealth_account_list;

        public List<MKShopSettlementInfo> getSettlement_info_list() {
            return settlement_info_list;
        }

        public void setSettlement_info_list(List<MKShopSettlementInfo> settlement_info_list) {
            this.settlement_info_list = settlement_info_list;
        }

        public long getTotal_price() {
            return total_price;
        }

        public void setTotal_price(long total_price) {
            this.total_price = total_price;
        }

        public long getDelivery_fee() {
            return delivery_fee;
        }

        public void setDelivery_fee(long delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public long getFinal_tax_fee() {
            return final_tax_fee;
        }

        public void setFinal_tax_fee(long final_tax_fee) {
            this.final_tax_fee = final_tax_fee;
        }

        public List<MKWealth> getWealth_account_list() {
            return wealth_account_list;
        }

        public void setWealth_account_list(List<MKWealth> wealth_account_list) {
            this.wealth_account_list = wealth_account_list;
        }
    }
}
