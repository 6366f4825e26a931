/*
 * Holds one picture-collection failure report: an error code from the constants below, a message,
 * optional Exif details, and identifiers copied from the CollectionManager configuration at
 * construction. The constructor reads the config once, so later config changes do not reach an
 * existing instance. The setters overwrite the copied values.
 */
package com.renvozo.library.mtpicturecollection.core.entity;

import androidx.annotation.Keep;

import collection.CollectionConfig;
import collection.CollectionManager;

/**
 * 图片采集失败
 */
@Keep
public class CollectionErrorInfo {
    /**
     * Codes are four-digit strings that are stored in error_code through setError_code.
     */
    public static final String ERROR_ILLEGAL_ARGUMENT = "1001";
    public static final String ERROR_IS_GDPR = "1002";
    public static final String ERROR_INVALID_IMAGE = "1003";
    public static final String ERROR_SCENE_ID = "1004";
    public static final String ERROR_TYPE = "1005";
    public static final String ERROR_IMAGE_SIZE = "1006";
    public static final String ERROR_ALGORITHM_STRATEGY = "1007";
    public static final String ERROR_FACE_MODEL = "1008";
    public static final String ERROR_FILE_SYSTEM = "1009";
    public static final String ERROR_COMPRESS_IMAGE = "1010";
    public static final String ERROR_RUN_ALGORITHM = "1011";
    public static final String ERROR_UPLOAD_EXCEPTION = "1012";
    public static final String ERROR_UPLOAD_CANCEL = "1013";
    public static final String ERROR_UPLOAD_FAILED = "1014";
    public static final String ERROR_FACE_INVALID = "1016";
    public static final String ERROR_DELETING_MODEL = "1017";
    public static final String ERROR_RUN_TIMES_FULL = "1018";


    /**
     * Set once for every instance, even when no configuration is present.
     */
    public final String collect_version;
    public int from_app;
    public String gid;
    public int pic_source;
    public int scene_id;
    public String error_code;
    public String error_msg;
    public CollectionPictureInfo.Exif exif;


    /**
     * With a null config, from_app, pic_source and scene_id stay 0 and gid stays null; gid takes
     * the config's sceneFilter value.
     */
    public CollectionErrorInfo() {
        CollectionConfig config = CollectionManager.getInstance().config;
        if (config != null) {
            this.from_app = config.appId;
            this.gid = config.sceneFilter;
            this.pic_source = config.picSource;
            this.scene_id = config.sceneId;
        }
        this.collect_version = "2.0.7";
    }

    public String getCollect_version() {
        return collect_version;
    }

    public int getFrom_app() {
        return from_app;
    }

    public void setFrom_app(int from_app) {
        this.from_app = from_app;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getPic_source() {
        return pic_source;
    }

    public void setPic_source(int pic_source) {
        this.pic_source = pic_source;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Null until setExif is called, because the constructor does not create one.
     */
    public CollectionPictureInfo.Exif getExif() {
        return exif;
    }

    public void setExif(CollectionPictureInfo.Exif exif) {
        this.exif = exif;
    }

}
