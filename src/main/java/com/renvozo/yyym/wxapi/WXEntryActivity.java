/*
 * Takes its WeChat callback handling from WXBaseEntryActivity and adds only an empty onResponse
 * method.
 */
package com.renvozo.yyym.wxapi;

import com.renvozo.libmtsns.Weixin.WXBaseEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends WXBaseEntryActivity implements IWXAPIEventHandler {

    public final void onResponse() {
    }
}
