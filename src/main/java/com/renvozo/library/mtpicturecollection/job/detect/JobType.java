package com.renvozo.library.mtpicturecollection.job.detect;

// 检测项目
public enum JobType {
    /**
     * Constant names are lower camel case, and name() and valueOf() use them exactly as written.
     */
    basicFacePoints,  // 人脸关键点
    faceFeatures,     // 人脸特征
    skin,             // 皮肤质量
    makeup,           // 妆容
    hair,             // 头发相关
    accessory         // 配饰相关
}
