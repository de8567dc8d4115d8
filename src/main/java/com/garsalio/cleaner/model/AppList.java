/*
 * Holds an installed app's name, package, version and either its size or its install and update
 * dates. It can be sent through a Parcel to pass it between Android components.
 */
package com.garsalio.cleaner.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel in) {
            return new AppList(in);
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };
    String version;
    String size;
    /**
     * The icon is not written to the Parcel, so an instance rebuilt from a Parcel always has a
     * null icon.
     */
    Drawable icon;
    private String name;
    private String packages;
    String installDate;
    String updateDate;

    /**
     * The read order must match writeToParcel exactly: name, packages, version, size, installDate,
     * updateDate. Any change to one order must be made to the other.
     */
    protected AppList(Parcel in) {
        name = in.readString();
        packages = in.readString();
        version = in.readString();
        size = in.readString();
        installDate=in.readString();
        updateDate=in.readString();
    }

    /**
     * This constructor sets size and leaves both dates null.
     */
    public AppList(String name, Drawable icon, String packages, String version, String size) {
        this.name = name;
        this.icon = icon;
        this.packages = packages;
        this.version = version;
        this.size = size;

    }

    /**
     * This constructor sets the dates and leaves size null. A parcelled copy then carries null for
     * size.
     */
    public AppList(String name, Drawable icon, String packages, String version, String install,String update) {
        this.name = name;
        this.icon = icon;
        this.packages = packages;
        this.version = version;
        this.installDate = install;
        this.updateDate=update;

    }

    public Drawable getIcon() {
        return icon;
    }

    public String getInstaldate() {
        return installDate;
    }

    public String getName() {
        return name;
    }

    public String getPackages() {
        return packages;
    }

    public String getSize() {
        return size;
    }

    public String getUpdatedate() {
        return updateDate;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packages);
        dest.writeString(version);
        dest.writeString(size);
        dest.writeString(installDate);
        dest.writeString(updateDate);
    }
}
