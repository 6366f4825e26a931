/*
 * Builds and shows a menu dialog anchored to the bottom of the screen. Callers chain addItem to
 * collect text, color and click-listener entries. build then inflates the layout, wires the cancel
 * text to dismiss, and creates the Dialog pinned to the bottom-left. show turns each entry into a
 * 50dp TextView followed by a thin divider inside contentLayout. build must run before show,
 * because show dereferences the dialog and contentLayout that build sets.
 */
package app.dialog.sheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.renvozo.yyym.R

import app.common.util2.CommonUtils
import app.log.Logger

class BottomSheetDialog(var context: Context?) {
    var dialog: Dialog? = null
    var contentLayout: LinearLayout? = null
    var scrollView: ScrollView? = null
    var cancelView: TextView? = null
    /**
     * Stays null until the first addItem; show treats null and empty alike and shows the dialog
     * with no entries.
     */
    var items: MutableList<Item>? = null

    class Item(var text: String?, var color: Int, var listener: OnItemClickListener)

    /**
     * 添加菜单项
     * @return 当前对象
     */
    fun addItem(text: String?, color: Int, listener: OnItemClickListener): BottomSheetDialog {
        if (items == null) {
            items = ArrayList()
        }
        items!!.add(Item(text, color, listener))
        return this
    }

    @SuppressLint("RtlHardcoded")
    fun build(): BottomSheetDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_bottom_sheet_dialog, null)
        view.minimumWidth = 10000
        scrollView = view.findViewById(R.id.sLayout_content) as ScrollView?
        contentLayout = view.findViewById(R.id.lLayout_content) as LinearLayout?
        val tv_title = view.findViewById(R.id.tv_title) as TextView?
        cancelView = view.findViewById(R.id.txt_cancel) as TextView?
        if (cancelView != null) {
            cancelView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // dialog is assigned later in build, but it is already set by the time any
                    // click can arrive.
                    dialog!!.dismiss()
                }
            })
        }
        //定义Dialog布局和参数
        dialog = Dialog(context!!, R.style.BottomSheetDialogStyle)
        dialog!!.setContentView(view)
        val dialogWindow = dialog!!.window
        // BOTTOM or LEFT gravity with the zero x and y offsets below puts the window flush against
        // the bottom-left corner.
        dialogWindow!!.setGravity(Gravity.BOTTOM or Gravity.LEFT)
        val lp = dialogWindow.attributes
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp

        return this
    }

    fun show() {
        if (items != null && items!!.size > 0) {
            val size = items!!.size
            // Seven or more entries set the scroll view's LinearLayout height to 0; with fewer
            // entries it keeps the height from the layout file.
            if (size >= 7) {
                // Without a scroll view no items are added
                val scroll = scrollView
                if (scroll == null) {
                    dialog!!.show()
                    return
                }
                val params = scroll.layoutParams as LinearLayout.LayoutParams
                params.height = 0
                scrollView!!.layoutParams = params
            }
            // Positions are 1-based: i runs from 1 to size, reads items[i - 1], and the same i
            // goes to OnItemClickHandler, so the first entry is passed as 1.
            var i = 1
            while (i <= size) {
                val item = items!![i - 1]
                val text = item.text
                val listener = item.listener
                val tv = TextView(context)
                tv.text = text
                tv.textSize = 15f
                tv.gravity = Gravity.CENTER
                // A single entry gets no background. Otherwise the first entry gets the top
                // selector and every later one, the last included, gets the middle selector; for
                // example, size 3 gives top, middle, middle.
                if (size != 1) {
                    if (i == 1) {
                        tv.setBackgroundResource(R.drawable.bottom_sheet_top_selector)
                    } else {
                        tv.setBackgroundResource(R.drawable.bottom_sheet_middle_selector)
                    }
                }
                tv.setTextColor(item.color)
                val density = context!!.resources.displayMetrics.density
                val height = CommonUtils.dpToPxFromApp(50f)
                tv.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                tv.setOnClickListener(OnItemClickHandler(this, listener, i))
                contentLayout!!.addView(tv)
                // A divider follows each entry, the last one included. If creating it fails, the
                // error is logged, that divider is skipped and the loop carries on.
                try {
                    val divider = View(context)
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPxFromApp(0.5f)
                    )
                    params.gravity = Gravity.BOTTOM
                    divider.layoutParams = params
                    divider.setBackgroundColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_e6e6e9))
                    contentLayout!!.addView(divider)
                } catch (e: Exception) {
                    Logger.logError(e)
                }

                i++
            }
        }
        // Entry views are appended to contentLayout on every call, with nothing removed first.
        dialog!!.show()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
