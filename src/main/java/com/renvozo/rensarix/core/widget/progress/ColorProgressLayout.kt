/*
 * Slides a thumb child sideways so its center sits at a fraction of the inner width, and passes
 * the same fraction on when the thumb is a ColorProgressThumbView. The thumb and group ids come
 * from XML, and the group id falls back to the thumb id, so one view can fill both roles. The
 * thumb is placed again each time progress is set and after each layout pass.
 */
package com.renvozo.rensarix.core.widget.progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.res.AppStyleable

class ColorProgressLayout : FrameLayout {

    /**
     * Not clamped: values below 0 or above 1 move the thumb past the padded range.
     */
    var progress = 0F
        set(value) {
            field = value
            updateThumb()
        }

    private var thumbViewId: Int = 0
    private var thumbViewGroupId: Int = 0
    private var thumbViewGroup: View? = null
    private var thumbView: View? = null
    /**
     * Hold the XML padding after the view's own horizontal padding has been zeroed, so children
     * span the full width while the thumb range stays inset.
     */
    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0


    private fun updateThumb() {
        // The lookup runs lazily, because children are not attached yet in the constructor; if the
        // group id matches no view, the lookup is tried again on every update.
        if (thumbViewGroup == null) {
            thumbViewGroup = this.findViewById(thumbViewGroupId)
            thumbView = this.findViewById(thumbViewId)
        }

        thumbView ?: return

        (thumbView as? ColorProgressThumbView?)?.progress = progress

        // Example: width 300 and padding 20/20 give 260; progress 0.5 gives 150, and a group 40
        // wide gets translationX 130. This equals its center only when the group is laid out at
        // left 0.
        val layoutWidth = (width - paddingLeft - paddingRight)
        val showPosition = progress * layoutWidth + paddingLeft

        // Centers the thumb group on the progress position
        (thumbViewGroup?.run {
            val showOffset = showPosition - width / 2
            translationX = showOffset
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_ColorProgressLayout, defStyleAttr, 0)
            thumbViewId = typeArray.getResourceId(AppStyleable.ymyy_ColorProgressLayout_ymyy_thumbViewId, 0)
            thumbViewGroupId = typeArray.getResourceId(AppStyleable.ymyy_ColorProgressLayout_ymyy_thumbViewGroupId, thumbViewId)
            typeArray.recycle()
        }
        // Must run before the setPadding call below, or both values would read 0.
        paddingLeft = getPaddingLeft()
        paddingRight = getPaddingRight()
        setPadding(0, paddingTop, 0, paddingBottom)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateThumb()
    }

}
