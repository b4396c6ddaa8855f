/*
 * Version-check answer, built on the code and msg of MKBaseObject: the version, its description,
 * the app URL, and two update flags.
 */
package com.brilelia.lib.business.base.version.update;

import com.brilelia.lib.business.base.MKBaseObject;

public class Version extends MKBaseObject {

    private String version;
    private String desc;
    private String app_url;
    /**
     * Both update flags are kept as strings. Nothing here converts them to booleans, so callers
     * compare the server's text themselves.
     */
    private String is_update;
    private String is_force_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(String is_force_update) {
        this.is_force_update = is_force_update;
    }
}
