/*
 * Wraps a base response whose data part pairs a content type string with an untyped JSON content
 * object. Callers get a typed model out of that content through parseModule, passing the class
 * they want built.
 */
package com.lorrevo.mobile.data.bean.clipboardcheck;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

import org.json.JSONObject;

public class ClipBoardCheckApiBean extends MKBaseResponse{

    private ClipBoardCheckDataBean data;

    public ClipBoardCheckDataBean getData() {
        return data;
    }

    public void setData(ClipBoardCheckDataBean data) {
        this.data = data;
    }

    public static class ClipBoardCheckDataBean implements Serializable{
        private String content_type;
        private JSONObject content;

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public JSONObject getContent() {
            return content;
        }

        public void setContent(JSONObject content) {
            this.content = content;
        }

        /**
         * Turns the stored JSON back into text and hands it to JSONModel.parseModel with the given
         * class. When no content was set it returns null without parsing, so callers must handle a
         * null model.
         */
        public <T> T parseModule(Class<T> c) {
            return content != null ? JSONModel.parseModel(content.toString(), c) : null;
        }
    }
}
