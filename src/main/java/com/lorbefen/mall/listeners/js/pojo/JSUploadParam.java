/*
 * Parsed upload request; its data holds one float, progress, which JSUploadImgCallback passes to
 * MediaProxyActivity.start.
 */
package com.lorbefen.mall.listeners.js.pojo;

public class JSUploadParam extends JSCallParam {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private float progress;

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }
}
