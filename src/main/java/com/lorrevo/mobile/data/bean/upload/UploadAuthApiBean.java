/*
 * Response model that reuses the shared base response fields and adds a typed payload; getData
 * overrides the base accessor to return that payload, a serializable holder for a single
 * UploadAuthBean under stsInfo.
 */
package com.lorrevo.mobile.data.bean.upload;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class UploadAuthApiBean extends MKBaseResponse {

    private UploadAuthDataBean data;

    @Override
    public UploadAuthDataBean getData() {
        return data;
    }

    public void setData(UploadAuthDataBean data) {
        this.data = data;
    }

    public static class UploadAuthDataBean implements Serializable {
        private UploadAuthBean stsInfo;

        public UploadAuthBean getStsInfo() {
            return stsInfo;
        }

        public void setStsInfo(UploadAuthBean stsInfo) {
            this.stsInfo = stsInfo;
        }
    }
}
