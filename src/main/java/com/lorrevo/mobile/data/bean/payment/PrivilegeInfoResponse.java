package com.lorrevo.mobile.data.bean.payment;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The membership card a paid order brought, if any (0 when none).
 */
public class PrivilegeInfoResponse extends MKBaseResponse {

    private PrivilegeInfo data;

    @Override
    public PrivilegeInfo getData() {
        return data;
    }

    public static class PrivilegeInfo implements Serializable {

        private long member_card;

        public long getMember_card() {
            return member_card;
        }
    }
}
