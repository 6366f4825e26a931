/*
 * A floating tip bubble inflated from a layout, holding a text, an icon and an optional button,
 * which callers place with updatePosition. setTipText stores the measured text width, and
 * updatePosition reads that width, so the text is set before positioning. When x is past the
 * screen middle, updatePosition puts the icon right of the text and grows the bubble leftwards
 * from x. Otherwise the icon goes left and the bubble grows rightwards. It then limits the text
 * width to the room left before the screen edge.
 */
package com.renvozo.youyanvirtualmirror.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.log.Logger
import com.blankj.utilcode.util.ScreenUtils
import app.common.util2.CommonUtils
import app.animres.LayoutRes
import app.animres.ViewIds
import com.renvozo.youyanvirtualmirror.FacePartEnum

class MirrorTipView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Forwards each click to the wrapped listener unchanged.
     */
    class ClickListenerWrapper(private val listener: View.OnClickListener) : OnClickListener {
        override fun onClick(view: View) {
            listener.onClick(view)
        }
    }

    //textView宽度
    private var textWidth = 0F
    //屏幕宽度
    private val screenWidth: Int = ScreenUtils.getScreenWidth()
    //屏幕高度
    private val screenHeight: Int = ScreenUtils.getScreenHeight()
    //图标在右边，反之在左边
    private var iconOnRight = true
    //是否正在显示
    @JvmField
    var showing = false
    //视图所处面部部分
    var viewPart: FacePartEnum = FacePartEnum.UNKNOWN

    private lateinit var tipTextView : TextView
    private lateinit var tipBtnView : TextView
    private lateinit var tipIcon : ImageView

    init {
        val view = LayoutInflater.from(context).inflate(LayoutRes.ymyy_view_mirror_tip,this,false)
        addView(view)
        tipTextView = view.findViewById<TextView>(ViewIds.tv_mirror_tip_text)!!
        tipBtnView = view.findViewById<TextView>(ViewIds.tv_mirror_tip_btn)!!
        tipIcon = view.findViewById<ImageView>(ViewIds.iv_mirror_tip_icon)!!
        Logger.d("MirrorTipView", "screenWidth--->$screenWidth----screenHeight-->$screenHeight")

    }

    fun updatePosition(x: Float, y: Float) {
        // The comparison is against integer half-width: on a 1080px screen, x = 540.5 puts the
        // icon on the right and x = 540 puts it on the left.
        iconOnRight = x > screenWidth / 2
        Logger.debug("x-->$x--y->$y---getX->${getX()}---getY-->${getY()}---width-->$width---height-->$height---left-->$left----top-->$top---right-->$right---bottom-->$bottom")
        Logger.debug("x-->$x--width->$width")
        if (iconOnRight) {
            val tipTextParams = tipTextView.layoutParams as RelativeLayout.LayoutParams
            val tipIconParams = tipIcon.layoutParams as RelativeLayout.LayoutParams
            tipIconParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.tv_mirror_tip_text)
            tipIconParams.leftMargin = CommonUtils.dpToPxFromApp(2f)
            tipIconParams.addRule(RelativeLayout.CENTER_VERTICAL)
            // The text may take at most x minus 17dp (15dp plus the icon's 2dp margin) so it stays
            // inside the left screen edge. Otherwise it wraps its content.
            if(textWidth + (CommonUtils.dpToPxFromApp(15f) + CommonUtils.dpToPxFromApp(2f)) > x) {
                tipTextParams.width = (x - (CommonUtils.dpToPxFromApp(15f)+ CommonUtils.dpToPxFromApp(2f))).toInt()
                tipTextParams.height = tipTextParams.height
            } else {
                tipTextParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                tipTextParams.height = tipTextParams.height
            }
            tipTextParams.leftMargin = 0
            // RIGHT_OF with anchor 0 clears that rule, undoing the icon-left arrangement from an
            // earlier call.
            tipTextParams.addRule(RelativeLayout.RIGHT_OF, 0)
            tipTextView.layoutParams = tipTextParams
            tipIcon.layoutParams = tipIconParams
        } else {
            val tipTextParams = tipTextView.layoutParams as RelativeLayout.LayoutParams
            val tipIconParams = tipIcon.layoutParams as RelativeLayout.LayoutParams
            tipIconParams.leftMargin = 0
            tipIconParams.addRule(RelativeLayout.CENTER_VERTICAL)
            tipIconParams.addRule(RelativeLayout.RIGHT_OF, 0)
            // At 3px per dp, with x = 300, screenWidth 1080 and textWidth 900: 900 + 51 + 300 =
            // 1251 > 1080, so the text width becomes 1080 − 300 − 51 = 729.
            if((textWidth + (CommonUtils.dpToPxFromApp(15f) + CommonUtils.dpToPxFromApp(2f)) + x) > screenWidth) {
                tipTextParams.width = (screenWidth - x - (CommonUtils.dpToPxFromApp(15f) + CommonUtils.dpToPxFromApp(2f))).toInt()
                tipTextParams.height = tipTextParams.height
            } else {
                tipTextParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                tipTextParams.height = tipTextParams.height
            }
            tipTextParams.leftMargin = CommonUtils.dpToPxFromApp(2f)
            tipTextParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.iv_mirror_tip_icon)
            tipTextView.layoutParams = tipTextParams
            tipIcon.layoutParams = tipIconParams
        }
        val offsetX = CommonUtils.dpToPxFromApp(8f)
        val offsetY = CommonUtils.dpToPxFromApp(8f)
        if(iconOnRight) {
            // width is still the size from the last layout pass. This puts the bubble's right edge
            // 8dp past x, while the other branch puts its left edge 8dp before x.
            translationX = x - width + offsetX
        } else {
            translationX = x - (offsetX)
        }
        translationY = y - offsetY
    }

    fun setBtnText(text: String) {
        tipBtnView.text = text
    }

    fun setBtnClick(listener: OnClickListener) {
        tipBtnView.setOnClickListener(ClickListenerWrapper(listener))
    }

    fun setTipText(text: String) {
        tipTextView.text = text
        // The extra 16dp counts as part of the text's needed width in updatePosition.
        textWidth = tipTextView.paint.measureText(text) + CommonUtils.dpToPxFromApp(16f)

    }

    fun setBtnShow(show: Boolean) {
        // GONE also removes the button from the layout, not just from view.
        if (show) tipBtnView.visibility = VISIBLE else tipBtnView.visibility = GONE
    }

}
