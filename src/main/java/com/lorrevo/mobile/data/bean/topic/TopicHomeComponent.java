package com.lorrevo.mobile.data.bean.topic;

import java.io.Serializable;

/**
 * One component of the brand topic home: its type, and its value, which TopicBusiness builds
 * with TopicBeanFactory from the component's JSON "value".
 */
public class TopicHomeComponent implements Serializable {

    private String valueType;

    private transient Object value;

    public String getValueType() {
        return valueType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
