/*
 * Response whose data holds one MKUser inside a nested Serializable Data; getData overrides the
 * base getter with that narrower Data type.
 */
package com.brilelia.lib.business.user.userInfo;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.user.MKUser;

import java.io.Serializable;

public class MKUserInfoResponse extends MKBaseResponse {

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
         * Null until it is set or filled in.
         */
        private MKUser user;

        public MKUser getUser() {
            return user;
        }

        public void setUser(MKUser user) {
            this.user = user;
        }
    }
}
