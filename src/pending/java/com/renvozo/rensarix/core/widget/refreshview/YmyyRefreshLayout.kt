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
import i.y.a.a.g.a

/**
 * SmartRefreshLayout whose content is an inflated frame that holds a YmyyExploreRecyclerView.
 */
class YmyyRefreshLayout : SmartRefreshLayout {

    lateinit var content: FrameLayout
        private set

    /**
     * Header and footer are built as property initializers, so they already exist when the
     * constructor passes them to A and B.
     */
    private val mRefreshHeader: ClassicsHeader = ClassicsHeader(context, null)

    private val mRefreshFooter: YmyyRefreshFooter = YmyyRefreshFooter(context, null, 0)

    private lateinit var refreshRecyclerView: YmyyExploreRecyclerView

    /**
     * The setter replaces the content frame's only child. The new view must not already have a
     * parent, or addView throws IllegalStateException.
     */
    var recyclerView: YmyyExploreRecyclerView
        get() = refreshRecyclerView
        set(value) {
            content.apply {
                removeAllViews()
                addView(value)
            }
            refreshRecyclerView = value
        }

    /**
     * The adapter goes to the current recycler view, so replace recyclerView before calling this.
     */
    fun setAdapter(refreshAdapter: RecyclerView.Adapter<*>) {
        refreshRecyclerView.adapter = refreshAdapter
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        content = LayoutInflater.from(getContext()).inflate(AppLayout.ymyy_refresh_recyclerview, null, false) as FrameLayout
        // Throws ClassCastException if rv_refresh in the layout is not a YmyyExploreRecyclerView.
        refreshRecyclerView = content.findViewById(ViewIds.rv_refresh) as YmyyExploreRecyclerView
        addView(content)

        A(mRefreshFooter)
        B(mRefreshHeader)

        P = false
        N = false

        R = true
        J = true

        b0 = true
        K = true
        c0 = true
        T = false
        val refreshHeader = x0
        if (refreshHeader != null) {
            (refreshHeader as a).i_3.c = false
        }
        U = true
        L = true
    }

    override fun f(): Boolean {
        return super.g(0, f, 1.0f, false)
    }

    override fun h(): SmartRefreshLayout {
        // P is set false on the next loop pass and true again 100 ms later; k posts the same pair.
        post(SetRefreshFlagTask(0, this))
        postDelayed(SetRefreshFlagTask(1, this), 100)
        return super.i(5)
    }

    override fun k(success: Boolean): SmartRefreshLayout {
        post(ResetRefreshFlagTask(0, this))
        postDelayed(ResetRefreshFlagTask(1, this), 100)
        return super.k(success)
    }

    override fun m(): SmartRefreshLayout {
        return o(true)
    }

    override fun o(success: Boolean): SmartRefreshLayout {
        v()
        // The adapter is notified before the superclass call, so its rows rebind first.
        refreshRecyclerView.adapter?.notifyDataSetChanged()
        return super.o(success)
    }

    fun getYmyyRefreshHeader(): ClassicsHeader {
        return mRefreshHeader
    }

    fun getYmyyRefreshFooter(): YmyyRefreshFooter {
        return mRefreshFooter
    }

    fun setContentBg(color: Int) {
        content.setBackgroundColor(color)
    }
}
