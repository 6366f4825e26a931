/*
 * Keeps four base addresses as mutable static strings that callers may reassign; only apiAppUrl
 * ends with a slash.
 */
package app.config;

import androidx.annotation.NonNull;

/**
 * 应用地址
 */
public final class ApiUrls {

    @NonNull
    public static String apiAppUrl = "https://api-app.service.example/";

    @NonNull
    public static String apiBeautyUrl = "https://api-beauty.service.example";

    @NonNull
    public static String appUrl = "https://app.service.example";

    @NonNull
    public static String apiAdUrl = "https://api-ad.service.example";
}
