package com.lorrevo.mobile.data.bean.search;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The search words the search box offers: the default word, the hot words and the history.
 */
public class SearchKeywordResponse extends MKBaseResponse {

    private SearchHotData data;

    @Override
    public SearchHotData getData() {
        return data;
    }

    public void setData(SearchHotData data) {
        this.data = data;
    }

    public static class SearchHotData implements Serializable {

        private ArrayList<String> word_list;
        private Word default_word;
        private ArrayList<Word> word_new_list;

        public ArrayList<String> getWord_list() {
            return word_list;
        }

        public void setWord_list(ArrayList<String> word_list) {
            this.word_list = word_list;
        }

        public Word getDefault_word() {
            return default_word;
        }

        public ArrayList<Word> getWord_new_list() {
            return word_new_list;
        }
    }

    /**
     * A search word; skip_url, when set, is opened instead of a search.
     */
    public static class Word implements Serializable {

        private String word;
        private String skip_url;

        public String getWord() {
            return word;
        }

        public String getSkip_url() {
            return skip_url;
        }
    }
}
