/*
 * Gives the order evaluation Activity its rating view, text input and picture picker by name. Each
 * read calls findViewById afresh with the view class given, so it works only once the content
 * holds these ids.
 */
package kotlinx.android.synthetic.main.ymyy_activity_order_evaluate

import android.app.Activity
import com.renvozo.rensarix.core.widget.view.CountNumEditText
import com.renvozo.rensarix.core.widget.view.MultiEvaluateView
import com.renvozo.rensarix.core.widget.view.MutiPicSeleView
import com.renvozo.yyym.R

/** The views of layout ymyy_activity_order_evaluate that the code names. */
val Activity.evaluateView: MultiEvaluateView get() = findViewById<MultiEvaluateView>(R.id.evaluateView)
val Activity.contentInput: CountNumEditText get() = findViewById<CountNumEditText>(R.id.contentInput)
val Activity.picSeleView: MutiPicSeleView get() = findViewById<MutiPicSeleView>(R.id.picSeleView)
