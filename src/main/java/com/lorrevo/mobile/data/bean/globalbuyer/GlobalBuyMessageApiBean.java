/*
 * Response wrapper for comment and message lists: the data field, which has no @SerializedName and
 * so maps to the JSON key data, receives a GlobalBuyMessageDataBean holding msg_list and
 * comment_list arrays of GlobalBuyMessageBean plus an integer total.
 */
package com.lorrevo.mobile.data.bean.globalbuyer;

import com.google.gson.annotations.SerializedName;
import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class GlobalBuyMessageApiBean extends MKBaseResponse {
  private GlobalBuyMessageDataBean data;

  /**
   * Covariant override of MKBaseResponse.getData, so callers receive GlobalBuyMessageDataBean
   * directly.
   */
  @Override public GlobalBuyMessageDataBean getData() {
    return data;
  }

  public void setData(GlobalBuyMessageDataBean data) {
    this.data = data;
  }

  public static class GlobalBuyMessageDataBean implements Serializable {
    @SerializedName(value = "msg_list") private List<GlobalBuyMessageBean> msgList;
    @SerializedName(value = "comment_list") private List<GlobalBuyMessageBean> commentList;
    /**
     * Read from the JSON key total by field name; nothing here ties it to the sizes of the two
     * lists.
     */
    private int total;

    public List<GlobalBuyMessageBean> getMsgList() {
      return msgList;
    }

    public void setMsgList(List<GlobalBuyMessageBean> msgList) {
      this.msgList = msgList;
    }

    public List<GlobalBuyMessageBean> getCommentList() {
      return commentList;
    }

    public void setCommentList(List<GlobalBuyMessageBean> commentList) {
      this.commentList = commentList;
    }

    public int getTotal() {
      return total;
    }

    public void setTotal(int total) {
      this.total = total;
    }
  }
}
