/*
 * A saved file's name and full path are its whole state, and both go through a Parcel as two
 * strings, name first, then path.
 */
package com.evvilio.usbcamera.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved photo or video: its file name and full path. Parcelable, so screens can pass it in an
 * intent.
 */
public class ListItem implements Parcelable {
    private String name;
    private String path;

    public ListItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Reads name before path, the order writeToParcel writes them; changing one side alone would
     * swap the two fields.
     */
    protected ListItem(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    /**
     * Lets Android rebuild single items and arrays of them from a Parcel, as getParcelableExtra
     * and getParcelableArrayListExtra need.
     */
    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel in) {
            return new ListItem(in);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }
}
