/*
 * Lets View code find the quick consultation view's list, label, icon and row by id. Each read
 * searches the receiver's subtree anew; mTvFastConsult here has a View receiver, unlike the
 * Activity one for the photo viewer.
 */
package kotlinx.android.synthetic.main.ymyy_im_quick_consultation_view.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R

/** The views of layout ymyy_im_quick_consultation_view that ImQuickConsultView names. */
val View.mRvFastConsult: RecyclerView get() = findViewById(R.id.mRvFastConsult)
val View.mTvFastConsult: TextView get() = findViewById(R.id.mTvFastConsult)
val View.mIvFastConsult: ImageView get() = findViewById(R.id.mIvFastConsult)
val View.mLlConsult: LinearLayout get() = findViewById(R.id.mLlConsult)
