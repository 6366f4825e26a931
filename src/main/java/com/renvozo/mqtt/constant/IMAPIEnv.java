package com.renvozo.mqtt.constant;

/**
 * Order is declaration order, so ordinal() and values() follow TEST, BETA, RELEASE.
 */
public enum IMAPIEnv {
    //后台测试环境
    TEST,
    //后台预发环境
    BETA,
    //后台正式环境
    RELEASE
}
