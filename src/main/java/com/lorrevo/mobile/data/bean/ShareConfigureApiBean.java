/*
 * Response that carries share settings for three channels, WeChat, QQ Zone and Weibo, each held as
 * a ShareConfigureBean inside a nested data bean. The outer and nested classes both implement
 * Serializable so the response can be passed through Java serialization.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class ShareConfigureApiBean extends MKBaseResponse implements Serializable {

    /**
     * Any non-null ShareConfigureBean reached through this field must itself be serializable, or
     * serializing the response throws.
     */
    private ShareConfigureDataBean data;

    /**
     * Static nested class, so it can be created and serialized without an outer instance.
     */
    public static class ShareConfigureDataBean implements Serializable{
        private ShareConfigureBean wechat_configure;
        private ShareConfigureBean qqzone_configure;
        private ShareConfigureBean weibo_configure;

        public ShareConfigureBean getWechat_configure() {
            return wechat_configure;
        }

        public void setWechat_configure(ShareConfigureBean wechat_configure) {
            this.wechat_configure = wechat_configure;
        }

        public ShareConfigureBean getQqzone_configure() {
            return qqzone_configure;
        }

        public void setQqzone_configure(ShareConfigureBean qqzone_configure) {
            this.qqzone_configure = qqzone_configure;
        }

        public ShareConfigureBean getWeibo_configure() {
            return weibo_configure;
        }

        public void setWeibo_configure(ShareConfigureBean weibo_configure) {
            this.weibo_configure = weibo_configure;
        }

    }

    /**
     * The covariant override narrows the return type, so callers get the channel settings without
     * a cast.
     */
    @Override
    public ShareConfigureDataBean getData() {
        return data;
    }

    public void setData(ShareConfigureDataBean data) {
        this.data = data;
    }



}
