/*
 * Builds a settings-style row from an inflated layout: a title, an optional subtitle and a
 * right-hand box that holds a default arrow, an optional tips text or a view the caller supplies.
 * Both constructors call initView, which must run before any other method because rightBox and
 * titleView are lateinit. initView also reads the title and divider flag from attributes and can
 * add a thin bottom divider. Later calls replace or change what the right box holds.
 */
package com.renvozo.rensarix.core.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.util2.CommonUtils
import app.log.Logger
import app.res.AppLayout
import app.res.AppStyleable
import app.res.ColorRes
import app.res.DrawableRes
import app.res.ViewIds

class SingleLineView : FrameLayout {

    /**
     * These ids let later calls find the arrow and tips view inside the right box and remove them.
     */
    private val defaultArrowId = ViewIds.ymyy_id_single_line_default_arrow
    private val tipsViewId = ViewIds.ymyy_id_single_line_tips_view
    private val crossLineViewId = ViewIds.ymyy_id_single_line_cross_line_view

    private lateinit var rightBox: FrameLayout
    private lateinit var titleView: TextView
    /**
     * Stays null until setTipsText first creates it.
     */
    private var tipsView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * Clears the default arrow and any tips text from the right box, then adds the given view
     * aligned to the end.
     */
    fun addRightView(view: View) {
        rightBox.findViewById<ImageView>(defaultArrowId)?.also { rightBox.removeView(it) }
        tipsView?.also { rightBox.removeView(it) }

        // A view without params gets FrameLayout params. Other params make the cast throw; the error
        // is logged and the view is not added, but the arrow and tips are already gone.
        try {
            if (view.layoutParams == null) {
                view.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            (view.layoutParams as LayoutParams).gravity = Gravity.END
            rightBox.addView(view)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Searches only inside the right box, not the whole row.
     */
    fun <T : View> findRightView(viewId: Int): T? {
        return rightBox.findViewById(viewId)
    }

    fun initView(context: Context?, attrs: AttributeSet?) {
        inflate(context, AppLayout.ymyy_view_single_line, this)
        // Fixes the row height at 49 dp, replacing any params taken from XML.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPxFromApp(49f))
        rightBox = findViewById(ViewIds.rightView)
        titleView = findViewById(ViewIds.tipView)
        val a = context!!.obtainStyledAttributes(attrs, AppStyleable.ymyy_SingleLine)
        val title = a.getString(AppStyleable.ymyy_SingleLine_ymyy_single_title)
        // The divider is shown unless the attribute turns it off.
        val hasCrossLine = a.getBoolean(AppStyleable.ymyy_SingleLine_ymyy_single_has_cross_line, true)
        a.recycle()

        setTitleText(title)
        
        // auto add arrow
        rightBox.removeAllViews()
        // The arrow is 6 dp wide, fills the box height and sits at the end.
        val arrowView = ImageView(this.context).apply {
            id = defaultArrowId
            setImageDrawable(CommonUtils.getDrawableRes(DrawableRes.ymyy_ic_arrow_right_d9d9d9))
            layoutParams = LayoutParams(CommonUtils.dpToPxFromApp(6f), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.END
            }
        }
        rightBox.addView(arrowView)

        // The divider is added to the row itself, not the right box, so it spans the full width
        // minus 16 dp on each side at the bottom.
        if (hasCrossLine) {
            val crossLineView = View(this.context).apply {
                id = crossLineViewId
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPxFromApp(0.5f)).apply {
                    this.leftMargin = CommonUtils.dpToPxFromApp(16f)
                    this.rightMargin = CommonUtils.dpToPxFromApp(16f)
                    this.gravity = Gravity.BOTTOM
                }
                setBackgroundColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_e6e6e9))
            }
            addView(crossLineView)
        }
    }

    /**
     * Creates the tips view once and inserts it at index 0 of the right box; empty text hides it
     * with GONE but keeps it for later calls.
     */
    fun setTipsText(tipsText: String) {
        if (tipsView == null) {
            tipsView = TextView(context).apply {
                id = tipsViewId
                textSize = 14f
                setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47))
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.END
                }
                // This sets the text's gravity inside the TextView, unlike the layout gravity set
                // on its params above.
                gravity = Gravity.CENTER
                (layoutParams as LayoutParams).rightMargin = CommonUtils.dpToPxFromApp(14f)
            }
            rightBox.addView(tipsView, 0)
        }
        if (TextUtils.isEmpty(tipsText)) {
            tipsView?.visibility = View.GONE
        } else {
            tipsView?.visibility = View.VISIBLE
            tipsView?.text = tipsText
        }
    }

    /**
     * Looks up the subtitle view on each call and hides it when the text is null or empty.
     */
    fun setSubTitleText(title: String?) {
        if (title.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.subTipView).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.subTipView).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.subTipView).text = title
        }
    }

    /**
     * Null or empty titles are ignored, so the previous title stays.
     */
    fun setTitleText(title: String?) {
        if (title.isNullOrEmpty()) {
            return
        }
        titleView.text = title
    }

}
