package com.renvozo.webview.utils;

/** Marks a model that a web page's JSON is read into by field name, so its fields keep their names. */
public interface UnProguard {
}
