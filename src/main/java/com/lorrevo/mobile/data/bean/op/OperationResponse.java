package com.lorrevo.mobile.data.bean.op;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The content of one operation position (banners, menus, dialogs...): its items.
 */
public class OperationResponse extends MKBaseResponse {

    private OperationData data;

    @Override
    public OperationData getData() {
        return data;
    }

    public static class OperationData implements Serializable {

        private String opCode;
        private ArrayList<ItemData> datas;

        public String getOpCode() {
            return opCode;
        }

        public void setOpCode(String opCode) {
            this.opCode = opCode;
        }

        public ArrayList<ItemData> getDatas() {
            return datas;
        }
    }

    public static class ItemData implements Serializable {

        private String text;
        private String image_url;
        private String target_url;
        private String forward_param;

        public String getText() {
            return text;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getForward_param() {
            return forward_param;
        }
    }
}
