/*
 * A Parcelable holding a url and an extra string. The no-argument constructor defaults the url to
 * the module path of index.html under "MTAccountWebUI". The Parcel constructor restores both
 * fields exactly as written.
 */
package com.renvozo.library.account.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.core.MeltaZaManager;
import app.webh5.modular.WebH5Utils;

public class MeltaZaPlatExtra implements Parcelable {
    public static final Parcelable.Creator<MeltaZaPlatExtra> CREATOR =
            new Parcelable.Creator<MeltaZaPlatExtra>() {
                @Override
                public MeltaZaPlatExtra createFromParcel(Parcel source) {
                    return new MeltaZaPlatExtra(source);
                }

                @Override
                public MeltaZaPlatExtra[] newArray(int size) {
                    return new MeltaZaPlatExtra[size];
                }
            };

    public String url;
    public String extra;

    public MeltaZaPlatExtra() {
        MeltaZaManager.getWebUiName();
        this.url = WebH5Utils.getModularFilePath("MTAccountWebUI", "index.html");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // url is written before extra. The Parcel constructor must read them in that same order.
        dest.writeString(this.url);
        dest.writeString(this.extra);
    }

    /**
     * The default url is not computed here; url comes only from the parcel.
     */
    public MeltaZaPlatExtra(Parcel in) {
        this.url = in.readString();
        this.extra = in.readString();
    }


}
