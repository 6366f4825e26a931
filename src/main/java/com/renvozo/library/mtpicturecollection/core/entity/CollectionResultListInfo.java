/*
 * Wraps a list of CollectionResultInfo entries together with the picture id, labels, counts,
 * versions and Exif that describe them. When a configuration exists, the constructor copies the
 * app, gid and bid values and asks MeituAiEngine for its version; collect_version is set in every
 * case. pic_source and scene_id are not read from the config and come only from their setters.
 * Callers fill the shared data list through getData and read Exif through getExif, which creates
 * it on first use.
 */
package com.renvozo.library.mtpicturecollection.core.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;

import collection.CollectionConfig;
import collection.CollectionManager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CollectionResultListInfo {

    public String pic_id;

    public int pic_source;

    public int from_app;

    public String gid;

    public String bid;

    public JsonObject image_label;

    public JsonArray photo_label;

    /**
     * A boxed Integer, like landmark_type, so that it can stay null when not set.
     */
    public Integer photo_count;

    public Integer landmark_type;

    public String face_features_version; // 人脸版本

    public String ai_engine_version;

    /**
     * Final and created once, so getData returns this same live list and callers add results to it
     * directly.
     */
    public final List<CollectionResultInfo> data = new ArrayList<>();


    public CollectionResultListInfo() {
        CollectionConfig config = CollectionManager.getInstance().config;
        if (config != null) {
            this.from_app = config.appId;
            this.gid = config.sceneFilter;
            this.bid = config.bid;
            // The engine version is only queried inside this branch, so without a configuration it
            // stays null.
            this.ai_engine_version = MeituAiEngine.GetMeituAiEngineVersion();
        }
        this.collect_version = "2.0.7";
    }

    public String getAi_engine_version() {
        return ai_engine_version;
    }

    public String getBid() {
        return bid;
    }

    public String getCollect_version() {
        return collect_version;
    }

    public List<CollectionResultInfo> getData() {
        return data;
    }

    /**
     * Declared after the constructor, but the constructor still assigns it exactly once, as a
     * final field requires.
     */
    public final String collect_version;
    public int scene_id;
    public int fr_total;

    public CollectionPictureInfo.Exif exif;

    public CollectionPictureInfo.Exif getExif() {
        // Creates an empty Exif on the first call, so this getter never returns null even though
        // the field can be null before then; a later setExif(null) is undone on the next call.
        if (exif == null) {
            exif = new CollectionPictureInfo.Exif();
        }
        return exif;
    }

    public String getFace_features_version() {
        return face_features_version;
    }

    public int getFr_total() {
        return fr_total;
    }


    public int getFromApp() {
        return from_app;
    }

    public String getGid() {
        return gid;
    }


    public JsonObject getImage_label() {
        return image_label;
    }

    public Integer getLandmark_type() {
        return landmark_type;
    }

    public Integer getPhoto_count() {
        return photo_count;
    }

    public JsonArray getPhoto_label() {
        return photo_label;
    }

    public String getPicId() {
        return pic_id;
    }

    public int getPic_source() {
        return pic_source;
    }

    public int getSceneId() {
        return scene_id;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setExif(CollectionPictureInfo.Exif exif) {
        this.exif = exif;
    }

    public void setFace_features_version(String face_features_version) {
        this.face_features_version = face_features_version;
    }

    public void setFr_total(int fr_total) {
        this.fr_total = fr_total;
    }

    public void setFromApp(int from_app) {
        this.from_app = from_app;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }


    public void setImage_label(JsonObject image_label) {
        this.image_label = image_label;
    }

    public void setLandmark_type(Integer landmark_type) {
        this.landmark_type = landmark_type;
    }

    public void setPhoto_count(Integer photo_count) {
        this.photo_count = photo_count;
    }

    public void setPhoto_label(JsonArray photo_label) {
        this.photo_label = photo_label;
    }

    public void setPicId(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setPic_source(int pic_source) {
        this.pic_source = pic_source;
    }

    public void setSceneId(int scene_id) {
        this.scene_id = scene_id;
    }

}
