/*
 * Lists the collection and upload failure reasons, each pairing a numeric code with a Chinese
 * message. Codes are not in declaration order (22 comes before 15 to 19), so ordinal() and type
 * differ, and getType is the value to compare. The message field is mutable, and because each
 * constant is a single shared instance, setMessage changes the text that every holder of that
 * constant sees.
 */
package com.renvozo.library.mtpicturecollection.core.listener;

/**
 * 错误码
 */
public enum ErrorCode {

    /** 没有错误 */
    SUCCESS(0, "没有错误"),
    /** 没有收集策略 */
    NO_COLLECTION_FREQUENCY(1, "没有收集策略"),
    /** 非法收集区域 */
    INCONFORMITY_COLLECTION_AREA(2, "非法收集区域"),
    /** 没有存储权限 */
    NO_STORAGE_PERMISSION(3, "没有存储权限"),
    /** SD卡非挂载不可用 */
    SDCARD_STATE_UNAVAILABLE(4, "SD卡非挂载不可用"),
    /** 找不到文件 */
    NO_FOUND_PICTURE_BY_PATH(5, "找不到文件"),
    /** 文件解码失败,可能不是图片格式 */
    PICTURE_DECODE_FAILED(6, "文件解码失败,可能不是图片格式"),
    /** 图片太小 */
    PICTURE_TOO_SMALL(7, " 图片太小"),
    /** SD卡无存储空间 */
    NO_SPACE_ON_DISKCACHE(8, "SD卡无存储空间"),
    /** 非法收集周期 */
    INCONFORMITY_COLLECTION_DATE(9, "非法收集周期"),
    /** 非法收集时间 */
    INCONFORMITY_COLLECTION_WEEK(10, "非法收集时间"),
    /** 非法收集时段 */
    INCONFORMITY_COLLECTION_TIME(11, "非法收集时段"),
    /** 非法收集张数 */
    INCONFORMITY_COLLECTION_NUMBER(12, "非法收集张数"),
    /** 图片裁剪失败*/
    PICTURE_CROP_FAILED(13," 图片裁剪失败"),
    /** 图片被回收，来源为空 */
    PICTURE_INFO_NULL(14,"图片被回收，来源为空"),
    /** 图片未上传场景 */
    PICTURE_NO_SCENE(20,"没有上传场景"),
    /** 上传场景错误 */
    PICTURE_WRONG_SCENE(21,"上传场景错误"),

    /**
     * No config available; code 22 is declared ahead of the Wi-Fi and upload codes.
     */
    NO_CONFIG(22, "没有Config"),

    /** Wifi未连接 */
    WIFI_NOT_CONNECTION(15, " Wifi未连接"),
    /** 上传任务线程中断 */
    UPLOAD_INTERRUPTED(16, " 上传任务线程中断"),
    /** 图片上传失败(Wifi切换,服务端环境等原因)*/
    PICTURE_UPLOAD_FAILED(17, "图片上传失败(Wifi切换,服务端环境等原因)"),
    /** 结果上传失败:结果数少于要求*/
    RESULT_UPLOAD_FAILED_TOO_LESS(18, "结果上传失败:要求结果数[%d],当前结果数[%d]"),
    /** 结果上传失败(Wifi切换,服务端环境等原因)*/
    RESULT_UPLOAD_FAILED(19, "结果上传失败(Wifi切换,服务端环境等原因)");

    /**
     * The same two-placeholder template as RESULT_UPLOAD_FAILED_TOO_LESS. For example,
     * String.format with 10 and 3 gives required count [10] and current count [3].
     */
    public static final String TOO_LESS_MESSAGE = "结果上传失败:要求结果数[%d],当前结果数[%d]";

    public final int type;         //错误码 type
    /**
     * Not final, so a formatted text can replace the template at run time.
     */
    public String message;    //错误消息

    ErrorCode(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes the message of the shared constant process-wide, including what toString prints.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorCode{" +
                "type=" + type +
                ", message='" + message + '\'' +
                '}';
    }

}
