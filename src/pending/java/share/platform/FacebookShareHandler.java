/*
 * Handles Facebook SSO share requests. handleRequest accepts only ShareParams: it checks that the
 * installed Facebook app is new enough, validates the params, and then builds photo, link or video
 * content for the platform's share dialog. A missing or too-old app yields either a toast or an
 * error result, depending on showErrorToast; invalid params yield -1004. isLimited is false and
 * requestAuth never calls back, so through execute only requests with checkContext cleared ever
 * reach handleRequest.
 */
package share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import app.common.util2.CommonUtils;
import app.common.library.helper.toast.ToastUtil;

import share.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class FacebookShareHandler extends SnsPlatform {
	/**
	 * String resource read with getString when the app check fails and the params carry no message
	 * of their own.
	 */
	public final int errorMessageRes;

	public FacebookShareHandler(Activity activity, int errorMessageRes) {
		super(activity);
		this.errorMessageRes = errorMessageRes;
	}

	@Override
	public void onFinish(int eventCode) {

	}

	@Override
	public boolean isLimited() {
		return false;
	}

	@Override
	public void requestAuth(AuthCallback2 callback) {

	}

	public static abstract class ShareParams<TParams extends ShareParams, TBuilder> extends ShareRequest {
		/**
		 * When true, an unsupported app only shows a toast, and no listener is notified.
		 */
		public boolean showErrorToast = true;
		public String errorMessage;

		/**
		 * Runs before anything else in handleRequest, even before the activity check. isValid, by
		 * contrast, is consulted only after the app-version check passes.
		 */
		public void prepare() {

		}

		public abstract boolean isValid();
	}

	@Override
	public void handleRequest(ShareRequest request) {
		if (!(request instanceof ShareParams)) {
			return;
		}
		final ShareParams params = (ShareParams) request;
		params.prepare();
		Context context = getRawActivity();
		if (context == null) {
			return;
		}
		// The cast assumes every subclass is a PlatformFacebookSSOShare; any other subclass throws
		// ClassCastException here. facebookContext is therefore the same activity as context.
		final PlatformFacebookSSOShare mPlatformFacebookShare = (PlatformFacebookSSOShare) this;
		// 已安装的 Facebook 客户端版本足够新时才支持 SSO 分享
		Context facebookContext = mPlatformFacebookShare.getRawActivity();
		PackageInfo packageInfo = null;
		try {
			// Any failure, including the package not being installed, is swallowed and leaves
			// packageInfo null, which counts as unsupported.
			packageInfo = facebookContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		} catch (Throwable ignored) {
		}
		boolean mSupportSSO;
		if (packageInfo != null) {
			String versionName = CommonUtils.getVersionName(packageInfo);
			int versionCode = CommonUtils.getVersionCode(packageInfo);
			try {
				SNSLog.debug("facebook sso :" + versionName);
				// Only the version code decides; versionName is just logged. For example, code
				// 2802758 is unsupported, while 2802759 and above are supported.
				mSupportSSO = versionCode >= 2802759;
			} catch (Exception e) {
				e.printStackTrace();
				mSupportSSO = false;
			}
		} else {
			mSupportSSO = false;
		}
		if (!mSupportSSO) {
			if (TextUtils.isEmpty(params.errorMessage)) {
				// A message set by the caller is kept; only an empty one is replaced by the
				// resource string.
				params.errorMessage =context.getString(errorMessageRes);
			}
			if (params.showErrorToast) {
				ToastUtil.showOnMain(false, params.errorMessage, 0);
			} else {
				notifyResult(params.getType(), new ErrorInfo(-1006, params.errorMessage), params.listener);
			}
			return;
		}
		if (!params.isValid()) {
			Activity activity = getRawActivity();
			if (activity == null)
				return;
			notifyResult(params.getType(), ErrorInfo.of(activity, -1004), params.listener );
			return;
		}
		// Valid params of any other type fall through all three branches, and nothing is shown or
		// reported.
		if (params instanceof PlatformFacebookSSOShare.PhotosShareParams) {
			PlatformFacebookSSOShare.PhotosShareParams params1 = (PlatformFacebookSSOShare.PhotosShareParams) params;
			List<ShareImage> mImages = params1.media;
			List<SharePhoto> sharePhotos = new ArrayList<SharePhoto>();
			// Each ShareImage becomes one SharePhoto that carries both its bitmap and its uri.
			for (ShareImage mImage : mImages) {
				SharePhoto.Builder sharePhoto =  new SharePhoto.Builder();
				sharePhoto.bitmap = mImage.bitmap;
				sharePhoto.imageUrl = mImage.uri;
				sharePhotos.add(sharePhoto.build());

			}
			SharePhotoContent.Builder builder1 = new SharePhotoContent.Builder();
			builder1.a(sharePhotos);
			SharePhotoContent shareContent =  builder1.build();
			// Each content kind uses its own event code: 6010 for photos, 6011 for a link and 6012
			// for video.
			mPlatformFacebookShare.showShareDialog(shareContent,6010, params1.listener);
		} else if (params instanceof PlatformFacebookSSOShare.LinkShareParams) {
			PlatformFacebookSSOShare.LinkShareParams params1 = (PlatformFacebookSSOShare.LinkShareParams) params;
			ShareLinkContent.Builder shareLinkContentBuilder = new ShareLinkContent.Builder();
			// The link is parsed into the Uri here.
			shareLinkContentBuilder.a = Uri.parse(params1.link);
			shareLinkContentBuilder.g = params1.message;
			ShareLinkContent shareLinkContent = new ShareLinkContent(shareLinkContentBuilder, null);
			mPlatformFacebookShare.showShareDialog(shareLinkContent,6011, params1.listener);
		} else if (params instanceof PlatformFacebookSSOShare.PhotoShareParams) {
			PlatformFacebookSSOShare.PhotoShareParams params1 = (PlatformFacebookSSOShare.PhotoShareParams) params;
			SharePhoto photo = null;
			if (params1.photo != null) {
				SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
				photoBuilder.bitmap = params1.photo.bitmap;
				photoBuilder.imageUrl = params1.photo.uri;
				photo = photoBuilder.build();
			}
			ShareVideo.Builder videoBuilder =  new ShareVideo.Builder();
			videoBuilder.localUrl =  params1.photoUri;
			ShareVideo video = videoBuilder.build();
			ShareVideoContent.Builder videoContentBuilder = new ShareVideoContent.Builder();
			videoContentBuilder.setVideo(video);
			videoContentBuilder.h = params1.caption;
			videoContentBuilder.g = params1.content;
			// The preview is a fresh SharePhoto rebuilt from photo, not photo itself.
			videoContentBuilder.previewPhoto = (photo == null) ?  null : new SharePhoto.Builder().readFrom(photo).build();
			ShareVideoContent shareContent =  new ShareVideoContent(videoContentBuilder, null);
			mPlatformFacebookShare.showShareDialog(shareContent,6012, params1.listener);
		}
	}
}
