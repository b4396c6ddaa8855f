/*
 * Holds one image folder: its name, path, cover path and image paths. It can be passed through a
 * Parcel, and two folders compare equal by path alone.
 */
package com.lorrevo.mobile.globalshopping.topic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class ImageFolder implements Parcelable {

    public String name;
    public String path;
    public String coverPath;
    public ArrayList<String> images = new ArrayList<>();

    protected ImageFolder(Parcel in) {
        name = in.readString();
        path = in.readString();
        coverPath = in.readString();
        // Fields are read in the order writeToParcel writes them: name, path, coverPath, then the
        // list. Changing one side without the other scrambles the fields.
        images = in.createStringArrayList();
    }

    public static final Creator<ImageFolder> CREATOR = new Creator<ImageFolder>() {
        @Override
        public ImageFolder createFromParcel(Parcel in) {
            return new ImageFolder(in);
        }

        @Override
        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };

    public ImageFolder() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(coverPath);
        dest.writeStringList(images);
    }

    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            // TextUtils.equals treats two null paths as equal, so folders without a path match
            // each other.
            return TextUtils.equals(path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // This agrees with equals. Without a path, the hash is 0.
        return TextUtils.isEmpty(path) ? 0 : path.hashCode();
    }
}
