/*
 * Lets Fragment code reach the main page's views by name as extension properties. Each getter
 * first calls requireView, which throws IllegalStateException while the Fragment has no view:
 * before onCreateView returns or after onDestroyView. It then looks the id up anew on every read.
 * Callers must therefore read these only between those two points, and a caller that needs a view
 * many times can keep it in a local.
 */
package kotlinx.android.synthetic.main.fragment_main

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.renvozo.rensarix.core.widget.banner.BannerView
import com.renvozo.rensarix.mainpage.widget.IndicatorView
import com.renvozo.yyym.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The views of layout fragment_main that the code names, looked up in the fragment's view. */
val Fragment.mRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.mRefreshLayout)
val Fragment.mBannerView: BannerView get() = requireView().findViewById(R.id.mBannerView)
val Fragment.mVpCategory: ViewPager get() = requireView().findViewById(R.id.mVpCategory)
val Fragment.mIndicatorView: IndicatorView get() = requireView().findViewById(R.id.mIndicatorView)
val Fragment.mLlWindow: LinearLayout get() = requireView().findViewById(R.id.mLlWindow)
val Fragment.mIvMirror: ImageLoaderView get() = requireView().findViewById(R.id.mIvMirror)
val Fragment.mIvBeauty: ImageLoaderView get() = requireView().findViewById(R.id.mIvBeauty)
val Fragment.mVpFeed: ViewPager get() = requireView().findViewById(R.id.mVpFeed)
val Fragment.mTabLayout: SlidingTabLayout get() = requireView().findViewById(R.id.mTabLayout)
