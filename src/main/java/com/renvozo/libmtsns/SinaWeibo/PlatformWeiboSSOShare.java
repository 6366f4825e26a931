/*
 * Shares text, images, web pages, music and video to Sina Weibo through the Weibo SDK's
 * WbShareHandler. handleRequest picks a branch by request subclass, stores its type in
 * requestCode, checks the inputs, reports -1001 to the request's listener, builds a
 * WeiboMultiMessage and hands it to sendMessage, which creates and registers the handler on first
 * use. Results come back either through onActivityResult into the WbShareCallback methods or
 * through the WeiboResultReceiver that bindActivity registers, and both report against the stored
 * requestCode. performAuth drops the handler and unregisters the receiver; it runs after every
 * share callback, on start, on onFinish and inside bindActivity before a new receiver is
 * registered.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.SinaWeibo.base.MusicObject;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import share.platform.SnsPlatform;
import share.model.ErrorInfo;
import app.sina.auth.StringIds;
import app.net.SnsUtils;

import java.io.File;

public class PlatformWeiboSSOShare extends SnsPlatform implements WbShareCallback {

	/**
	 * Created lazily in sendMessage and cleared in performAuth and bindActivity. It is volatile so
	 * that the unlocked first check in sendMessage's double-checked locking sees a fully published
	 * handler.
	 */
	public volatile WbShareHandler shareHandler;
	/**
	 * Static, so one AuthInfo is shared by every instance. The constructor builds it only while it
	 * is still null.
	 */
	public static AuthInfo authInfo;
	/**
	 * Holds the type of the last request handleRequest took (2010 to 2013). The receiver and the
	 * share callbacks report against it, so a new request replaces the code that a pending result
	 * will be reported under.
	 */
	public int requestCode;

	public WeiboResultReceiver receiver;

	/**
	 * Returned by getSupportedTypes. Of these, onActivityResult forwards only requestCode 1 to the
	 * share handler.
	 */
	public static final int[] REQUEST_CODES = {32973, 1};

	public abstract static class WeiboShareBaseParams extends ShareRequest {
		{
			// Instance initializer, so every Weibo params subclass starts with checkContext turned
			// off.
			checkContext = false;
		}
		/**
		 * Only the notice used when the Weibo app is missing; the posted text comes from the
		 * inherited content field. If empty, the share_uninstalled_sina string is filled in.
		 */
		public String text;
		/**
		 * When true, a missing Weibo app only shows a Toast and the listener gets no result. When
		 * false, the listener gets -1006 with the notice text.
		 */
		public boolean showToast = true;
	}

	public static class ImageShareParams extends WeiboShareBaseParams {
		@Override
		public int getType() {
			return 2010;
		}

		public Bitmap bitmap;
		/**
		 * If both this and bitmap are set, the file path is used and the bitmap is ignored.
		 */
		public String imageFilePath;
	}

	public static class WebpageShareParams extends WeiboShareBaseParams {
		@Override
		public int getType() {
			return 2011;
		}

		public String title;
		public String description;
		public Bitmap thumbImage;
		public String link;
	}

	public static class MusicShareParams extends WeiboShareBaseParams {
		@Override
		public int getType() {
			return 2012;
		}

		public String title;
		public String description;
		public Bitmap thumbImage;
		public String link;

		/**
		 * Sent as both the normal and the HD data URL of the music object.
		 */
		public String musicUrl;
		public int duration;
	}

	public static class VideoShareParams extends WeiboShareBaseParams {
		@Override
		public int getType() {
			return 2013;
		}

		/**
		 * Preferred over the inherited filePath. filePath is sent as an image only when this is
		 * empty.
		 */
		public String videoPath;
	}

	public class WeiboResultReceiver extends BroadcastReceiver {
		public final Context context;

		/* default */WeiboResultReceiver(Context context) {
			this.context = context;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive after the bound context is no longer valid are dropped.
			if (!isContextValid()) {
				return;
			}
			String sender = intent.getStringExtra("package");
			String curPackageName = SnsUtils.getAppPackageName(context);
			SNSLog.debug("Weibo receiver:" + sender + " curPack:" + curPackageName);
			// Only results tagged with this app's own package name are handled; an empty or
			// foreign sender is ignored.
			if ((TextUtils.isEmpty(sender)) || (!sender.equals(curPackageName))) {
				return;
			}
			// A missing errCode defaults to -1, which falls to the default branch and reports
			// -1006.
			int errorCode = intent.getIntExtra("errCode", -1);
			String errorMessage = intent.getStringExtra("errMsg");
			SNSLog.info("Weibo Receiver running errCode:" + errorCode + " errMsg:" + errorMessage);
			// Example mapping: errCode 0 gives notifyFailure with ErrorInfo.create(context, 0), 2
			// gives -1011 with the share_fail text, 1 gives a cancel, and anything else such as -1
			// gives -1006.
			switch (errorCode) {
			case 0:
				notifyFailure(requestCode, ErrorInfo.create(context, 0));
				return;
			case 2:
				notifyFailure(requestCode, new ErrorInfo(-1011,
						context.getString(StringIds.share_fail)));
				return;
			case 1:
				notifyCancel(requestCode);
				return;
			default:
				notifyFailure(requestCode, ErrorInfo.create(context, -1006));
				return;
			}
		}
	}

	public PlatformWeiboSSOShare(Activity activity) {
		super(activity);
		if (authInfo == null) {
			PlatformSinaWeiboConfig sinaConfig = (PlatformSinaWeiboConfig) getConfig();
			String scope = sinaConfig.getScope();
			// A scope left unset or empty in the config falls back to DEFAULT_SCOPE.
			if (TextUtils.isEmpty(scope)) {
				scope = PlatformSinaWeiboConfig.DEFAULT_SCOPE;
			}
			Activity rawActivity = getRawActivity();
			// Without a raw activity no AuthInfo is built, so authInfo is still null when
			// WbSdk.install runs, and the next constructor call tries again.
			if (rawActivity != null) {
				authInfo = new AuthInfo(rawActivity.getApplicationContext(), sinaConfig.getAppKey(),
						sinaConfig.getRediretUrl(), scope);
			}
			WbSdk.install(activity.getApplicationContext(), authInfo);
		}
	}

	@Override
	public void onFinish(int requestCode) {
		performAuth();
	}

	public static boolean isWeiboAppInstalled(final Context context) {
		final WbAppInfo wbAppInfo = WeiboAppManager.getInstance(context).getWbAppInfo();
		if (wbAppInfo != null) {
			// True only when the SDK finds Weibo app info and that info passes isLegal.
			return wbAppInfo.isLegal();
		}
		return false;
	}

	@Override
	public void handleRequest(final ShareRequest request) {
		if (request instanceof PlatformWeiboSSOShare.ImageShareParams) {
			PlatformWeiboSSOShare.ImageShareParams sinaParams = (PlatformWeiboSSOShare.ImageShareParams) request;
			requestCode = 2010;
			// An image share needs at least one of content, a valid bitmap or an image path. With
			// all three missing, the listener gets -1004 and nothing is sent.
			if (TextUtils.isEmpty(sinaParams.content) && !SnsUtils.isBitmapValid(sinaParams.bitmap)
					&& TextUtils.isEmpty(sinaParams.imageFilePath)) {
				SNSLog.error("params error empty: text and bitmap and image path.");
				notifyResult(2010, ErrorInfo.create(getRawActivity(), -1004), sinaParams.listener);
			} else if (!isWeiboAppInstalled(getRawActivity())) {
				if (TextUtils.isEmpty(sinaParams.text)) {
					sinaParams.text = getRawActivity().getString(StringIds.share_uninstalled_sina);
				}
				if (sinaParams.showToast) {
					Toast.makeText(getRawActivity(), sinaParams.text, Toast.LENGTH_SHORT).show();
				} else {
					notifyResult(2010, new ErrorInfo(-1006, sinaParams.text), sinaParams.listener);
				}
			} else {
				// The listener receives -1001 before the message is built and sent, so it always
				// sees this result ahead of the final one.
				notifyResult(2010, new ErrorInfo(-1001, ""), sinaParams.listener);
				WeiboMultiMessage message = new WeiboMultiMessage();
				if (!TextUtils.isEmpty(sinaParams.content)) {
					message.textObject = SnsUtils.createTextObject(sinaParams.content);
				}
				if (!TextUtils.isEmpty(sinaParams.imageFilePath)) {
					String imagePath = sinaParams.imageFilePath;
					ImageObject imageObj = new ImageObject();
					imageObj.imagePath = imagePath;
					message.imageObject = imageObj;
				} else if (SnsUtils.isBitmapValid(sinaParams.bitmap)) {
					Bitmap bitmap = sinaParams.bitmap;
					ImageObject imageObj = new ImageObject();
					imageObj.setImageObject(bitmap);
					message.imageObject = imageObj;
				}
				sendMessage(message);
			}
		} else if (request instanceof PlatformWeiboSSOShare.WebpageShareParams) {
			PlatformWeiboSSOShare.WebpageShareParams sinaParams = (PlatformWeiboSSOShare.WebpageShareParams) request;
			requestCode = 2011;
			// A web page share needs both a non-empty link and a valid thumbnail. Missing either
			// gives -1004 before the app check runs.
			if (!TextUtils.isEmpty(sinaParams.link) && SnsUtils.isBitmapValid(sinaParams.thumbImage)) {
				if (!isWeiboAppInstalled(getRawActivity())) {
					if (TextUtils.isEmpty(sinaParams.text)) {
						sinaParams.text = getRawActivity().getString(StringIds.share_uninstalled_sina);
					}
					if (sinaParams.showToast) {
						Toast.makeText(getRawActivity(), sinaParams.text, Toast.LENGTH_SHORT).show();
					} else {
						notifyResult(2011, new ErrorInfo(-1006, sinaParams.text), sinaParams.listener);
					}
				} else {
					notifyResult(2011, new ErrorInfo(-1001, ""), sinaParams.listener);
					WeiboMultiMessage message = new WeiboMultiMessage();
					if (!TextUtils.isEmpty(sinaParams.content)) {
						message.textObject = SnsUtils.createTextObject(sinaParams.content);
					}
					String title = sinaParams.title;
					String description = sinaParams.description;
					String actionUrl = sinaParams.link;
					Bitmap thumbImage = sinaParams.thumbImage;
					WebpageObject webpageObj = new WebpageObject();
					// A fresh GUID is generated for every share.
					webpageObj.identify = Utility.generateGUID();
					webpageObj.setThumbImage(thumbImage);
					webpageObj.actionUrl = actionUrl;
					// Null title and description are sent as empty strings.
					webpageObj.title = (title == null ? "" : title);
					webpageObj.description = (description == null ? "" : description);
					message.mediaObject = webpageObj;
					sendMessage(message);
				}
			} else {
				SNSLog.error("params error" + sinaParams.link + " thumbImg:"
						+ SnsUtils.isBitmapValid(sinaParams.thumbImage));
				notifyResult(2011, ErrorInfo.create(getRawActivity(), -1004), sinaParams.listener);
			}
		} else if (request instanceof PlatformWeiboSSOShare.MusicShareParams) {
			PlatformWeiboSSOShare.MusicShareParams sinaParams = (PlatformWeiboSSOShare.MusicShareParams) request;
			requestCode = 2012;
			// Same precondition as the web page branch: a link and a valid thumbnail, or -1004.
			if (!TextUtils.isEmpty(sinaParams.link) && SnsUtils.isBitmapValid(sinaParams.thumbImage)) {
				if (!isWeiboAppInstalled(getRawActivity())) {
					if (TextUtils.isEmpty(sinaParams.text)) {
						sinaParams.text = getRawActivity().getString(StringIds.share_uninstalled_sina);
					}
					if (sinaParams.showToast) {
						Toast.makeText(getRawActivity(), sinaParams.text, Toast.LENGTH_SHORT).show();
					} else {
						notifyResult(2012, new ErrorInfo(-1006, sinaParams.text), sinaParams.listener);
					}
				} else {
					notifyResult(2012, new ErrorInfo(-1001, ""), sinaParams.listener);
					WeiboMultiMessage message = new WeiboMultiMessage();
					if (!TextUtils.isEmpty(sinaParams.content)) {
						message.textObject = SnsUtils.createTextObject(sinaParams.content);
					}
					String title = sinaParams.title;
					String musicUrl = sinaParams.musicUrl;
					int duration = sinaParams.duration;
					Bitmap thumbImage = sinaParams.thumbImage;
					String description = sinaParams.description;
					MusicObject musicObject = new MusicObject();
					musicObject.identify = Utility.generateGUID();
					musicObject.setThumbImage(thumbImage);
					musicObject.actionUrl = sinaParams.link;
					musicObject.dataUrl = musicUrl;
					musicObject.dataHdUrl = musicUrl;
					musicObject.duration = duration;
					musicObject.title = (title == null ? "" : title);
					musicObject.description = (description == null ? "" : description);
					message.mediaObject = musicObject;
					sendMessage(message);
				}
			} else {
				SNSLog.error("params error" + sinaParams.link + " thumbImg:"
						+ SnsUtils.isBitmapValid(sinaParams.thumbImage));
				notifyResult(2012, ErrorInfo.create(getRawActivity(), -1004), sinaParams.listener);
			}
		} else if (request instanceof PlatformWeiboSSOShare.VideoShareParams) {
			PlatformWeiboSSOShare.VideoShareParams sinaParams = (PlatformWeiboSSOShare.VideoShareParams) request;
			requestCode = 2013;
			// A video share passes if any one of content, filePath or videoPath is non-empty.
			// Unlike the other branches, it has no check for the installed app.
			if (TextUtils.isEmpty(sinaParams.content) && TextUtils.isEmpty(sinaParams.filePath)
					&& TextUtils.isEmpty(sinaParams.videoPath)) {
				SNSLog.error("params error text = " + sinaParams.content + " imagePath = "
						+ sinaParams.filePath + " videoPath = " + sinaParams.videoPath);
				notifyResult(2013, ErrorInfo.create(getRawActivity(), -1004), sinaParams.listener);
			} else {
				notifyResult(2013, new ErrorInfo(-1001, ""), sinaParams.listener);
				WeiboMultiMessage message = new WeiboMultiMessage();
				if (!TextUtils.isEmpty(sinaParams.content)) {
					message.textObject = SnsUtils.createTextObject(sinaParams.content);
				}
				if (!TextUtils.isEmpty(sinaParams.videoPath)) {
					String videoPath = sinaParams.videoPath;
					VideoSourceObject videoSourceObject = new VideoSourceObject();
					// The SDK takes a file Uri, so the plain path is wrapped in a File first.
					videoSourceObject.videoPath = Uri.fromFile(new File(videoPath));
					message.videoSourceObject = videoSourceObject;
				} else if (!TextUtils.isEmpty(sinaParams.filePath)) {
					String imagePath = sinaParams.filePath;
					ImageObject imageObj = new ImageObject();
					imageObj.imagePath = imagePath;
					message.imageObject = imageObj;
				}
				sendMessage(message);
			}
		}
	}

	@Override
	public int[] getSupportedTypes() {
		return REQUEST_CODES;
	}

	@Override
	public boolean isLimited() {
		Activity activity = getRawActivity();
		if (null == activity) {
			return false;
		}
		// With an activity bound, this reports whether the Weibo token stored for it is still a
		// valid session.
		return SnsUtils.readWeiboToken(activity).isSessionValid();
	}

	@Override
	public void requestAuth(final AuthCallback2 authListener) {

	}

	@Override
	public void start() {
		performAuth();
	}

	@Override
	public void onWbShareCancel() {
		// Each share callback reports its result and then calls performAuth, which drops the
		// handler so the next sendMessage builds a new one.
		notifyCancel(requestCode);
		performAuth();
	}
	@Override
	public void onWbShareFail() {
		notifyFailure(requestCode, new ErrorInfo(-1011,
				getRawActivity().getString(StringIds.share_fail)));
		performAuth();
	}
	@Override
	public void onWbShareSuccess() {
		// A successful share is reported through notifyFailure with ErrorInfo.create(..., 0), the
		// same path as case 0 in the receiver.
		notifyFailure(requestCode, ErrorInfo.create(getRawActivity(), 0));
		performAuth();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		WbShareHandler handler = shareHandler;
		SNSLog.debug("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" +
				data +
						" mSsoHandler:" + null
				+ ",mWbShareHandler:" + handler);
		// Only requestCode 1 with a live handler is passed on. doResultIntent then calls back into
		// this object's onWbShare methods.
		if (handler != null && requestCode == 1) {
			handler.doResultIntent(data, this);
		}
	}

	@Override
	public void performAuth() {
		if (shareHandler != null) {
			// Clears the handler under the same lock that sendMessage uses to create it.
			synchronized (this) {
				shareHandler = null;
			}
		}
		if (receiver == null) {
			return;
		}
		try {
			// If unregistering throws, the exception is printed and receiver keeps its old value.
			receiver.context.unregisterReceiver(receiver);
			receiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindActivity(Activity activity) {
		super.bindActivity(activity);
		// Tears down any earlier handler and receiver first, so only one receiver is registered at
		// a time, this one on the newly bound activity.
		performAuth();
		IntentFilter filter = new IntentFilter("com.renvozo.libmtsns.Weibo.MessageFilter");
		receiver = new WeiboResultReceiver(activity);
		activity.registerReceiver(receiver, filter);
		if (shareHandler != null) {
			synchronized (this) {
				shareHandler = null;
			}
		}
	}

	public final void sendMessage(WeiboMultiMessage message) {
		if (shareHandler == null) {
			synchronized (this) {
				// Second check inside the lock, so concurrent callers create and register only one
				// handler.
				if (shareHandler == null) {
					WbShareHandler handler = new WbShareHandler(getRawActivity());
					// 注意: 务必要调用此方法
					handler.registerApp();
					shareHandler = handler;
				}
			}
		}

		// Read once into a local, because performAuth may set the field to null between the
		// creation above and this use.
		WbShareHandler handler = shareHandler;
		if (null != handler) {
			handler.shareMessage(message, false);
		}
	}

}
