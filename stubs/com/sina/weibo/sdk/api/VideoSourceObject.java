package com.sina.weibo.sdk.api;

import android.net.Uri;

/** Stand-in for the Weibo SDK's video of a post. */
public class VideoSourceObject {
    public Uri videoPath;
}
