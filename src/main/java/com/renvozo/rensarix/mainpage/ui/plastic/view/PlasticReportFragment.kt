/*
 * Shows one report page as a vertical list inside a refresh layout whose refresh and load-more
 * gestures are switched off. onViewCreated reads the page index from arguments and attaches
 * PlasticAdapter. It observes the activity-scoped tab list plus this fragment's own full-list and
 * append streams. Item clicks from the adapter reach onBaseItemMultiClick, where action 1200
 * starts login and glides the host's comparison slider back to centre. The host must be
 * PlasticReportActivity, since that handler casts requireActivity() to it.
 */
package com.renvozo.rensarix.mainpage.ui.plastic.view

import android.animation.ObjectAnimator
import android.view.View
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R
import app.core.AppManager
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import app.mainpage.division.DivisionAnimUpdater
import app.mainpage.division.RestoreAnimatorListener
import i.a.a.a.a.plastic.adapter.PlasticAdapter
import plastic.report.listener.CommonEntityObserver
import plastic.report.listener.FeedAppendObserver
import plastic.report.listener.FeedListObserver
import plastic.report.listener.FeedRefreshListener
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportActivityViewModel
import com.renvozo.rensarix.mainpage.ui.plastic.viewmodel.PlasticReportFragmentViewModel

class PlasticReportFragment : BaseFragment<BaseViewModel>(), BaseItemMultiClickListener{


    /**
     * The fragment passes itself as the click listener, so adapter item actions come back to
     * onBaseItemMultiClick.
     */
    val mAdapter by lazy { PlasticAdapter(requireContext(),this) }

    /**
     * Scoped to the activity and of the same class the activity creates, so this is the activity's
     * own view model instance.
     */
    private val activityViewModel: PlasticReportActivityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlasticReportActivityViewModel::class.java)
    }

    /**
     * Stays null when there are no arguments; when arguments exist but lack the key, getInt yields
     * 0.
     */
    @JvmField var reportIndex: Int? = null

    lateinit var feedRefreshLayout: YmyyRefreshLayout

    private lateinit var recyclerView: RecyclerView

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(PlasticReportFragmentViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_plastic_report

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feedRefreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = feedRefreshLayout.recyclerView
        arguments?.also {
            reportIndex = it.getInt("plastic_report_index")
        }

        feedRefreshLayout.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter=mAdapter
        feedRefreshLayout.setOnLoadMoreListener(FeedRefreshListener(this))
        // Bound to viewLifecycleOwner so the observers stop when this fragment's view is
        // destroyed.
        activityViewModel.tabListLiveData.observe(viewLifecycleOwner, CommonEntityObserver<Any>(this))
        (viewModel as PlasticReportFragmentViewModel).dataListLiveData.observe(viewLifecycleOwner, FeedListObserver<Any>(this))

        (viewModel as PlasticReportFragmentViewModel).feedDataLiveData.observe(viewLifecycleOwner, FeedAppendObserver<Any>(this))
    }

    override fun onBaseItemMultiClick(actionCode: Int, position: Int, data: Any?) {
        when(actionCode){
            1200->{
                // With a null bridge no login is launched, but the slider animation below still
                // runs.
                AppManager.bridge?.launchLogin(2,20)
                (requireActivity() as PlasticReportActivity).mIvDivision.apply {
                    // The bar animates from its current centre (x + width/2) to half the screen
                    // over 300 ms. For example, x 900 and width 40 give a start of 920, and on a
                    // 1080 screen it ends at 540.
                    slideBar.setNeedRestore(true)
                    val slideBar = slideBar
                    //滑块回到中间位置
                    ObjectAnimator.ofFloat(
                        slideBar, "translationX",
                        slideBar.x + slideBar.measuredWidth / 2, (screenWidth / 2).toFloat()
                    ).setDuration(300).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                    }.also{
                        it.start()
                        it.addUpdateListener(DivisionAnimUpdater(this))
                        // Placing the bar's bounds at -width/2..width/2 centres it on 0, so its
                        // translationX equals its centre; a width of 40 gives bounds -20..20.
                        slideBar.layout(
                            -slideBar.measuredWidth / 2, slideBar.top,
                            slideBar.measuredWidth / 2, slideBar.bottom
                        )
                        // RestoreAnimatorListener is attached to the slider animation, passing the
                        // host's division view.
                        it.addListener(RestoreAnimatorListener(this))
                    }
                }
            }
        }
    }
}
