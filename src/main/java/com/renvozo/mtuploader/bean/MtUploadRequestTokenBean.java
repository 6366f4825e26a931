package com.renvozo.mtuploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A caller's own token server: when set on an upload, the upload token is requested from
 * requestServer instead of the default token address.
 */
public class MtUploadRequestTokenBean implements Parcelable {

    public String requestServer;

    public MtUploadRequestTokenBean(String requestServer) {
        this.requestServer = requestServer;
    }

    public MtUploadRequestTokenBean(Parcel in) {
        requestServer = in.readString();
    }

    public String getRequestServer() {
        return requestServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestServer);
    }

    public static final Parcelable.Creator<MtUploadRequestTokenBean> CREATOR = new Parcelable.Creator<MtUploadRequestTokenBean>() {
        @Override
        public MtUploadRequestTokenBean createFromParcel(Parcel source) {
            return new MtUploadRequestTokenBean(source);
        }

        @Override
        public MtUploadRequestTokenBean[] newArray(int size) {
            return new MtUploadRequestTokenBean[size];
        }
    };
}
