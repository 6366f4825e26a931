/*
 * Shows an in-app message as an undimmed, title-less dialog pinned to the top of the screen,
 * filled with the sender's avatar, nickname and content. The constructor builds everything. show()
 * displays the dialog, starts a three-second timer that hides it again and logs an impression
 * event tagged with the org id and session token. A tap opens a chat through IMStartManager and
 * logs a click event. An upward drag of more than 10 px dismisses the dialog, and a close event is
 * logged when the drag is detected during a move. Every dismissal goes through cancelAndDismiss,
 * which stops the timer as well.
 */
package app.mainpage.division

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.account.UserSession
import app.common.util.CommonUtils
import app.glide.loader.ImageLoadFactory
import app.ids.drawable.LayoutIds
import app.ids.drawable.StyleIds
import app.ids.drawable.ViewIds
import app.common.util2.CommonUtils as EventTracker
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager

class PushNotification(context: Context?,
                                headUrl: String,
                                nickname: String,
                                content: String,
                                var orgId: String,
                                userId: String,
                                ) {
    /**
     * Created once in init. show() starts it and cancelAndDismiss() stops it; its 10 ms ticks do
     * nothing.
     */
    val hideTimer: CountDownTimer
    var dialog: Dialog? = null
    /**
     * Raw screen Y of the last ACTION_DOWN. Later moves and releases compare against it to detect
     * an upward drag.
     */
    var touchDownY = 0
    /**
     * Vertical drag distance from touchDownY, clamped so that downward drags count as zero.
     */
    var touchOffsetY = 0

    init {
        val popupWindowContent =
            LayoutInflater.from(context).inflate(LayoutIds.ymyy_pop_im_notification_layout, null)
        // Throws if context is null, because the dialog needs a non-null context.
        val dialog = Dialog(context!!, StyleIds.ymyy_imPushDialogStyle)
        this.dialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(popupWindowContent)
        (popupWindowContent.findViewById<View>(ViewIds.tv_title) as TextView).text = nickname
        (popupWindowContent.findViewById<View>(ViewIds.tv_content) as TextView).text = content
        val loader = ImageLoadFactory.createRequest(context)
        loader.url = headUrl
        loader.load(popupWindowContent.findViewById<View>(ViewIds.iv_headview) as ImageLoaderView)
        hideTimer = object : CountDownTimer(3000, 10) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                dismissIfShowing()
            }
        }
        val window: Window = dialog.window!!
        window.setGravity(Gravity.TOP)
        val wl = window.attributes
        // A zero dim amount plus clearing FLAG_DIM_BEHIND leaves the screen behind unshaded. The
        // height is fixed at 65 dp.
        wl.dimAmount = 0f
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = CommonUtils.dpToPixelInt(65f)
        window.setAttributes(wl)
        val flag = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.clearFlags(flag)

        popupWindowContent.setOnClickListener(View.OnClickListener {
            IMStartManager.startIM(context,userId,nickname,headUrl,orgId,19)
            val eventParams: MutableMap<String?, String?> = HashMap()
            eventParams["机构ID"] = orgId
            eventParams["UID"] = UserSession.instance.token
            EventTracker.trackEventParams("inside_push_click", eventParams)
            cancelAndDismiss()
        })
        // If the finger rises more than 10 px above its down point, the dialog is dismissed. For
        // example, down at y 500 and a move to 485 gives 15. Returning false for small movements
        // lets the view's own touch handling still deliver the tap to the click listener.
        popupWindowContent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownY = event.rawY.toInt()
                        touchOffsetY = (event.rawY - touchDownY).toInt()
                        if (touchOffsetY > 0) {
                            touchOffsetY = 0
                        }
                        // touchDownY was just set from this same rawY, so the difference is under
                        // 1 and a down event never dismisses.
                        return if (touchDownY - event.rawY > 10) {
                            dismissIfShowing()
                            true
                        } else {
                            false
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        return if (touchDownY - event.rawY > 10) {
                            dismissIfShowing()
                            true
                        } else {
                            false
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        touchOffsetY = (event.rawY - touchDownY).toInt()
                        if (touchOffsetY > 0) {
                            touchOffsetY = 0
                        }
                        return if (touchDownY - event.rawY > 10) {
                            dismissIfShowing()
                            val eventParams: MutableMap<String?, String?> = HashMap()
                            eventParams["机构ID"] = orgId
                            eventParams["UID"] = UserSession.instance.token
                            EventTracker.trackEventParams("inside_push_close", eventParams)
                            true
                        } else {
                            false
                        }
                    }
                }
                // Any other action, such as cancel, is consumed here.
                return true
            }
        })
    }

    /**
     * Checks only that the dialog is non-null, not whether it is currently showing.
     */
    fun dismissIfShowing() {
        if (dialog != null) {
            cancelAndDismiss()
        }
    }

    fun cancelAndDismiss() {
        hideTimer.cancel()
        dialog?.dismiss()
    }

    fun show() {
        if (dialog != null) {
            dialog!!.show()
            hideTimer.start()
            val eventParams: MutableMap<String?, String?> = HashMap()
            eventParams["机构ID"] = orgId
            eventParams["UID"] = UserSession.instance.token
            EventTracker.trackEventParams("inside_push_impression", eventParams)
        }
    }
}
