/*
 * Handles a click on a chip built by FlowLayoutBinder. A chip carrying a CommonTabEntity tag is
 * restyled as selected and its tabId becomes the binder's selectedId. The binder's listener is
 * then called with code 1110, the entity's index in tags and its tabId.
 */
package app.item.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util2.CommonUtils
import com.renvozo.yyym.R
import common.tab.entity.CommonTabEntity
import app.log.Logger
import com.renvozo.rensarix.common.data.SpuTabConfig

class FlowTagClickListener(
    val owner: FlowLayoutBinder,
    val tags: List<CommonTabEntity>
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is CommonTabEntity) {
            Logger.debug(tag)
            val textView = v as TextView
            val tabEntity = tag
            // indexOf compares by equality and returns the first match, or -1 if the tag is not in
            // tags.
            val index = tags.indexOf(tag)
            // A null flowLayout makes this comparison true, so only a present but empty layout
            // skips the update.
            if (owner.flowLayout?.childCount != 0) {
                //设置其他的背景
                owner.flowLayout?.let { flexboxLayout ->
                    for (child in (0 until flexboxLayout.childCount).map { flexboxLayout.getChildAt(it) }) {
                        val otherTag = child.tag
                        val textTag =
                            (child as FrameLayout).getChildAt(0) as TextView
                        if (otherTag is SpuTabConfig) {
                            if (owner.selectedId == otherTag.tab_id) {
                                textTag.background =
                                    CommonUtils.getDrawableRes(R.drawable.ymyy_bg_f7f7f8_50_has_pad)
                                textTag.setTextColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47))
                            }
                        }

                    }
                }
                textView.background =
                    CommonUtils.getDrawableRes(R.drawable.ymyy_bg_fff1f6_50_has_pad)
                textView.setTextColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_ff5289))
                owner.selectedId = tabEntity.tabId
                owner.listener?.onBaseItemMultiClick(
                    1110,
                    index,
                    tabEntity.tabId
                )
            }
        }


    }
}
