/*
 * Lets View code find the chat input bar's children by id as extension properties: the text field,
 * the voice, emoji and more buttons, send, and the add and emoji panels. Each read searches the
 * receiver's subtree anew.
 */
package kotlinx.android.synthetic.main.ymyy_im_input_bar.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvozo.yyym.R

/** The views of layout ymyy_im_input_bar that YmyyIMInputView names. */
val View.et_chat: EditText get() = findViewById(R.id.et_chat)
val View.tv_speak: TextView get() = findViewById(R.id.tv_speak)
val View.iv_action_voice: ImageView get() = findViewById(R.id.iv_action_voice)
val View.iv_action_emoji: ImageView get() = findViewById(R.id.iv_action_emoji)
val View.iv_action_more: ImageView get() = findViewById(R.id.iv_action_more)
/**
 * btn_send is typed TextView, so the view under that id must be a TextView or a subclass of it.
 */
val View.btn_send: TextView get() = findViewById(R.id.btn_send)
val View.mEmojiDel: TextView get() = findViewById(R.id.mEmojiDel)
val View.layout_add: LinearLayout get() = findViewById(R.id.layout_add)
val View.mAddBox: View get() = findViewById(R.id.mAddBox)
val View.mEmojiBox: View get() = findViewById(R.id.mEmojiBox)
