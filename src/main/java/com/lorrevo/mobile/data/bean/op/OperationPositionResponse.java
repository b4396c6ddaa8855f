package com.lorrevo.mobile.data.bean.op;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The items of an operation position.
 */
public class OperationPositionResponse extends MKBaseResponse {

    private OperationPositionData data;

    @Override
    public OperationPositionData getData() {
        return data;
    }

    public static class OperationPositionData implements Serializable {

        private OperationPositionItem[] component;

        public OperationPositionItem[] getComponent() {
            return component;
        }
    }

    public static class OperationPositionItem implements Serializable {

        private OperationPositionItemData value;

        public OperationPositionItemData getValue() {
            return value;
        }
    }

    public static class OperationPositionItemData implements Serializable {

        private String title;
        private String image_url;
        private String target_url;

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getTarget_url() {
            return target_url;
        }
    }
}
