package app.index.screen

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.base.LayoutRes
import app.ui.base.ViewIds
import app.callback.ItemClickListener
import app.common.util2.CommonUtils
import com.renvozo.rensarix.core.managers.LocationPermissionManager
import i.g.a.a.b0
import i.g.a.a.e
import kotlinx.coroutines.delay
import unnamed.LocationTipsClickListener

//更改地理定位弹窗
suspend fun HomeFragment.showLocationTips() {
    //延迟显示
    delay(200)
    var mPopupWindow: PopupWindow? = null
    val locationTips = locationView
    val listener = object : ItemClickListener {
        override fun itemClicked(widgetType: Int, data: Any?) {
            when (widgetType) {
                ViewIds.ymyy_id_display_dialog_home_location_tips_open_clicked -> {
                    handleLocationAsk(LocationPermissionManager.AskType.SYSTEM)
                }

                ViewIds.ymyy_id_display_dialog_home_location_tips_close_clicked -> {
                    // Closing marks the tips as already shown and drops the stored popup
                    // reference.
                    locationTipsShown = true
                    locationPopup = null
                }
            }
        }

    }

    try {
        locationTips?.let {
            val mContext = it.context
            if (mContext != null) {
                if (mContext is Activity) {
                    val topAty = b0.b()
                    val aty = mContext as Activity
                    // The tips appear only when this view's activity is the current top one and
                    // neither is finishing; otherwise nothing is shown.
                    if (topAty == null || topAty.isFinishing || aty.isFinishing || topAty != aty) {
                        return@let
                    }
                }
                val contentView =
                    LayoutInflater.from(mContext).inflate(LayoutRes.ymyy_dialog_location_permission_tips_dialog, null)
                val mTvGoOpen = contentView.findViewById<TextView>(ViewIds.mTvGoOpen)
                val mIvClose: ImageView = contentView.findViewById<AppCompatImageView>(ViewIds.mIvClose)

                val popupWindow = PopupWindow(contentView).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The transparent background means only the inflated layout is visible.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isOutsideTouchable = false
                }

                val location = IntArray(2)
                it.getLocationInWindow(location)

                // The popup sits 10dp to the left of the anchor view and 5dp below it.
                popupWindow.showAsDropDown(
                    it,
                    -CommonUtils.dpToPxFromApp(10f),
                    CommonUtils.dpToPxFromApp(5f)
                )

                mTvGoOpen.setOnClickListener(LocationTipsClickListener(0, listener, popupWindow))
                mIvClose.setOnClickListener(LocationTipsClickListener(1, listener, popupWindow))
                mPopupWindow = popupWindow
            }
        }
    } catch (exception: Exception) {
        e.c(exception)
    }
    // Assigned after the try block, so it stays null when the view is missing, the activity check
    // fails or inflating throws.
    locationPopup = mPopupWindow
}
