/*
 * Abstract base for card views: each constructor reads the price tag string and then inflates the
 * subclass layout into this view. Subclasses supply the layout through getLayoutId and fill it
 * through bindData.
 */
package com.renvozo.rensarix.common.ui.card.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.LayoutRes

import com.renvozo.rensarix.common.data.card.CardEntity

import app.main.module.base.R
import app.util.common.helper.ScreenUtils

/**
 * @Description: 小卡片抽象声明
 */
abstract class YmyyCardView : FrameLayout {

    val priceTagText: String

    /**
     * The setter stores the value converted from dp, so reading this property returns pixels, not
     * the number that was assigned.
     */
    var marginParentDistance: Int = 0
        set(value) {
            field = ScreenUtils.dpToPx(value)
        }

    constructor(context: Context): super(context) {
        priceTagText = context!!.resources.getString(R.string.ymyy_price_tag)
        // inflateLayout runs inside the base constructor, so an overriding getLayoutId runs before
        // the subclass's own fields are initialised and must not read them.
        inflateLayout(context)
    }

    constructor(context: Context, attrs:AttributeSet): super(context, attrs) {
        priceTagText = context!!.resources.getString(R.string.ymyy_price_tag)
        inflateLayout(context)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun inflateLayout(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(getLayoutId(),this, true)
        // Any layout params set earlier are replaced: full width, height wrapping the content.
        // LinearLayout params are used, so margins take effect when the parent is a LinearLayout.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
    }

    /**
     * 数据绑定
     * @param position 位置
     * @param entity 数据实体
     */
    abstract fun bindData(position: Int, entity: CardEntity)
}
