/*
 * Describes one skin archive entry as read from or written to JSON. It holds ids, the original and
 * sensitivity picture URL arrays, the detected type, a profile description with its nested
 * SkinProfileBean, the user's conform feedback and a creation time. It implements Serializable, so
 * the whole object can go through Java serialization.
 */
package com.renvozo.youyanvirtualmirror.data.report;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 皮肤档案描述
 */
@Keep
public class SkinArchiveBean implements Serializable {

    /**
     * Field initializers give id -1, picId "" and isConform 0. Because the class has a no-argument
     * constructor, Gson keeps these defaults for keys missing from the JSON.
     */
    @SerializedName("id")
    public Integer id = -1;
    @SerializedName("original_pic_url")
    public String[] originalPicUrl;
    @SerializedName("sensitivity_pic_url")
    public String[] sensitivityPicUrl;
    /**
     * 检测出的类型
     */
    @SerializedName("type_detected")
    public Integer typeDetected;
    @SerializedName("pic_id")
    public String picId = "";
    @SerializedName("profile_desc")
    public String profileDesc;
    /**
     * Java serialization writes this nested object too, so SkinProfileBean must be serializable
     * whenever this field is set.
     */
    @SerializedName("skin_profile")
    public SkinProfileBean skinProfile;
    /**
     * 用户反馈是否符合
     */
    @SerializedName("is_conform")
    public Integer isConform = 0;
    @SerializedName("created_at")
    public Long createdAt;

    public Long getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The default 0 lies outside the 1 and 2 that QuestionCallbackEntity.is_conform produces.
     */
    public Integer getIsConform() {
        return isConform;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getOriginalPicUrl() { return originalPicUrl; }

    public String getPicId() {
        return picId;
    }

    public String getProfileDesc() {
        return profileDesc;
    }

    public String[] getSensitivityPicUrl() { return sensitivityPicUrl; }

    public SkinProfileBean getSkinProfile() { return skinProfile; }

    public int getTypeDetected() { return typeDetected; }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsConform(Integer isConform) {
        this.isConform = isConform;
    }

    public void setOriginalPicUrl(String[] originalPicUrl) { this.originalPicUrl = originalPicUrl; }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setProfileDesc(String profileDesc) {
        this.profileDesc = profileDesc;
    }

    public void setSensitivityPicUrl(String[] sensitivityPicUrl) { this.sensitivityPicUrl = sensitivityPicUrl; }

    public void setSkinProfile(SkinProfileBean skinProfile) { this.skinProfile = skinProfile; }

    public void setTypeDetected(int typeDetected) { this.typeDetected = typeDetected; }

}
