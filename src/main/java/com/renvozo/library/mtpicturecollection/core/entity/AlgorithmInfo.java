package com.renvozo.library.mtpicturecollection.core.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One model file that the strategy opens for download: its name (the file name on disk), where
 * it is fetched from, its md5 and its file suffix.
 */
@Keep
public class AlgorithmInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("md5")
    public String md5;
    @SerializedName("file_type")
    public String fileType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileType() {
        return fileType;
    }
}
