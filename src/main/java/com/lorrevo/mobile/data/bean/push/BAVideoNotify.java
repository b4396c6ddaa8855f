package com.lorrevo.mobile.data.bean.push;

import java.io.Serializable;

/**
 * The push that tells of a beauty adviser's video call.
 */
public class BAVideoNotify implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
