/*
 * A Parcelable set of launch options for the account web view activities. The constructor stores
 * the access token and sets a default url: the module path of index.html under "MTAccountWebUI".
 * Callers then set the public fields before putting the object into an intent, and the receiving
 * side rebuilds it from the Parcel.
 */
package com.renvozo.library.account.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.core.MeltaZaManager;
import app.webh5.modular.WebH5Utils;

public class MeltaZaExtra implements Parcelable {
    /**
     * The framework needs CREATOR to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<MeltaZaExtra> CREATOR = new Creator<MeltaZaExtra>() {
        @Override
        public MeltaZaExtra createFromParcel(Parcel in) {
            return new MeltaZaExtra(in);
        }

        @Override
        public MeltaZaExtra[] newArray(int size) {
            return new MeltaZaExtra[size];
        }
    };

    public int type = -1;

    public String url;
    public String title;
    public boolean needResult;
    public String sessionId;
    public String sessionToken;
    public boolean showLoading = true;

    public String accessToken;
    /**
     * 为 true 时使用透明的 MeltaZaWebViewTransActivity 打开
     */
    public boolean transparent = false;
    public boolean cancelable = true;

    public String redirectUrl;

    public MeltaZaExtra(String accessToken) {
        this.accessToken = accessToken;
        MeltaZaManager.getWebUiName();
        this.url = WebH5Utils.getModularFilePath("MTAccountWebUI", "index.html");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Booleans are written as one byte, 1 or 0.
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeByte(this.needResult ? (byte) 1 : (byte) 0);
        dest.writeString(this.sessionId);
        dest.writeString(this.sessionToken);
        dest.writeByte(this.showLoading ? (byte) 1 : (byte) 0);
        dest.writeString(this.accessToken);
        dest.writeByte(this.transparent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
        dest.writeString(this.redirectUrl);
    }

    /**
     * Reads in the same order writeToParcel wrote. A field added to only one side shifts every
     * later read. The default url, showLoading and cancelable values are all overwritten from the
     * parcel.
     */
    public MeltaZaExtra(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.title = in.readString();
        this.needResult = in.readByte() != 0;
        this.sessionId = in.readString();
        this.sessionToken = in.readString();
        this.showLoading = in.readByte() != 0;
        this.accessToken = in.readString();
        this.transparent = in.readByte() != 0;
        this.cancelable = in.readByte() != 0;
        this.redirectUrl = in.readString();
    }
}
