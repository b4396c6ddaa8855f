/*
 * Groups several DataJobInfo requests into one parcelable job that DataService passes to
 * RequestFactory.executeBatch. The Builder collects the requests and options, and the private
 * constructor copies them. Only the request list and the lenient flag are written to a parcel. A
 * copy read back on the service side therefore has a null clazz and tag, and sync is false.
 */
package com.lorrevo.dataware.core;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class DataBatchJobInfo implements IDataJobInfo {

    private ArrayList<DataJobInfo> infos = new ArrayList<>();
    private Class clazz;
    private boolean sync;
    private String tag;
    private boolean lenient;

    public final static class Builder {
        private ArrayList<DataJobInfo> infos = new ArrayList<>();
        private Class clazz;
        private boolean sync = false;
        private String tag;
        private boolean lenient = false;

        public Builder() {}

        public Builder addInfo(DataJobInfo info) {
            infos.add(info);
            return this;
        }

        public Builder setClazz(Class clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder setSync(boolean sync) {
            this.sync = sync;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLenient(boolean lenient) {
            this.lenient = lenient;
            return this;
        }

        public DataBatchJobInfo build() {
            return new DataBatchJobInfo(this);
        }
    }

    private DataBatchJobInfo(Builder builder) {
        // Copies into this object's own list, so adding infos to the builder after build() leaves
        // this job unchanged.
        infos.addAll(builder.infos);
        clazz = builder.clazz;
        sync = builder.sync;
        tag = builder.tag;
        lenient = builder.lenient;
    }

    protected DataBatchJobInfo(Parcel in) {
        // Reads the fields in the same order that writeToParcel writes them, so the two methods
        // must change together.
        infos = in.createTypedArrayList(DataJobInfo.CREATOR);
        lenient = in.readByte() == 1;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this job.
     */
    public List<DataJobInfo> getInfos() {
        return infos;
    }

    @Override
    public Class getClazz() {
        return clazz;
    }

    @Override
    public boolean getSync() {
        return sync;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public boolean getLenient() {
        return lenient;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(infos);
        dest.writeInt(lenient ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the job on the receiving side when DataService calls getParcelable; both interface
     * methods only delegate to the helpers below.
     */
    public static final Creator<DataBatchJobInfo> CREATOR = new Creator<DataBatchJobInfo>() {
        @Override
        public DataBatchJobInfo createFromParcel(Parcel in) {
            return createBatchJobInfo(in);
        }

        @Override
        public DataBatchJobInfo[] newArray(int size) {
            return newBatchJobInfoArray(size);
        }

        public DataBatchJobInfo createBatchJobInfo(Parcel in) {
            return new DataBatchJobInfo(in);
        }

        public DataBatchJobInfo[] newBatchJobInfoArray(int size) {
            return new DataBatchJobInfo[size];
        }
    };
}
