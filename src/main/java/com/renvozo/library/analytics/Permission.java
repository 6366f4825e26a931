/*
 * Permission is an enum of four permission kinds that can be passed through a Parcel. Each
 * constant is written as its ordinal and read back by indexing values().
 */
package com.renvozo.library.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public enum Permission implements Parcelable {
    NETWORK(0), LOCATION(1), WIFI(2), APP_LIST(3);

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        public Permission createFromParcel(Parcel parcel) {
            // The int read here is the ordinal written by writeToParcel. Reordering the constants
            // changes how parcels from other code are read back.
            return Permission.values()[parcel.readInt()];
        }

        public Permission[] newArray(int i) {
            return new Permission[i];
        }
    };
    public int mIndex;

    public int describeContents() {
        return 0;
    }

    private Permission(int i) {
        // All four constants pass their own ordinal, so mIndex and ordinal() hold the same number.
        this.mIndex = i;
    }

    public int getIndex() {
        return this.mIndex;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ordinal());
    }
}
