/*
 * Client-wide upload settings with field defaults, made Parcelable so a config can cross a Parcel.
 * Builder stores the application context for CommonUtils and then only supplies a default
 * instance.
 */
package com.renvozo.puff;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.util.CommonUtils;

/**
 * Puff配置
 */
public class PuffConfig implements Parcelable {

    public int maxConcurrency = 1 ;

    // 连接服务端超时
    public long connectTimeoutMillis = 5 * 1000;

    // 数据写到服务端超时
    public long writeTimeoutMillis = 5 * 1000;

    // 最大重试次数
    public int maxRetryTimes = 10;

    // 开启quic加速
    public boolean enableQuic = true;

    // Puff Option
    public PuffOption option = new PuffOption();

    // 开启日志
    public boolean enableLog = false;

    /**
     * Defaults to false, since unlike the other settings it has no initializer.
     */
    public boolean enableResume;

    /**
     * Reads in exactly the order writeToParcel writes: int, long, long, int, byte, parcelable,
     * byte, byte. Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
     */
    public PuffConfig(Parcel in) {
        this.maxConcurrency = in.readInt();
        this.connectTimeoutMillis = in.readLong();
        this.writeTimeoutMillis = in.readLong();
        this.maxRetryTimes = in.readInt();
        this.enableQuic = in.readByte() != 0;
        // If null was written, option comes back null here, replacing the default PuffOption.
        this.option = in.readParcelable(PuffOption.class.getClassLoader());
        this.enableLog = in.readByte() != 0;
        this.enableResume = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxConcurrency);
        dest.writeLong(this.connectTimeoutMillis);
        dest.writeLong(this.writeTimeoutMillis);
        dest.writeInt(this.maxRetryTimes);
        dest.writeByte((byte) (this.enableQuic ? 1 : 0));
        dest.writeParcelable(this.option, flags);
        dest.writeByte((byte) (this.enableLog ? 1 : 0));
        dest.writeByte((byte) (this.enableResume ? 1 : 0));
    }

    public PuffConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PuffConfig> CREATOR = new Parcelable.Creator<PuffConfig>() {
        @Override
        public PuffConfig createFromParcel(Parcel source) {
            return new PuffConfig(source);
        }

        @Override
        public PuffConfig[] newArray(int size) {
            return new PuffConfig[size];
        }
    };

    public static class Builder {
        public PuffConfig config = new PuffConfig();

        public Builder(Context context) {
            // Only the application context is kept, in a static field shared across the app, not
            // the context that was passed in.
            CommonUtils.appContext = context.getApplicationContext();

        }
    }
}
