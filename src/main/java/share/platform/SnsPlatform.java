/*
 * Base for a third-party platform. It holds a weak reference to the host activity, a config looked
 * up on first use and a default listener, and posts its notifications onto the UI thread. execute
 * filters a request and then does one of three things: it hands the request to the subclass's
 * handleRequest, asks the subclass to authorize first, or reports an error result. Each notify
 * method drops the event silently when the activity is gone or finishing. A listener passed with
 * the call wins over the platform listener, except in notifyCancel and notifyFailure, which only
 * use the platform listener.
 */
package share.platform;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import app.net.SnsUtils;

import share.model.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * 主要提供一个第三方平台实现的框架。
 *
 ***/
public abstract class SnsPlatform {
	/**
	 * Weak, so it does not keep the activity from being collected. Read it through
	 * getActiveActivity or getRawActivity; both return null when nothing was bound or the activity
	 * has been collected.
	 */
	public WeakReference<Activity> activityRef;

	/**
	 * Filled on the first getConfig call while still null; a value set directly here is kept as
	 * is.
	 */
	public PlatformConfig config;

	// 回调监听
	public SnsPlatformListener listener;

	/**
	 * The activity is bound right away, so a subclass constructor can already use
	 * getActiveActivity.
	 */
	public SnsPlatform(Activity activity) {
		bindActivity(activity);
	}

	/**
	 * 在主线程中通知平台监听取消
	 *
	 * @param eventCode 动作
	 */
	public void notifyCancel(final int eventCode) {
		// The activity is resolved when this is called, not inside the Runnable. If it is gone or
		// finishing here, the cancel is lost with no fallback.
		Activity activity = getActiveActivity();
		if (activity == null) {
			return;
		}
		// The listener field is read only when the Runnable runs, so a listener replaced in
		// between receives the event.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCancel(SnsPlatform.this, eventCode);
				}
			}
		});
	}

	/**
	 * Despite the status name, the event is delivered through onCancel: to the passed listener if
	 * it is non-null, otherwise to the platform listener.
	 */
	public void notifyStatus(final int status, final SnsPlatformListener statusExecute) {
		Activity activity = getActiveActivity();
		if (activity == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (statusExecute != null) {
					statusExecute.onCancel(SnsPlatform.this, status);
				} else if (listener != null) {
					listener.onCancel(SnsPlatform.this, status);
				}
			}
		});
	}

	/**
	 * 进度的通用实现，优先回调传入的监听，否则回调平台监听
	 *
	 * @param action 动作
	 * @param amount 进度increase的量
	 */
	public void notifyProgress(final int action, final int amount, final SnsPlatformListener progressListener) {
		Activity activity = getActiveActivity();
		if (activity == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressListener != null) {
					progressListener.onProgress(SnsPlatform.this, action, amount);
				} else if (listener != null) {
					listener.onProgress(SnsPlatform.this, action, amount);
				}
			}
		});
	}

	/**
	 * 结果的通用实现，优先回调传入的监听，否则回调平台监听
	 *
	 * @param eventCode 动作
	 * @param resultModel 模型
	 */
	public void notifyResult(final int eventCode, final ErrorInfo errorInfo, final SnsPlatformListener listener,
							 final Object... resultModel) {
		// The parameter named listener shadows the field, so the fallback must reach the field as
		// SnsPlatform.this.listener, as the else branch does.
		Activity activity = getActiveActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onResult(SnsPlatform.this, eventCode, errorInfo, resultModel);
				} else if (SnsPlatform.this.listener != null) {
					SnsPlatform.this.listener.onResult(SnsPlatform.this, eventCode, errorInfo, resultModel);
				}
			}
		});
	}

	/**
	 * 只回调平台监听
	 *
	 * @param eventCode 动作
	 * @param resultModel 模型
	 */
	public void notifyFailure(final int eventCode, final ErrorInfo errorInfo, final Object... resultModel) {
		Activity activity = getActiveActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onResult(SnsPlatform.this, eventCode, errorInfo, resultModel);
				}
			}
		});
	}

	/**
	 * The base returns null rather than an empty array, so callers must handle null.
	 */
	public int[] getSupportedTypes() {
		return null;
	}

	/**
	 * 执行发送
	 *
	 */
	public void execute(final ShareRequest request) {
		// A null request and a missing activity are only logged; no listener hears about either.
		if (request == null || !isContextValid()) {
			SNSLog.error("Input params is null,Please check params availability!");
			return;
		}
		// With checkContext off, or whenever isLimited is true, the request skips the auth gate
		// and goes straight to handleRequest.
		if (!request.checkContext || isLimited()) {
			handleRequest(request);
			return;
		}

		// The context is checked again in the callback because the activity may have finished
		// while authorizing. If it has, the request is dropped silently.
		if (request.needsAuth) {
			requestAuth(new AuthCallback2() {
				@Override
				public void onAuthorized() {
					if (!isContextValid())
						return;
					handleRequest(request);
				}
			});
			return;
		}

		// Reached only for a checked request that needs no auth on a platform that is not limited.
		// Such a request is never handled; the platform listener receives event 65537 with error
		// -1003.
		final SnsPlatformListener currentListener = this.listener;
		final Activity activity = getActiveActivity();
		if (currentListener != null && activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					currentListener.onResult(SnsPlatform.this, 65537, ErrorInfo.of(activity, -1003));
				}
			});
		}
	}

	public abstract void handleRequest(ShareRequest request);

	public abstract void requestAuth(AuthCallback2 callback);

	public interface AuthCallback2 {
		void onAuthorized();
	}

	/**
	 * 获取未结束的Activity实例，否则返回null
	 *
	 * @return Activity实例
	 */
	public Activity getActiveActivity() {
		if (activityRef != null) {
			Activity activity = activityRef.get();
			// Unlike getRawActivity, this treats a finishing activity as absent.
			if (activity == null || activity.isFinishing()) {
				return null;
			}
			return activity;
		}
		return null;
	}

	/**
	 * 获取Activity实例，本方法不保证实例可用
	 *
	 * @return Activity实例
	 */
	public Activity getRawActivity() {
		if (activityRef != null) {
			return activityRef.get();
		}
		return null;
	}

	/**
	 * The lookup uses the raw activity, so it runs even when that activity is finishing or null. A
	 * null result is not cached, so the lookup is tried again on the next call.
	 */
	public PlatformConfig getConfig() {
		if (config == null) {
			config = SnsUtils.findPlatformConfig(getRawActivity(), getClass());
		}
		return config;
	}

	public boolean isContextValid() {
		Activity act = getActiveActivity();
		if (act != null) {
			return true;
		} else {
			SNSLog.error("Platform context error.Please check context availability");
			return false;
		}
	}

	/**
	 * 开始启动平台
	 */
	public void start() {
		// Starting always means authorizing; what that involves is up to the subclass's
		// performAuth.
		performAuth();
	}

	public abstract void performAuth();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Replaces the previous reference, so the earlier activity is no longer reachable from this
	 * platform.
	 */
	public void bindActivity(Activity target) {
		activityRef = new WeakReference<Activity>(target);
	}

	public abstract void onFinish(int relogin);

	public abstract boolean isLimited();

	public static abstract class ShareRequest {
		public abstract int getType();

		public String title;
		public String content;
		/** The local file (image, emoji or thumbnail) that a share sends. */
		public String filePath;
		/**
		 * Defaults to true, which sends requests through the auth gate in execute unless the
		 * caller clears it.
		 */
		public boolean checkContext = true;
		/**
		 * Consulted only when checkContext is true and the platform is not limited.
		 */
		public boolean needsAuth = false;
		/**
		 * Preferred over the platform listener by any notify method it is passed to; the subclass
		 * has to pass it on for that to happen.
		 */
		public SnsPlatformListener listener = null;
	}
}
