// Stand-in for the Umeng share SDK's web-page content (com.umeng.socialize.media.UMWeb).
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    final String url;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
