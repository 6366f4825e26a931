/*
 * Turns the app's share, launch, login and user-info requests into calls on the Weixin open SDK.
 * handleRequest picks a branch by request subtype, stores the request's type code in
 * currentAction, checks the request's fields, and checks that Weixin is installed and new enough.
 * It then builds a media message and sends it through an IWXAPI created for that request. Weixin's
 * replies come back as broadcasts to WeixinReceiver, which bindActivity registers and performAuth
 * unregisters; the receiver reads currentAction to decide what each reply means. The token, open
 * id and cached user info are kept in one preferences store that the login and user-info paths
 * share.
 */
package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import share.platform.SnsPlatform;
import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import i.a.g.j.data.Envelope;
import vendor.libs.sns.net.client.HttpTaskRunner;
import weixin.auth.WeixinResIds;
import weixin.auth.WeixinTokenCallback;
import weixin.auth.WeixinUserInfoCallback;
import weixin.auth.model.WeixinUserInfo;
import app.net.SnsUtils;

import java.io.File;
import java.util.HashMap;

/**
 * @brief 微信
 */
public class PlatformWeixin extends SnsPlatform
{
	/**
	 * Weixin's supported API level, cached statically and shared by every instance. Zero means it
	 * has not been read yet. The constructor resets it to zero, so each new platform object reads
	 * it once more on its first availability check.
	 */
	public static int weixinApiLevel;
	
	/**
	 * Type code of the last request that handleRequest dispatched, in the range 3001 to 3012. It
	 * is set before that request is validated. The receiver uses it to route the next broadcast,
	 * so a second request made before the first reply arrives changes how that reply is handled.
	 */
	public int currentAction;
	
	/**
	 * Receiver registered by bindActivity. It is null when none is registered. performAuth
	 * unregisters it and sets it back to null.
	 */
	public WeixinReceiver receiver;
	
	/**
	 * Tags a transaction id with its scene prefix so the scene can be recovered from the id Weixin
	 * echoes back. For example, type "img", isTimeLine true and a clock of 123 give "line_img123";
	 * with isTimeLine false the result is "friend_img123".
	 */
	public static String buildTransaction(String type, boolean isTimeLine)
	{
		if(isTimeLine)
		{
			return Scene.WXLINE.wrap(type + System.currentTimeMillis());
		}
		else
		{
			return Scene.WXFRIEND.wrap(type + System.currentTimeMillis());
		}
	}

	/**
	 * Returns true only when the app is installed and the cached support level reaches the
	 * threshold. The level is read from the api argument only while the cache is zero. Later calls
	 * reuse the cached value, even when the api was created with a different app key.
	 */
	public static boolean isWeixinAvailable(Context context, IWXAPI api)
	{
		boolean pkgIns_bln = api.isWXAppInstalled();
		if (weixinApiLevel == 0)
		{
			weixinApiLevel = api.getWXAppSupportAPI();
		}

		// An installed Weixin below this level is treated the same as a missing one, so callers
		// show the uninstalled message.
		if (weixinApiLevel < 553779201)
		{
			pkgIns_bln = false;
		}

		return pkgIns_bln;
	}
	
	/**
	 * Names the two share targets. Each one's uriPrefix is the string that buildTransaction puts
	 * in front of transaction ids.
	 */
	public enum Scene
	{
		// WXFRIEND 标记分享到朋友
		WXLINE("line"), WXFRIEND("friend");

		Scene(String scheme)
		{
			this.scheme = scheme;
			// For example, "line" gives the prefix "line_". isTimeLineScene tests ids against this
			// prefix.
			uriPrefix = scheme + "_";
		}

		public String wrap(String str)
		{
			return uriPrefix + str;
		}

		public String scheme;
		public String uriPrefix;
		
		/**
		 * A null or empty transaction gives false. Any id that does not start with "line_" also
		 * counts as a friend share, including ids that buildTransaction did not make.
		 */
		public static boolean isTimeLineScene(String transaction)
		{
			if(!TextUtils.isEmpty(transaction))
			{
				SNSLog.debug("isTimeLineScene:" + transaction + " " + transaction.startsWith(WXLINE.uriPrefix));
				return transaction.startsWith(WXLINE.uriPrefix);
			}
			return false;
		}
	}

	/**
	 * Clearing the static level makes the next availability check ask the SDK again instead of
	 * using a value cached by an earlier instance.
	 */
	public PlatformWeixin(Activity activity)
	{
		super(activity);
		weixinApiLevel = 0;
	}

	/**
	 * Inner, not static, so it can read currentAction and call the enclosing platform's notify
	 * methods when a reply arrives.
	 */
	public class WeixinReceiver extends BroadcastReceiver
	{
		public WeixinReceiver(Context context)
		{
			this.context = context;
		}

		/**
		 * The context that registered this receiver. performAuth unregisters through this same
		 * context.
		 */
		public final Context context;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (!isContextValid())
			{
				return;
			}

			// Only broadcasts whose "package" extra equals this app's package name are handled.
			// Any other broadcast is dropped without a callback.
			String packName = intent.getStringExtra("package");
			String curPackage = SnsUtils.getAppPackageName(context);

			SNSLog.debug("weixin receiver:" + packName + " curPack:" + curPackage);
			if (!TextUtils.isEmpty(packName) && packName.equals(curPackage))
			{
				// If the errCode extra is missing, the code is -1, which falls through to the
				// default branch below and is reported as -1006.
				int code = intent.getIntExtra("errCode", -1);
				String authcode = intent.getStringExtra("authCode");
				String transation = intent.getStringExtra("transation");
				SNSLog.info("Chat Receiver running errCode:" + code + " transation:" + transation);
				// An authCode extra marks a login or auth reply; without one the broadcast is a
				// share reply. On the auth path a code other than ERR_OK reports nothing and only
				// returns.
				if (authcode != null)
				{
					SNSLog.info("from command_sendauth: errorCode:" + code + " currentAction "
							+ currentAction);
					if (code == BaseResp.ErrCode.ERR_OK)
					{
						// Uses the same store name and mode as the user-info branch of
						// handleRequest, so both paths read and write one store.
						PrefsStore.PrefsEditor editor = (PrefsStore.PrefsEditor) new PrefsStore(getRawActivity(),
								"com_weixin_sdk_android", 32768).edit();
						editor.putString("auth_code", authcode);
						editor.commit();

						// Routes by the action that started the auth. 3005 (login) exchanges the
						// code for a token. 3008 (auth-code request) only reports, because the
						// code is already saved under "auth_code". Any other action does nothing.
						switch (currentAction)
						{
							case 3005:
							{
								// Checked again because the broadcast can arrive after the bound
								// activity is no longer valid, and the dialog below needs that
								// activity.
								if (isContextValid())
								{
									Dialog dialog = SnsUtils.createProgressDialog(getRawActivity(),
											getRawActivity().getString(WeixinResIds.share_processing), false);
									dialog.show();
									PlatformWeixinConfig config = (PlatformWeixinConfig) getConfig();
									String appKey = config.getAppKey();
									String appSecret = config.getAppSecret();
									// The dialog is handed to the token callback, and this method
									// never dismisses it.
									WeixinTokenCallback tokenCallback = new WeixinTokenCallback(PlatformWeixin.this, dialog);
									HashMap<String, Object> mapParams = new HashMap<String, Object>();
									mapParams.put("appid", appKey);
									mapParams.put("secret", appSecret);
									mapParams.put("code", authcode);
									// The app id, the secret and the received code make up the
									// query for the access-token exchange.
									mapParams.put("grant_type", "authorization_code");
									Envelope envelope = new Envelope("https://api.weixin.qq.com/sns/oauth2/access_token",
											mapParams);
									// Called before the static executor is used. Its return value
									// is discarded.
									HttpTaskRunner.getInstance();
									HttpTaskRunner.executor.executeForeground(tokenCallback, envelope);
								}
								break;
							}

							case 3008:
							{
								// For an auth-code request, the listener gets the code-0 error
								// info here. The code itself is read from the "auth_code"
								// preference, not from this call.
								PlatformWeixin.this.notifyFailure(3008, ErrorInfo.fromCode(getRawActivity(), 0));
								break;
							}

							default:
							{
								break;
							}
						}
					}
					return;
				}
				else
				{
					switch (code)
					{
						// If the user denied, the result is -1008 with the localized deny text.
						case BaseResp.ErrCode.ERR_AUTH_DENIED:
						{
							PlatformWeixin.this
									.notifyFailure(
											currentAction,
											new ErrorInfo(-1008, context
													.getString(WeixinResIds.weixin_errcode_deny)));
							break;
						}
						case BaseResp.ErrCode.ERR_USER_CANCEL:
						{
							// If the user cancelled, the cancel callback runs instead of a result.
							notifyCancel(currentAction);
							break;
						}
						case BaseResp.ErrCode.ERR_OK:
						{
							// The scene is recovered from the echoed transaction. For example,
							// "line_img123" gives true and "friend_img123" gives false.
							boolean isTimeLine = PlatformWeixin.Scene.isTimeLineScene(transation);
							SNSLog.debug("isTimeLine:" + isTimeLine);
							// The code-0 error info is reported together with the recovered scene
							// flag.
							PlatformWeixin.this.notifyFailure(currentAction, ErrorInfo.fromCode(context, 0), isTimeLine);
							break;
						}
						default:
						{
							// Every other SDK code, including the -1 default, becomes -1006.
							notifyFailure(currentAction, ErrorInfo.fromCode(context, -1006));
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void onFinish(int resultCode)
	{
	}

	@Override
	public boolean isLimited()
	{
		return true;
	}

	/**
	 * Despite its name, this only unregisters the current receiver, and does nothing when there is
	 * none. If unregistering throws, the exception is printed and the field keeps its value, so
	 * the next call tries again.
	 */
	@Override
	public void performAuth()
	{
		WeixinReceiver currentReceiver = this.receiver;
		if (currentReceiver == null)
		{
			return;
		}

		try
		{
			currentReceiver.context.unregisterReceiver(currentReceiver);
			this.receiver = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void bindActivity(Activity activity)
	{
		// The base class binds first. The old receiver is then removed, so only one receiver
		// listens for replies at a time.
		super.bindActivity(activity);
		performAuth();
		// This action string must match the one the reply broadcasts are sent with, or no reply
		// reaches the receiver.
		IntentFilter intentFilter = new IntentFilter("com.renvozo.libmtsns.Weixin.MessageFilter");
		this.receiver = new WeixinReceiver(activity);
		// From Android 13, registration takes an export flag. RECEIVER_NOT_EXPORTED limits the
		// receiver to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			activity.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			activity.registerReceiver(this.receiver, intentFilter);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/**
	 * @brief 分享请求
	 */
	public static class ImageShareRequest extends ShareRequest
	{
		/**
		 * Used when Weixin is not available. If empty, it is filled with the default uninstalled
		 * text.
		 */
		public String uninstalledMessage;
		/**
		 * When non-null, the image is sent as a reply to a request that Weixin started, using this
		 * id, instead of as a new share.
		 */
		public String transaction;
		/**
		 * If empty, it is replaced with the app name followed by the current time in milliseconds.
		 */
		public String title;
		/**
		 * When Weixin is unavailable, true shows a toast and calls no listener; false reports
		 * -1006 to the listener instead.
		 */
		public boolean showToast = true;
		/**
		 * True sends to the timeline scene; false sends to a chat session.
		 */
		public boolean timeLineScene = false;

		@Override
		public int getType()
		{
			// handleRequest stores this value in currentAction and uses it in every result for
			// this request.
			return 3001;
		}
	}
	
	/**
	 * Emoji shares have no scene flag and always go to a chat session.
	 */
	public static class EmojiShareRequest extends ShareRequest
	{
		public String uninstalledMessage;
		public String transaction;
		public String title;
		public boolean showToast = true;

		@Override
		public int getType()
		{
			return 3002;
		}
	}

	/**
	 * @brief 分享链接
	 */
	public static class WebpageShareRequest extends ShareRequest
	{
		/** 描述 */
		public String description;
		/** 链接地址 */
		public String webpageUrl;
		/** 缩略图像 */
		public Bitmap thumbImage;
		/**
		 * Same role as in the image request: the default text is filled in when empty and used
		 * when Weixin is unavailable.
		 */
		public String uninstalledMessage;

		/**
		 * When true, a thumbnail is required, taken from thumbImage or decoded from filePath. When
		 * false, the message is sent with no thumbnail.
		 */
		public boolean needsThumb = true;
		public boolean showToast = true;
		public boolean timeLineScene = false;

		@Override
		public int getType()
		{
			return 3003;
		}
	}

	/**
	 * Opens Weixin's launcher screen with a caller-chosen intent action. No message is built or
	 * sent through the SDK.
	 */
	public static class LaunchAppRequest extends ShareRequest
	{
		public boolean showToast = true;
		/**
		 * Used as the action of the explicit intent aimed at the Weixin launcher. If it is empty,
		 * the request fails with -1004.
		 */
		public String intentAction;
		public String uninstalledMessage;

		@Override
		public int getType()
		{
			return 3004;
		}
	}

	/**
	 * Tries the request types in order and runs the first branch that matches.
	 * MiniProgramShareRequest extends LaunchMiniProgramRequest and is tested first; if the two
	 * were swapped, mini-program shares would run the launch branch. Most share branches report
	 * -1001 to the listener just before sending.
	 */
	@Override
	public void handleRequest(ShareRequest request)
	{
		// Without a valid context the request is dropped and the listener is not called.
		if (!isContextValid())
		{
			return;
		}

		if (request instanceof ImageShareRequest)
		{
			ImageShareRequest imgReq = (ImageShareRequest) request;

			// Set before validation, so even a request that fails here replaces the action the
			// receiver will see.
			currentAction = 3001;

			// An empty path fails with -1004 before the SDK is touched.
			if (TextUtils.isEmpty(imgReq.filePath))
			{
				notifyResult(3001, ErrorInfo.fromCode(getRawActivity(), -1004),
						imgReq.listener);
				return;
			}

			SNSLog.info("getPlatformConfig().getAppKey():" + getConfig().getAppKey());
			// A new API object is created and registered with the configured app key for every
			// request. None is kept between calls.
			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());

			// When Weixin is unavailable, the caller gets either the toast or the -1006 callback,
			// never both.
			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(imgReq.uninstalledMessage))
				{
					imgReq.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (imgReq.showToast)
				{
					Toast.makeText(getRawActivity(), imgReq.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3001, new ErrorInfo(-1006, imgReq.uninstalledMessage),
							imgReq.listener);
				}

				return;
			}

			File file = new File(imgReq.filePath);
			if (file.exists())
			{
				WXImageObject imgObj = new WXImageObject();

				// Newer Weixin versions get a content Uri with read permission granted to its
				// package. Older ones get the raw file path.
				if (supportsContentUri(wxApi))
				{
					Uri url = SnsUtils.getFileUri(getRawActivity(), null, file);
					getRawActivity().grantUriPermission("com.tencent.mm", url,
							Intent.FLAG_GRANT_READ_URI_PERMISSION);
					imgObj.setImagePath(url.toString());
				}
				else
				{
					imgObj.setImagePath(imgReq.filePath);
				}

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;

				// 标题
				if (TextUtils.isEmpty(imgReq.title))
				{
					// For example, an app named "Foo" with a clock of 123 gets the title "Foo123".
					imgReq.title = SnsUtils.getStringResource(getRawActivity(), "app_name") + System.currentTimeMillis();
				}
				msg.title = imgReq.title;

				// The configured size is capped at 128 with no lower bound. A config of 200
				// becomes 128, and 96 stays 96.
				int thumbSize = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
				thumbSize = thumbSize > 128 ? 128 : thumbSize;
				Bitmap image = SnsUtils.decodeSampledBitmap(imgReq.filePath, thumbSize, thumbSize);
				msg.thumbData = SnsUtils.bitmapToPngBytes(image, true);

				// The -1001 result, with the scene flag, reaches the listener before the request
				// is sent. The final outcome arrives later through the receiver.
				notifyResult(3001, new ErrorInfo(-1001, ""), imgReq.listener, imgReq.timeLineScene);

				// With no transaction, a new share is sent and the scene is chosen from
				// timeLineScene. Otherwise the image is sent as a reply that carries the given
				// transaction and no scene.
				if (imgReq.transaction == null)
				{
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img", imgReq.timeLineScene);
					req.message = msg;
					req.scene = imgReq.timeLineScene ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
					wxApi.sendReq(req);
				}
				else
				{
					GetMessageFromWX.Resp resq = new GetMessageFromWX.Resp();
					resq.transaction = imgReq.transaction;
					resq.message = msg;
					wxApi.sendResp(resq);
				}
			}
			else
			{
				// A missing file is found only after the availability check, so when Weixin is
				// unavailable that result is reported first.
				notifyResult(3001, ErrorInfo.fromCode(getRawActivity(), -1004),
						imgReq.listener);
				return;
			}
		}
		else if (request instanceof EmojiShareRequest)
		{
			EmojiShareRequest emojiReq = (EmojiShareRequest) request;
			currentAction = 3002;

			if (TextUtils.isEmpty(emojiReq.filePath))
			{
				notifyResult(3002, ErrorInfo.fromCode(getRawActivity(), -1004),
						emojiReq.listener);
				return;
			}

			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());

			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(emojiReq.uninstalledMessage))
				{
					emojiReq.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (emojiReq.showToast)
				{
					Toast.makeText(getRawActivity(), emojiReq.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3002, new ErrorInfo(-1006,
							emojiReq.uninstalledMessage), emojiReq.listener);
				}

				return;
			}

			File file = new File(emojiReq.filePath);
			if (file.exists())
			{
				WXEmojiObject imgObj = new WXEmojiObject();

				// Same content-Uri choice as the image branch, applied to the emoji's path field.
				if (supportsContentUri(wxApi))
				{
					Uri url = SnsUtils.getFileUri(getRawActivity(), null, file);
					getRawActivity().grantUriPermission("com.tencent.mm", url,
							Intent.FLAG_GRANT_READ_URI_PERMISSION);
					imgObj.emojiPath = url.toString();
				}
				else
				{
					imgObj.emojiPath = emojiReq.filePath;
				}

				WXMediaMessage msg = new WXMediaMessage(imgObj);

				// 标题
				if (TextUtils.isEmpty(emojiReq.title))
				{
					emojiReq.title = SnsUtils.getStringResource(getRawActivity(), "app_name") + System.currentTimeMillis();
				}
				msg.title = emojiReq.title;

				int thumbSize = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
				thumbSize = thumbSize > 128 ? 128 : thumbSize;
				Bitmap image = SnsUtils.decodeSampledBitmap(emojiReq.filePath, thumbSize, thumbSize);

				msg.thumbData = SnsUtils.bitmapToPngBytes(image, true);
				// The scene flag is always false here, to match the session-only send below.
				notifyResult(3002, new ErrorInfo(-1001, ""), emojiReq.listener, Boolean.FALSE);

				if (emojiReq.transaction == null)
				{
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The "friend" prefix lets the receiver report this share as a non-timeline
					// share.
					req.transaction = buildTransaction("emoji", false);
					req.scene = SendMessageToWX.Req.WXSceneSession;
					req.message = msg;
					wxApi.sendReq(req);
				}
				else
				{
					GetMessageFromWX.Resp resq = new GetMessageFromWX.Resp();
					resq.transaction = emojiReq.transaction;
					resq.message = msg;
					wxApi.sendResp(resq);
				}
			}
			else
			{
				notifyResult(3002, ErrorInfo.fromCode(getRawActivity(), -1004),
						emojiReq.listener);
				return;
			}
		}
		else if (request instanceof WebpageShareRequest)
		{
			WebpageShareRequest pageShareRequest = (WebpageShareRequest) request;
			currentAction = 3003;

			// The URL and the title must be present. A thumbnail source is needed only when
			// needsThumb is set. For example, needsThumb true with an empty filePath and a null
			// thumbImage fails with -1004.
			if ((pageShareRequest.needsThumb && TextUtils.isEmpty(pageShareRequest.filePath)
					&& pageShareRequest.thumbImage == null)
					|| TextUtils.isEmpty(pageShareRequest.webpageUrl) || TextUtils.isEmpty(pageShareRequest.title))
			{
				notifyResult(3003, ErrorInfo.fromCode(getRawActivity(), -1004),
						pageShareRequest.listener);
				return;
			}

			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());

			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(pageShareRequest.uninstalledMessage))
				{
					pageShareRequest.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (pageShareRequest.showToast)
				{
					Toast.makeText(getRawActivity(), pageShareRequest.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3003,
							new ErrorInfo(-1006, pageShareRequest.uninstalledMessage),
							pageShareRequest.listener);
				}

				return;
			}

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = pageShareRequest.webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = pageShareRequest.title;

			// The description is set only when non-empty; otherwise it keeps the SDK default.
			if (!TextUtils.isEmpty(pageShareRequest.description))
			{
				msg.description = pageShareRequest.description;
			}

			// This is reported before the thumbnail is decoded. If decoding fails below, the
			// listener gets -1001 and then -1004.
			notifyResult(3003, new ErrorInfo(-1001, ""), pageShareRequest.listener, pageShareRequest.timeLineScene);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage", pageShareRequest.timeLineScene);
			req.message = msg;
			req.scene = pageShareRequest.timeLineScene ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;

			if (pageShareRequest.needsThumb)
			{
				// A supplied thumbImage takes precedence over filePath. A decoded bitmap is stored
				// back on the request, so sending the same request again skips decoding.
				if (pageShareRequest.thumbImage == null)
				{
					int thumbSize = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
					thumbSize = thumbSize > 128 ? 128 : thumbSize;
					Bitmap image = SnsUtils.decodeSampledBitmap(pageShareRequest.filePath, thumbSize, thumbSize);
					if (image == null)
					{
						notifyResult(3003, ErrorInfo.fromCode(getRawActivity(), -1004),
								pageShareRequest.listener);
						return;
					}
					pageShareRequest.thumbImage = image;
				}
				msg.thumbData = SnsUtils.bitmapToPngBytes(pageShareRequest.thumbImage, true);
			}

			wxApi.sendReq(req);
		}
		else if (request instanceof LaunchAppRequest)
		{
			LaunchAppRequest launchRequest = (LaunchAppRequest) request;
			// Unlike the share branches, this branch never reports -1001.
			currentAction = 3004;

			if (TextUtils.isEmpty(launchRequest.intentAction))
			{
				notifyResult(3004, ErrorInfo.fromCode(getRawActivity(), -1004),
						launchRequest.listener);
				return;
			}

			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());

			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(launchRequest.uninstalledMessage))
				{
					launchRequest.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (launchRequest.showToast)
				{
					Toast.makeText(getRawActivity(), launchRequest.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3004,
							new ErrorInfo(-1006, launchRequest.uninstalledMessage),
							launchRequest.listener);
				}

				return;
			}

			try
			{
				Intent intent = new Intent(launchRequest.intentAction);
				// Explicitly targets Weixin's launcher activity in a new task that clears any
				// activities above it.
				intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("LauncherUI_From_Biz_Shortcut", true);
				this.getRawActivity().startActivity(intent);
			}
			catch (Exception e)
			{
				// If the launch fails, it is only logged. The listener is not told.
				SNSLog.error("关注微信失败");
			}
		}
		else if (request instanceof LoginRequest)
		{
			currentAction = 3005;
			// The reply comes back as a broadcast with an authCode extra. With action 3005, the
			// receiver then exchanges the code for a token.
			sendAuthRequest((LoginRequest) request);
		}
		else if (request instanceof UserInfoRequest)
		{
			UserInfoRequest userRequest = (UserInfoRequest) request;
			
			currentAction = 3006;
			
			// A missing token or open id fails with -1002 before the cache or the network is used.
			PrefsStore preferences = new PrefsStore(getRawActivity(), "com_weixin_sdk_android", 32768);
			String tokenString = preferences.getString("token", "");
			preferences = new PrefsStore(getRawActivity(), "com_weixin_sdk_android", 32768);
			String openId = preferences.getString("open_id", "");
			
			if(TextUtils.isEmpty(tokenString) || TextUtils.isEmpty(openId))
			{
				notifyResult(3006, ErrorInfo.fromCode(getRawActivity(), -1002), userRequest.listener);
				return;
			}
			
			// First reports the cached user info, if the stored JSON parses. When checkLocalData
			// is false, that ends the request. Otherwise the code goes on to decide whether to
			// fetch again.
			if(userRequest.checkUserInfoCache)
			{
				preferences = new PrefsStore(getRawActivity(), "com_weixin_sdk_android", 32768);
				String userInfo = preferences.getString("user_info", null);
				WeixinUserInfo wUserInfo = SnsUtils.parseWechatUser(userInfo);
				if(wUserInfo != null)
				{
					notifyResult(3006, ErrorInfo.fromCode(getRawActivity(), 0), userRequest.listener, wUserInfo);
					if(userRequest.checkLocalData == false)
					{
						SNSLog.info("You choose no check data lately");
						return;
					}
				}
				
				// elapsed = now - last update. A negative value, where the clock is behind the
				// stored time, forces a fetch and resets the stored time to now. A value above the
				// interval in seconds times 1000 also forces a fetch. For example, an interval of
				// 3600 with an elapsed 4,000,000 ms is above 3,600,000, so the info is fetched.
				boolean needUpdateUserInfo = false;
				// 判断一下间隔时间
				Activity activity = getRawActivity();
				long timeInterval = ((PlatformWeixinConfig) getConfig()).getUserInterval();
				PrefsStore sharedPreferencesDao = new PrefsStore(activity, "com_weixin_sdk_android", 32768);
				// 上次更新时间
				long lastTime = sharedPreferencesDao.prefs.getLong("USERINFO_UPDATE_TIME", 0L);
				// 间隔时间
				long time = System.currentTimeMillis() - lastTime;
				// 间隔时间在[0,timeInterval]之间
				if(time < 0L)
				{
					needUpdateUserInfo = true;
					PrefsStore.PrefsEditor editor = (PrefsStore.PrefsEditor) sharedPreferencesDao.edit();
					editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
					editor.commit();
				}
				else if(time > timeInterval * 1000L) {
					needUpdateUserInfo = true;
				}
				// If the cache missed and the interval has not passed, the request returns without
				// calling the listener at all.
				if(!needUpdateUserInfo) // 不需要更新UserInfo
				{
					SNSLog.info("No need to update UserInfo");
					return;
				}
			}
			
			// A dialog is shown only for a foreground request with showProgress set. Otherwise the
			// callback gets null.
			Dialog dialog = null;
			if(!userRequest.isBackground && userRequest.showProgress)
			{
				dialog = SnsUtils.createProgressDialog(getRawActivity(), getRawActivity().getString(WeixinResIds.share_processing), true);
				dialog.show();
			}
			
			notifyResult(3006, new ErrorInfo(-1001, ""), userRequest.listener);
			
			// The token and open id are read again from the same store just before the request is
			// built.
			preferences = new PrefsStore(getRawActivity(), "com_weixin_sdk_android", 32768);
			tokenString = preferences.getString("token", "");
			preferences = new PrefsStore(getRawActivity(), "com_weixin_sdk_android", 32768);
			openId = preferences.getString("open_id", "");
			
			WeixinUserInfoCallback weixinUserInfoCallback = new WeixinUserInfoCallback(this, dialog, userRequest);
			HashMap<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("access_token", tokenString);
			mapParams.put("openid", openId);
			Envelope envelope = new Envelope("https://api.weixin.qq.com/sns/userinfo", mapParams);
			
			// Background requests go to the background executor. All others run on the foreground
			// executor.
			if(userRequest.isBackground)
			{
				HttpTaskRunner.getInstance();
				HttpTaskRunner.executor.executeBackground(weixinUserInfoCallback, envelope);
				return;
			}
			HttpTaskRunner.getInstance();
			HttpTaskRunner.executor.executeForeground(weixinUserInfoCallback, envelope);
		}
		else if (request instanceof AppDataShareRequest)
		{
			AppDataShareRequest appDataShareRequest = (AppDataShareRequest) request;
			currentAction = 3007;
			// The file must exist, and the title and description must be non-empty. Otherwise the
			// request fails with -1004.
			if (TextUtils.isEmpty(appDataShareRequest.filePath)
					|| !(new File(appDataShareRequest.filePath).exists())
					|| TextUtils.isEmpty(appDataShareRequest.title)
					|| TextUtils.isEmpty(appDataShareRequest.description))
			{
				notifyResult(3007, ErrorInfo.fromCode(getRawActivity(), -1004),
						appDataShareRequest.listener);
				return;
			}
			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());
			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(appDataShareRequest.uninstalledMessage))
				{
					appDataShareRequest.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}
				if (appDataShareRequest.showToast)
				{
					Toast.makeText(getRawActivity(), appDataShareRequest.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3007, new ErrorInfo(-1006,
							appDataShareRequest.uninstalledMessage), appDataShareRequest.listener);
				}
				return;
			}
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.filePath = appDataShareRequest.filePath;
			// extInfo is attached only when non-empty.
			if (!TextUtils.isEmpty(appDataShareRequest.extInfo))
			{
				obj.extInfo = appDataShareRequest.extInfo;
			}

			int thumbSize = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
			thumbSize = thumbSize > 128 ? 128 : thumbSize;
			// The thumbnail is decoded from the same file that is shared. This branch reports no
			// -1001 before sending.
			Bitmap image = SnsUtils.decodeSampledBitmap(appDataShareRequest.filePath, thumbSize, thumbSize);
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.setThumbImage(image);
			msg.title = appDataShareRequest.title;
			msg.description = appDataShareRequest.description;
			msg.mediaObject = obj;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = PlatformWeixin.buildTransaction("appdata", appDataShareRequest.timeLineScene);
			req.message = msg;
			req.scene = appDataShareRequest.timeLineScene ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
		else if (request instanceof AuthCodeRequest)
		{
			AuthCodeRequest apiClientRequest = (AuthCodeRequest) request;
			
			currentAction = 3008;
			// Uses the same auth request as login. With action 3008 the receiver only stores the
			// code and reports it, with no token exchange.
			sendAuthRequest(apiClientRequest);
		}
		else if (request instanceof CompressedImageShareRequest)
		{
			CompressedImageShareRequest compressedReq = (CompressedImageShareRequest) request;
			currentAction = 3009;

			// The quality must be between 0 and 100 inclusive. For example, 101 or -1 fails with
			// -1004.
			if (TextUtils.isEmpty(compressedReq.filePath) || TextUtils.isEmpty(compressedReq.imagePath)
					|| compressedReq.quality < 0 || compressedReq.quality > 100)
			{
				notifyResult(3009, ErrorInfo.fromCode(getRawActivity(), -1004),
						compressedReq.listener);
				return;
			}

			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());

			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(compressedReq.uninstalledMessage))
				{
					compressedReq.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (compressedReq.showToast)
				{
					Toast.makeText(getRawActivity(), compressedReq.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3009,
							new ErrorInfo(-1006, compressedReq.uninstalledMessage),
							compressedReq.listener);
				}

				return;
			}

			File file = new File(compressedReq.filePath);
			if (file.exists())
			{
				WXImageObject imgObj = new WXImageObject();
				// imagePath is sent as given, with no content-Uri conversion. filePath is used
				// only for the existence check and the thumbnail.
				imgObj.imagePath = compressedReq.imagePath;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;

				if (TextUtils.isEmpty(compressedReq.title))
				{
					compressedReq.title = SnsUtils.getStringResource(getRawActivity(), "app_name") + System.currentTimeMillis();
				}
				msg.title = compressedReq.title;

				int thumbSize = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
				thumbSize = thumbSize > 128 ? 128 : thumbSize;
				Bitmap image = SnsUtils.decodeSampledBitmap(compressedReq.filePath, thumbSize, thumbSize);

				// The thumbnail is encoded with the request's format and quality, which default to
				// PNG and 100.
				msg.thumbData = SnsUtils.bitmapToBytes(image, true, compressedReq.compressFormat, compressedReq.quality);
				notifyResult(3009, new ErrorInfo(-1001, ""), compressedReq.listener, compressedReq.timeLineScene);

				if (compressedReq.transaction == null)
				{
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img", compressedReq.timeLineScene);
					req.message = msg;
					req.scene = compressedReq.timeLineScene ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
					wxApi.sendReq(req);
				}
				else
				{
					GetMessageFromWX.Resp resq = new GetMessageFromWX.Resp();
					resq.transaction = compressedReq.transaction;
					resq.message = msg;
					wxApi.sendResp(resq);
				}
			}
			else
			{
				notifyResult(3009, ErrorInfo.fromCode(getRawActivity(), -1004),
						compressedReq.listener);
				return;
			}
		}
		else if (request instanceof MiniProgramShareRequest)
		{
			MiniProgramShareRequest miniProgramReq = (MiniProgramShareRequest) request;
			// No fields are checked before the availability check.
			currentAction = 3010;
			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(),
					false);
			wxApi.registerApp(getConfig().getAppKey());
			boolean pkgIns_bln = isWeixinAvailable(getRawActivity(), wxApi);
			if (!pkgIns_bln)
			{
				if (TextUtils.isEmpty(miniProgramReq.uninstalledMessage))
				{
					miniProgramReq.uninstalledMessage = getRawActivity().getString(
							WeixinResIds.share_uninstalled_weixin);
				}
				if (miniProgramReq.showToast)
				{
					Toast.makeText(getRawActivity(), miniProgramReq.uninstalledMessage,
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3010,
							new ErrorInfo(-1006,
									miniProgramReq.uninstalledMessage), miniProgramReq.listener);
				}

				return;
			}

			// The -1001 result carries uninstalledMessage as its text.
			notifyResult(3010, new ErrorInfo(-1001,
					miniProgramReq.uninstalledMessage), miniProgramReq.listener);
			
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = miniProgramReq.webpageUrl;
			miniProgramObj.userName = miniProgramReq.userName;
			miniProgramObj.path = miniProgramReq.path;
			miniProgramObj.miniprogramType = miniProgramReq.miniProgramType;
			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = miniProgramReq.title;
			msg.description = miniProgramReq.description;

			msg.setThumbImage(miniProgramReq.thumbImage);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction and scene are taken as given rather than built here. The receiver
			// sees a timeline share only if the caller's id starts with "line_".
			req.transaction = miniProgramReq.transaction;
			req.message = msg;
			req.scene = miniProgramReq.scene;
			wxApi.sendReq(req);
		}
		else if (request instanceof LaunchMiniProgramRequest)
		{
			LaunchMiniProgramRequest launchReq = (LaunchMiniProgramRequest) request;
			// The action comes from getType, which is 3011 for a launch request.
			currentAction = launchReq.getType();

			// A non-empty appKey on the request overrides the configured key. The cached support
			// level is still shared across keys.
			String appKey = TextUtils.isEmpty(launchReq.appKey) ? getConfig().getAppKey() : launchReq.appKey;
			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), appKey, false);
			wxApi.registerApp(appKey);

			boolean pkgIns_bln = isWeixinAvailable(getRawActivity(), wxApi);
			if (!pkgIns_bln)
			{
				if (TextUtils.isEmpty(launchReq.uninstalledMessage))
				{
					launchReq.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (launchReq.showToast)
				{
					Toast.makeText(getRawActivity(), launchReq.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(launchReq.getType(), new ErrorInfo(-1006,
							launchReq.uninstalledMessage), launchReq.listener);
				}

				return;
			}

			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = launchReq.userName;
			// The path is set only when it is non-null, so otherwise the SDK default applies.
			if (launchReq.path != null)
			{
				req.path = launchReq.path;
			}
			req.miniprogramType = launchReq.miniProgramType;
			wxApi.sendReq(req);
		}
		else if (request instanceof TextShareRequest)
		{
			TextShareRequest textReq = (TextShareRequest) request;
			currentAction = 3012;

			IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
			wxApi.registerApp(getConfig().getAppKey());

			if (!isWeixinAvailable(getRawActivity(), wxApi))
			{
				if (TextUtils.isEmpty(textReq.uninstalledMessage))
				{
					textReq.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
				}

				if (textReq.showToast)
				{
					Toast.makeText(getRawActivity(), textReq.uninstalledMessage, Toast.LENGTH_SHORT).show();
				}
				else
				{
					notifyResult(3012, new ErrorInfo(-1006, textReq.uninstalledMessage),
							textReq.listener);
				}

				return;
			}

			WXTextObject textObject = new WXTextObject();
			textObject.text = textReq.text;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObject;
			// The same text is used as the object's text and as the message description. The text
			// itself is not checked.
			msg.description = textReq.text;

			// 标题
			if (TextUtils.isEmpty(textReq.title))
			{
				textReq.title = SnsUtils.getStringResource(getRawActivity(), "app_name") + System.currentTimeMillis();
			}
			msg.title = textReq.title;

			notifyResult(3012, new ErrorInfo(-1001, ""), textReq.listener, textReq.timeLineScene);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text", textReq.timeLineScene);
			req.message = msg;
			req.scene = textReq.timeLineScene ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
	}

	/**
	 * Only creates the API object and registers the app key; nothing is sent. Sign-in goes through
	 * LoginRequest in handleRequest.
	 */
	@Override
	public void requestAuth(AuthCallback2 listener)
	{
		if (!isContextValid())
		{
			return;
		}

		IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
		wxApi.registerApp(getConfig().getAppKey());
	}

	@Override
	public void start()
	{
		// Unregisters any receiver still registered.
		performAuth();
	}

	/**
	 * Reads the live support level from the api, not the static cache, and compares it to a
	 * separate threshold.
	 */
	public boolean supportsContentUri(IWXAPI api)
	{
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxSdkVersion >= 654314752)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Shared by login and auth-code requests. When Weixin is unavailable, the failure is reported
	 * under the request's own type code. Otherwise it sends an auth request for the userinfo scope
	 * with the fixed state "none".
	 */
	public final void sendAuthRequest(AuthBaseRequest request)
	{
		IWXAPI wxApi = WXAPIFactory.createWXAPI(getRawActivity(), getConfig().getAppKey(), false);
		wxApi.registerApp(getConfig().getAppKey());

		if (!isWeixinAvailable(getRawActivity(), wxApi))
		{
			if (TextUtils.isEmpty(request.uninstalledMessage))
			{
				request.uninstalledMessage = getRawActivity().getString(WeixinResIds.share_uninstalled_weixin);
			}

			if (request.showToast)
			{
				Toast.makeText(getRawActivity(), request.uninstalledMessage, Toast.LENGTH_SHORT).show();
			}
			else
			{
				notifyResult(request.getType(), new ErrorInfo(-1006, request.uninstalledMessage),
						request.listener);
			}

			return;
		}
		PlatformWeixinConfig config = (PlatformWeixinConfig) getConfig();
		
		SendAuth.Req req = new SendAuth.Req();

		req.scope = "snsapi_userinfo"; // 只包括snsapi_userinfo
		req.state = "none";

		wxApi.sendReq(req);
	}

	/**
	 * Maps a Weixin server error code to an ErrorInfo that keeps the original code and carries a
	 * localized message.
	 */
	public ErrorInfo getErrorResult(int errCode)
	{
		int msgID = 0;
		
		switch(errCode)
		{
			case 0:
			{
				return ErrorInfo.fromCode(getRawActivity(), 0);
			}
			
			case -1:
			{
				msgID = WeixinResIds.weixin_error_1;
				break;
			}
			
			case 40001:
			{
				msgID = WeixinResIds.weixin_error_3;
				break;
			}
			
			case 40002:
			{
				msgID = WeixinResIds.weixin_error_4;
				break;
			}
			
			case 40003:
			{
				msgID = WeixinResIds.weixin_error_5;
				break;
			}
			
			case 40013:
			{
				msgID = WeixinResIds.weixin_error_6;
				break;
			}
			
			case 40029:
			{
				msgID = WeixinResIds.weixin_error_21;
				break;
			}
			
			case 41001:
			{
				msgID = WeixinResIds.weixin_error_7;
				break;
			}
			
			case 41002:
			{
				msgID = WeixinResIds.weixin_error_8;
				break;
			}
			
			case 41003:
			{
				msgID = WeixinResIds.weixin_error_9;
				break;
			}
			
			case 41004:
			{
				msgID = WeixinResIds.weixin_error_10;
				break;
			}
			
			case 41005:
			{
				msgID = WeixinResIds.weixin_error_11;
				break;
			}
			
			case 41006:
			{
				msgID = WeixinResIds.weixin_error_12;
				break;
			}
			
			// Both codes map to the same -1002 result that the user-info branch reports when the
			// token is missing.
			case 42001:
			case 42005:
			{
				return ErrorInfo.fromCode(getRawActivity(), -1002);
			}
			
			case 43001:
			{
				msgID = WeixinResIds.weixin_error_15;
				break;
			}
			
			case 43002:
			{
				msgID = WeixinResIds.weixin_error_16;
				break;
			}
			
			case 43003:
			{
				msgID = WeixinResIds.weixin_error_17;
				break;
			}
			
			case 48001:
			{
				msgID = WeixinResIds.weixin_error_18;
				break;
			}
			
			case 50001:
			{
				msgID = WeixinResIds.weixin_error_19;
				break;
			}
			
			case 50002:
			{
				msgID = WeixinResIds.weixin_error_20;
				break;
			}
			
			default:
			{
				msgID = WeixinResIds.share_error_unknow;
				break;
			}
		}
		String errMsg = getRawActivity().getString(msgID);
		// Only the generic unknown-error message gets the code appended. For example, 45009 gives
		// the unknown text followed by "(45009)".
		if(msgID == WeixinResIds.share_error_unknow)
		{
			errMsg = errMsg + "(" + errCode + ")";
		}
		return new ErrorInfo(errCode, errMsg);
	}

	/**
	 * Shares a file as app data. The file, title and description are required, and extInfo is
	 * optional.
	 */
	public static class AppDataShareRequest extends ShareRequest
	{
		public String uninstalledMessage;
		public String title;
		public String extInfo;
		public String description;
		
		public boolean showToast = true;
		public boolean timeLineScene = false;

		@Override
		public int getType()
		{
			return 3007;
		}
	}
	
	/**
	 * Adds the thumbnail encoding settings. Only the compressed-image branch reads them and checks
	 * the quality range.
	 */
	public abstract static class CompressibleShareRequest extends ShareRequest
	{
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
		public int quality = 100;
	}
	
	public static class CompressedImageShareRequest extends CompressibleShareRequest
	{
		public String uninstalledMessage;
		/**
		 * Sent to Weixin as the image path, separate from the filePath that is checked for
		 * existence and used for the thumbnail.
		 */
		public String imagePath;
		public String title;
		public String transaction;
		public boolean showToast = true;
		public boolean timeLineScene = false;

		@Override
		public int getType()
		{
			return 3009;
		}
	}
	
	/**
	 * Asks for an auth code only. The receiver stores the code without exchanging it for a token.
	 */
	public static class AuthCodeRequest extends AuthBaseRequest
	{

		@Override
		public int getType()
		{
			return 3008;
		}
		
	}
	
	/**
	 * Fields that control the user-info fetch: caching, the refresh interval check, the executor
	 * choice and the progress dialog.
	 */
	public static class UserInfoRequest extends ShareRequest
	{
		public boolean isBackground = false;
		public boolean showProgress = true;
		/**
		 * Used only when the cache hit. False ends the request right after the cached result is
		 * reported.
		 */
		public boolean checkLocalData = true;
		/**
		 * When false, the cache and the interval check are skipped and the info is always fetched.
		 */
		public boolean checkUserInfoCache = true;
		
		@Override
		public int getType()
		{
			return 3006;
		}
		
	}
	
	public static class LoginRequest extends AuthBaseRequest
	{
		@Override
		public int getType()
		{
			return 3005;
		}
	}
	
	/**
	 * Holds the unavailable-Weixin fields that sendAuthRequest reads for both auth request types.
	 */
	public static abstract class AuthBaseRequest extends ShareRequest
	{
		public String uninstalledMessage;
		public boolean showToast = true;

		@Override
		public abstract int getType();
	}
	
	public static class LaunchMiniProgramRequest extends ShareRequest
	{
		public String uninstalledMessage;
		public String userName;
		public String path;
		/**
		 * When non-empty, replaces the configured app key for this request's API object.
		 */
		public String appKey;
		public boolean showToast = true;
		public int miniProgramType = 0;

		@Override
		public int getType()
		{
			return 3011;
		}
	}
	
	/**
	 * Extends the launch request, so handleRequest must test for it before
	 * LaunchMiniProgramRequest.
	 */
	public static class MiniProgramShareRequest extends LaunchMiniProgramRequest
	{
		public String webpageUrl;
		public String title;
		public String description;
		public Bitmap thumbImage; // 用于封面的缩略图
		public String transaction;
		/**
		 * A raw SDK scene value, copied into the request without going through timeLineScene or
		 * buildTransaction.
		 */
		public int scene;

		
		@Override
		public int getType()
		{
			return 3010;
		}
	}
	
	public static class TextShareRequest extends ShareRequest
	{
		public String uninstalledMessage;
		public String text;
		public String title;
		public boolean showToast = true;
		public boolean timeLineScene = false;

		@Override
		public int getType()
		{
			return 3012;
		}
	}
}
