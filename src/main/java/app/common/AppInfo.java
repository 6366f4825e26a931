package app.common;

/**
 * Process-wide cache filled by CommonParams; an empty string means not yet computed.
 */
public final class AppInfo {

    // App 版本号
    public static String versionCode="";
    // App 版本名称
    public static String versionName="";
    // 手机型号
    public static String model="";


}
