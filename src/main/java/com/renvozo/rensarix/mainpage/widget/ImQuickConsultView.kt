/*
 * A header row that opens and closes a list of quick-consult replies with a circular reveal, and
 * passes a picked reply to a callback. The init block inflates the layout, binds ImReplayEntity
 * rows to consultItems through ReplyAdapter, and hooks up the header click. Setting expanded
 * either shows the list or calls collapse, which plays circularReveal from the header's center
 * onto the list. The expanded setter and the animation share revealGeneration, so a collapse that
 * ends late cannot hide a list that was shown again.
 */
package com.renvozo.rensarix.mainpage.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.common.util2.CommonUtils
import app.lib.rensarix.R
import app.mainpage.division.QuickConsultClickListener
import app.im.report.ReplyAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.log.Logger

import com.renvozo.rensarix.common.data.im.ImReplayEntity
import com.renvozo.rensarix.core.widget.multitype.Items

import kotlinx.android.synthetic.main.ymyy_im_quick_consultation_view.view.*

class ImQuickConsultView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), BaseItemMultiClickListener {
    private lateinit var replyBinder: ReplyAdapter
    val consultAdapter = MultiTypeAdapter()
    // This is the backing list handed to consultAdapter in init, and rows added here are the ones
    // the list shows.
    val consultItems: Items = Items()
    // The initial true is assigned without running the setter, so nothing changes on screen at
    // construction.
    var expanded = true
        set(expand) {
            Logger.log("defaultExpand.expand = $expand")
            field = expand
            mRvFastConsult.visibility = if (expanded) View.VISIBLE else View.GONE
            if (expanded) {
                mRvFastConsult.visibility = View.VISIBLE
                // Raising the generation makes a collapse that is still running skip its final
                // GONE, so the list stays visible.
                revealGeneration++
                mTvFastConsult.text = "收起提问"
                mIvFastConsult.setImageResource(R.drawable.ymyy_ic_consult_show)
            } else {
                collapse()
            }
        }
    // This reads the list's visibility, not the expanded field, so the two can differ once a
    // reveal ends.
    val isExpanded: Boolean
        get() {
            return mRvFastConsult.visibility == View.VISIBLE
        }
    fun collapse() {
        // The animation plays only while the list is visible, but the header text and icon change
        // either way.
        if (isExpanded) {
            circularReveal(false, mLlConsult, mRvFastConsult)
        }
        mTvFastConsult.text = "快速咨询"
        mIvFastConsult.setImageResource(R.drawable.ymyy_ic_consult_hide)
    }
    // This is true while a reveal runs, and any circularReveal call made then returns at once.
    private var animating = false
    private var revealGeneration = 0
    @JvmField
    var animationDone = true
    // The circle is centered on fromView's center, measured in toView's coordinates. It grows from
    // 0 to the radius on expand, or shrinks from the radius to 0 on collapse, over 500 ms.
    fun circularReveal(expand: Boolean, fromView: View, toView: View) {
        if (animating) return
        animating = true
        val generation = ++revealGeneration
        val fromViewLocation = IntArray(2)
        fromView.getLocationInWindow(fromViewLocation)
        val centerX = fromViewLocation[0] + fromView.width / 2
        val centerY = fromViewLocation[1] + fromView.height / 2
        val toViewLocation = IntArray(2)
        toView.getLocationInWindow(toViewLocation)
        // For example, with centerX 300 and toView at x 0 with width 1000, 300 is left of the
        // center at 500, so startRadiusX is 1000 - 300 = 700.
        val startRadiusX = if (centerX < toViewLocation[0] + toView.width / 2) toView.width - centerX else centerX - toViewLocation[0]
        val yy = if (expand) -centerY else centerY
        // The sign of yy drops out when it is squared, so with centerY 400 the radius is sqrt(700²
        // + 400²), about 806.
        val startRadius = Math.sqrt(Math.pow(startRadiusX.toDouble(), 2.0) + Math.pow(yy.toDouble(), 2.0))
        val animator = ViewAnimationUtils.createCircularReveal(toView, centerX - toViewLocation[0], centerY - toViewLocation[1], if (expand) 0f else startRadius.toFloat(), if (expand) startRadius.toFloat() else 0f)
        // The view is made visible before the start so the growing circle has something to draw
        // on.
        toView.visibility = View.VISIBLE
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(anim: Animator) {
                super.onAnimationEnd(anim)
                try {
                    if (expand) {
                        toView.visibility = View.VISIBLE
                        animationDone = false
                    } else if (generation == revealGeneration) {
                        toView.visibility = View.GONE
                    }
                    animationDone = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This is cleared even when the try block fails, so later reveals are not blocked.
                animating = false
            }
        })
        animator.start()
    }
    init {
        LayoutInflater.from(context).inflate(R.layout.ymyy_im_quick_consultation_view, this)

        // Up to 40 off-screen rows stay bound, and with change animations off, updated rows are
        // redrawn without a cross-fade.
        mRvFastConsult.setItemViewCacheSize(40)
        (mRvFastConsult.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        replyBinder = ReplyAdapter(context, this)
        consultAdapter.register(ImReplayEntity::class.java, replyBinder)
        mRvFastConsult.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        consultAdapter.setItems(consultItems)
        mRvFastConsult.setAdapter(consultAdapter)
        if (mLlConsult != null) {
            mLlConsult.setOnClickListener(QuickConsultClickListener(this))
        }
    }
    // Only id 1051 is handled. The data must be a String and setListener must already have been
    // called, or this throws.
    override fun onBaseItemMultiClick(id: Int, position: Int, data: Any?) {
        if (id == 1051) {
            listener(data as String)
            val map = hashMapOf<String, Any?>()
            map["问题内容"] = data
            map["位置"] = position.toString()
            // The event records the question text and its position, written as a string.
            CommonUtils.trackEventParams("IM_quick_ask_question_click", map)
            CommonUtils.trackEventWithParam("IM_message_send", "是否快捷回复", "是")
         // 快速咨询表的收起
            mTvFastConsult.text = "快速咨询"
            mIvFastConsult.setImageResource(R.drawable.ymyy_ic_consult_hide)
            // If a reveal is already running, this call does nothing, although the header text has
            // already changed.
            circularReveal(false, mLlConsult, mRvFastConsult)
        }
    }
    /** The synthetic views' lookup, as the Kotlin Android extensions' view cache gave it. */
    fun findCachedView(id: Int): View? = findViewById(id)

    // This must be set through setListener before any row is clicked.
    private lateinit var listener: (String) -> Unit
    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
