package com.lorrevo.mobile.data.bean.order;

import java.io.Serializable;

/**
 * A picture of a return request: the local file, the URL once uploaded, and the running upload.
 */
public class OrderReturnPicBean implements Serializable {

    private String filePath;
    private String url;
    private String taskId;

    public OrderReturnPicBean(String filePath, String url, String taskId) {
        this.filePath = filePath;
        this.url = url;
        this.taskId = taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
