/*
 * Builds a fixed-width alert dialog from a layout with a title, a message and up to two buttons. A
 * caller sets fields on Builder, either directly or through the resource-id setters, and then
 * calls create. create inflates the layout, shows or hides each part according to which fields are
 * set, and wires each button's clicks to both listener styles before dismissing. The built dialog
 * keeps a reference to its message view, and its dismiss catches exceptions from the base dismiss.
 */
package alert.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.util.CommonUtils
import app.medical.resource.DialogIds
import app.medical.resource.DialogLayouts
import app.medical.resource.DialogStyles
import com.renvozo.library.util.Debug.Debug

/**
 * 对话框
 */
class MedicalAlertDialog(context: Context?, themeResId: Int) :
    Dialog(context!!, themeResId) {
    /**
     * Set by Builder.create to the layout's message view, or to null when the layout has none, so
     * callers can change the message text after the dialog is built.
     */
    var messageView: TextView? = null

    /**
     * Most fields are read once inside create. The listener fields and dismissOnPositive are read
     * inside the click handlers, so changing them on this builder after create still changes what
     * a click does.
     */
    class Builder(private val context: Context) {
        var message: CharSequence? = null
        var title: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: PositiveListener? = null
        var negativeListener: NegativeListener? = null
        var positiveClickListener: DialogInterface.OnClickListener? = null
        var negativeClickListener: DialogInterface.OnClickListener? = null
        /**
         * When both this and canceledOnTouchOutside are false, create also installs a key
         * listener.
         */
        var cancelable = true
        var canceledOnTouchOutside = true
        /**
         * Applied to the message view only when message is non-null.
         */
        var gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        /**
         * A value of -1 means the layout's own background or text colour is kept; create applies
         * any other value to the matching button.
         */
        var positiveBackgroundRes = -1
        var negativeBackgroundRes = -1
        var negativeTextColor = -1
        var positiveTextColor = -1
        /**
         * When false, the positive button runs its listeners but leaves the dialog open; the
         * negative button dismisses in every case.
         */
        var dismissOnPositive = true

        /**
         * Resolves the resource when called and stores it in message, so a later direct assignment
         * to message replaces it.
         */
        fun setMessage(messageId: Int): Builder {
            message = context.getText(messageId) as String
            return this
        }

        fun setTitle(titleId: Int): Builder {
            title = context.getText(titleId) as String
            return this
        }

        /**
         * Sets the text and the DialogInterface-style listener; positiveListener can also be set,
         * and both run on a click.
         */
        fun setPositiveButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            positiveText = context.getText(textId) as String
            positiveClickListener = listener
            return this
        }

        fun setNegativeButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            negativeText = context.getText(textId) as String
            negativeClickListener = listener
            return this
        }

        /**
         * Shows the title only for non-empty text, each button only when its text is non-null, and
         * the message only when the layout has a message view and message is non-null.
         */
        fun create(): MedicalAlertDialog {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = MedicalAlertDialog(context, DialogStyles.MedicalUpdateDialog)
            val dialogView =
                inflater.inflate(DialogLayouts.medical_common_dialog_alert, null)
            if (!TextUtils.isEmpty(title)) {
                (dialogView.findViewById<View>(DialogIds.title) as TextView).text = title
                dialogView.findViewById<View>(DialogIds.title)!!.visibility = View.VISIBLE
            } else {
                dialogView.findViewById<View>(DialogIds.title)!!.visibility = View.GONE
            }
            // Example: positiveText is set and negativeText is null, so the positive button is
            // visible, the negative button is gone and the spacer is visible.
            if (positiveText != null) {
                val button = dialogView.findViewById<View>(DialogIds.btn_positive) as TextView
                button.text = positiveText
                if (positiveBackgroundRes != -1) {
                    button.setBackgroundResource(positiveBackgroundRes)
                }
                if (positiveTextColor != -1) {
                    button.setTextColor(positiveTextColor)
                }
                // A click runs the DialogInterface listener with BUTTON_POSITIVE first, then
                // PositiveListener, then dismisses if dismissOnPositive is true.
                dialogView.findViewById<View>(DialogIds.btn_positive)!!
                    .setOnClickListener { v: View? ->
                        if (positiveClickListener != null) {
                            positiveClickListener!!.onClick(
                                dialog,
                                DialogInterface.BUTTON_POSITIVE
                            )
                        }
                        if (positiveListener != null) {
                            positiveListener!!.onClick()
                        }
                        if (dismissOnPositive) {
                            dialog.dismiss()
                        }
                    }
            } else {
                dialogView.findViewById<View>(DialogIds.btn_positive)!!.visibility = View.GONE
            }
            if (negativeText != null) { // 有取消按钮时隐藏间隔
                dialogView.findViewById<View>(DialogIds.space)!!.visibility = View.GONE
                val button = dialogView.findViewById<View>(DialogIds.btn_negative) as TextView
                button.text = negativeText
                if (negativeBackgroundRes != -1) {
                    button.setBackgroundResource(negativeBackgroundRes)
                }
                if (negativeTextColor != -1) {
                    button.setTextColor(negativeTextColor)
                }
                dialogView.findViewById<View>(DialogIds.btn_negative)!!
                    .setOnClickListener { v: View? ->
                        if (negativeClickListener != null) {
                            negativeClickListener!!.onClick(
                                dialog,
                                DialogInterface.BUTTON_NEGATIVE
                            )
                        }
                        if (negativeListener != null) {
                            negativeListener!!.onClick()
                        }
                        // Dismisses whatever the flags say, unlike the positive button.
                        dialog.dismiss()
                    }
            } else {
                // The spacer's visibility is the inverse of the negative button's: it is shown
                // only when that button is hidden.
                dialogView.findViewById<View>(DialogIds.btn_negative)!!.visibility = View.GONE
                dialogView.findViewById<View>(DialogIds.space)!!.visibility = View.VISIBLE
            }
            // The nullable cast lets a layout without a message view skip the message step and
            // leaves dialog.messageView null.
            val messageView = dialogView.findViewById<View>(DialogIds.message) as TextView?
            dialog.messageView = messageView
            if (messageView != null) {
                if (message != null) {
                    messageView.text = message
                    messageView.gravity = gravity
                    messageView.visibility = View.VISIBLE
                } else {
                    messageView.visibility = View.GONE
                }
            }
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            if (!cancelable && !canceledOnTouchOutside) { // 不可取消时拦截所有按键（包括返回键）
                dialog.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? -> true }
            }
            // The width is fixed at 300dp, converted to pixels by CommonUtils.dpToPixelInt, and
            // the height wraps the content.
            val params = ViewGroup.LayoutParams(
                CommonUtils.dpToPixelInt(300f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setContentView(dialogView, params)
            // Copies the same size onto the window attributes so the dialog window uses the 300dp
            // width as well, not only the content view.
            if (dialog.window != null) {
                val lp = dialog.window!!.attributes
                lp.width = params.width
                lp.height = params.height
                dialog.window!!.attributes = lp
            }
            return dialog
        }
    }

    interface PositiveListener {
        fun onClick()
    }

    interface NegativeListener {
        fun onClick()
    }

    /**
     * Any exception from the base dismiss is caught and passed to Debug.k instead of being thrown.
     * This means the button handlers and other callers never get an exception from dismissing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            Debug.k(e)
        }
    }
}
