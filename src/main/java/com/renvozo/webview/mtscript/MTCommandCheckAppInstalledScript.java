/*
 * Answers the page with the install state of each requested package. For every name in packages, a
 * 1 or 0 is collected in the same order and posted back as an apps array with platform 'android'.
 * The schemes field is not read here.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.lib.common.util.system.PackageUtils;
import app.webview.command.BaseCommandScript;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MTCommandCheckAppInstalledScript extends BaseCommandScript {
    public MTCommandCheckAppInstalledScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
    	public List<String> packages;
        public List<String> schemes;
    }

    @Override
    public boolean execute() {
    	requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void handleParams(Model params) {
				// A null or empty package list produces no reply at all.
				if (params.packages != null && params.packages.size() > 0) {
                    final List<Integer> app119 = new ArrayList<>();
                    for (String packageName : params.packages) {
                        boolean isInstalled = PackageUtils.isPackageInstalled(packageName);
                        app119.add(isInstalled ? 1 : 0);
                    }
                    // Arrays.toString yields a JavaScript array literal; for example, two packages
                    // of which only the first is installed give "[1, 0]".
                    String param = Arrays.toString(app119.toArray());
                    String jsPost = "javascript:MTJs.postMessage({handler:" + getHandlerCode() + ",result:{platform:'android',apps:" + param + "}});";
                    doJsPostMessage(jsPost);
				}
			}
		});
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
