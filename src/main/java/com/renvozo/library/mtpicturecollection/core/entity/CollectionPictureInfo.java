/*
 * Describes a captured picture for reporting. It holds identifiers copied from the
 * CollectionManager configuration, an Exif block with image size, flash, camera side and device
 * data, and an optional extra JSON object. The constructor always creates exif, so getExif never
 * returns null. The config-derived fields, including collect_version, keep their defaults when no
 * configuration exists. CpuInfo and MemoryInfo are plain holders attached to Exif through its
 * setters.
 */
package com.renvozo.library.mtpicturecollection.core.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import collection.CollectionConfig;
import collection.CollectionManager;

@Keep
public class CollectionPictureInfo {
    public static final int CAMERA_LOCATE_SUB = 1; // 1：前置摄像头
    public static final int CAMERA_LOCATE_BACK = 2; // 2：后置摄像头
    public static final int CAMERA_LOCATE_UNKNOWN = 3; // 未知

    public String bid;
    public int fromApp;
    public String gid;
    public int sceneId;
    public String collect_version;  //sdk版本号
    public int pic_source;

    public final Exif exif;

    public String getBid() {
        return bid;
    }


    public String getCollect_version() {
        return collect_version;
    }

    public Exif getExif() {
        return exif;
    }

    public int getFromApp() {
        return fromApp;
    }

    public String getGid() {
        return gid;
    }

    /**
     * Null until a caller assigns it, because the constructor leaves it unset.
     */
    public JsonObject extra;

    /**
     * Unlike CollectionErrorInfo, collect_version is set only when config is non-null, so without
     * a config it stays null.
     */
    public CollectionPictureInfo() {
        CollectionConfig config = CollectionManager.getInstance().config;
        if (config != null) {
            this.fromApp = config.appId;
            this.gid = config.sceneFilter;
            this.bid = config.bid;
            this.sceneId = config.sceneId;
            this.collect_version = "2.0.7";
            this.pic_source = config.picSource;
        }
        exif = new Exif();
    }

    @Keep
    public static class Exif {
        public String Flash;// 闪光灯

        public int FrontOrBack;

        public int width; // 图像的宽度

        public int height; // 图像的高度

        public MemoryInfo ramInfo;

        public CpuInfo cpuInfo;

        public String deviceBrand;

        public String deviceModel;

        /**
         * Flash starts as an empty string rather than null; the other references stay null and the
         * ints stay 0 until set.
         */
        public Exif() {
            this.Flash = "";
        }

        public CpuInfo getCpuInfo() {
            return cpuInfo;
        }

        public String getDeviceBrand() {
            return deviceBrand;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getFlash() {
            return Flash;
        }

        public int getFrontOrBack() {
            return FrontOrBack;
        }

        public int getHeight() {
            return height;
        }

        public MemoryInfo getRamInfo() {
            return ramInfo;
        }

        public int getWidth() {
            return width;
        }

        public void setCpuInfo(CpuInfo cpuInfo) {
            this.cpuInfo = cpuInfo;
        }

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setFlash(String Flash) {
            this.Flash = Flash;
        }

        public void setFrontOrBack(int frontOrBack) {
            this.FrontOrBack = frontOrBack;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setRamInfo(MemoryInfo ramInfo) {
            this.ramInfo = ramInfo;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    @Keep
    public static class CpuInfo {
        public final int count;

        public float usage;

        public CpuInfo() {
            // Records the processor count visible to the JVM at construction; usage stays 0 until
            // it is assigned.
            count = Runtime.getRuntime().availableProcessors();
        }
    }

    @Keep
    public static class MemoryInfo {
        /**
         * All three values are 0 until a caller sets them.
         */
        public long total;

        public long free;

        public long used;
    }
}
