/*
 * Connects the location-permission flow started by WebActionScript back to the page and to
 * analytics. Each dialog event is tracked under an event name the page supplies. Success or error
 * becomes a sendGeolocation call on the owner. Accepting the global confirm dialog installs a
 * GpsResultCallback on the WebViewActivity, which checks GPS once the settings screen returns.
 */
package app.web.script

import android.content.Intent
import app.callback.ActivityResultListener
import app.common.LocationUtils
import app.common.util2.CommonUtils
import app.env.CoreEnv
import com.renvozo.rensarix.core.managers.LocationPermissionManager
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity

class LocationCallback(val owner: WebActionScript,val showStatEvent:String,val positiveClickStatEvent:String,val negativeClickStatEvent:String) :
    LocationPermissionManager.LocationPermissionCallback{

    override fun onError(msg: String) {
        // The message is dropped; the page only receives zero coordinates.
        owner.sendGeolocation(false);
    }

    override fun onDialogShown(isGlobalConfirmDialog: Boolean) {
        CommonUtils.trackEvent(showStatEvent)
    }

    override fun onConfirm(isGlobalConfirmDialog: Boolean) {
        CommonUtils.trackEvent(positiveClickStatEvent)
        // Only the global confirm dialog needs a result listener; for other dialogs the click is
        // only tracked.
        if (!isGlobalConfirmDialog) return
        if (owner.getActivity() != null && !owner.getActivity()!!.isFinishing) {
            (owner.getActivity() as WebViewActivity).resultListener = GpsResultCallback()
        }
    }

    override fun onCancel(isGlobalConfirmDialog: Boolean) {
        CommonUtils.trackEvent(negativeClickStatEvent);
    }

    override fun onSuccess() {
        // Unlike the direct call in WebActionScript, this one asks CityManager to refresh the
        // nearby list.
        owner.sendGeolocation(true, true);
    }



}

/** Reports to the pending location callback whether GPS was switched on in the system settings. */
class GpsResultCallback : ActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored. If listenerRef or what it refers to is null, no outcome
        // is reported.
        if (requestCode == 678) {
            if (LocationUtils.isGpsEnabled(CoreEnv.application)) {
                LocationPermissionManager.listenerRef?.get()?.onSuccess()
            } else {
                LocationPermissionManager.listenerRef?.get()?.onError("未开启系统GPS")
            }
        }
    }
}
