// Stand-in for the Umeng share SDK's shared content (com.umeng.socialize.media.BaseMediaObject).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    String title;
    String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
