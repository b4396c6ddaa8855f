/*
 * Types the response that returns a group id. It extends MKBaseResponse and narrows getData to the
 * nested bean. That bean carries the single form_group_uid and can be packed into an Android
 * Parcel.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilelia.lib.business.base.MKBaseResponse;

public class GroupBuyFormGroupIdApiBean extends MKBaseResponse {

    private GroupBuyFormGroupIdBean data;
    @Override
    public GroupBuyFormGroupIdBean getData() {
        return data;
    }

    public void setData(GroupBuyFormGroupIdBean data) {
        this.data = data;
    }

    public static class GroupBuyFormGroupIdBean implements Parcelable {
        private String form_group_uid;// 拼团 紧缺团号

        /**
         * Reads the one field in the order writeToParcel wrote it, so any added field must be read
         * here in the same order it is written.
         */
        protected GroupBuyFormGroupIdBean(Parcel in) {
            form_group_uid = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild the bean from a
         * Parcel, and newArray returns an array filled with nulls.
         */
        public static final Creator<GroupBuyFormGroupIdBean> CREATOR = new Creator<GroupBuyFormGroupIdBean>() {
            @Override
            public GroupBuyFormGroupIdBean createFromParcel(Parcel in) {
                return new GroupBuyFormGroupIdBean(in);
            }

            @Override
            public GroupBuyFormGroupIdBean[] newArray(int size) {
                return new GroupBuyFormGroupIdBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the bean holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(form_group_uid);
        }

        public String getForm_group_uid() {
            return form_group_uid;
        }

        public void setForm_group_uid(String form_group_uid) {
            this.form_group_uid = form_group_uid;
        }

    }
}
