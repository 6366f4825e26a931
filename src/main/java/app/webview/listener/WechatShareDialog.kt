/*
 * Shows a bottom sheet with WeChat-friend, Moments and cancel buttons, filled from title,
 * description, picture, url and analyticsParams set after construction. Views and click handlers
 * are wired in init, so callers only set the fields and show dialog. Each share button checks that
 * WeChat is installed, tags analyticsParams with its channel, tracks a "share" event, hands the
 * data to AppManager.bridge and closes the sheet.
 */
package app.webview.listener

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AppManager
import app.common.util2.CommonUtils
import app.ids.drawable.DrawableIds
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that shares a page to WeChat friends or WeChat Moments.
 */
class WechatShareDialog(val context: Context) {
    val dialog: BottomSheetDialog = BottomSheetDialog(context)
    val rootView: View = LayoutInflater.from(context).inflate(LayoutIds.ymyy_dialog_share, null)
    /**
     * findViewById with !! makes construction throw if the layout lacks any of these three views.
     */
    val cancelButton: View = rootView.findViewById(ViewIds.tv_share_cancel)!!
    val wechatButton: View = rootView.findViewById(ViewIds.ll_share_wechat)!!
    val momentsButton: View = rootView.findViewById(ViewIds.ll_share_moments)!!

    var title: String = ""
    var description: String = ""
    var picture: String  = ""
    var url: String = ""
    var analyticsParams: MutableMap<String,String> = mutableMapOf()



    init {

        // Height is 258dp minus the navigation bar height.
        dialog.setContentView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(258.0F) - BarUtils.getNavBarHeight()))
        // Back press and outside touches are disabled, so the sheet closes only through the
        // buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        (rootView.parent as? View)?.apply {
            setBackgroundResource(DrawableIds.ymyy_bg_cart_org)
        }


        wechatButton.setOnClickListener {
            LogUtils.d("分享微信")
            if (!isWeChatInstalled()) {
                CommonUtils.showToast("请先安装微信")
                return@setOnClickListener
            }
            // This writes into the map the caller passed in.
            analyticsParams["渠道名称"] = "微信好友"
            CommonUtils.trackEventParams("share", analyticsParams)
            // The context is cast to Activity, so the dialog must be built from one. The last
            // argument selects the target: 0 here, 1 for Moments. With no bridge nothing is
            // shared, but the sheet still closes.
            AppManager.bridge?.shareWebpageToWeixin(title,description,picture,url, context as Activity,0)
            dismissDialog()
        }

        momentsButton.setOnClickListener {
            LogUtils.d("分享朋友圈")
            if (!isWeChatInstalled()) {
                CommonUtils.showToast("请先安装微信")
                return@setOnClickListener
            }
            analyticsParams["渠道名称"] = "朋友圈"
            CommonUtils.trackEventParams("share", analyticsParams)
            AppManager.bridge?.shareWebpageToWeixin(title,description,picture,url, context as Activity,1)
            dismissDialog()
        }

        cancelButton.setOnClickListener {
            dismissDialog()
        }

    }

    private fun isWeChatInstalled(): Boolean {
        return try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            context.packageManager.getPackageInfo("com.tencent.mm", 0) != null
        } catch (e: Throwable) {
            false
        }
    }


    fun dismissDialog(){
        // The guard lets dismissDialog be called when the sheet is already hidden.
        if (dialog.isShowing)
            dialog.dismiss()
    }



}
