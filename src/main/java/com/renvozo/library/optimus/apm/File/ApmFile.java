/*
 * Describes one file queued for APM upload: a type tag (photo, video or log constant), the File
 * itself, an optional request token, a saved upload id, a result-caching flag, a compression flag
 * and a trim size. FileUploader reads the path, type, token, upload id and caching flag when it
 * builds each upload. The other fields are plain holders with getters and setters.
 */
package com.renvozo.library.optimus.apm.File;

import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import java.io.File;

public class ApmFile {

    public static final String PICTURE = "photo";
    public static final String VIDEO = "video";
    public static final String LOG = "logApm";

    public File file;
    public MtUploadRequestTokenBean requestTokenBean;
    public String type;
    public String uploadId;
    /**
     * When true, FileUploader first looks up the file's absolute path in UploadResultCache and
     * skips the upload on a non-empty hit. It also saves later successful results back under that
     * path.
     */
    public boolean allowLoadFromCache = false;
    public long trimSize = 0l;
    public boolean needCompress;

    public ApmFile(String type, File file) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public MtUploadRequestTokenBean getRequestTokenBean() {
        return requestTokenBean;
    }

    public void setRequestTokenBean(MtUploadRequestTokenBean requestTokenBean) {
        this.requestTokenBean = requestTokenBean;
    }

    public boolean isAllowLoadFromCache() {
        return allowLoadFromCache;
    }

    public void setAllowLoadFromCache(boolean enableLoadFromCache) {
        this.allowLoadFromCache = enableLoadFromCache;
    }

    public void setTrimSize(long size) {
        this.trimSize = size;
    }

    public long getTrimSize() {
        return trimSize;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public boolean needCompress() {
        return needCompress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String id) {
        this.uploadId = id;
    }
}
