/*
 * Response wrapper for beauty advisor video comments, holding one page of BAComment entries
 * together with that page's index in the nested data holder.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 美容顾问视频评论
 */
public class BACommentApiBean extends MKBaseResponse implements Serializable {
    private BACommentBean data;

    public static class BACommentBean implements Serializable {
        /**
         * Index of the page this comment list belongs to; as an int it reads 0 until set.
         */
        private int page_index;
        private List<BAComment> comment_list;
        public List<BAComment> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<BAComment> comment_list) {
            this.comment_list = comment_list;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }
    }
    /**
     * Returns the typed comment page in place of the base response payload.
     */
    @Override
    public BACommentBean getData() {
        return data;
    }

    public void setData(BACommentBean data) {
        this.data = data;
    }
}
