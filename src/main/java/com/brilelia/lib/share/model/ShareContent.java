/*
 * Value of one share, set only through Builder and read through getters; PlatformShare reads the
 * type to choose between an image stream and text.
 */
package com.brilelia.lib.share.model;

/**
 * What a share sends: a link (type 5) with its title, text and image, or an image alone (type 2).
 */
public class ShareContent {

    public static final int TYPE_IMAGE = 2;

    public static final int TYPE_LINK = 5;

    /**
     * Stays 0 when Builder.type is not called, matching neither constant, so PlatformShare sends
     * such content as text.
     */
    private int type;
    private String url;
    private String imageUrl;
    private String title;
    private String text;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public static class Builder {

        /**
         * One instance per builder: build returns that same object, so builder calls made after
         * build still change it.
         */
        private final ShareContent content = new ShareContent();

        public Builder type(int type) {
            content.type = type;
            return this;
        }

        public Builder url(String url) {
            content.url = url;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder title(String title) {
            content.title = title;
            return this;
        }

        public Builder text(String text) {
            content.text = text;
            return this;
        }

        public ShareContent build() {
            return content;
        }
    }
}
