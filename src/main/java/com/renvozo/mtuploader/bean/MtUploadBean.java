/*
 * Holds the state of one file upload: the file path and type, identifiers, access token, failure
 * counters, and the uploader, callback, token and statistics objects tied to it. It implements
 * Parcelable, but only the string fields, the fail count and the request-token bean are written to
 * the parcel. The uploader, callback, token bean, token fail count and statistics bean come back
 * as null or zero after unparceling. Identity for equals and hashCode is the combination of client
 * id, upload key and id.
 */
package com.renvozo.mtuploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.upload.UploadCallback;
import app.upload.UploadBase;
import app.upload.model.StatisticUploadBean;

public class MtUploadBean implements Parcelable {

    /**
     * Identity key that takes part in equals and hashCode; the two fail-count constructors set it
     * to the file path.
     */
    public String mId;
    public String mClientId;
    public String mUploadKey;
    public String mFile;
    public String mFileType;
    public int mFailCount;
    public String mAccessToken;
    public String mSuffix;
    /**
     * This field and the callback, token bean, token fail count and statistics bean below live
     * only in memory; writeToParcel skips them.
     */
    public UploadBase mMtUploader;
    public MtUploadRequestTokenBean mUploadRequestTokenBean;
    public UploadCallback mCallback;
    public MtTokenBean mTokenBean;
    public int mGetTokenFailCount;
    public StatisticUploadBean mMtStatisticUploadBean = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later value. The request-token bean is read with its own class loader
     * so its CREATOR can be found.
     */
    public MtUploadBean(Parcel in) {
        mId = in.readString();
        mClientId = in.readString();
        mUploadKey = in.readString();
        mFile = in.readString();
        mFileType = in.readString();
        mFailCount = in.readInt();
        mAccessToken = in.readString();
        mSuffix = in.readString();
        mUploadRequestTokenBean = in.readParcelable(MtUploadRequestTokenBean.class.getClassLoader());
    }

    public MtUploadBean() {
    }

    /**
     * Uses the file path as the id, so two beans for the same file with the same client id and
     * upload key compare equal.
     */
    public MtUploadBean(String accessToken, String file, String fileType, int failCount) {
        this.mAccessToken = accessToken;
        this.mFile = file;
        this.mFileType = fileType;
        this.mFailCount = failCount;
        setId(mFile);
    }

    public MtUploadBean(String accessToken, String file, int failCount) {
        this.mAccessToken = accessToken;
        this.mFile = file;
        this.mFailCount = failCount;
        setId(mFile);
    }

    /**
     * Leaves mId null until setId is called; while it is null, equals against any other instance
     * returns false.
     */
    public MtUploadBean(String accessToken, String file, UploadCallback callback) {
        mFailCount = 0;
        this.mFile = file;
        this.mAccessToken = accessToken;
        this.mCallback = callback;
    }

    public StatisticUploadBean getStatisticUploadBean() {
        return mMtStatisticUploadBean;
    }

    public void setStatisticUploadBean(StatisticUploadBean bean) {
        mMtStatisticUploadBean = bean;
    }

    public String getId() {
        return mId;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        this.mFileType = fileType;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public int getGetTokenFailCount() {
        return mGetTokenFailCount;
    }

    public void setGetTokenFailCount(int getTokenFailCount) {
        this.mGetTokenFailCount = getTokenFailCount;
    }

    public MtTokenBean getTokenBean() {
        return mTokenBean;
    }

    public void setTokenBean(MtTokenBean tokenBean) {
        this.mTokenBean = tokenBean;
    }

    public MtUploadRequestTokenBean getRequestTokenBean() {
        return mUploadRequestTokenBean;
    }

    public void setRequestTokenBean(MtUploadRequestTokenBean requestTokenBean) {
        this.mUploadRequestTokenBean = requestTokenBean;
    }

    public UploadCallback getCallback() {
        return mCallback;
    }

    public void setCallback(UploadCallback callback) {
        this.mCallback = callback;
    }

    public UploadBase getMtUploader() {
        return mMtUploader;
    }

    public void setMtUploader(UploadBase uploader) {
        mMtUploader = uploader;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        this.mSuffix = suffix;
    }

    @Deprecated
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof MtUploadBean) {
            MtUploadBean uploadBean = ((MtUploadBean) obj);
            // Client ids match when both are null or both are equal, while the upload key and id
            // must be non-null on the other bean and equal to this bean's.
            if (uploadBean.getClientId() != null && !uploadBean.getClientId().equals(getClientId()))
                return false;
            if (uploadBean.getClientId() == null && getClientId() != null)
                return false;
            if (uploadBean.getUploadKey() == null)
                return false;
            else if (!uploadBean.getUploadKey().equals(mUploadKey))
                return false;
            if (uploadBean.getId() == null)
                return false;
            else return uploadBean.getId().equals(mId);
        }

        return false;
    }

    @Deprecated
    @Override
    public int hashCode() {
        // Concatenates the three identity fields, with null becoming the text null. For client id
        // c, key k and id f it hashes the string ckf, so beans that are equal under equals always
        // share a hash.
        return (mClientId + mUploadKey + mId).hashCode();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientKey) {
        this.mClientId = clientKey;
    }

    public String getUploadKey() {
        return mUploadKey;
    }

    public void setUploadKey(String userName) {
        this.mUploadKey = userName;
    }

    public String getFile() {
        return mFile;
    }

    public void setFile(String file) {
        this.mFile = file;
    }

    public int getFailCount() {
        return mFailCount;
    }

    public void setFailCount(int failCount) {
        this.mFailCount = failCount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mClientId);
        dest.writeString(mUploadKey);
        dest.writeString(mFile);
        dest.writeString(mFileType);
        dest.writeInt(mFailCount);
        dest.writeString(mAccessToken);
        dest.writeString(mSuffix);
        dest.writeParcelable(mUploadRequestTokenBean, flags);
    }

    /**
     * Android reads this static field to rebuild single instances and arrays from a parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<MtUploadBean> CREATOR = new Creator<MtUploadBean>() {
        @Override
        public MtUploadBean createFromParcel(Parcel in) {
            return new MtUploadBean(in);
        }

        @Override
        public MtUploadBean[] newArray(int size) {
            return new MtUploadBean[size];
        }
    };
}
