/*
 * getData narrows the base response's data to CommonParams, so callers read the timestamp without
 * a cast. data stays null until setData gives it.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The answer of the common info call: the server's clock, in milliseconds.
 */
public class CommonParamsResponse extends MKBaseResponse {

    private CommonParams data;

    @Override
    public CommonParams getData() {
        return data;
    }

    public void setData(CommonParams data) {
        this.data = data;
    }

    public static class CommonParams implements Serializable {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
