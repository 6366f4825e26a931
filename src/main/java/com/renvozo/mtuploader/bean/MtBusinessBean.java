package com.renvozo.mtuploader.bean;

/**
 * What a cached token is kept under: the upload key, file type and suffix of the upload that
 * fetched it.
 */
public class MtBusinessBean {

    public String uploadKey;
    public String fileType;
    public String suffix;

    public void getBusinessBeanFromUploadBean(MtUploadBean bean) {
        uploadKey = bean.getUploadKey();
        fileType = bean.getFileType();
        suffix = bean.getSuffix();
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public String getFileType() {
        return fileType;
    }

    public String getSuffix() {
        return suffix;
    }
}
