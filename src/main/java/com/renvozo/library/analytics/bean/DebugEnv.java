package com.renvozo.library.analytics.bean;

/** The debug settings that a debug app on the device hands out (JSON from its provider). */
public class DebugEnv {
    public Boolean debug_mode;
    public Boolean app_key_env;
}
