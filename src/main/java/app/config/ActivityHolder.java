/*
 * Holds a single static, nullable activity reference and has no logic.
 */
package app.config;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Activity 容器
 */
public final class ActivityHolder {

    @Nullable
    public static Activity currentActivity;
}
