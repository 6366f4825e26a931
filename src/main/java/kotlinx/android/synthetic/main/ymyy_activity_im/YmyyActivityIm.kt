/*
 * Lets the chat Activity reach its views by name as extension properties. Unlike the other
 * lookups, each getter ends in !!. Reading one before the content holds that id, or on a layout
 * without it, throws NullPointerException at once instead of handing back null.
 */
package kotlinx.android.synthetic.main.ymyy_activity_im

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvozo.rensarix.im.api.ui.YmyyIMInputView
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.CardFloatView
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView
import com.renvozo.yyym.R

/** The views of layout ymyy_activity_im that IMActivity names. */
val Activity.mIMRoot: View get() = findViewById<View>(R.id.mIMRoot)!!
val Activity.mMsgBox: ViewGroup get() = findViewById<ViewGroup>(R.id.mMsgBox)!!
val Activity.mJGMsg: YmyyIMMessageListView get() = findViewById<YmyyIMMessageListView>(R.id.mJGMsg)!!
val Activity.mInputBox: YmyyIMInputView get() = findViewById<YmyyIMInputView>(R.id.mInputBox)!!
val Activity.mImQuickConsultView: ImQuickConsultView get() = findViewById<ImQuickConsultView>(R.id.mImQuickConsultView)!!
val Activity.mBottomFloatCard: CardFloatView get() = findViewById<CardFloatView>(R.id.mBottomFloatCard)!!
/**
 * The rule tip's box, its text and its close button have separate ids, each looked up on every
 * read.
 */
val Activity.mRuleTips: View get() = findViewById<View>(R.id.mRuleTips)!!
val Activity.mRuleTipsText: TextView get() = findViewById<TextView>(R.id.mRuleTipsText)!!
val Activity.mRuleClose: View get() = findViewById<View>(R.id.mRuleClose)!!
