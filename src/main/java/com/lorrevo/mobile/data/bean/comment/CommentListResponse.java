/*
 * Narrows the base response's data to CommentListData: the review total, one page of
 * ProductCommentBean reviews and the HotTagsBean tags. HotTagsBean is both Serializable and
 * Parcelable, so a tag can travel in an Intent either way. Its parcel form is the tag string
 * followed by the count int.
 */
package com.lorrevo.mobile.data.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a product's reviews, with their total count and the hot tags they can be filtered
 * by.
 */
public class CommentListResponse extends MKBaseResponse {

    private CommentListData data;

    @Override
    public CommentListData getData() {
        return data;
    }

    public static class CommentListData implements Serializable {

        /**
         * Counts all reviews, not only those in this page's list.
         */
        private int total;
        private ArrayList<ProductCommentBean> reviews;
        private ArrayList<HotTagsBean> hot_tags;

        public int getTotal() {
            return total;
        }

        public ArrayList<ProductCommentBean> getReviews() {
            return reviews;
        }

        public ArrayList<HotTagsBean> getHot_tags() {
            return hot_tags;
        }
    }

    /**
     * A tag reviewers gave, and how many reviews carry it.
     */
    public static class HotTagsBean implements Parcelable, Serializable {

        private String tag;
        private int num;

        /**
         * No-argument constructor for building a bean outside a parcel.
         */
        public HotTagsBean() {
        }

        /**
         * Reads in the order writeToParcel writes, tag then num. If one order changes without the
         * other, the reads no longer match the writes and the values come out wrong.
         */
        protected HotTagsBean(Parcel in) {
            tag = in.readString();
            num = in.readInt();
        }

        public String getTag() {
            return tag;
        }

        public int getNum() {
            return num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeInt(num);
        }

        /**
         * Android looks up this static CREATOR field to rebuild the bean from a parcel; each call
         * goes through the Parcel constructor.
         */
        public static final Creator<HotTagsBean> CREATOR = new Creator<HotTagsBean>() {
            @Override
            public HotTagsBean createFromParcel(Parcel in) {
                return new HotTagsBean(in);
            }

            @Override
            public HotTagsBean[] newArray(int size) {
                return new HotTagsBean[size];
            }
        };
    }
}
