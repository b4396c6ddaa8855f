/*
 * Wraps a topic list response: Gson reads the JSON key data into a GlobalTopicListBean whose
 * topic_list array becomes a List of GlobalTopicBean. Unlike the other response wrappers, it is a
 * plain Serializable class and does not extend MKBaseResponse.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GlobalTopicListApiBean implements Serializable {
  @SerializedName(value = "data") private GlobalTopicListBean data;

  public GlobalTopicListBean getData() {
    return data;
  }

  public void setData(GlobalTopicListBean data) {
    this.data = data;
  }

  public static class GlobalTopicListBean implements Serializable {
    @SerializedName(value = "topic_list") private List<GlobalTopicBean> topicList;

    public List<GlobalTopicBean> getTopicList() {
      return topicList;
    }

    public void setTopicList(List<GlobalTopicBean> topicList) {
      this.topicList = topicList;
    }
  }
}
