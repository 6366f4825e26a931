package com.renvozo.library.account.photocrop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop box of MeltaZaPhotoCropActivity: its corner radius, its inset from the view's sides
 * (offset), its width-to-height ratio and the width of its border, all in pixels.
 */
public class MeltaZaCropExtra implements Parcelable {
    public float cornerRadius;
    public int offset;
    public float aspectRatio = 1F;
    public int strokeWidth;

    public MeltaZaCropExtra() {
    }

    protected MeltaZaCropExtra(Parcel in) {
        cornerRadius = in.readFloat();
        offset = in.readInt();
        aspectRatio = in.readFloat();
        strokeWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(cornerRadius);
        dest.writeInt(offset);
        dest.writeFloat(aspectRatio);
        dest.writeInt(strokeWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeltaZaCropExtra> CREATOR = new Creator<MeltaZaCropExtra>() {
        @Override
        public MeltaZaCropExtra createFromParcel(Parcel in) {
            return new MeltaZaCropExtra(in);
        }

        @Override
        public MeltaZaCropExtra[] newArray(int size) {
            return new MeltaZaCropExtra[size];
        }
    };
}
