/*
 * Builds a white title bar by inflating a fixed layout at 48dp height and keeping references to
 * its left, middle and right parts. The ymyy_middleTitle, ymyy_middleTitleColor and
 * ymyy_rightTitle XML attributes are applied once, at construction. Everything else is changed
 * afterwards through setters and the view properties. These act on the cached child references and
 * do nothing when a child was not found.
 */
package com.renvozo.rensarix.core.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.client.module.core.R
import app.callback.SelectionListener
import app.common.util2.CommonUtils
import app.log.Logger

/**
 * 自定义TiTleBar
 */
class SimpleTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var rightTitleView: TextView? = null
    private var leftTextView: TextView? = null
    private var leftImageView: ImageView? = null
    private var middleTitleView: TextView? = null
    var backLayout: LinearLayout? = null

    private var rootLayout: RelativeLayout? = null
    private var rightLayout: FrameLayout? = null
    private var leftLayout: FrameLayout? = null

    //MutiIconView
    private var menuIconView: MutiIconView? = null
    private var middleIconView: ImageView? = null

    init {
        // The literal is a Long in Kotlin, so toInt is needed; it yields opaque white as an ARGB
        // int.
        setBackgroundColor(0xffffffff.toInt())
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so the size of its own root is replaced by the
        // explicit full-width, 48dp params below.
        val contentView = inflater.inflate(R.layout.ymyy_widget_titlebar, null) as RelativeLayout
        this.rootLayout = contentView
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonUtils.dpToPxFromApp(48f)
        )
        addView(contentView, layoutParams)
        backLayout = contentView.findViewById<LinearLayout>(R.id.backLayout)
        rightLayout = contentView.findViewById<FrameLayout>(R.id.fl_titleBar_right)
        rightTitleView = contentView.findViewById<TextView>(R.id.tv_titleBar_right)
        contentView.findViewById<ImageView>(R.id.iv_titleBar_right)

        middleTitleView = contentView.findViewById<TextView>(R.id.tv_titleBar_middle_title)

        leftLayout = contentView.findViewById(R.id.fl_titleBar_left)
        leftTextView = contentView.findViewById<TextView>(R.id.tv_titleBar_left)
        leftImageView = contentView.findViewById<ImageView>(R.id.iv_titleBar_left)

        contentView.findViewById<ImageView>(R.id.iv_titleBar_back_arrow)

        contentView.findViewById<View>(R.id.bottom_divide_line)

        // The nullable casts keep a missing id from throwing, but a view of another type under the
        // same id still throws ClassCastException.
        menuIconView = contentView.findViewById<View>(R.id.view_title_bar_right_icon) as MutiIconView?
        middleIconView = contentView.findViewById<View>(R.id.iv_titleBar_middle_icon) as ImageView?

        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.ymyy_SimpleTitleBar
        )
        // The finally recycles the TypedArray whatever happens. Each attribute block has its own
        // catch, so a failure in the middle title still lets the right title apply.
        try {
            //中间标题
            try {
                val title = ta.getString(R.styleable.ymyy_SimpleTitleBar_ymyy_middleTitle)
                // The fallback color is the middle view's current text color. If that view is
                // absent, the !! throws; the catch below logs it and the middle title stays unset.
                val color = ta.getColor(
                    R.styleable.ymyy_SimpleTitleBar_ymyy_middleTitleColor,
                    tvMiddle?.currentTextColor!!
                )

                // With no title attribute, the middle view keeps the visibility and text from the
                // layout.
                if (!TextUtils.isEmpty(title)) {
                    tvMiddle?.visibility = View.VISIBLE
                    tvMiddle?.text = title
                    tvMiddle?.setTextColor(color)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
            //右边标题
            try {
                val rightTitle = ta.getString(R.styleable.ymyy_SimpleTitleBar_ymyy_rightTitle)
                if (!TextUtils.isEmpty(rightTitle)) {
                    // The whole right container is shown, not just the text view.
                    rightLayout?.visibility = View.VISIBLE
                    tvRight?.text = rightTitle
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        } finally {
            ta.recycle()
        }
    }

    fun setMenus(iconDrawables: List<Drawable>, onMenuSelectCallback: SelectionListener) {
        menuIconView?.setMenus(iconDrawables)
        menuIconView?.setOnMenuSelectCallback(onMenuSelectCallback)
    }

    fun setMiddleIconVisible(visible: Boolean) {
        if (visible) {
            middleIconView?.visibility = View.VISIBLE
        } else {
            middleIconView?.visibility = View.GONE
        }
    }

    /**
     * Assigning these properties only swaps the cached reference that later setters use; the view
     * hierarchy itself is unchanged.
     */
    var tvMiddle: TextView?
        get() = middleTitleView
        set(value) {
            middleTitleView = value
        }
    var tvRight: TextView?
        get() = rightTitleView
        set(value) {
            rightTitleView = value
        }
    var mutiIconView: MutiIconView?
        get() = menuIconView
        set(value) {
            menuIconView = value
        }
    var rootView: RelativeLayout?
        get() = rootLayout
        set(value) {
            rootLayout = value
        }

    /**
     * 设置标题栏背景色
     */
    fun setBackColor(color: Int) {
        // Colors the inflated layout, which sits over the white background set on this frame.
        rootLayout?.setBackgroundColor(color)
    }

    /**
     * 设置左侧点击监听
     */
    fun setLeftClickListener(listener: OnClickListener) {
        // Covers the whole left container, while setLeftImageClickListener attaches only to the
        // left image.
        leftLayout?.setOnClickListener(listener)
    }

    fun setLeftImageClickListener(listener: OnClickListener) {
        leftImageView?.setOnClickListener(listener)
    }

    fun setLeftText(text: String) {
        leftTextView?.apply { this.text = text }
    }

    /**
     * 设置右侧点击监听
     */
    fun setRightClickListener(listener: OnClickListener) {
        rightLayout?.setOnClickListener(listener)
    }

    /**
     * Takes a string resource id. Unlike the ymyy_rightTitle attribute, it makes only the text
     * view visible, not the right container.
     */
    fun setRightTitle(titleId: Int) {
        rightTitleView?.apply {
            setText(titleId)
            visibility = View.VISIBLE
        }
    }

    /**
     * 设置中心标题
     */
    fun setText(title: String) {
        // Titles longer than 11 chars are cut: a 15-char title becomes its first 11 chars plus
        // "...", 14 in all, while an 11-char title is kept whole. Length counts UTF-16 units.
        val dealTitle = if (title.length > 11) {
            title.substring(0, 11) + "..."
        } else title

        middleTitleView?.apply {
            text = dealTitle
        }
    }

    /**
     * 设置标题颜色
     */
    fun setTitleColor(color: Int) {
        middleTitleView?.apply { setTextColor(color) }
    }
}
