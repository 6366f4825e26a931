package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's post: text, picture, media and video. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
    public VideoSourceObject videoSourceObject;
}
