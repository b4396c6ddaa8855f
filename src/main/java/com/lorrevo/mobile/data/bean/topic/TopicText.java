package com.lorrevo.mobile.data.bean.topic;

import java.io.Serializable;

/**
 * A "text" topic component; the topic page shows no text component, so it holds just the text.
 */
public class TopicText implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
