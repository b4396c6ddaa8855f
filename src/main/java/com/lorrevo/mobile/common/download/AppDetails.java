package com.lorrevo.mobile.common.download;

import java.io.Serializable;

/**
 * An app that can be downloaded: its name, package, version and apk link.
 */
public class AppDetails implements Serializable {

    private String title;
    private String packageName;
    private int versionCode;
    private String downloadUrl;

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
