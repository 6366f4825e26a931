/*
 * Shows a vertical list of medical beauty schemes and turns taps on them into RensaRix page
 * openings plus analytics events. The views are looked up in onViewCreated and kept in nullable
 * fields, so setSubMenuVisible changes no views before then, though it still updates the beauty
 * controller. List data comes from a SchemeViewModel shared at activity scope and is handed to a
 * ProjectListObserver that receives this fragment. The adapter calls back into onItemClick and
 * onAdviceClick, and both read FacePartModel.currentTab for the analytics context.
 */
package com.renvozo.library.medical.medical.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.beauty.facepart.model.FacePartModel
import app.base.lib.beauty.medical.R
import beauty.sublist.SchemeAdapter
import beauty.sublist.decor.VerticalSpacingDecoration
import beauty.controller.BeautyControllerHelper
import beauty.rensarix.RensaRixParamFactory
import app.medical.beauty.menu.ProjectListObserver
import app.medical.beauty.menu.ProjectTouchListener
import app.beauty.camera.SchemeViewModel
import app.beauty.stats.BeautyAnalytics
import camera.sdk.device.PictureUtils
import i.a.c.d.u.n.intent.RouteInfo.RouteParam
import app.common.util.CommonUtils
import com.renvozo.library.medical.common.bean.SchemeBean
import com.renvozo.library.medical.medical.core.MedicalBeautySDK

class MedicalBeautyProjectFragment : Fragment(), SchemeAdapter.SchemeClickListener {
    /**
     * Built lazily with the activity, a null second argument and this fragment as click listener;
     * it is public, so code that is given this fragment can reach it.
     */
    val mAdapter: SchemeAdapter by lazy {
        SchemeAdapter(activity, null, this)
    }
    private val mLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }
    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels with
     * this type gets the same instance, and the Factory only builds it the first time.
     */
    val mViewModel: SchemeViewModel by activityViewModels {
        SchemeViewModel.Factory()
    }
    private val mProjectItemDecoration : VerticalSpacingDecoration by lazy {
        VerticalSpacingDecoration()
    }
    /**
     * These stay null until onViewCreated runs, which is why every use goes through a safe call.
     */
    var mRecyclerView: RecyclerView? = null
    var mTitleView: TextView? = null
    var mRootView: View? = null

    /**
     * Hiding uses GONE, so the list and title take no layout space, and the root background is
     * removed; the global advice is shown exactly when this sub menu is hidden.
     */
    fun setSubMenuVisible(visible: Boolean) {
        if (visible) {
            mRecyclerView?.visibility = View.VISIBLE
            mTitleView?.visibility = View.VISIBLE
            mRootView?.background = CommonUtils.getDrawable2(R.drawable.medical_sub_menu_bg)
        } else {
            mRecyclerView?.visibility = View.GONE
            mTitleView?.visibility = View.GONE
            mRootView?.background = null
        }
        BeautyControllerHelper.asBeautyController(activity)?.setShowGlobalAdvice(!visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_medical_beauty_detail, container, false)
    }

    /**
     * Nothing is reported or opened when there is no current tab; with a tab but no listener, the
     * click is still reported but no page opens.
     */
    override fun onAdviceClick(schemeBean: SchemeBean?, position: Int) {
        val facePartTabBean = FacePartModel.currentTab
        if (facePartTabBean != null) {
            // A null scheme is reported with an empty name rather than skipped.
            BeautyAnalytics.reportConsultClick(schemeBean?.scheme_name ?: "", facePartTabBean.tabType, facePartTabBean.selectType)
            MedicalBeautySDK.instance.rensaRixListener?.run {
                openRensaRixPageWithParam(activity, schemeBean?.advice_url,
                        RensaRixParamFactory.buildRensaRixParam(FacePartModel.tabList, facePartTabBean))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mTitleView = view.findViewById(R.id.tv_detail_title)
        mRecyclerView =view.findViewById(R.id.rv_project)
        mRootView = view.findViewById(R.id.rootView)
        mRecyclerView?.apply {
            // With no item animator, list updates are drawn at once instead of animating item
            // changes.
            itemAnimator = null
            layoutManager = mLayoutManager
            adapter = mAdapter
            // The same lazily created decoration instance is added each time the view is created.
            addItemDecoration(getProjectItemDecoration())

            addOnItemTouchListener(ProjectTouchListener(this@MedicalBeautyProjectFragment))
        }
        // Bound to the view lifecycle, so observation stops when the view is destroyed and a
        // recreated view registers a fresh observer.
        mViewModel.schemeLiveData.observe(viewLifecycleOwner, ProjectListObserver(this))
    }

    override fun onItemClick(schemeBean: SchemeBean?, position: Int) {
        // The page opens before the tab check, so it opens even when no current tab exists; only
        // the analytics below depends on the tab.
        MedicalBeautySDK.instance.rensaRixListener?.openRensaRixPage(activity, schemeBean?.scheme_url)
        val facePartTabBean = FacePartModel.currentTab
        if (facePartTabBean != null) {
            val itemName = schemeBean?.scheme_name ?: ""
            val tabType = facePartTabBean.tabType
            val selectType = facePartTabBean.selectType
            // event parameters: item name, face part name, effect name
            val list = ArrayList<RouteParam>()
            list.add(RouteParam("\u9879\u76ee\u540d", itemName))
            list.add(RouteParam("\u90e8\u4f4d\u540d", BeautyAnalytics.getPartName(tabType)))
            list.add(RouteParam("\u6548\u679c\u540d", BeautyAnalytics.getEffectName(selectType)))
            // Reports the three parameters above, in that order, under this event key.
            PictureUtils.reportExtraList("yimei_item_clk", list)
        }
    }

    fun getProjectItemDecoration(): VerticalSpacingDecoration {
        return mProjectItemDecoration
    }
}
