/*
 * Lets the profile edit Activity reach its views by name as extension properties. Each read
 * searches the Activity's current content anew, so it finds a view only after that content holds
 * the id.
 */
package kotlinx.android.synthetic.main.activity_user_edit

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.view.SingleLineView
import com.renvozo.yyym.R

/** The views of layout activity_user_edit that UserEditActivity names. */
val Activity.mTvBack: TextView get() = findViewById(R.id.mTvBack)
val Activity.mTvSave: TextView get() = findViewById(R.id.mTvSave)
val Activity.mHeadImageBox: View get() = findViewById(R.id.mHeadImageBox)
/**
 * The getter's type is ImageLoaderView, so a view of another class under this id fails the cast
 * when it is read.
 */
val Activity.mHeadImage: ImageLoaderView get() = findViewById(R.id.mHeadImage)
val Activity.mNickBox: SingleLineView get() = findViewById(R.id.mNickBox)
val Activity.mSignBox: SingleLineView get() = findViewById(R.id.mSignBox)
val Activity.mGenderManager: SingleLineView get() = findViewById(R.id.mGenderManager)
val Activity.mCityManager: SingleLineView get() = findViewById(R.id.mCityManager)
