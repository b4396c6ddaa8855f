/*
 * Response carrying one flag, whether the user is a distributor, inside a nested Serializable
 * Data; getData overrides the base getter with that narrower Data type.
 */
package com.brilelia.lib.business.user.distributor;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKDistributorResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private boolean is_distributor;

        /**
         * The getter keeps the field's own name instead of a get prefix; the flag reads false when
         * it was never set.
         */
        public boolean is_distributor() {
            return is_distributor;
        }

        public void setIs_distributor(boolean is_distributor) {
            this.is_distributor = is_distributor;
        }
    }
}
