/*
 * Lists face regions, ending with UNKNOWN for an area that matches none of the others.
 */
package com.renvozo.youyanvirtualmirror;

public enum FacePartEnum {
    CHEEK_LEFT,
    CHEEK_RIGHT,
    FOREHEAD, //额头
    EYE_LEFT,
    EYE_RIGHT,
    CHIN, //下巴
    PHILTRUM, //人中
    NOSE,
    UNKNOWN;//未知区域

    FacePartEnum() {
    }
}
