/*
 * Builds a debug screen that lists fixed tool entries in a vertical RecyclerView. The entries live
 * in the companion's `items` array, so they are created once per process and shared by every
 * instance of the screen. `DebugAdapter` binds each entry's key and value into a row and gives the
 * row a `DebugMenuClickListener` holding the holder and position. The companion's `copyData` and
 * `showCopyDialog` let other code show a result or copy it through the activity's
 * `copyToClipboard`.
 */
package com.renvozo.rensarix.mainpage.ui.debug.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.main.R
import app.env.CoreEnv
import app.common.AppInfo
import app.load.state.LoadViewModel
import app.core.AppManager
import app.debug.menu.DebugMenuClickListener
import app.debug.menu.ShowTextClickListener
import app.common.util2.CommonUtils

import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.rensarix.core.viewmodel.BaseViewModel

import java.net.URLEncoder

class DebugActivity : CommonBaseActivity<BaseViewModel>() {

    companion object {
        /**
         * The array is filled when the companion object is first initialised, so labels built from
         * runtime values reflect the state at that moment only.
         */
        val items = arrayOf(
                DebugItem("获取token"),
                DebugItem("获取uid"),
                DebugItem("跳转系统设置"),
                DebugItem("清除拍照页引流数据缓存"),
                DebugItem("清除保分页引流数据缓存"),
                DebugItem("获取屏幕尺寸"),
                DebugItem("清除SP数据"),
                DebugItem("清除 WebView 缓存"),
                DebugItem("是否开启 WebView 缓存"),
                DebugItem("获取gid"),
                DebugItem("清除定位弹窗弹出记录"),
                DebugItem("切换环境, 当前环境: " + when (AppManager.threadCount) {
                    // `AppManager.threadCount` values 1, 2 and 3 map to these labels, and any
                    // other value falls to "release"; e.g. 2 shows "当前环境: pre".
                    1 -> "dev"
                    2 -> "pre"
                    3 -> "beta"
                    else -> "release"
                }),
                DebugItem("当前网络状态"),
                run {
                    // 首次读取时缓存经过 URL 编码的版本名
                    val context = CoreEnv.application!!
                    // The package lookup runs only while `AppInfo.versionName` is empty, so a
                    // value already set elsewhere is reused as it is.
                    if (TextUtils.isEmpty(AppInfo.versionName)) {
                        try {
                            val version = context.packageManager.getPackageInfo(context.packageName, 0)
                            val versionName = CommonUtils.getVersionNameFromInfo(version)
                            // The raw name is stored before encoding, so if `URLEncoder.encode`
                            // throws, the raw name is kept and only the exception is printed.
                            AppInfo.versionName = versionName
                            AppInfo.versionName = URLEncoder.encode(versionName, "utf-8")
                        } catch (packageNotFoundException: PackageManager.NameNotFoundException) {
                            packageNotFoundException.printStackTrace()
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                        }
                    }
                    DebugItem("当前app版本: ${AppInfo.versionName}")
                },
                DebugItem("清除魔镜频道页打招呼记录"),

                DebugItem("获取定位"),
                DebugItem("热修复是否应用")


            )

        fun copyData(activity: DebugActivity, data: String?) {
            activity.copyToClipboard(data)
        }

        /**
         * Null or empty data only shows a toast; otherwise the value is shown with a copy prompt,
         * and the confirm button hands the activity and data to `ShowTextClickListener`.
         */
        fun showCopyDialog(activity: DebugActivity, data: String?) {
            if (data.isNullOrEmpty()) {
                CommonUtils.showToast("未获取到数据")
                return
            }
            val dialogText = "$data \n\n是否复制到剪贴版"

            AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(dialogText)
                .setPositiveButton("确定", ShowTextClickListener(activity, data))
                .setNegativeButton("取消", null)
                .show()
        }
    }

    /**
     * `key` is the fixed row label; `value` starts empty and is shown in the second text view
     * until something assigns it.
     */
    class DebugItem(val key: String) {
        var value: String = ""
    }
    /**
     * Assigned in `onCreate`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var mAdapter: DebugAdapter

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this)
        .get(LoadViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.ymyy_activity_debug

    inner class DebugViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    inner class DebugAdapter:RecyclerView.Adapter<DebugViewHolder>(){

        override fun getItemCount(): Int = items.size

        /**
         * Reads the shared companion `items`, so a changed `value` appears only after the row is
         * bound again.
         */
        override fun onBindViewHolder(holder: DebugViewHolder, position: Int) {
            val txtView = holder.itemView.findViewById<TextView>(R.id.textView)
            val msgView = holder.itemView.findViewById<TextView>(R.id.msgView)
            val menu = items[position]
            txtView.text = menu.key
            msgView.text = menu.value

            // The listener captures the position at bind time along with the holder.
            holder.itemView.setOnClickListener(DebugMenuClickListener(holder, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugViewHolder {
            // With a null root, the row layout's own `layout_` attributes are not applied against
            // the RecyclerView.
            val itemView = View.inflate(this@DebugActivity, R.layout.ymyy_item_debug_list, null)
            return DebugViewHolder(itemView)
        }
    }


    /**
     * Null or empty data only shows a toast; otherwise a plain-text clip replaces the current
     * primary clip.
     */
    fun copyToClipboard(data: String?) {
        if (android.text.TextUtils.isEmpty(data)) {
            CommonUtils.showToast("未获取到数据")
            return
        }
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", data)
        cmb.setPrimaryClip(clipData)
        CommonUtils.showToast("已复制到剪贴板")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("调试页面")

        // Index 8 is the "是否开启 WebView 缓存" entry, so inserting or reordering entries above it
        // changes which row gets this value.
        items[8].also {
            it.value = if (AppDao.isWebCacheEnabled()) "开启" else "关闭"
        }

        val layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        // The value is set before the adapter is attached, so the first bind already shows the
        // cache state.
        findViewById<RecyclerView>(R.id.listView).layoutManager = layoutManager
        mAdapter = DebugAdapter()
        findViewById<RecyclerView>(R.id.listView).adapter = mAdapter
    }
}
