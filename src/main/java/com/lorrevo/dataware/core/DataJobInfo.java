/*
 * Describes one request: a scheme, string parameters, a method id, an optional tag and the class
 * that reply data is parsed into. The Builder supplies defaults, and the private constructor
 * copies its values, substituting String when no class was set. Only scheme, params, method and
 * tag cross a parcel, so a copy read back has a null clazz and sync false. DataService uses only
 * the parceled fields.
 */
package com.lorrevo.dataware.core;

import android.os.Bundle;
import android.os.Parcel;

public class DataJobInfo implements IDataJobInfo {

    private String scheme;
    private Bundle params;
    private int method;
    private String tag;
    private Class clazz;
    private boolean sync;

    /**
     * Defaults: method METHOD_GET, no tag, sync false, empty params.
     */
    public final static class Builder {
        private Bundle params = new Bundle();
        private String scheme;
        private int method = Constants.METHOD_GET;
        private String tag;
        private boolean sync;
        private Class clazz;

        public Builder(String scheme) {
            this.scheme = scheme;
        }

        public Builder setClazz(Class clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder addParam(String key, String value) {
            this.params.putString(key, value);
            return this;
        }

        /**
         * Numbers are stored as strings so that every value in params is a String; for example,
         * addParam("page", 2) stores "2". DataService's toMap reads each value with getString.
         */
        public Builder addParam(String key, int value) {
            this.params.putString(key, String.valueOf(value));
            return this;
        }

        public Builder addParam(String key, long value) {
            this.params.putString(key, String.valueOf(value));
            return this;
        }

        /**
         * putAll can bring in values that are not strings; toMap's getString then returns null for
         * those keys.
         */
        public Builder addParams(Bundle params) {
            this.params.putAll(params);
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSync(boolean sync) {
            this.sync = sync;
            return this;
        }

        public DataJobInfo build() {
            return new DataJobInfo(this);
        }
    }

    private DataJobInfo(Builder builder) {
        scheme = builder.scheme;
        // The builder's Bundle is shared, not copied, so calling addParam on the same builder
        // after build() also changes this job's params.
        params = builder.params;
        method = builder.method;
        // When no class is set, clazz falls back to String.class.
        clazz = builder.clazz != null ? builder.clazz : String.class;
        sync = builder.sync;
        tag = builder.tag;
    }

    /**
     * Must read in the exact order that writeToParcel writes: scheme, params, method, tag.
     */
    protected DataJobInfo(Parcel in) {
        scheme = in.readString();
        params = in.readBundle();
        method = in.readInt();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheme);
        dest.writeBundle(params);
        dest.writeInt(method);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataJobInfo> CREATOR = new Creator<DataJobInfo>() {
        @Override
        public DataJobInfo createFromParcel(Parcel in) {
            return createJobInfo(in);
        }

        @Override
        public DataJobInfo[] newArray(int size) {
            return newJobInfoArray(size);
        }

        public DataJobInfo createJobInfo(Parcel in) {
            return new DataJobInfo(in);
        }

        public DataJobInfo[] newJobInfoArray(int size) {
            return new DataJobInfo[size];
        }
    };

    public String getScheme() {
        return scheme;
    }

    public Bundle getParams() {
        return params;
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

    public int getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return scheme;
    }
}
