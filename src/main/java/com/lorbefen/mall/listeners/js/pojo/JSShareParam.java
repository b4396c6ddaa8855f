/*
 * Parsed share request whose nested data holds the six strings JSShareCallback copies into the
 * share dialog content.
 */
package com.lorbefen.mall.listeners.js.pojo;

public class JSShareParam extends JSCallParam {
    /**
     * Left null when not set; JSShareCallback then shows nothing.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing JSShareParam.
     */
    public class Data {
        private String title;
        private String desc;
        private String url;
        private String image;
        /**
         * Passed to ShareContent as the copy text, alongside title, desc, url and image.
         */
        private String copyText;
        /**
         * Passed to ShareContent as the cache image URL.
         */
        private String cacheImageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCopyText() {
            return copyText;
        }

        public void setCopyText(String copyText) {
            this.copyText = copyText;
        }

        public String getCacheImageUrl() {
            return cacheImageUrl;
        }

        public void setCacheImageUrl(String cacheImageUrl) {
            this.cacheImageUrl = cacheImageUrl;
        }
    }
}
