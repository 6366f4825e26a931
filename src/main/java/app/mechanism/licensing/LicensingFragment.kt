/*
 * Shows a two-column grid of licence images for either an institution or a doctor, chosen by the
 * "pageType" argument. newInstance packs the arguments. onCreate copies orgId and tabId into the
 * MechanismViewModel and observes the matching list. onViewCreated builds the grid, sets the
 * keyword and starts the first load. Each list the observed data emits replaces both the grid
 * items and the parallel urls list, so a tapped grid position indexes straight into urls when the
 * full-screen viewer opens.
 */
package app.mechanism.licensing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.common.util2.CommonUtils
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.mainpage.cards.LicensingAdapter
import com.renvozo.rensarix.common.data.LicensingEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.DoctorListInfoErrorHandler
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.LicensingInfoErrorHandler
import com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel.MechanismViewModel

class LicensingFragment : BaseFragment<BaseViewModel>(), BaseItemMultiClickListener {

    /**
     * Holds the "pageType" argument; every branch tests for "mechanism", and only the keyword step
     * also checks for "doctor".
     */
    private lateinit var mPageType: String
    private lateinit var mLicensingItemViewBinder: LicensingAdapter
    private val adapter = MultiTypeAdapter()
    private val items = Items()
    /**
     * Image URLs kept in the same order as items and rebuilt with them, so a grid position is also
     * an index here.
     */
    private val urls = ArrayList<String>()

    companion object Factory {
        fun newInstance(
            mPageType: String,
            orgId: String,
            tab_id: String,
            doctor_id: String
        ): LicensingFragment {
            val fragment = LicensingFragment()
            val bundle = Bundle()
            bundle.putString("pageType", mPageType)
            bundle.putString("orgId", orgId)
            bundle.putString("tabId", tab_id)
            bundle.putString("doctor_id", doctor_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reruns the same request the first load chose for this page type.
     */
    override fun onRefreshStart() {
        loadLicensingInfo()
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_licensing

    /**
     * 加载医院资质信息
     */
    private fun loadLicensingInfo() {
        val model = viewModel as MechanismViewModel
        // Institution pages request licensing info; any other page type requests the doctor list,
        // each with its own error handler.
        if ("mechanism" == mPageType) {
            CommonUtils.launchRequest(model, { model.getLicensingInfo() }, { LicensingInfoErrorHandler(model)(it) }, model.statusData, false)
        } else {
            CommonUtils.launchRequest(model, { model.getDoctorListInfo() }, { DoctorListInfoErrorHandler(model)(it) }, model.statusData, false)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(MechanismViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // String templates turn a missing argument into the text "null" rather than leaving
            // the lateinit field unset.
            mPageType = "${bundle.getString("pageType")}"
            val orgId = "${bundle.getString("orgId")}"
            val filterType = "${bundle.getString("tabId")}"
            (viewModel as MechanismViewModel).orgId = orgId
            (viewModel as MechanismViewModel).filter = filterType
        }
        // Observes the list that matches the request loadLicensingInfo sends for the same page
        // type.
        if ("mechanism" == mPageType) {
            (viewModel as MechanismViewModel).licensingBeanList.observe(
                this
            ) { beanList -> bindLicensingList(beanList) }
        } else {
            (viewModel as MechanismViewModel).doctorPicList.observe(this) { beanList ->
                bindLicensingList(beanList)
            }
        }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A 40-view cache and no change animation keep image tiles from re-binding or cross-fading
        // on refresh; the cast requires the default item animator.
        requireView().findViewById<RecyclerView>(R.id.mRvLicensing).setItemViewCacheSize(40)
        (requireView().findViewById<RecyclerView>(R.id.mRvLicensing).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        val context = activity!!
        mLicensingItemViewBinder = LicensingAdapter(context, this)
        adapter.register(LicensingEntity::class.java, mLicensingItemViewBinder)
        val gridLayoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.mRvLicensing).layoutManager=gridLayoutManager
        adapter.setItems(items)
        requireView().findViewById<RecyclerView>(R.id.mRvLicensing).adapter=adapter
        // Doctor pages use doctor_id as keyword, and other pages use an empty string. A doctor
        // page without doctor_id leaves keyword unchanged. The keyword is set before the load
        // below.
        val doctorId = if ("doctor" == mPageType) arguments?.getString("doctor_id") else ""
        if (doctorId != null) {
            (viewModel as MechanismViewModel).keyword = doctorId
        }
        loadLicensingInfo()
    }


    /**
     * 绑定医院资质列表
     */
    private fun bindLicensingList(licensingList: List<LicensingEntity>) {
        // Refills the list handed to the adapter in onViewCreated instead of replacing it.
        items.clear()
        urls.clear()
        items.addAll(licensingList)
        adapter.notifyDataSetChanged()
        licensingList.forEach { bean -> urls.add(bean.url) }
    }

    override fun onBaseItemMultiClick(
        type: Int,
        position: Int,
        data: Any?
    ) {
        // Only type 1000, an image tap, is handled. For example, the third tile opens the viewer
        // at urls[2].
        when (type) {
            // 点击资质图片，打开大图查看
            1000 -> {
                PhotoViewActivity.start(activity!!, position, urls, true)
            }
        }
    }
}
