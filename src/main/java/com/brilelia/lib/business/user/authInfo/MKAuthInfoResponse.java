/*
 * Wraps a reply whose payload class, named AuthInfoClass rather than Data, holds one MKAuthInfo.
 * Callers read it as getData().getAuth_info(), and getData returns AuthInfoClass in place of the
 * base type.
 */
package com.brilelia.lib.business.user.authInfo;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKAuthInfoResponse extends MKBaseResponse {

    private AuthInfoClass data;

    @Override
    public AuthInfoClass getData() {
        return data;
    }

    public void setData(AuthInfoClass data) {
        this.data = data;
    }

    public static class AuthInfoClass implements Serializable {

        private MKAuthInfo auth_info;

        public MKAuthInfo getAuth_info() {
            return auth_info;
        }

        public void setAuth_info(MKAuthInfo auth_info) {
            this.auth_info = auth_info;
        }
    }
}
