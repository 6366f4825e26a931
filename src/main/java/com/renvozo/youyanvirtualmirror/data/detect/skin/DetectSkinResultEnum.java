package com.renvozo.youyanvirtualmirror.data.detect.skin;

/**
 * 检测肤质返回状态表
 */
public enum DetectSkinResultEnum {
    /**
     * 正常
     */
    NORMAL,
    /**
     * 无脸
     */
    EMPTY,
    /**
     * 数据错误
     */
    DATA_ERROR,
    /**
     * 脸部轮廓
     */
    FACE_CONTOUR,
    /**
     * 左眉
     */
    LEFT_EYEBROW,
    /**
     * 右眉
     */
    RIGHT_EYEBROW,
    /**
     * 左眼
     */
    LEFT_EYE,
    /**
     * 右眼
     */
    RIGHT_EYE,
    /**
     * 鼻子
     */
    NOSE,
    /**
     * 嘴巴
     */
    MOUTH,
}
