package app.dialog.sheet

import android.view.View

/**
 * An item row of BottomSheetDialog: closes the sheet and reports the item's 1-based position.
 */
class OnItemClickHandler(
    private val sheet: BottomSheetDialog,
    private val listener: BottomSheetDialog.OnItemClickListener,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onItemClick(position)
        sheet.dialog?.dismiss()
    }
}
