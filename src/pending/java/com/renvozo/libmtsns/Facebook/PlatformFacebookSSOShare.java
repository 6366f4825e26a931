/*
 * Shares content to Facebook through the SDK's ShareDialog in native mode and reports the outcome
 * to listeners. showShareDialog stores the request code, creates the CallbackManager on first use,
 * registers dialogCallback, reports -1001, and then either shows the dialog or reports -1006 when
 * native mode cannot show the content. Results come back through onActivityResult, which is
 * forwarded to the CallbackManager and reaches dialogCallback, or through FacebookResultReceiver
 * broadcasts registered in bindActivity; both report against the stored requestCode. The params
 * classes validate requests, and prepare folds the older bitmap fields into the media list.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookBroadcastReceiver;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import sns.facebook.StringRes;
import share.platform.FacebookShareHandler;
import share.platform.ShareImage;
import share.platform.SnsPlatformListener;
import share.model.ErrorInfo;
import i.k.z.y;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook SSO的分享实现
 */
public class PlatformFacebookSSOShare
		extends FacebookShareHandler {

	@Deprecated
	public static class LinkShareParams<TParams extends LinkShareParams, TBuilder>
			extends PlatformFacebookSSOShare.FacebookShareBaseParams<TParams, TBuilder> {
		@Deprecated
		public LinkShareParams() {
		}

		@Override
		public boolean isValid() {
			// A link share is valid only when link is non-empty.
			return !TextUtils.isEmpty(link);
		}

		@Override
		public int getType() {
			return 6011;
		}

		@Deprecated
		public String message;
		public String link;
	}

	public static final class PhotoShareParams
			extends ShareParams<PhotoShareParams, Object> {

		{
			checkContext = false;
		}

		@Override
		public boolean isValid() {
			return y.w(null) || y.v(null);
		}

		@Override
		public int getType() {
			return 6012;
		}

		public Uri photoUri;
		public String caption;
		public ShareImage photo;

	}

	public class FacebookResultReceiver
			extends FacebookBroadcastReceiver {

		public final Context context;

		/* default */FacebookResultReceiver(Context context) {
			this.context = context;
		}

		@Override
		public void onSuccessfulAppCall(String callId, String action, Bundle bundle) {
			SNSLog.debug("Facebook: Photo uploaded by call " + callId + " succeeded.");
			// A successful app call is reported as ErrorInfo code 0 through notifyFailure, and
			// only while the context is still valid.
			if (isContextValid()) {
				notifyFailure(requestCode, ErrorInfo.create(getRawActivity(), 0));
			}
		}

		@Override
		public void onFailedAppCall(String callId, String action, Bundle bundle) {
			SNSLog.debug("Facebook: Photo uploaded by call " + callId + " failed. errorType:"
					+ bundle.getString("com.facebook.platform.status.ERROR_TYPE"));
			if (isContextValid()) {
				notifyFailure(requestCode, new ErrorInfo(-1011, getRawActivity().getString(StringRes.share_fail)));
			}
		}
	}

	public static abstract class FacebookShareBaseParams<TParams extends FacebookShareBaseParams, TBuilder>
			extends ShareParams<TParams, TBuilder> {

		{
			checkContext = false;
		}

		@Deprecated
		public boolean autoSave = true;

		@Override
		public void prepare() {
			if (!TextUtils.isEmpty(null) && TextUtils.isEmpty(errorMessage)) {
				errorMessage = null;
			}
			if (!autoSave) {
				// Turning autoSave off also turns off the error toast.
				showErrorToast = false;
			}
		}
	}

	@Deprecated
	public static class PhotosShareParams<TParams extends PhotosShareParams, TBuilder>
			extends PlatformFacebookSSOShare.FacebookShareBaseParams<TParams, TBuilder> {

		public final List<ShareImage> media = new ArrayList<>();
		@Deprecated
		public ArrayList<Bitmap> bitmaps;
		@Deprecated
		public Bitmap bitmap;

		@Deprecated
		public PhotosShareParams() {
		}

		@Override
		public boolean isValid() {
			List<ShareImage> media = this.media;
			// A null or empty list is invalid. Otherwise one usable item is enough: a uri with a
			// non-empty path, or a bitmap that is not recycled. For example, a recycled bitmap
			// followed by a file uri is valid.
			if (media == null || media.isEmpty()) {
				return false;
			}
			for (ShareImage shareImage : media) {
				boolean valid = false;
				if (shareImage.uri != null && !TextUtils.isEmpty(shareImage.uri.getPath())) {
					valid = true;
				} else if (shareImage.bitmap != null && !shareImage.bitmap.isRecycled()) {
					valid = true;
				}
				if (valid) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void prepare() {
			// The single bitmap is added before the list entries, and null or recycled bitmaps are
			// skipped.
			super.prepare();
			if (bitmap != null && !bitmap.isRecycled()) {
				media.add(new ShareImage(bitmap));
			}
			if (bitmaps != null && !bitmaps.isEmpty()) {
				for (Bitmap bitmap : bitmaps) {
					if (bitmap != null && !bitmap.isRecycled()) {
						media.add(new ShareImage(bitmap));
					}
				}
			}
			// Clearing the older fields means that calling prepare a second time does not add the
			// same images to media again.
			bitmap = null;
			bitmaps = null;
		}

		@Override
		public int getType() {
			return 6010;
		}

	}

	public PlatformFacebookSSOShare(Activity activity) {
		super(activity, StringRes.share_uninstalled_facebook);
	}

	public static final int[] REQUEST_CODES = {64206, 64208, 64207, 64209, 64210, 64211, 64212, 64213};
	/**
	 * Set by showShareDialog and read by dialogCallback and the receiver when they report.
	 */
	public int requestCode;
	public CallbackManager callbackManager;
	public FacebookCallback<Sharer.Result> dialogCallback = new FacebookCallback<Sharer.Result>() {

		@Override
		public void onSuccess(Sharer.Result result) {
			SNSLog.debug("Facebook dialogCallback onComplete Success! action --- " + requestCode);
			if (!isContextValid()) {
				return;
			}
			// On success, type 6011 reports code 0 and 6010 reports -1012. Any other type sends no
			// result but still calls performAuth.
			if (requestCode == 6011) {
				notifyFailure(requestCode, ErrorInfo.create(getRawActivity(), 0));
			} else if (requestCode == 6010) {
				notifyFailure(requestCode, ErrorInfo.create(getRawActivity(), -1012));
			}
			performAuth();
		}

		@Override
		public void onCancel() {
			// Unlike onSuccess and onError, cancel reports -1008 without checking whether the
			// context is still valid.
			notifyFailure(requestCode, ErrorInfo.create(getRawActivity(), -1008));
			performAuth();
		}

		@Override
		public void onError(FacebookException error) {
			SNSLog.debug(String.format("Facebook dialogCallback Error: %s", error.toString()));
			if (!isContextValid()) {
				return;
			}
			// A canceled-operation exception counts as a cancel; any other error is reported as
			// -1011 with the exception text.
			if (error instanceof FacebookOperationCanceledException) {
				notifyCancel(requestCode);
			} else {
				notifyFailure(requestCode, new ErrorInfo(-1011, error.toString()));
			}
			performAuth();
		}

	};
	public FacebookResultReceiver receiver;

	@Override
	public int[] getSupportedTypes() {
		return REQUEST_CODES;
	}

	@Override
	public void start() {
		performAuth();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only after showShareDialog has created the CallbackManager.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void performAuth() {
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
		// The earlier receiver is unregistered before a new one is registered on this activity.
		performAuth();
		final String FACEBOOK_POST_RESULT_INTENT_ACTION = "com.facebook.platform.AppCallResultBroadcast";
		IntentFilter filter = new IntentFilter(FACEBOOK_POST_RESULT_INTENT_ACTION);
		receiver = new FacebookResultReceiver(activity);
		activity.registerReceiver(receiver, filter);
	}

	public final void showShareDialog(ShareContent shareContent, int requestCode, SnsPlatformListener listener) {
		this.requestCode = requestCode;
		// One CallbackManager is created and then reused by every later dialog.
		if (callbackManager == null) {
			callbackManager = new CallbackManagerImpl();
		}
		ShareDialog shareDialog = new ShareDialog(getRawActivity());
		shareDialog.registerCallback(callbackManager, dialogCallback);

		// -1001 goes out before the dialog is checked, so when native mode cannot show the content
		// the listener gets -1001 followed by -1006.
		notifyResult(requestCode, new ErrorInfo(-1001, ""), listener);
		if (shareDialog.canShow(shareContent, ShareDialog.Mode.NATIVE)) {
			shareDialog.show(shareContent, ShareDialog.Mode.NATIVE);
		} else {
			notifyResult(requestCode, new ErrorInfo(-1006, ""), listener);
		}
	}

}
