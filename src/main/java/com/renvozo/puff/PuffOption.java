/*
 * Per-upload request options: extra data and parameters, headers, user agent, content type, a
 * readiness listener, and a compression flag that PuffBean.getFileExtension reads. Only userAgent
 * and extraData cross a Parcel, and every other field takes its default on the read side.
 */
package com.renvozo.puff;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.network.client.agent.UserAgentHelper;

import java.util.HashMap;

public class PuffOption implements Parcelable {
    /**
     * The maps are final, so callers fill them in place rather than replacing them.
     */
    public final HashMap<String, Object> extraData = new HashMap<>();

    // 请求额外参数
    public final HashMap<String, Object> extraParams = new HashMap<>();

    // 请求头部
    public final HashMap<String, String> headers = new HashMap<>();

    public String userAgent;
    // 文件的Content-Type
    public String contentType = "application/octet-stream";

    public ReadyListener listener;

    // 是否使用压缩进行上传
    public boolean useCompression = false;

    public String getUserAgent() {
        // Filled on the first call when null or empty, then cached; a value set beforehand is
        // returned as is.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = UserAgentHelper.instance.getUserAgent("");
        }
        return userAgent;
    }

    @Override
    public String toString() {
        return "PuffOption{" +
                "userAgent='" + userAgent + '\'' +
                ", extraData=" + extraData +
                '}';
    }

    public interface ReadyListener {
        /**
         * 准备完毕
         */
        void onReady();

    }

    public PuffOption() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAgent);
        // Java serialization of the map needs every value in extraData to be Serializable.
        dest.writeSerializable(this.extraData);
    }

    public PuffOption(Parcel in) {
        this.userAgent = in.readString();
        HashMap extraData = (HashMap) in.readSerializable();
        // putAll copies the values into the final map, and a null read leaves that map empty.
        if(extraData != null){
            this.extraData.putAll(extraData);
        }
    }

    public static final Parcelable.Creator<PuffOption> CREATOR = new Parcelable.Creator<PuffOption>() {
        @Override
        public PuffOption createFromParcel(Parcel source) {
            return new PuffOption(source);
        }

        @Override
        public PuffOption[] newArray(int size) {
            return new PuffOption[size];
        }
    };
}
