/*
 * Shows BannerEntity items in a ViewPager2 with BannerAdapter, placed inside a SizeLimitLayout set
 * up with a fixed width-height ratio, with one dot per item under it. Pages run 0 to n-1. On each
 * selection the page callback stores the next target in the handler, wrapping from the last item
 * to 0, and the handler's periodic message moves the pager there. The handler keeps re-posting
 * every delay while scrolling is on, skipping a tick while a swipe is in progress. Scrolling
 * starts on attach, ON_RESUME and new data, and stops on detach, ON_PAUSE and ON_DESTROY. Every
 * start jumps back to the first item.
 */
package com.renvozo.rensarix.core.widget.banner

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.res.AppStyleable
import app.res.DrawableRes
import app.res.ViewIds
import app.callback.ResultCallback
import app.mainpage.banner.BannerAdapter
import app.log.Logger
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.core.data.BannerEntity
import com.renvozo.rensarix.core.widget.view.SizeLimitLayout
import java.lang.ref.WeakReference

class MirrorBannerView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), LifecycleObserver {
    private var viewPager: ViewPager2? = null
    private var adapter: BannerAdapter? = null

    var onItemClickListener: ResultCallback<BannerEntity>? = null
        set(value) {
            field = value
            adapter?.clickCallback = value
        }

    /**
     * Read by the page callback to compute the wrap-around target and to walk the dots.
     */
    private var bannerList: List<BannerEntity>? = null
    private var autoScrollHandler: MirrorAutoScrollHandler? = null

    private var dotLayout: LinearLayout? = null
    private var autoScrollDelay: Long = 3000
    private val indicatorBottomMargin = SizeUtils.dp2px(16f)
    private val dotSpacing = SizeUtils.dp2px(3f)
    /**
     * True while the repeating message is pending. It keeps startAutoScroll from posting a second
     * one.
     */
    private var scrolling: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            AppStyleable.ymyy_MirrorBannerView
        )
        if (typedArray != null) {
            autoScrollDelay = typedArray.getInt(
                AppStyleable.ymyy_MirrorBannerView_ymyy_duration, 3000
            ).toLong()
        }
        typedArray?.recycle()
        val sizeLimitLayout = SizeLimitLayout(context, null)
        // The bottom margin keeps the pager clear of the dot row, which is aligned to the parent's
        // bottom.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 100)
        layoutParams.setMargins(0, 0, 0, indicatorBottomMargin)
        sizeLimitLayout.layoutParams = layoutParams
        sizeLimitLayout.setWidthHeightRatio(1.015823f)
        sizeLimitLayout.setLimitHeight(true)
        val pager = ViewPager2(context)
        this.viewPager = pager
        // Reflection gives the pager's internal RecyclerView an id. On failure the error is logged
        // and setup continues.
        try {
            val clazz = pager.javaClass
            val field = clazz.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            val recyclerView = field.get(viewPager) as? RecyclerView
            recyclerView?.id = ViewIds.ymyy_mirror_banner_view_id
        } catch(e: Exception) {
            Logger.error(e)
        }
        val adapter = BannerAdapter()
        this.adapter = adapter
        pager.adapter = adapter
        sizeLimitLayout.addView(
            pager,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        addView(sizeLimitLayout)

        pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Pausing does not cancel the message. Ticks still arrive but skip the move
                    // while a page is between positions.
                    autoScrollHandler!!.paused = positionOffset != 0f
                }

                override fun onPageSelected(position: Int) {
                    // Sets the page the next tick will move to. With 3 items, selecting 2 targets
                    // 0, and selecting 0 targets 1.
                    if (position >= bannerList!!.size - 1) {
                        autoScrollHandler!!.currentPosition = 0
                    } else {
                        autoScrollHandler!!.currentPosition = position + 1
                    }
                    // Assumes exactly one dot per banner, which setImageData builds. The dot
                    // matching the pager's current item is selected.
                    for (i in bannerList!!.indices) {
                        val dot = dotLayout!!.getChildAt(i) as ImageView
                        if (i == viewPager!!.currentItem) {
                            dot.setImageResource(DrawableRes.ymyy_dot_selected)
                        } else {
                            dot.setImageResource(DrawableRes.ymyy_dot_normal)
                        }
                    }
                }
            }
        )

        val dotLayout = LinearLayout(context)
        dotLayout.orientation = LinearLayout.HORIZONTAL
        this.dotLayout = dotLayout

        val dotLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        dotLayoutParams.addRule(CENTER_HORIZONTAL)
        dotLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
        addView(dotLayout, dotLayoutParams)

        autoScrollHandler = MirrorAutoScrollHandler(this).apply {
            scrollDelay = autoScrollDelay
        }
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, here the one running
     * init.
     */
    class MirrorAutoScrollHandler(bannerView: MirrorBannerView) : Handler() {
        companion object {
            const val WHAT_AUTO_SCROLL = 1
        }

        private val bannerViewRef = WeakReference(bannerView)
        var scrollDelay: Long = 3000
        var currentPosition: Int = 0
        var paused: Boolean = false
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Re-posting comes before the paused check, so a paused tick still keeps the loop
            // alive.
            sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, scrollDelay)
            if (paused) {
                return
            }
            // The view is held weakly, so a pending message does not keep it alive.
            val bannerView = bannerViewRef.get()!!
            bannerView.viewPager!!.setCurrentItem(currentPosition)
        }
    }

    /**
     * Each start resets to page 0 without animation and aims the first tick at page 1. Resuming or
     * re-attaching therefore restarts the banner from its first item.
     */
    private fun startAutoScroll() {
        if (scrolling) {
            return
        }
        if (bannerList.isNullOrEmpty()) {
            return
        }
        scrolling = true
        autoScrollHandler!!.currentPosition = 1
        if (!bannerList.isNullOrEmpty()) {
            viewPager!!.setCurrentItem(0, false)
        }
        autoScrollHandler!!.sendEmptyMessageDelayed(
            MirrorAutoScrollHandler.WHAT_AUTO_SCROLL,
            autoScrollDelay
        )
    }

    private fun stopAutoScroll() {
        if (!scrolling) {
            return
        }
        // A null token removes every pending message, ending the repeat loop.
        autoScrollHandler?.removeCallbacksAndMessages(null)
        scrolling = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopAutoScroll()
    }

    fun setImageData(list: List<BannerEntity>?) {
        // Stopping first lets the startAutoScroll at the end reset the pager to page 0, which
        // matches dot 0 being selected below.
        stopAutoScroll()
        // Null clears the stored list, the pages and the dots and returns with scrolling stopped.
        // An empty list still updates the adapter and dots, but startAutoScroll does not start.
        if (list == null) {
            bannerList = null
            adapter!!.apply {
                this.banners = null
                notifyDataSetChanged()
            }
            dotLayout!!.removeAllViews()
            return
        }
        bannerList = list

        adapter!!.apply {
            this.banners = list
            notifyDataSetChanged()
        }
        dotLayout!!.removeAllViews()
        for (i in list.indices) {
            val dot = ImageView(context)
            if (i == 0) {
                dot.setImageResource(DrawableRes.ymyy_dot_selected)
            } else {
                dot.setImageResource(DrawableRes.ymyy_dot_normal)
            }
            val params = ViewGroup.MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params.rightMargin = dotSpacing
            params.leftMargin = dotSpacing
            dotLayout!!.addView(dot, params)
        }
        // A single banner hides its dot but still auto-scrolls, with each tick targeting page 0.
        dotLayout?.visibility = if (list.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        startAutoScroll()
    }

    /**
     * Without this call, the pause, resume and destroy handlers are never invoked.
     */
    fun setLifecycleOwner(owner: LifecycleOwner){
        owner.lifecycle.addObserver(this)
    }
}
