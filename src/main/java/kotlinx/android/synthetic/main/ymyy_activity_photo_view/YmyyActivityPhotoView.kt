/*
 * Lets Activity code reach the photo viewer's pager, page counter and product card views by name.
 * Each getter searches the current content on every read.
 */
package kotlinx.android.synthetic.main.ymyy_activity_photo_view

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renvozo.yyym.R

/** The views of layout ymyy_activity_photo_view that the code names. */
val Activity.mVpPhoto: ViewPager get() = findViewById(R.id.mVpPhoto)
/**
 * mIvBack is also declared in the package for ymyy_activity_encyclopedia_details; both look up
 * R.id.mIvBack, and the import decides which one a caller uses.
 */
val Activity.mIvBack: View get() = findViewById(R.id.mIvBack)
val Activity.mTvCurrentIndex: TextView get() = findViewById(R.id.mTvCurrentIndex)
val Activity.mRlProductCard: View get() = findViewById(R.id.mRlProductCard)
val Activity.mCardImage: View get() = findViewById(R.id.mCardImage)
val Activity.mTvTitle: TextView get() = findViewById(R.id.mTvTitle)
val Activity.mTvProPrice: TextView get() = findViewById(R.id.mTvProPrice)
val Activity.mTvSoldOut: TextView get() = findViewById(R.id.mTvSoldOut)
val Activity.mTvFastConsult: View get() = findViewById(R.id.mTvFastConsult)
val Activity.mTvClickBottom: View get() = findViewById(R.id.mTvClickBottom)
