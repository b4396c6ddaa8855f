/*
 * Response wrapper for a page of video history; the nested holder pairs a page index with the
 * VideoHistory entries on that page.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class VideoHistoryApiBean extends MKBaseResponse implements Serializable{

    private VideoHistoryBean data;
    /**
     * Returns the history page in place of the base response payload; null when none was set.
     */
    @Override
    public VideoHistoryBean getData() {
        return data;
    }

    public void setData(VideoHistoryBean data) {
        this.data = data;
    }

    public static class VideoHistoryBean implements Serializable {
        /**
         * Page index of this batch; 0 until set.
         */
        private int page_index;
        private List<VideoHistory> video_list;

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public List<VideoHistory> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoHistory> video_list) {
            this.video_list = video_list;
        }
    }
}
