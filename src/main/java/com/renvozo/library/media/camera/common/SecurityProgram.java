/*
 * Parcelable record describing an installed program by name, package, version, launch intent,
 * label, signature, hash and file path. Identity is loose: equals treats two records as the same
 * program when any one of package name, signature or hash matches, while hashCode mixes every
 * field. writeToParcel and the Parcel constructor must keep the same field order, because Parcel
 * values are read back by position.
 */
package com.renvozo.library.media.camera.common;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class SecurityProgram implements Parcelable {

    /**
     * Parcel callback the framework uses to rebuild single instances and typed arrays.
     */
    public static final Creator<SecurityProgram> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SecurityProgram(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new SecurityProgram[size];
        }
    };
    public String filePath;
    public String hash;
    public Intent intent;
    public String label;
    public String name;
    public String packageName;
    public String signature;
    public int versionCode;
    public String versionName;

    public SecurityProgram(String name, Intent intent, int versionCode, String versionName, String packageName, String signature, String hash, String label, String filePath) {
        this.name = name;
        this.intent = intent;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.signature = signature;
        this.label = label;
        this.hash = hash;
        this.filePath = filePath;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field. filePath is not part of the parcelled data and stays
     * null here.
     */
    public SecurityProgram(Parcel parcel) {
        name = parcel.readString();
        packageName = parcel.readString();
        versionName = parcel.readString();
        versionCode = parcel.readInt();
        // Uses Intent's class loader so the nested Parcelable can be unmarshalled.
        intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
        label = parcel.readString();
        signature = parcel.readString();
        hash = parcel.readString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a SecurityProgram.
        if (obj == null || SecurityProgram.class != obj.getClass()) {
            return false;
        }
        SecurityProgram program = (SecurityProgram) obj;
        String str = this.packageName;
        // Each of the three keys counts only when both sides are non-null. A match on any one
        // returns true without checking the rest, so the same signature with different package
        // names still compares equal.
        if (str != null && program.packageName != null && str.equals(program.packageName)) {
            return true;
        }
        str = this.signature;
        if (str != null && program.signature != null && str.equals(program.signature)) {
            return true;
        }
        str = this.hash;
        if (str != null && program.hash != null && str.equals(program.hash)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Intent intent = this.intent;
        int filePathHash = 0;
        // Standard 31-multiplier fold: intent and versionCode first, then name, label,
        // packageName, versionName, signature and hash, with filePath added last. Null fields
        // contribute 0.
        int result = (((intent != null ? intent.hashCode() : 0) * 31) + this.versionCode) * 31;
        String str = this.name;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.label;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.packageName;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.versionName;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.signature;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.hash;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.filePath;
        if (str != null) {
            filePathHash = str.hashCode();
        }
        return result + filePathHash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output includes only package name, intent, name and version; label, signature, hash
        // and file path are left out.
        stringBuilder.append("SecurityProgram{mPackageName='");
        stringBuilder.append(this.packageName);
        stringBuilder.append('\'');
        stringBuilder.append(", mIntent=");
        stringBuilder.append(this.intent);
        stringBuilder.append(", mName='");
        stringBuilder.append(this.name);
        stringBuilder.append('\'');
        stringBuilder.append(", mVersionName='");
        stringBuilder.append(this.versionName);
        stringBuilder.append('\'');
        stringBuilder.append(", mVersionCode=");
        stringBuilder.append(this.versionCode);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.packageName);
        parcel.writeString(this.versionName);
        parcel.writeInt(this.versionCode);
        // Intent is written as a nested Parcelable with no flags; a null intent is written as null
        // and read back as null.
        parcel.writeParcelable(this.intent, 0);
        parcel.writeString(this.label);
        parcel.writeString(this.signature);
        parcel.writeString(this.hash);
    }
}
