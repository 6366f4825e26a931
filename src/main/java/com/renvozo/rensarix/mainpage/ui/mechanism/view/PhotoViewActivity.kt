/*
 * Shows a swipeable full-screen gallery of images given as web URLs or local file paths, with a
 * "current / total" indicator. start() packs the list, start index, page type and indicator flag
 * into Intent extras. onCreate reads them over the field defaults, fills an optional product card
 * when the page type is 2, binds PhotoPagerAdapter to the ViewPager, and keeps currentIndex and
 * the indicator text in step as pages change. start() always sends page type 1, so launches
 * through it skip the product-card branch.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view


import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.renvozo.library.util.ui.activity.BaseActivity
import com.renvozo.rensarix.R
import app.common.PriceFormatter
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.mainpage.ui.mechanism.data.ProductDetailEntity

import kotlinx.android.synthetic.main.ymyy_activity_photo_view.*

import uk.co.senab.photoview.PhotoView

import java.io.File

@Route(path = "/photo/list")
class PhotoViewActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Context, currentIndex: Int, list: ArrayList<String>, displayCountIndicate: Boolean) {
            Intent(context, PhotoViewActivity::class.java).run {
                // A non-Activity context has no task to join, so Android requires
                // FLAG_ACTIVITY_NEW_TASK when starting an activity from it.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putStringArrayListExtra("KEY_PHOTO_LIST", list)
                putExtra("KEY_CURRENT_INDEX_OF_LIST", currentIndex)
                putExtra("KEY_PAGE_TYPE", getPageType())
                putExtra("KEY_DISPLAY_INDICATE_COUNT", displayCountIndicate)
                context.startActivity(this)
            }
        }

        private fun getPageType(): Int {
            return 1
        }
    }

    /**
     * Creates one PhotoView per position when asked and removes it in destroyItem. The view itself
     * is the page key, which isViewFromObject matches by equality.
     */
    internal class PhotoPagerAdapter(val list: List<String>, val mContext: Context) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val url: String = list[position]
            val photoView: ImageView = PhotoView(mContext)

            val isHttp = if (!TextUtils.isEmpty(url)) {
                val lowerUrl = url.trim().lowercase()
                lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")
            } else {
                false
            }

            if (!isHttp) {
                // Not a web address: treat it as a local file path
                val file = File(url)
                // A missing path or a directory leaves the PhotoView blank, but the page is still
                // added.
                if (file.exists() && file.isFile) {
                    Glide.with(mContext).load(file).into(photoView)
                }
            } else {
                Glide.with(mContext).load(url).into(photoView)
            }

            container.addView(photoView)

            // Tapping a photo closes the gallery, but only when the adapter was built with the
            // activity itself as its context.
            photoView.setOnClickListener {
                if (mContext is PhotoViewActivity) {
                    mContext.finish()
                }
            }
            return photoView
        }

        /**
         * POSITION_NONE makes ViewPager drop and recreate every page whenever notifyDataSetChanged
         * is called.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

    /**
     * These four fields are defaults; onCreate overwrites each one with its matching KEY_ extra
     * whenever that extra is present.
     */
    @JvmField
    @Autowired(name = "mPosition")
    var currentIndex: Int = 0

    @JvmField
    @Autowired(name = "mPageType")
    var pageType: Int = -1

    @JvmField
    @Autowired
    var displayCountIndicate: Boolean = true

    @JvmField
    @Autowired(name = "list")
    var photoList: ArrayList<String> = arrayListOf()

    /**
     * Shows the 0-based index as 1-based, so index 2 of 5 photos gives "3 / 5".
     */
    fun buildIndicatorText() = "${currentIndex + 1} / ${photoList.size}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ymyy_activity_photo_view)

        // If the list extra exists but holds null, onCreate throws a NullPointerException instead
        // of showing an empty pager.
        if (intent.hasExtra("KEY_PHOTO_LIST")) {
            photoList = intent.getStringArrayListExtra("KEY_PHOTO_LIST")
                    ?: throw NullPointerException()
        }

        if (intent.hasExtra("KEY_CURRENT_INDEX_OF_LIST")) {
            currentIndex = intent.getIntExtra("KEY_CURRENT_INDEX_OF_LIST", 0)
        }

        if (intent.hasExtra("KEY_PAGE_TYPE")) {
            pageType = intent.getIntExtra("KEY_PAGE_TYPE", 1)
        }

        if (intent.hasExtra("KEY_DISPLAY_INDICATE_COUNT")) {
            displayCountIndicate = intent.getBooleanExtra("KEY_DISPLAY_INDICATE_COUNT", true)
        }

        if (pageType == 2) {
            val productEntity = intent.getParcelableExtra<ProductDetailEntity>("KEY_PRODUCT_MESSAGE")

            mTvClickBottom.visibility = View.VISIBLE
            mTvClickBottom.setOnClickListener { }

            mRlProductCard.visibility = View.VISIBLE
            mRlProductCard.setOnClickListener { }

            // Without the product extra, the card is shown but stays unfilled.
            productEntity?.run {
                ImageLoadFactory.createRequest(this@PhotoViewActivity).apply { url = img }
                        .load(mCardImage as ImageLoaderView)

                mTvTitle.text = this.title
                PriceFormatter.setPrice(PriceFormatter.INSTANCE, mTvProPrice, this.price, true, false, true, 0.7f, "", 0)
                val string = this@PhotoViewActivity.getString(R.string.ymyy_text_sold_out_x)
                // The resource is a format string that takes the sold-out count as an integer.
                mTvSoldOut.text = String.format(string, this.sold_out)
                mTvFastConsult.setOnClickListener { }
            }
        }

        val photoPagerAdapter = PhotoPagerAdapter(photoList, this)
        mVpPhoto.adapter = photoPagerAdapter
        // Passing false jumps straight to the start index with no scroll animation; ViewPager
        // clamps an index past the end of the list.
        mVpPhoto.setCurrentItem(currentIndex, false)

        // This only hides the view; its text is still set and updated below.
        if (!displayCountIndicate) {
            mTvCurrentIndex.visibility = View.GONE
        }

        mTvCurrentIndex.text = buildIndicatorText()
        mVpPhoto.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Syncing currentIndex is what makes buildIndicatorText report the page the user
            // swiped to.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                mTvCurrentIndex.text = buildIndicatorText()
            }
        })

        mIvBack.setOnClickListener { finish() }
    }
}
