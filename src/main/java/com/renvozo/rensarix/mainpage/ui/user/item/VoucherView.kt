/*
 * Shows one voucher as a card and fills every child view again each time `voucher` is assigned, so
 * a recycled view shows only the newest entity. `check` is read only during that binding, so it
 * must be set before `voucher`. The expander click flips `isDescExpand` on the entity itself,
 * which lets a later rebind restore the same expanded state. The gain button checks for a network
 * and then passes a voucher that is not yet gained to `onGainVoucherListener`. Grey styling for
 * vouchers that cannot be used is undone with colours saved from the inflated layout.
 */
package com.renvozo.rensarix.mainpage.ui.user.item

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util2.CommonUtils
import app.ids.drawable.ColorRes
import app.ids.drawable.DimenRes
import app.ids.drawable.DrawableIds
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.callback.ResultCallback
import app.common.PriceFormatter
import com.renvozo.rensarix.common.data.activity.VoucherEntity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 *
 * *优惠券itemView
 */
class VoucherView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * 优惠券数据源
     */
    var voucher: VoucherEntity? = null
        set(value) {
            field = value
            // Assigning null keeps the old field value out but leaves the previous voucher's
            // content on screen, because binding is skipped; changing `check` alone does not
            // refresh `checkView`.
            value?.let { configVoucherData(it) }
        }

    /**
     * 是否显示选择标记
     */
    var check: Boolean = false

    /**
     * 领取优惠券监听
     */
    var onGainVoucherListener: ResultCallback<VoucherEntity>? = null
    /**
     * Loaded once per view and reused on every rebind: the gradient is for a voucher not yet
     * gained, the grey one for a gained voucher.
     */
    private val gainGradientDrawable: Drawable =
        CommonUtils.getDrawableRes(DrawableIds.ymyy_gradient_ff9bdd_ff67ad_radius12)
    private val grayBackgroundDrawable: Drawable =
        CommonUtils.getDrawableRes(DrawableIds.ymyy_bg_f7f7f8_radius12)
    /**
     * Swapped both by the expander click and by binding, according to `isDescExpand`.
     */
    private val arrowDownDrawable = CommonUtils.getDrawableRes(DrawableIds.ymyy_arrow_voucher_down)
    private val arrowUpDrawable = CommonUtils.getDrawableRes(DrawableIds.ymyy_arrow_voucher_up)
    /**
     * These are kept as resource ids rather than drawables because `checkView` is updated with
     * `setImageResource`.
     */
    private val radioSelectedRes = DrawableIds.ymyy_ic_voucher_radio_selected
    private val radioNormalRes = DrawableIds.ymyy_ic_voucher_radio_normal

    init {
        // Every `findViewById` below depends on this inflation, including the property
        // initializers declared after this block.
        inflate(context, LayoutIds.ymyy_view_voucher, this)

        // 点击展开
        findViewById<ImageView>(ViewIds.descExpander).setOnClickListener {
            // With no voucher bound the click does nothing; the toggle is stored on the entity
            // rather than in the view.
            voucher?.let {
                it.isDescExpand = !it.isDescExpand
                findViewById<ImageView>(ViewIds.descExpander).setImageDrawable(if (it.isDescExpand) arrowUpDrawable else arrowDownDrawable)
                // The same 10 and 1 line limits are applied during binding, so a click and a
                // rebind give the same result.
                findViewById<TextView>(ViewIds.descView).maxLines = if (it.isDescExpand) 10 else 1
            }
        }

        // 点击领券
        findViewById<TextView>(ViewIds.gainView).setOnClickListener {
            // 检测网络
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // `activeNetworkInfo` is null when there is no active network, and `!= true` treats
            // that null as unavailable.
            val netWorkInfo = cm.activeNetworkInfo
            if (netWorkInfo?.isAvailable != true) {
                CommonUtils.showToast("网络异常，请重试")
                return@setOnClickListener
            }
            // 没有领取过优惠券
            if (voucher?.isGained == false) {
                // `isGained == false` is false for a null voucher, so `!!` is reached only with a
                // bound voucher; the view never sets `isGained` itself, and the button changes
                // only when a voucher is assigned again.
                onGainVoucherListener?.onResult(voucher!!)
            }
        }
    }

    /**
     * Layout colours and tip background, kept to restore the usable look on rebind.
     */
    private val defaultLeftTipBackground: Drawable? = findViewById<TextView>(ViewIds.leftTip).background
    /**
     * Kotlin runs initializers in declaration order, so these run after the init block has
     * inflated the layout; placed above it, `findViewById` would find no views.
     */
    private val defaultTextColors = listOf(
        ViewIds.nameView, ViewIds.leftTip, ViewIds.timeView,
        ViewIds.priceView, ViewIds.priceDescView, ViewIds.descView
    ).associateWith { findViewById<TextView>(it).textColors }

    /**
     * 配置优惠券数据
     *
     * @param voucher VoucherEntity
     */
    private fun configVoucherData(voucher: VoucherEntity) {
        // 配置tip文字
        setTipText(findViewById(ViewIds.topTip), voucher.voucherTypeStr)
        // 新人券标记
        setTipText(findViewById(ViewIds.leftTip), if (voucher.is_new_user) "新人券" else null)
        // 优惠券名称
        setTipText(findViewById(ViewIds.nameView), voucher.coupon_name)
        // 有效期
        setTipText(findViewById(ViewIds.timeView), voucher.use_time_str)
        // 描述
        setTipText(findViewById(ViewIds.priceDescView), voucher.use_limit_amount_str)
        // 使用描述
        setTipText(findViewById(ViewIds.descView), voucher.bottom_tip)
        // 优惠券金额
        PriceFormatter.setPriceWithPrefix(
            PriceFormatter.INSTANCE,
            findViewById(ViewIds.priceView),
            voucher.coupon_amount_str,
            true, false, true, 0.5f, "", false, 0
        )
        // 领取按钮
        findViewById<TextView>(ViewIds.gainView).visibility =
            if (voucher.canGainVoucher()) View.VISIBLE else View.GONE
        // 选中标记
        findViewById<ImageView>(ViewIds.checkView).visibility = if (check) View.VISIBLE else View.GONE
        // 已失效、已使用标识
        if (voucher.isTimeout) {
            // Timeout is checked first, so a voucher flagged both timed out and used shows the
            // timeout icon.
            findViewById<ImageView>(ViewIds.timeoutView).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.timeoutView).setImageResource(DrawableIds.ymyy_ic_voucher_time_out)
        } else if (voucher.isUsed) {
            findViewById<ImageView>(ViewIds.timeoutView).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.timeoutView).setImageResource(DrawableIds.ymyy_ic_voucher_used)
        } else {
            findViewById<ImageView>(ViewIds.timeoutView).visibility = View.GONE
        }

        // 使用描述没有
        if (TextUtils.isEmpty(voucher.bottom_tip)) {
            // 此时需要隐藏展开按钮
            findViewById<ImageView>(ViewIds.descExpander).visibility = View.GONE
        } else {
            // 先确定“使用说明”文字最大宽度，通过该宽度与实际宽度对比，以便确定“展开按钮”是否隐藏
            val maxDescWidth = if (voucher.canGainVoucher()) {
                // A visible gain button leaves less room for the description: at 1080px screen
                // width and density 3, 1080 − 399 = 681px, against 1080 − 84 = 996px without the
                // button.
                ScreenUtils.getAppScreenWidth() - CommonUtils.dpToPxFromApp(133f)
            } else {
                ScreenUtils.getAppScreenWidth() - CommonUtils.dpToPxFromApp(28f)
            }
            // 具体文字
            val descTextSize = CommonUtils.getDimensionRes(DimenRes.dp_10)
            // The text is measured at the `descView` text size on a single line; for example,
            // 800px of text against 681px of room shows the expander.
            val textPaint = Paint()
            textPaint.textSize = descTextSize
            val textWidth = if (TextUtils.isEmpty(voucher.bottom_tip)) {
                0f
            } else {
                textPaint.measureText(voucher.bottom_tip)
            }
            // 文字宽度大于最大宽度，执行处理
            if (textWidth > maxDescWidth) {
                findViewById<ImageView>(ViewIds.descExpander).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(ViewIds.descExpander).visibility = View.GONE
            }
        }

        // 是否显示底部内容区域和中间分割线
        if (voucher.isShowBottomContainer) {
            // The bottom container and the middle divider are always shown or hidden together.
            findViewById<RelativeLayout>(ViewIds.bottomContentContainer).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.middleDivider).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(ViewIds.bottomContentContainer).visibility = View.GONE
            findViewById<ImageView>(ViewIds.middleDivider).visibility = View.GONE
        }
        // 根据不能使用的状态进行配置
        if (voucher.isCanNotUse) {
            // These grey colours are applied only when the voucher cannot be used. The usable case
            // restores the layout's original colours.
            val greyColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7)
            // `nameView` gets a darker grey than the other texts, and the left tip gets a bordered
            // background.
            findViewById<TextView>(ViewIds.leftTip).background =
                CommonUtils.getDrawableRes(DrawableIds.ymyy_bg_white_border_aeafb7_radius2)
            findViewById<TextView>(ViewIds.nameView).setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_767686))
            findViewById<TextView>(ViewIds.leftTip).setTextColor(greyColor)
            findViewById<TextView>(ViewIds.timeView).setTextColor(greyColor)
            findViewById<TextView>(ViewIds.priceView).setTextColor(greyColor)
            findViewById<TextView>(ViewIds.priceDescView).setTextColor(greyColor)
            findViewById<TextView>(ViewIds.descView).setTextColor(greyColor)
        } else {
            // Restoring the saved defaults stops a recycled view that last showed an unusable
            // voucher from keeping its grey styling.
            findViewById<TextView>(ViewIds.leftTip).background = defaultLeftTipBackground
            defaultTextColors.forEach { (id, colors) -> findViewById<TextView>(id).setTextColor(colors) }
        }
        // 显示全部条件
        findViewById<TextView>(ViewIds.descView).maxLines = if (voucher.isDescExpand) 10 else 1
        // Arrow and line limit are set again on every bind because the click handler updates them
        // only when tapped.
        findViewById<ImageView>(ViewIds.descExpander).setImageDrawable(if (voucher.isDescExpand) arrowUpDrawable else arrowDownDrawable)
        // The image follows `isSelected`, while the visibility of `checkView` follows `check`.
        findViewById<ImageView>(ViewIds.checkView).setImageResource(if (voucher.isSelected) radioSelectedRes else radioNormalRes)

        // A disabled view does not run its click listener, so a gained voucher cannot trigger
        // `onGainVoucherListener` again.
        if (voucher.isGained) {
            findViewById<TextView>(ViewIds.gainView).background = grayBackgroundDrawable
            findViewById<TextView>(ViewIds.gainView).text = "已领取"
            findViewById<TextView>(ViewIds.gainView).setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7))
            findViewById<TextView>(ViewIds.gainView).isEnabled = false
        } else {
            // Every property set in the gained branch is set back here, because a recycled view
            // may have shown a gained voucher before.
            findViewById<TextView>(ViewIds.gainView).background = gainGradientDrawable
            findViewById<TextView>(ViewIds.gainView).text = "立即领取"
            findViewById<TextView>(ViewIds.gainView).setTextColor(Color.WHITE)
            findViewById<TextView>(ViewIds.gainView).isEnabled = true
        }
    }

    /**
     * 设置文本，字符串为空的时候隐藏，否则显示
     *
     * @param tv TextView
     * @param text String?
     * @param removeViewWhenEmpty Boolean
     */
    private fun setTipText(tv: TextView, text: String?, removeViewWhenEmpty: Boolean = true) {
        // Every call here uses the default `true`; with `false`, empty text would leave the old
        // text and visibility untouched.
        if (TextUtils.isEmpty(text)) {
            if (removeViewWhenEmpty) {
                tv.visibility = View.GONE
            }
        } else {
            // Visibility is set explicitly because an earlier bind may have hidden this view.
            tv.visibility = View.VISIBLE
            tv.text = text
        }
    }
}
