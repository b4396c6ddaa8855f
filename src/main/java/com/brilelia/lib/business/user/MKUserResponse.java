/*
 * Wraps a reply whose Data holds an access token, a refresh token and an int bind_mark. These
 * fields share names with MKUser, but no code here copies them across, so callers that keep an
 * MKUser must move the tokens themselves.
 */
package com.brilelia.lib.business.user;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKUserResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String access_token;
        private String refresh_token;
        /**
         * An int read as a number; a fresh Data holds 0.
         */
        private int bind_mark;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public int getBind_mark() {
            return bind_mark;
        }

        public void setBind_mark(int bind_mark) {
            this.bind_mark = bind_mark;
        }
    }
}
