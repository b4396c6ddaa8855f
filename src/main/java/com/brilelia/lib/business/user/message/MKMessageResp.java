/*
 * Response model for a message list: the base response type plus a Data payload that holds the
 * messages and their total count.
 */
package com.brilelia.lib.business.user.message;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

/**
 * 消息列表的响应
 */
public class MKMessageResp extends MKBaseResponse {
    public static class Data{
       private List<MKMessage> message_list;

        public List<MKMessage> getMessage_list() {
            return message_list;
        }

        public void setMessage_list(List<MKMessage> message_list) {
            this.message_list = message_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        private int total_count;
    }

    private Data data;

    /**
     * Narrows the base getData return type to Data; the result is null until data is assigned.
     */
    @Override
    public Data getData() {
        return data;
    }

}
