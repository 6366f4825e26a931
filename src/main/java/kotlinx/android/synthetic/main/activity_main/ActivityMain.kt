/*
 * Lets Activity code reach the main screen's tab views by name as extension properties. Each
 * getter calls findViewById with the matching id on every read, so nothing is cached. A view is
 * found only while the Activity's current content holds a view with that id, as layout
 * activity_main does.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvozo.yyym.R

/** The views of layout activity_main that MainActivity names. */
val Activity.mLlHome: LinearLayout get() = findViewById(R.id.mLlHome)
/**
 * The home, quality, message and mine tabs each have a row, an icon and a label, each looked up
 * the same way.
 */
val Activity.mIvHome: ImageView get() = findViewById(R.id.mIvHome)
val Activity.mTvHome: TextView get() = findViewById(R.id.mTvHome)
val Activity.mLlQuality: LinearLayout get() = findViewById(R.id.mLlQuality)
val Activity.mIvQuality: ImageView get() = findViewById(R.id.mIvQuality)
val Activity.mTvQuality: TextView get() = findViewById(R.id.mTvQuality)
val Activity.mLlMsg: LinearLayout get() = findViewById(R.id.mLlMsg)
val Activity.mIvMsg: ImageView get() = findViewById(R.id.mIvMsg)
val Activity.mTvMsg: TextView get() = findViewById(R.id.mTvMsg)
val Activity.mLlMine: LinearLayout get() = findViewById(R.id.mLlMine)
val Activity.mIvMine: ImageView get() = findViewById(R.id.mIvMine)
val Activity.mTvMine: TextView get() = findViewById(R.id.mTvMine)
val Activity.mMsgCount: TextView get() = findViewById(R.id.mMsgCount)
