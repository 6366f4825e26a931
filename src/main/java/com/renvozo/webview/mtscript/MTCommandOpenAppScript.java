/*
 * Opens or installs an app on request from the page. An install is needed when the package is
 * missing, or when its installed versionCode is below the requested version. For an install, an
 * .apk URL is downloaded, a non-APK URL is loaded in the web view, and a missing URL opens the
 * market. Otherwise a non-empty scheme is opened as a VIEW intent, or else the package's launch
 * intent is started. useDownloader, taken from the web view's downloadApkEnabled, chooses between
 * downloading the APK and opening the market.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.lib.common.util.system.PackageUtils;
import app.webview.command.BaseCommandScript;
import app.download2.ApkDownloadHelper;
import app.download2.DownloadHelper;
import app.webh5.modular.LogUtil;

public class MTCommandOpenAppScript extends BaseCommandScript {
	
	/**
	 * Stays true when the constructor receives a null web view.
	 */
	public boolean useDownloader = true;
	
	public MTCommandOpenAppScript(Activity activity, CommonWebView commonWebView, Uri uri) {
		super(activity, commonWebView, uri);
		if (commonWebView != null) {
			this.useDownloader = commonWebView.downloadApkEnabled;
		}
	}

	public static class Model implements UnProguard {
		/**
		 * The JSON key "package" is a Java keyword, so Gson maps it onto packageName; the push
		 * fields below are not read by this class.
		 */
		@SerializedName("package")
		public String packageName;
		public String scheme;
		public int version;
		public String url;
		public String md5;
        public String push_title;
        public String push_installed;
        public String push_not_installed;
	}

	@Override
	public boolean execute() {
		requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void handleParams(Model model) {
               	String packageName = model.packageName;
               	String scheme = model.scheme;
               	String url = model.url;
    			Activity activity = getActivity();
    			// An empty packageName leaves this false, so the scheme or launch path is taken.
    			boolean shouldInstall = false;
    			if (!TextUtils.isEmpty(model.packageName)) {
    				if (PackageUtils.isPackageInstalled(model.packageName)) {
    					// A requested version of 0 or less accepts any installed version.
    					if (model.version > 0) {
    						// If the package info lookup fails, this stays 0, so any positive
    						// requested version forces an install; for example, version 5 then
    						// gives 0 < 5.
    						int versionCode = 0;
    						try {
    							PackageInfo info = BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
    							versionCode = info.versionCode;
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    						if (versionCode < model.version) {
    							shouldInstall = true;
    						}
    					}
    				} else {
    					shouldInstall = true;
    				}
    			}
    			if (shouldInstall) {
                    if (!TextUtils.isEmpty(url)) {
                        if (LogUtil.isApkFile(url)) {
    						if (useDownloader) {
    							// Without an md5 the plain DownloadHelper is used; with one, the
    							// md5 is passed to ApkDownloadHelper.
    							if (TextUtils.isEmpty(model.md5)) {
    								DownloadHelper.downloadApk(url, null);
    							} else {
    								ApkDownloadHelper.downloadApk(activity, url, true, true, model.md5);
    							}
    						} else {
    							// With the downloader disabled, the APK URL is ignored and the
    							// market is opened for the package.
    							LogUtil.openMarket(activity, packageName);
    						}
                        } else {
                            CommonWebView webView = getWebView();
                            if (webView != null) {
                                webView.loadUrl(url);
                            }
                        }
                    } else {
        				LogUtil.openMarket(activity, packageName);
                    }
    			} else {
    				// A scheme takes priority over launching the package directly.
    				if (activity != null && !TextUtils.isEmpty(scheme)) {
    					try {
    						Intent intent = new Intent(Intent.ACTION_VIEW);
    						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    						intent.setData(Uri.parse(scheme));
    						// The callback gets first chance; startActivity runs only when the
    						// callback is absent or tryOpenIntent returns false.
    						if (scriptCallback == null || !scriptCallback.tryOpenIntent(activity, intent)) {
                                activity.startActivity(intent);
    						}
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    				} else if (!TextUtils.isEmpty(packageName) && PackageUtils.isPackageInstalled(packageName)) {
    					if (activity != null) {
    						// getLaunchIntentForPackage returns null for a package with no
    						// launchable activity, which the branch below logs.
    						Intent intentLaunch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
    						if (intentLaunch != null) {
    							activity.startActivity(intentLaunch);
    						} else {
    							Debug.e("launch App, the get Intent is null. Make sure the app has installed.");
    						}
    					}else{
    						Debug.e("launch App context is null");
                        }
    				}
    			}
			}
		});
		return true;
	}
	
	@Override
    public boolean isNeedProcessInterval() {
    	return true;
    }
}
