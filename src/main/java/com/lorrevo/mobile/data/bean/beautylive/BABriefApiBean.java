/*
 * Response wrapper for a beauty advisor's history list; the typed payload sits in data, whose
 * nested holder carries the list of BABriefInfo entries.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Beauty Advisor brief histories
 * 美容顾问历史视频
 *
 */
public class BABriefApiBean extends MKBaseResponse {
    private BABriefApiData data;

    public static class BABriefApiData implements Serializable{
        private List<BABriefInfo> history_list;

        public List<BABriefInfo> getHistory_list() {
            return history_list;
        }

        public void setHistory_list(List<BABriefInfo> history_list) {
            this.history_list = history_list;
        }
    }
    /**
     * Narrows the base accessor's return type so callers get the history holder without a cast;
     * null until a payload is set.
     */
    @Override
    public BABriefApiData getData() {
        return data;
    }

    public void setData(BABriefApiData data) {
        this.data = data;
    }
}
