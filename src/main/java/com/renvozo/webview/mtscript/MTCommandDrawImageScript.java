/*
 * Draws a list of images onto a container of the given width and height. Each image has a source
 * crop and a destination rectangle, and the drawing runs in DrawImageTask on a newly started
 * thread. Only pages whose host passes isWhiteListHost are served.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;
import app.webview.command.DrawImageTask;
import app.webh5.modular.LogUtil;

import java.util.List;

/**
 * 绘制图片。
 */
public class MTCommandDrawImageScript extends BaseCommandScript {
    public MTCommandDrawImageScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public int width; // 容器的width
        public int height;  // 容器的height
        public List<DrawImageModel> data;
        /**
         * The fields follow the nine-argument HTML canvas drawImage layout: source rectangle sx,
         * sy, swidth, sheight, then destination rectangle dx, dy, dwidth, dheight.
         */
        public static class DrawImageModel implements UnProguard {
            public String url; // 图片的url
            public int sx; // 需要获取图片的开始截取的区域
            public int sy; // 需要获取图片的开始截取的区域
            public int swidth;  // 需要绘制区域的宽度
            public int sheight;  // 需要绘制区域的高度
            public int dx; // 待绘制图片的x坐标
            public int dy;  // 待绘制图片的y坐标
            public int dwidth;  // 待绘制图片的宽
            public int dheight;  // 待绘制图片的高
        }
    }

    @Override
    public boolean execute() {
        // A page outside the white list gets only a logged warning and no reply, yet execute still
        // reports true.
        if (!isWhiteListHost()) {
            LogUtil.warn("MTScript", "current url is not in WHITE LIST.");
            return true;
        }

        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void handleParams(Model params) {
                // No reply is posted here; the task receives this script instance, and any answer
                // to the page is left to it.
                new Thread(new DrawImageTask(MTCommandDrawImageScript.this, params), "CommonWebView-MTCommandDrawImageScript-drawImage").start();
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
