/*
 * Receives the outcome of a Facebook login and turns it into PlatformFacebook notifications under
 * action code 65537. Cancellations and errors report -1008, -1005 or -1006. A cancellation whose
 * message mentions publish permissions instead shows a toast and posts a ReauthorizeTask to the UI
 * thread, which starts the login again with the same callback, permissions and publishOnly flag.
 * On success it fetches user info, reports code 0, may show a toast, and replays any pending share
 * request.
 */
package sns.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import i.k.a0.l;
import i.k.h;
import app.common.library.helper.toast.ToastUtil;
import share.platform.SnsPlatform;
import share.model.ErrorInfo;
import vendor.libs.sns.framework.ui.SnsToast;

import java.util.Collection;

public class LoginCallback implements h {

    public final PlatformFacebook facebook;
    public final SnsPlatform.AuthCallback2 callback;
    public final Collection permissions;
    public final boolean publishOnly;

    public LoginCallback(PlatformFacebook facebook, SnsPlatform.AuthCallback2 callback, Collection permissions, boolean publishOnly) {
        super();
        this.facebook = facebook;
        this.callback = callback;
        this.permissions = permissions;
        this.publishOnly = publishOnly;
    }

    @Override
    public void onCancel() {
        // With no active activity the cancellation is dropped, because the message text needs a
        // Context.
        Activity e = this.facebook.getActiveActivity();
        if(e == null) {
            return;
        }
        // Both failures and successes go through notifyFailure. Here it carries -1008 with the
        // localized login_cancel text.
        this.facebook.notifyFailure(65537, new ErrorInfo(-1008, e.getString(StringRes.login_cancel)));
    }

    @Override
    public void a(FacebookException exception) {
        // This logs the message and class, or " null " when no exception is given, before any
        // other check.
        SNSLog.debug((String)(" exception? " + (exception != null ? exception.getMessage() + " class:(" + exception.getClass() + ")" : " null ")));
        String cancelMsg = null;
        Activity activity = this.facebook.getActiveActivity();
        if(activity == null) {
            return;
        }
        if(exception instanceof FacebookOperationCanceledException) {
            cancelMsg = exception.getMessage();
            // Only cancellations whose message contains "publish permissions" trigger a new login.
            // Any other cancellation, or one without a message, reports -1008 like onCancel.
            if((cancelMsg != null) && cancelMsg.contains("publish permissions")) {
                SnsToast.init(activity);
                // A NullPointerException from the shared toast is caught and printed, so a missing
                // toast does not stop the new login below.
                try {
                    SnsToast.toast.setText(StringRes.sns_authorize_need);
                    SnsToast.toast.show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // log in again on the UI thread to ask for the missing permissions
                Activity uiActivity = this.facebook.getActiveActivity();
                // The activity is read again, and with none active the retry is skipped without
                // any report.
                if (uiActivity != null) {
                    // This callback reports nothing further on this path; the listener hears only
                    // from the new login.
                    uiActivity.runOnUiThread(new ReauthorizeTask(this.facebook, this.callback, this.permissions, this.publishOnly));
                }
            } else {
                this.facebook.notifyFailure(65537, new ErrorInfo(-1008, activity.getString(StringRes.login_cancel)));
            }
        } else if(this.facebook.isNetworkError(exception)) {
            this.facebook.notifyFailure(65537, new ErrorInfo(-1005, activity.getString(StringRes.com_facebook_network_error)));
        } else {
            this.facebook.notifyFailure(65537, new ErrorInfo(-1006, exception.getMessage()));
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The cast result is never used; success is judged only from the static token lookup
        // below.
        l result = (l)o;
        // An invalid context, a null token, or one for which e() is true all end without any
        // report to the listener.
        if(this.facebook.isContextValid()) {
            AccessToken at = AccessToken.b();
            if(at != null && !at.e()) {
                this.facebook.fetchUserInfo(this.callback);
                // Success is reported with code 0 and the login_success text, right after
                // fetchUserInfo is started.
                this.facebook.notifyFailure(65537, new ErrorInfo(0, this.facebook.getActiveActivity().getString(StringRes.login_success)));
                if (this.facebook.showToast) {
                    // The toast text is a fixed literal rather than a string resource, and it is
                    // shown only when showToast is set.
                    ToastUtil.showOnMain(false, "登陆成功", 0);
                }

                // Only photo, link and video requests are replayed. Other types are ignored, and
                // pendingRequest is not cleared here.
                if (this.facebook.pendingRequest != null) {
                    PlatformFacebook fb = this.facebook;
                    if (fb.pendingRequest instanceof PlatformFacebook.SharePhotoRequest) {
                        fb.sharePhoto((PlatformFacebook.SharePhotoRequest) fb.pendingRequest);
                    } else if (fb.pendingRequest instanceof PlatformFacebook.ShareLinkRequest) {
                        fb.shareLink((PlatformFacebook.ShareLinkRequest) fb.pendingRequest);
                    } else if (fb.pendingRequest instanceof PlatformFacebook.ShareVideoRequest) {
                        fb.shareVideo((PlatformFacebook.ShareVideoRequest) fb.pendingRequest);
                    }
                }
            }
        }
    }
}
