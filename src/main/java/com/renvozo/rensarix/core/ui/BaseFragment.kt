/*
 * Gives fragments a shared shell: a base layout with a title bar, a pull-to-refresh container, an
 * inline loading view and an error view, with the subclass's own layout placed inside the
 * container. onCreate gets the view model from createViewModel, and onCreateView then reads it, so
 * the two must run in that order. The root view is inflated once per fragment instance and reused
 * when the view is created again. Each view creation subscribes observers to the view model's
 * statusData and loadTipStatus. The helper methods then switch the loading view, loading dialog,
 * error view and refresh state.
 */
package com.renvozo.rensarix.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.R
import app.event.EmptyEvent
import app.ui.binding.FragmentErrorStateObserver
import app.ui.binding.FragmentFinishClickListener
import app.ui.binding.FragmentLoadMoreListener
import app.ui.binding.FragmentLoadStateObserver
import app.ui.binding.FragmentRefreshListener
import app.ui.binding.FragmentRetryListener
import app.ui.common.LoadingDialog

import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.view.CustomErrorView
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.log.Logger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VM : BaseViewModel> : Fragment() {
    /**
     * Set only when the root view is first inflated, and used as the context for inflating the
     * subclass content layout.
     */
    var hostActivity: FragmentActivity? = null
    @JvmField
    var hidden: Boolean = true
    /**
     * Kept across view destruction so later onCreateView calls reuse this view instead of
     * inflating a new one.
     */
    var rootView: View? = null
    var contentContainer: SmartRefreshLayout? = null
    /**
     * After inflation this holds the same SmartRefreshLayout as contentContainer.
     */
    var refreshLayout: SmartRefreshLayout? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var errorView: CustomErrorView? = null
    /**
     * Lazy, so requireContext runs only on first use and needs the fragment to be attached then;
     * one dialog serves the whole fragment instance.
     */
    val loadingDialog by lazy { LoadingDialog(requireContext(), 0, 2) }
    lateinit var viewModel: VM


    /**
     * Called once per fragment instance from onCreate; onCreateView needs its result.
     */
    abstract fun createViewModel(): VM

    /** The view model as the subclass's own type (the fragment is declared over BaseViewModel). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("viewModelAs")
    fun <T : BaseViewModel> getViewModel(): T = viewModel as T

    open fun onFragmentVisible() {}

    /**
     * Only a true hint calls onFragmentVisible; a false hint only updates the framework state.
     */
    override fun setUserVisibleHint(fVisibleToUser: Boolean) {
        super.setUserVisibleHint(fVisibleToUser)
        if (fVisibleToUser)
            onFragmentVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because reading an unset lateinit property throws.
        viewModel = createViewModel()
        Logger.log("fragment oncreate " + this.javaClass.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.log("fragment onCreateView " + this.javaClass.simpleName)

        // A reused view may still be attached to the old container; adding a view that already has
        // a parent throws, so it is detached first.
        if (rootView != null) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        } else {
            hostActivity = activity
            this.rootView =
                inflater.inflate(R.layout.ymyy_fragment_base, container, false).apply {
                    this?.run {
                        val titleBar = findViewById<SimpleTitleBar>(R.id.mTitleBar)
                        contentContainer = findViewById(R.id.mFrgContainer)
                        refreshLayout = contentContainer

                        // A value of 0 means the subclass adds no layout; otherwise the layout is
                        // inflated without attaching and then added with match-parent size.
                        val layoutId = contentLayoutId
                        if (layoutId != 0) {
                            contentContainer?.addView(
                                LayoutInflater.from(hostActivity).inflate(
                                    layoutId,
                                    contentContainer,
                                    false
                                ),
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                            )

                        }

                        loadingView = findViewById(R.id.mFgLoading)
                        errorView = findViewById(R.id.mErrorView)
                        errorView?.setBtnClickListener(FragmentRetryListener(this@BaseFragment))

                        titleBar?.setLeftClickListener(FragmentFinishClickListener(
                                this@BaseFragment
                            ))
                        refreshLayout?.setOnRefreshListener(FragmentRefreshListener(
                                this@BaseFragment
                            ))

                        refreshLayout?.setOnLoadMoreListener(FragmentLoadMoreListener(this@BaseFragment))

                    }
                }
        }

        // Registered on every view creation; viewLifecycleOwner removes these observers when the
        // view is destroyed, so reusing rootView does not leave stale ones behind.
        viewModel.statusData.observe(
                viewLifecycleOwner,
                FragmentLoadStateObserver<Any>(this)
            )
        viewModel.loadTipStatus.observe(
            viewLifecycleOwner,
            FragmentErrorStateObserver<Any>(this)
        )

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log("fragment onDestroyView " + this.javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("fragment onDestroy " + this.javaClass.simpleName)
    }

    override fun onStart() {
        super.onStart()
        Logger.log("fragment onStart " + this.javaClass.simpleName)
    }

    override fun onStop() {
        super.onStop()
        Logger.log("fragment onStop " + this.javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        Logger.log("fragment onResume " + this.javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        Logger.log("fragment onPause " + this.javaClass.simpleName)
    }

    // Stores the inverse of the fragment's hidden state.
    override fun onHiddenChanged(hidden: Boolean) {
        setHidden(!hidden)
    }

    open fun onRefreshStart() {

    }

    /**
     * The hidden field starts as true before any onHiddenChanged call.
     */
    open fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }


    open fun hideErrorView() {
        errorView?.visibility = View.GONE
    }

    /**
     * Touches only the inline loading view, never the dialog.
     */
    fun showLoadingView(msg: String = "") {
        loadingView?.visibility = View.VISIBLE
    }

    @JvmOverloads
    open fun hideLoading(msg: String = "") {
        loadingView?.visibility = View.GONE
        loadingDialog.dismissDialog()
    }

    @JvmOverloads
    fun showLoadingDialog(msg: String = "") {
        // The text is set before showing, so a reused dialog never shows the previous message.
        loadingDialog.setLoadingText(msg)
        loadingDialog.showDialog()
    }

    fun finishRefreshing(success: Boolean = true) {
        // Both the refresh and the load-more indicators are ended after 100 ms, whichever one was
        // running; for example, a failed pull-to-refresh passes success false.
        refreshLayout?.finishRefresh(100, success, false)
        refreshLayout?.finishLoadMore(100)
        if (!success) {
            // On failure the header or footer is also closed.
            refreshLayout?.closeHeaderOrFooter()
        }
    }

    open fun initView() {}

    open fun initData() {}


    /**
     * The default 0 leaves the container with only the base layout.
     */
    open val contentLayoutId: Int
        get() = 0


    /**
     * When this fragment is registered with EventBus, EmptyEvent is delivered on the main thread
     * and nothing is done with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEmptyMessage(event: EmptyEvent) {

    }

}
