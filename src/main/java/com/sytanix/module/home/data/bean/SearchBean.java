/*
 * Holds one region node with an int id and a name. It is Parcelable, so it can travel in an Intent
 * or a Bundle.
 */
package com.sytanix.module.home.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区域（组织树中的一个节点）
 */
public class SearchBean implements Parcelable {

    private int Id;
    private String Name;

    public SearchBean() {
    }

    /**
     * The read order must match writeToParcel: Id as an int, then Name as a string. Changing the
     * order on only one side puts wrong values into the fields.
     */
    private SearchBean(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances; newArray
     * only allocates an empty typed array.
     */
    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel in) {
            return new SearchBean(in);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };
}
