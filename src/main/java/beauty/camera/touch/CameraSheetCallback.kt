/*
 * Links a bottom sheet's drag position to the camera screen. As the sheet slides, it fades the
 * activity's controls in or out, shrinks the menu's first child and grows a spacer by the same
 * amount. heightRef gives the largest height change and is read on every slide, so later updates
 * to it take effect. onStateChanged does nothing.
 */
package beauty.camera.touch

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvozo.library.medical.medical.activity.MedicalBeautyCameraActivity
import kotlin.jvm.internal.Ref
import android.view.View

/***
 * 手动拖动弹窗高度和弹窗顶部View变化的关联动画
 */
class CameraSheetCallback(private val heightRef: Ref.IntRef, val activity: MedicalBeautyCameraActivity) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (activity.lightResetIcon?.alphaViewHelper?.alphaLocked == true) {
            // While the alpha lock is set, the light icons fade from 0.4 instead of from 1; at
            // slideOffset 0.5 that gives 0.2 instead of 0.5.
            activity.updateViewAlpha(activity.lightResetIcon, 0.4f * (1 - slideOffset))
            activity.updateViewAlpha(activity.lightSelfieIcon, 0.4f * (1 - slideOffset))
        } else {
            activity.updateViewAlpha(activity.lightResetIcon, 1 - slideOffset)
            activity.updateViewAlpha(activity.lightSelfieIcon, 1 - slideOffset)
        }
        // The take-picture view is fully transparent by slideOffset 0.125 (1 - 8 × 0.125 = 0). The
        // advisory view starts to appear only past 0.5 and reaches 1 when the sheet is fully open.
        activity.updateViewAlpha(activity.takePictureView, (1 - 8 * slideOffset).coerceAtLeast(0f))
        activity.updateViewAlpha(activity.advisoryView, (2 * slideOffset - 1).coerceAtLeast(0f))
        // While touchLocked is true, only the alpha changes above are applied.
        if (activity.menuBehavior?.touchLocked != true) {
            val maxOffset = heightRef.element
            val menuContainer = activity.menuContainer
            if (menuContainer != null) {
                // 首次有高度时记录菜单的原始高度
                if (activity.menuHeight == -1 && menuContainer.height > 0) {
                    // menuHeight stays -1 until the container has a height, and it is recorded
                    // only once, so later shrinking does not change the base value.
                    activity.menuHeight = menuContainer.height
                }
                if (menuContainer.childCount > 0) {
                    // Example: maxOffset is 200 and slideOffset is 0.25, so offset is 50. The
                    // first child becomes menuHeight - 50 and the spacer becomes 50, so together
                    // they still add up to menuHeight.
                    val offset = (slideOffset * maxOffset).toInt()
                    menuContainer.getChildAt(0).layoutParams.height = activity.menuHeight - offset
                    activity.spaceView?.layoutParams?.height = offset
                    menuContainer.getChildAt(0)?.requestLayout()
                }
            }
        }
    }
}
