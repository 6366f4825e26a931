/*
 * Parcelable pair of a kind name and a default extension. Four shared constants cover the usual
 * kinds. The parcel constructor reads the two strings in the same order that writeToParcel writes
 * them.
 */
package com.renvozo.puff;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kind of an uploaded file: value names the kind in token tags, extension is the suffix given
 * to a file key when the path has none.
 */
public class PuffFileType implements Parcelable {

    public static final PuffFileType PHOTO = new PuffFileType("photo", ".jpg");
    public static final PuffFileType VIDEO = new PuffFileType("video", ".mp4");
    public static final PuffFileType AUDIO = new PuffFileType("audio", ".mp3");
    public static final PuffFileType FILE = new PuffFileType("file", "");

    public final String value;
    public final String extension;

    public PuffFileType(String value, String extension) {
        this.value = value;
        this.extension = extension;
    }

    /**
     * The read order must stay value, then extension, matching writeToParcel; swapping either side
     * would exchange the two fields.
     */
    public PuffFileType(Parcel in) {
        this.value = in.readString();
        this.extension = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(extension);
    }

    /**
     * Each unparcel builds a new instance, and equals is not overridden. So a PHOTO that went
     * through a Parcel is not == PuffFileType.PHOTO, and callers have to compare value and
     * extension instead.
     */
    public static final Parcelable.Creator<PuffFileType> CREATOR = new Parcelable.Creator<PuffFileType>() {
        @Override
        public PuffFileType createFromParcel(Parcel source) {
            return new PuffFileType(source);
        }

        @Override
        public PuffFileType[] newArray(int size) {
            return new PuffFileType[size];
        }
    };
}
