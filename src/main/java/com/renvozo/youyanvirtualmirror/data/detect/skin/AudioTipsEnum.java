package com.renvozo.youyanvirtualmirror.data.detect.skin;

/**
 * 语音提示类型
 */
public enum AudioTipsEnum {
    /**
     * 请正对镜头
     */
    HEAD_UP_LENS,
    /**
     * 请将设备置于稳定位置
     */
    KEEP_UPRIGHT,
    /**
     * 请与设备保持一定距离
     */
    STAY_AWAY,
    /**
     * 请靠近设备
     */
    CLOSER,
    /**
     * 请头稍微向左转
     */
    TURN_LEFT,
    /**
     * 请头稍微向右转
     */
    TURN_RIGHT,
    /**
     * 请头稍微向上抬
     */
    RISE,
    /**
     * 请头稍微向下低
     */
    BOW_YOUR_HEAD,
    /**
     * 请不要遮挡你的面部
     */
    FACE_IS_COVERED,
    /**
     * 请闭上眼睛
     */
    CLOSE_EYES,
    /**
     * 请你拍照
     */
    TAKE_PHOTO,
    /**
     * 请你提交照片
     */
    COMMIT_PHOTO,
}
