/*
 * Wraps SmartRefreshLayout around an inflated FrameLayout holding a YmyyExploreRecyclerView. It
 * installs a classic header and a YmyyRefreshFooter, and sets the behaviour flags once in the
 * constructor. Callers can swap the list through recyclerView, which replaces the container's
 * children. Finishing a refresh posts tasks that turn loading more on a short list off and then on
 * again. Finishing a load more clears the no-more-data state and rebinds the adapter before the
 * superclass runs.
 */
package com.renvozo.rensarix.core.widget.refreshview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.AppLayout
import app.res.ViewIds
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class YmyyRefreshLayout : SmartRefreshLayout {

    /**
     * Created and attached in the constructor, so it is ready before any setter runs.
     */
    lateinit var content: FrameLayout
        private set

    /**
     * Header and footer are built as property initializers, so they already exist when the
     * constructor sets them on the layout.
     */
    private val mRefreshHeader: ClassicsHeader = ClassicsHeader(context, null)

    private val mRefreshFooter: YmyyRefreshFooter = YmyyRefreshFooter(context, null, 0)

    private lateinit var refreshRecyclerView: YmyyExploreRecyclerView

    var recyclerView: YmyyExploreRecyclerView
        get() = refreshRecyclerView
        set(value) {
            // Clears the old list first; if value already has a parent, addView throws.
            content.apply {
                removeAllViews()
                addView(value)
            }
            refreshRecyclerView = value
        }

    /**
     * Works before recyclerView is ever assigned, because the constructor already looks up the
     * inflated list.
     */
    fun setAdapter(refreshAdapter: RecyclerView.Adapter<*>) {
        refreshRecyclerView.adapter = refreshAdapter
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with a null root, so the layout_ attributes on the XML root are ignored and
        // addView gives default params.
        content = LayoutInflater.from(getContext()).inflate(AppLayout.ymyy_refresh_recyclerview, null, false) as FrameLayout
        refreshRecyclerView = content.findViewById(ViewIds.rv_refresh) as YmyyExploreRecyclerView
        addView(content)

        setRefreshFooter(mRefreshFooter)
        setRefreshHeader(mRefreshHeader)

        // Starts with loading more on a short list off, the same state the first posted task sets
        // after each refresh.
        mEnableLoadMoreWhenContentNotFull = false
        mEnableScrollContentWhenLoaded = false

        mEnableHeaderTranslationContent = true
        mEnableFooterTranslationContent = true

        mEnableFooterFollowWhenNoMoreData = true
        mEnableOverScrollBounce = true
        mEnableNestedScrolling = true
        mEnablePureScrollMode = false
        val refreshHeader = mRefreshHeader
        if (refreshHeader != null) {
            (refreshHeader as ClassicsHeader).setEnableLastTime(false)
        }
        mEnableOverScrollDrag = true
        mEnableAutoLoadMore = true
    }

    override fun autoRefresh(): Boolean {
        // Always starts at once, using the rebound duration and a drag rate of 1, whatever the
        // superclass default is.
        return super.autoRefresh(0, mReboundDuration, 1.0f, false)
    }

    override fun finishRefresh(): SmartRefreshLayout {
        // Loading more on a short list is off on the next loop pass and on again 100 ms later;
        // finishRefresh(success) posts the same pair.
        post(SetRefreshFlagTask(0, this))
        postDelayed(SetRefreshFlagTask(1, this), 100)
        // Passes 5 to the superclass's int overload.
        return super.finishRefresh(5)
    }

    override fun finishRefresh(success: Boolean): SmartRefreshLayout {
        post(ResetRefreshFlagTask(0, this))
        postDelayed(ResetRefreshFlagTask(1, this), 100)
        return super.finishRefresh(success)
    }

    override fun finishLoadMore(): SmartRefreshLayout {
        // Counts a plain finish as a success.
        return finishLoadMore(true)
    }

    override fun finishLoadMore(success: Boolean): SmartRefreshLayout {
        // Runs on every finish, success or not, so a caller that wants the no-more-data state must
        // set it after this returns.
        setNoMoreData(false)
        // Rebinds every row, not just the new ones.
        refreshRecyclerView.adapter?.notifyDataSetChanged()
        return super.finishLoadMore(success)
    }

    fun getYmyyRefreshHeader(): ClassicsHeader {
        return mRefreshHeader
    }

    fun getYmyyRefreshFooter(): YmyyRefreshFooter {
        return mRefreshFooter
    }

    fun setContentBg(color: Int) {
        // Colors the container behind the list, not the refresh layout itself.
        content.setBackgroundColor(color)
    }
}
