/*
 * Shows the user's detection report history as a horizontal list, or an empty panel when nobody is
 * logged in. onViewCreated binds the views, sets up the list, asks the view model for history and
 * registers two observers. The observers and the item click listener are given the fragment itself
 * and work on it through its public fields and the companion's static helpers. The fragment keeps
 * its own dataList beside the adapter's historyList, and a successful delete removes the selected
 * entry from both before picking a neighbour to select.
 */
package com.renvozo.youyanvirtualmirror.ui.report.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import app.core.AppManager
import app.main.mirror.R
import app.report.card.HistoryAdapter
import app.report.callback.HistoryClickListener
import app.report.callback.ReportHistoryObserver
import app.report.callback.ResWrapperObserver
import event.SwitchSkinEvent
import lordazo.decoration.SideEdgeDecoration
import com.renvozo.rensarix.common.data.ReportHistoryEntity
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import org.greenrobot.eventbus.EventBus

class LordaZoHistoryFragment : BaseFragment<BaseViewModel>(), View.OnClickListener {

    lateinit var rootLayout: FrameLayout
    lateinit var emptyLayout: LinearLayout
    // 去测一测
    lateinit var emptyDetectLayout: LinearLayout
    private lateinit var emptySaveReportLayout: ConstraintLayout

    lateinit var historyLayout: ConstraintLayout
    private lateinit var historyIcon: AppCompatImageView
    private lateinit var historyText: TextView
    private lateinit var historyRefresh: YmyyRefreshLayout
    private lateinit var recyclerView: RecyclerView

    val historyAdapter: HistoryAdapter by lazy { HistoryAdapter() }
    /**
     * This list and the adapter's historyList are separate collections, so a change to one must be
     * repeated on the other, as onDeleteReportResult does.
     */
    val dataList: ArrayList<ReportHistoryEntity> by lazy { ArrayList<ReportHistoryEntity>() }
    /**
     * Being lazy and held by the fragment, this layout manager outlives each view and is reused
     * when the view is recreated, which is why onDestroyView detaches it.
     */
    val layoutManager by lazy { LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) }

    /**
     * The entry a successful delete removes; if it is null and more than one entry exists, only
     * the toast appears.
     */
    var selectedEntity: ReportHistoryEntity? = null

    /**
     * Scoped to the activity, so it is shared with it and is a different instance from the
     * fragment-scoped viewModel, though both have the same class.
     */
    private val activityViewModel: DetectReportViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DetectReportViewModel::class.java)
    }

    override val contentLayoutId: Int
        get() = R.layout.fragment_skin_report_history

    /**
     * loadHistory and onViewCreated cast viewModel back to DetectReportViewModel, so returning any
     * other type here would make those casts fail.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(DetectReportViewModel::class.java)
    }

    /**
     * When logged in, only the fetch starts and the result arrives through the historyData
     * observer; this branch leaves the visibility of the layouts unchanged.
     */
    fun loadHistory() {
        if (AppManager.bridge?.isLoggedIn() == true) {
            val vm = viewModel as DetectReportViewModel
            vm.fetchDetectReportHistory()
        } else {
            emptyLayout.visibility = View.VISIBLE
            historyLayout.visibility = View.GONE
        }
    }

    fun setSelectedId(id: Int) {
        // Ids of zero or below are ignored, and the whole list is redrawn because the previously
        // selected row is not tracked.
        if (id > 0) {
            historyAdapter.selectedId = id
            historyAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootLayout = view.findViewById(R.id.root_layout)
        emptyLayout = view.findViewById(R.id.empty_layout)
        emptyDetectLayout = view.findViewById(R.id.empty_detect_layout)
        emptySaveReportLayout = view.findViewById(R.id.empty_save_report_layout)
        historyLayout = view.findViewById(R.id.history_layout)
        historyIcon = view.findViewById(R.id.iv_history)
        historyText = view.findViewById(R.id.tv_history)
        historyRefresh = view.findViewById(R.id.history_refresh)

        recyclerView = historyRefresh.recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = historyAdapter

        val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
        val paddingStart = resources.getDimensionPixelSize(R.dimen.dp_16)
        val paddingEnd = resources.getDimensionPixelSize(R.dimen.dp_16)
        val itemDecoration = SideEdgeDecoration(margin, paddingStart, paddingEnd)
        recyclerView.addItemDecoration(itemDecoration)

        // The first selection comes from the shared reportId before any history has loaded.
        historyAdapter.selectedId = DetectReportViewModel.reportId

        // The refresh layout serves only as a container for the list, with both pull gestures off.
        historyRefresh.setEnableRefresh(false)
        historyRefresh.setEnableLoadMore(false)

        // The fetch is started before the observer is registered, which still works because
        // LiveData hands its latest value to a newly active observer.
        loadHistory()

        emptyDetectLayout.setOnClickListener(this)
        emptySaveReportLayout.setOnClickListener(this)
        historyIcon.setOnClickListener(this)
        historyText.setOnClickListener(this)

        historyAdapter.itemClickListener = HistoryClickListener(this)

        (viewModel as DetectReportViewModel).historyData.observe(viewLifecycleOwner, ReportHistoryObserver(this))
        // Delete results arrive through the activity-scoped model, so they reach this fragment
        // even when the activity started the delete.
        activityViewModel.resWrapperLiveData.observe(viewLifecycleOwner, ResWrapperObserver(this))
    }

    override fun onDestroyView() {
        // The layout manager is reused by the next view, so it is detached from this one first.
        if (::recyclerView.isInitialized) {
            recyclerView.layoutManager = null
        }
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        if (v == emptyDetectLayout || v == historyIcon || v == historyText) {

            val map = HashMap<String, String>().apply {
                // A reportId of zero or less is tracked as an empty string, so 0 gives "" and 57
                // gives "57".
                put("报告ID", if (DetectReportViewModel.reportId <= 0) {
                    ""
                } else {
                    DetectReportViewModel.reportId.toString()
                })
                put("pic_id", DetectReportViewModel.picId)
            }
            CommonUtils.trackEventParams("report_page_test_button_click", map)
            requireContext().run {
                MirrorAggregateActivity.launch(this, 2, "频道页测肤入口")
            }
        } else if (v == emptySaveReportLayout) {
            val aBridge = AppManager.bridge
            // Login is requested only when a bridge exists and nobody is logged in; otherwise the
            // tap does nothing.
            if (aBridge == null || !aBridge.isLoggedIn()) {
                aBridge?.launchLogin(2, 1004)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getFragmentDataList(fragment: LordaZoHistoryFragment): ArrayList<ReportHistoryEntity> {
            return fragment.dataList
        }

        @JvmStatic
        fun onDeleteReportResult(fragment: LordaZoHistoryFragment, entity: ResWrapperEntity<*>?) {
            if (entity == null) {
                CommonUtils.showToast(fragment.getString(R.string.ymyy_delete_report_history_failed))
            } else {
                CommonUtils.showToast(fragment.getString(R.string.ymyy_delete_report_history_successful))
                // The size is checked before anything is removed, so deleting the last remaining
                // report closes the activity instead of showing an empty list.
                if (fragment.dataList.size <= 1) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.selectedEntity?.let { entity ->
                        val index = fragment.dataList.indexOf(entity)
                        fragment.dataList.remove(entity)
                        fragment.historyAdapter.historyList.remove(entity)
                        fragment.historyAdapter.notifyItemRemoved(index)

                        // With three entries and index 2 deleted, two remain and 2 >= 2 selects
                        // index 1; deleting index 0 selects the new index 0, the former second
                        // entry.
                        val selectIndex = when (index >= fragment.dataList.size) {
                            true -> {
                                fragment.dataList.size - 1
                            }
                            else -> {
                                index
                            }
                        }
                        fragment.dataList[selectIndex].run {
                            fragment.selectedEntity = this
                            fragment.historyAdapter.selectedId = id
                            // The new selection's id is posted on the default EventBus so that
                            // subscribers can switch to that report.
                            EventBus.getDefault().post(SwitchSkinEvent(id))
                        }
                    }
                }
            }
        }
    }
}
