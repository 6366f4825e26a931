package com.renvozo.library.optimus.apm;

/**
 * The APM report addresses. They are fields so that a setting can point them at another server.
 */
public final class Constants {

    public static String statUrl = "https://rabbit.service.example/plain";
    public static String testStatUrl = "https://pre-rabbit.service.example/plain";

    public static String getStatUrl(boolean isTest) {
        return isTest ? testStatUrl : statUrl;
    }
}
