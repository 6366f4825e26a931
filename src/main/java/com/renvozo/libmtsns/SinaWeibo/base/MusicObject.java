package com.renvozo.libmtsns.SinaWeibo.base;

import com.sina.weibo.sdk.api.BaseMediaObject;

/** A piece of music shared to Weibo: its page, its stream addresses and its length in seconds. */
public class MusicObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
}
