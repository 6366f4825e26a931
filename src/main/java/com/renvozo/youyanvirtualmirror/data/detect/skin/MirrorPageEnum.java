/*
 * Lists the three mirror page kinds, including the rear-camera mirror.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

public enum MirrorPageEnum {
    /**
     * 智能检测
     */
    MIRROR_DETECT_SKIN,
    /**
     * 智能魔镜
     */
    MAGIC_MIRROR,
    /**
     * 后置摄像头的智能魔镜
     */
    REAR_MIRROR
}
