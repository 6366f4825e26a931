/*
 * Describes one file to upload. The constructor fixes its module, path, file type and size, while
 * the uploadedBytes counter tracks progress and isUploadComplete compares that counter with
 * fileSize. The type is inferred from the path when none is given. getFileExtension uses the
 * PuffOption's compression flag to choose between the path's own extension and the type's default.
 * The parcel carries every field except uploadedBytes.
 */
package com.renvozo.puff;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * 表示待上传的文件
 */
public class PuffBean implements Parcelable {

    /**
     * Progress counter read and updated by the synchronized methods below. It is transient and is
     * not parcelled, so a copy read from a Parcel starts at 0.
     */
    public transient long uploadedBytes = 0;

    public PuffOption puffOption;

    public final PuffFileType fileType;
    public final String filePath;
    public final String module;
    public final long fileSize;

    public PuffBean(String module,
                    String filePath,
                    PuffFileType puffFileType,
                    PuffOption puffOption){
        this.module = module;
        this.filePath = filePath;
        // Inference matches the suffix of the lowercased path, with no dot required: "/v/Clip.MOV"
        // gives VIDEO, "/a/song.mp3" gives AUDIO, and anything else gives FILE. An empty or null
        // path leaves the type null.
        if (puffFileType == null) {
            puffFileType = null ;
            if (!TextUtils.isEmpty(filePath)) {
                String path = filePath.toLowerCase();
                if (path.endsWith("mp4") || path.endsWith("mov") || path.endsWith("3gp")) {
                    puffFileType = PuffFileType.VIDEO;
                } else if (path.endsWith("mp3")) {
                    puffFileType = PuffFileType.AUDIO ;
                } else {
                    puffFileType = PuffFileType.FILE ;
                }
            }
        }
        this.fileType = puffFileType;

        long fileSize = 0 ;
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            //如果存在，是文件才计算大小
            if(file.isFile()){
                fileSize = file.length() ;
            }
        }

        this.fileSize = fileSize;
        this.puffOption = puffOption;
    }

    public synchronized void addUploadedBytes(long add) {
        this.uploadedBytes += add;
        // Negative adds roll progress back but never below zero: 100 plus -150 yields 0.
        this.uploadedBytes = Math.max(0, this.uploadedBytes);
    }

    public String getFileExtension() {
        String extension = null;
        // Needs a non-null puffOption. The dot must come after the last separator and not at index
        // 0: "/a/b.jpg" gives "jpg", while "/a.dir/file" or ".hidden" fall back to
        // fileType.extension, which then needs a non-null fileType.
        if(puffOption.useCompression && !TextUtils.isEmpty(filePath)){
            int lastDotIndex = filePath.lastIndexOf('.');
            if(lastDotIndex > 0 && lastDotIndex > filePath.lastIndexOf(File.separatorChar)){
                extension = filePath.substring(lastDotIndex+1);
            }
        }
        if(TextUtils.isEmpty(extension)){
            extension = fileType.extension;
        }
        return extension;
    }

    public synchronized boolean isUploadComplete() {
        return uploadedBytes >= fileSize;
    }


    @Override
    public String toString() {
        return "PuffBean{" +
                "puffFileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", module='" + module + '\'' +
                ", fileSize=" + fileSize +
                ", puffOption=" + puffOption +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below, which reads fileSize back instead
        // of measuring the file again.
        dest.writeParcelable(this.fileType, flags);
        dest.writeString(this.filePath);
        dest.writeString(this.module);
        dest.writeLong(this.fileSize);
        dest.writeParcelable(this.puffOption, flags);
    }

    public PuffBean(Parcel in) {
        this.fileType = in.readParcelable(PuffFileType.class.getClassLoader());
        this.filePath = in.readString();
        this.module = in.readString();
        this.fileSize = in.readLong();
        this.puffOption = in.readParcelable(PuffOption.class.getClassLoader());
    }

    public static final Parcelable.Creator<PuffBean> CREATOR = new Parcelable.Creator<PuffBean>() {
        @Override
        public PuffBean createFromParcel(Parcel source) {
            return new PuffBean(source);
        }

        @Override
        public PuffBean[] newArray(int size) {
            return new PuffBean[size];
        }
    };
}
