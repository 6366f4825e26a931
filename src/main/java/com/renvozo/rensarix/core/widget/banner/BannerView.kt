/*
 * Shows a looping, auto-advancing image banner: a ViewPager2 fed by LoopBannerAdapter fills the
 * view, with a row of dot ImageViews over its bottom edge. Page positions are mapped to images
 * with position % imageUrls.size, and setImageData starts the pager at a large multiple of the
 * list size so it can be swiped both ways. Auto-scroll is one repeating message on a main-looper
 * handler. startAutoScroll posts it and stopAutoScroll removes it, with autoScrollScheduled
 * preventing a second copy. Scrolling starts on attach, ON_START, new data and a settled page, and
 * stops on drag, ON_STOP, ON_DESTROY and new data. Lifecycle events arrive only after
 * setLifecycleOwner is called.
 */
package com.renvozo.rensarix.core.widget.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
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
import app.mainpage.banner.LoopBannerAdapter
import app.log.Logger
import com.blankj.utilcode.util.SizeUtils
import java.lang.ref.WeakReference

class BannerView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), LifecycleObserver {

    companion object {
        /**
         * setImageData starts at MAX_COUNT - MAX_COUNT % size, which is always a multiple of size
         * and so shows image 0. For example, with 4 images that is 1073741823 - 3 = 1073741820,
         * and with 3 images the remainder is 0.
         */
        const val MAX_COUNT = 1073741823
    }

    /**
     * The setter passes the listener on to the adapter, so clicks are reported by
     * LoopBannerAdapter rather than by this view.
     */
    var onItemClickListener: ResultCallback<Int>? = null
        set(value) {
            field = value
            bannerAdapter.clickCallback = onItemClickListener
        }

    /**
     * Called on each page selection with the image index (position % size), not the raw pager
     * position.
     */
    var onChangeListener: ResultCallback<Int>? = null

    private val viewPager: ViewPager2 by lazy {
        ViewPager2(context)
    }
    private val bannerAdapter: LoopBannerAdapter by lazy {
        LoopBannerAdapter()
    }
    private val dotLayout: LinearLayout by lazy {
        LinearLayout(context)
    }
    private val dotSelectedRes = DrawableRes.ymyy_banner_dot_selected
    private val dotNormalRes = DrawableRes.ymyy_banner_dot_normal
    private val dotSpacing = SizeUtils.dp2px(2f)
    private val indicatorBottomMargin = SizeUtils.dp2px(4f)

    /**
     * 是否轮播
     */
    var autoScroll: Boolean = true

    /**
     * Created once in init and holds this view only weakly.
     */
    private var scrollHandler: ScrollHandler? = null
    /**
     * True while a scroll message is pending. It prevents posting a second message, which would
     * double the advance rate.
     */
    private var autoScrollScheduled = false
    private var autoScrollDuration: Long = 3000

    /**
     * The dot currently drawn as selected, so updateDotIndicator can reset it before marking the
     * new one.
     */
    private var currentDot = 0

    var showIndicate: Boolean = true

// ------------------- 对外属性接口配置 Start -------------------

    // ------------------- 数据源相关配置 Start -------------------
    private var imageUrls = arrayListOf<String>()
    // ------------------- 数据源相关配置 End -------------------

    // ------------------- Item格式相关配置 Start -------------------
    private var scaleType = 0 // 缩放类型，默认为 0
    private var cornerRadius = 0 // 圆角,默认为 0，有圆角就设置圆角
    // ------------------- Item格式相关配置 End -------------------

    // ------------------- 容器大小与格式相关配置 Start -------------------
    private var maxHeight = 0f
    private var widthHeightRatio = 0f
    private var limitHeightByWidth = false
    private var limitWidthByHeight = false // 不能直接写 from xml，因为得看 limitHeightByWidth
    // ------------------- 容器大小与格式相关配置 End -------------------

// ------------------- 对外属性接口配置 End -------------------

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // The pager's own smooth scroll also reports non-zero offsets. Each automatic advance
        // therefore cancels the message the handler just re-posted and posts a new one once the
        // page settles, so the delay counts from the end of the animation.
        override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            if (positionOffset != 0f) {
                stopAutoScroll()
            } else {
                startAutoScroll()
            }
        }

        override fun onPageSelected(position: Int) {
            // Guards the modulo below against division by zero when there are no images.
            if (imageUrls.isEmpty()) {
                return
            }
            updateDotIndicator(position % imageUrls.size)
            onChangeListener?.onResult(position % imageUrls.size)
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(
                attrs, AppStyleable.ymyy_BannerView
        )
        autoScrollDuration = typedArray.getInt(
                AppStyleable.ymyy_BannerView_ymyy_duration, 3000
        ).toLong()
        cornerRadius = typedArray.getDimension(
                AppStyleable.ymyy_BannerView_ymyy_radius, 0f
        ).toInt()
        scaleType = typedArray.getInt(
                AppStyleable.ymyy_BannerView_ymyy_scale_type, 0
        )
        maxHeight = typedArray.getDimension(
                AppStyleable.ymyy_BannerView_ymyy_maxHeight, 0f
        )
        widthHeightRatio = typedArray.getFloat(
                AppStyleable.ymyy_BannerView_ymyy_widthHeightRatio, 0f
        )
        limitHeightByWidth = typedArray.getBoolean(
                AppStyleable.ymyy_BannerView_ymyy_limitHeightByWidth, false
        )
        showIndicate = typedArray.getBoolean(
                AppStyleable.ymyy_BannerView_ymyy_showIndicate, true
        )
        autoScroll = typedArray.getBoolean(
                AppStyleable.ymyy_BannerView_ymyy_isAutoScroll, true
        )
        // limitWidthByHeight is read only when limitHeightByWidth is false, so at most one of the
        // two ratio modes is ever on.
        if (!limitHeightByWidth) {
            limitWidthByHeight = typedArray.getBoolean(
                    AppStyleable.ymyy_BannerView_ymyy_limitWidthByHeight, false
            )
        }
        typedArray.recycle()

        // ------------------- 初始化 ViewPager2 Start -------------------
        viewPager.overScrollMode = 0
        // Reads the pager's private mRecyclerView field by reflection to give it an id and turn
        // off nested scrolling. If the lookup throws, the error is logged and the pager runs
        // without those two settings.
        try {
            val clazz = viewPager.javaClass
            val field = clazz.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            val recyclerView = field.get(viewPager) as? RecyclerView
            recyclerView?.id = ViewIds.ymyy_mirror_banner_view_id
            recyclerView?.isNestedScrollingEnabled = false
        } catch(e: Exception) {
            Logger.error(e)
        }
        // Corner radius and scale type are copied to the adapter only here, so they come solely
        // from XML.
        bannerAdapter.apply {
            this.cornerRadius = this@BannerView.cornerRadius
            this.scaleType = this@BannerView.scaleType
        }
        viewPager.adapter = bannerAdapter

        val params = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        addView(viewPager, params)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        dotLayout.orientation = LinearLayout.HORIZONTAL
        val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        layoutParams.apply {
            addRule(CENTER_HORIZONTAL)
            addRule(ALIGN_PARENT_BOTTOM)
            setMargins(0, 0, 0, indicatorBottomMargin)
        }
        addView(dotLayout, layoutParams)

        dotLayout.visibility = if (!showIndicate) View.GONE else View.VISIBLE

        // The duration is copied into the handler once, and the handler uses its own copy when it
        // re-posts.
        scrollHandler = ScrollHandler(this)
        scrollHandler?.apply {
            autoScrollDuration = this@BannerView.autoScrollDuration
        }
        // ------------------- 初始化 ViewPager2 End -------------------
    }

    /**
     * v is an image index. If it is beyond the dot count, as when no dots were built, nothing
     * changes. For example, with currentDot 2 and v 0, dot 2 is set to normal, dot 0 to selected,
     * and currentDot becomes 0.
     */
    private fun updateDotIndicator(v: Int) {
        if (dotLayout.visibility != View.GONE) {
            if (v >= dotLayout.childCount) {
                return
            }
            (dotLayout.getChildAt(currentDot) as ImageView).apply {
                setImageResource(dotNormalRes)
            }
            (dotLayout.getChildAt(v) as ImageView).apply {
                setImageResource(dotSelectedRes)
            }
            currentDot = v
        }
    }

    /**
     * The default argument casts the context, so calling this without an owner throws
     * ClassCastException unless the view was inflated with a FragmentActivity.
     */
    fun setLifecycleOwner(owner: LifecycleOwner = context as FragmentActivity) {
        owner.lifecycle.addObserver(this)
    }

    /**
     * Does nothing when auto-scroll is off, a message is already pending, or there are fewer than
     * two images.
     */
    private fun startAutoScroll() {
        if (!autoScroll) {
            return
        }
        if (!autoScrollScheduled) {
            if (imageUrls.isEmpty() || imageUrls.size == 1) {
                return
            }
            autoScrollScheduled = true
            scrollHandler?.sendEmptyMessageDelayed(1, autoScrollDuration)
        }
    }

    private fun stopAutoScroll() {
        if (!autoScrollScheduled) {
            return
        }
        // A null token removes every message and callback on this handler, including a message
        // already re-posted by handleMessage.
        scrollHandler?.removeCallbacksAndMessages(null)
        autoScrollScheduled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopAutoScroll()
    }

    /**
     * maxHeight takes priority and only caps the height. Otherwise one side is derived from
     * widthHeightRatio. With ratio 2, limitHeightByWidth and width 1080, the height becomes 540.
     * With limitWidthByHeight and height 500, the width becomes 1000. The original spec modes are
     * kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        if (maxHeight != 0f) {
            if (heightSpecSize > maxHeight) {
                heightSpecSize = maxHeight.toInt()
            }
        } else if (limitWidthByHeight && widthHeightRatio != 0f) {
            widthSpecSize = (heightSpecSize * widthHeightRatio).toInt()
        } else if (limitHeightByWidth && widthHeightRatio != 0f) {
            heightSpecSize = (widthSpecSize / widthHeightRatio).toInt()
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode),
                MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAutoScroll()
    }

    fun setImageData(list: List<String>?) {
        // Stopping first clears any pending advance, so the timer restarts from zero once the new
        // data is in.
        stopAutoScroll()
        imageUrls.clear()
        if (list.isNullOrEmpty()) {
            dotLayout.removeAllViews()
            dotLayout.visibility = View.GONE
            currentDot = 0
            bannerAdapter.notifyDataSetChanged()
            return
        }
        imageUrls.addAll(list)

        // update indicator
        dotLayout.removeAllViews()
        // Derives the selected dot from the page already shown, so reloading data keeps the dot in
        // step with the visible page.
        currentDot = viewPager.currentItem % imageUrls.size
        // Dots are built only for two or more images with showIndicate on. Otherwise the row is
        // hidden and updateDotIndicator skips its work.
        if (imageUrls.size > 1 && showIndicate) {
            dotLayout.visibility = View.VISIBLE
            for (i in imageUrls.indices) {
                val dot = ImageView(context)
                if (i == currentDot) {
                    dot.setImageResource(dotSelectedRes)
                } else {
                    dot.setImageResource(dotNormalRes)
                }
                val params = MarginLayoutParams(
                        MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT
                )
                params.rightMargin = dotSpacing
                params.leftMargin = dotSpacing
                dotLayout.addView(dot, params)
            }
        } else {
            dotLayout.visibility = View.GONE
        }

        // update adapter
        bannerAdapter.apply {
            images = this@BannerView.imageUrls
            notifyDataSetChanged()
        }

        // viewPager start from to do banner loop
        if (imageUrls.size == 1) {
            viewPager.setCurrentItem(0)
        } else {
            // The jump happens only while the pager is still at 0, typically the first load. Later
            // reloads keep the current position.
            if (viewPager.currentItem == 0) {
                val from = MAX_COUNT - (MAX_COUNT % imageUrls.size)
                // Jumps without animation so the first page appears directly.
                viewPager.setCurrentItem(from, false)
            }
            startAutoScroll()
        }
    }

    /**
     * Holds the view in a WeakReference so pending messages do not keep it alive. After the view
     * is collected, messages are ignored and the loop ends.
     */
    private class ScrollHandler(bannerView: BannerView) : Handler(
            Looper.getMainLooper()
    ) {
        var autoScrollDuration: Long = 3000
        private val bannerViewRef = WeakReference(bannerView)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            bannerViewRef.get()?.apply {
                if (msg.what == 1) {
                    // Re-posts before advancing, so the loop continues until stopAutoScroll
                    // removes the message.
                    sendEmptyMessageDelayed(1, this@ScrollHandler.autoScrollDuration)
                    // A smooth scroll to the next position. This fires onPageScrolled and then
                    // onPageSelected, which update the timer and the dots.
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                }
            }
        }
    }

}
