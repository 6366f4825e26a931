/*
 * Shows an organization's profile inside a bottom dialog. show() packs the org id into the
 * fragment arguments, and onViewCreated hands that id to QualityOrgInfoViewModel. onViewCreated
 * then wires the banner, the four horizontal lists and their click listeners, and asks the view
 * model for data. Views are fetched through findCachedView, whose per-id cache lives until
 * onDestroyView clears it. The companion helpers fill the tag row and single text or image views
 * from orgEntity, while updateSectionVisibility shows or hides a titled list and pushes items into
 * its adapter through rvMap, which only exists after onViewCreated has run.
 */
package app.org.info

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import app.glide.loader.ImageLoadFactory
import app.ids.drawable.DimenRes
import app.ids.drawable.MipmapIds
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.log.Logger
import i.a.a.a.a.quality.doctor.DoctorDelegate
import i.a.a.a.a.quality.doctor.OrgImgViewBinder
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.ui.decoration.SpacingItemDecoration
import app.ui.dialog.BottomDialogFragment
import com.renvozo.rensarix.common.data.goods.QualityDoctorEntity
import com.renvozo.rensarix.common.data.goods.QualityImgEntity
import com.renvozo.rensarix.common.data.goods.QualityOrgEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.banner.BannerView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.view.FlowLayout
import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity
import com.renvozo.rensarix.mainpage.ui.org.item.OrgTipView
import com.renvozo.rensarix.mainpage.ui.org.viewmodel.QualityOrgInfoViewModel

/**
 * Implements OrgImgViewBinder.OnImageClickListener and passes itself to each OrgImgViewBinder it
 * creates.
 */
class OrgInfoFragment : BaseFragment<BaseViewModel>(), OrgImgViewBinder.OnImageClickListener {
    companion object {
        @JvmStatic
        fun activityOf(
            fragment: OrgInfoFragment
        ): FragmentActivity? = fragment.hostActivity

        /**
         * Rebuilds the tag row: a fixed badge sized tipWidth by tipHeight, a title tag, then one
         * OrgTipView per non-empty comma-separated part of orgEntity.tag. For tag "a,,b" the split
         * gives ["a", "", "b"], the empty part is skipped and the row ends with four children; a
         * null entity or tag leaves only the first two. Parts are not trimmed, so "a, b" yields a
         * tag " b".
         */
        @JvmStatic
        fun refreshInfoViews(
            fragment: OrgInfoFragment
        ) {
            val flowContainer = fragment.findCachedView(ViewIds.orgTipContainer) as FlowLayout
            // Clearing first keeps repeated refreshes from stacking duplicate tags.
            flowContainer.removeAllViews()
            val tips = ArrayList<View>()
            val authenticatedTag = View(activityOf(fragment))
            authenticatedTag.background = CommonUtils.getDrawableRes(
                MipmapIds.ymyy_ic_quality_platform_check
            )
            authenticatedTag.layoutParams = ViewGroup.LayoutParams(
                fragment.tipWidth,
                fragment.tipHeight
            )

            tips.add(authenticatedTag)

            // The !! throws if the fragment is no longer attached to an activity.
            val titleTag = OrgTipView(activityOf(fragment)!!, null)
            titleTag.setTitle("资质认证")
            tips.add(titleTag)

            fragment.orgEntity?.tag?.split(",")?.forEach {
                if (it.isNotEmpty()) {
                    val tagView = OrgTipView(activityOf(fragment)!!, null)
                    tagView.setTitle(it)
                    tips.add(tagView)
                }
            }

            tips.forEach {
                flowContainer.addView(it)
            }
        }

        /**
         * Null or empty text hides the view; otherwise a TextView gets the text and an
         * ImageLoaderView treats the text as a URL to load, while any other view type is only made
         * visible.
         */
        @JvmStatic
        fun bindContent(
            fragment: OrgInfoFragment,
            view: View,
            text: String?
        ) {
            if (TextUtils.isEmpty(text)) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                when (view) {
                    is TextView -> {
                        view.text = text
                    }
                    is ImageLoaderView -> {
                        val request = ImageLoadFactory.createRequest(fragment.requireContext())
                        request.url = text
                        request.load(view)
                    }
                }
            }
        }

        /**
         * An empty orgId returns without showing anything. The id is stored under "org_id", the
         * key onViewCreated reads back, and the context must be a FragmentActivity or the cast
         * throws.
         */
        @JvmStatic
        fun show(
            context: Context,
            orgId: String
        ) {
            if (TextUtils.isEmpty(orgId)) {
                return
            }
            val orgFragment = OrgInfoFragment()
            val argument = Bundle()
            argument.putString("org_id", orgId)
            orgFragment.arguments = argument

            val bottomDialogFragment: DialogFragment = BottomDialogFragment(orgFragment)
            bottomDialogFragment.show(
                (context as FragmentActivity).supportFragmentManager,
                "default"
            )
        }
    }


    /**
     * Sizes are read once when the fragment is constructed; only the certification binder receives
     * imageWidth and imageHeight, the other two binders are built with the fragment alone.
     */
    private val imageWidth = CommonUtils.getDimensionRes(DimenRes.dp_152).toInt()
    private val imageHeight = CommonUtils.getDimensionRes(DimenRes.dp_100).toInt()
    private val tipWidth = CommonUtils.getDimensionRes(DimenRes.dp_64).toInt()
    private val tipHeight = CommonUtils.getDimensionRes(DimenRes.dp_16).toInt()

    /**
     * Keys are the section title views; each value holds that section's RecyclerView, its adapter
     * and the binder or delegate registered on it. Assigned in onViewCreated, so reading it
     * earlier throws.
     */
    private lateinit var rvMap: Map<View,
                Triple<RecyclerView, MultiTypeAdapter, Any>>

    /**
     * Not assigned within this class; BannerItemClickListener dereferences it with !!, and
     * refreshInfoViews skips the comma-separated tags while it is null.
     */
    @JvmField
    var orgEntity: QualityOrgEntity? = null

    // views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    @JvmField
    val certificationBinder = OrgImgViewBinder(this, imageWidth, imageHeight)
    @JvmField
    val authorizingBinder = OrgImgViewBinder(this)
    @JvmField
    val honorBinder = OrgImgViewBinder(this)
    private val doctorBinder = DoctorDelegate()

    override val contentLayoutId: Int
        get() = LayoutIds.ymyy_fragment_org_info

    override fun createViewModel(): BaseViewModel =
        ViewModelProviders.of(this).get(
            QualityOrgInfoViewModel::class.java
        )

    /**
     * Clearing after super.onDestroyView drops references to the destroyed hierarchy, so a
     * recreated view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Returns a new list of each entity's url in input order; null or empty input gives an empty
     * list.
     */
    fun getImageUrls(list: List<QualityImgEntity>?): ArrayList<String> {
        val urls = ArrayList<String>()
        list?.takeUnless {
            it.isEmpty()
        }?.forEach {
            urls.add(it.url)
        }
        return urls
    }

    /**
     * A null or empty list hides both the title and its RecyclerView; otherwise both are shown and
     * the list replaces the adapter's items before a full redraw. A section view not present in
     * rvMap only has its own visibility changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSectionVisibility(
        section: View,
        list: List<*>?
    ) {
        // Any exception here, including reading rvMap before onViewCreated has assigned it, is
        // logged rather than thrown.
        try {
            if (list == null || list.isEmpty()) {
                section.visibility = View.GONE
                rvMap[section]?.first?.visibility = View.GONE
            } else {
                section.visibility = View.VISIBLE
                rvMap[section]?.first?.visibility = View.VISIBLE
                rvMap[section]?.second?.setItems(list)
                rvMap[section]?.second?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A missing "org_id" argument falls back to an empty string; with no arguments bundle the
        // view model's orgId is left as it was.
        arguments?.let {
            val orgId = it.getString("org_id", "")
            (viewModel as QualityOrgInfoViewModel).orgId = orgId
        }

        (findCachedView(ViewIds.bannerView) as BannerView)
            .setLifecycleOwner(viewLifecycleOwner)

        // All three values come from the same dimension resource, and the doctor list is the only
        // list that gets this spacing decoration.
        val doctorSpacing = requireContext().resources.getDimensionPixelSize(DimenRes.dp_16)
        val doctorPaddingLeft = requireContext().resources.getDimensionPixelSize(DimenRes.dp_16)
        val doctorPaddingRight = requireContext().resources.getDimensionPixelSize(DimenRes.dp_16)

        (findCachedView(ViewIds.doctorListView) as RecyclerView)
            .addItemDecoration(
                SpacingItemDecoration(doctorSpacing, 0, 0, doctorPaddingLeft, doctorPaddingRight, 6)
            )


        rvMap = mapOf(
            // 认证图列表
            findCachedView(ViewIds.certificationTitleView) as TextView
                to Triple(
                findCachedView(ViewIds.certificationListView) as RecyclerView,
                MultiTypeAdapter(),
                certificationBinder
            ),
            // 授权图列表
            findCachedView(ViewIds.authorizingTitleView) as TextView to
                    Triple(
                        findCachedView(ViewIds.authorizingListView) as RecyclerView,
                        MultiTypeAdapter(),
                        authorizingBinder
                    ),
            // 荣誉图列表
            findCachedView(ViewIds.honorTitleView) as TextView to Triple(
                findCachedView(ViewIds.honorListView) as RecyclerView,
                MultiTypeAdapter(),
                honorBinder
            ),
            // 医生列表
            findCachedView(ViewIds.doctorTitleView) as TextView to Triple(
                findCachedView(ViewIds.doctorListView) as RecyclerView,
                MultiTypeAdapter(),
                doctorBinder
            )
        )
        // Every list scrolls horizontally with its own LinearLayoutManager and is attached to the
        // adapter paired with it in rvMap.
        rvMap.forEach {
            val textView = it.key
            val triple = it.value
            triple.first.adapter = triple.second
            val layoutManager = LinearLayoutManager(hostActivity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            triple.first.layoutManager = layoutManager
            // View does not override equals, so this compares instances and relies on
            // findCachedView returning the same view used as the map key. Only the doctor section
            // registers QualityDoctorEntity with DoctorDelegate; the other three register
            // QualityImgEntity with their OrgImgViewBinder.
            if (textView != findCachedView(ViewIds.doctorTitleView)) {
                triple.second.register(QualityImgEntity::class.java, triple.third as OrgImgViewBinder)
            } else {
                triple.second.register(QualityDoctorEntity::class.java, triple.third as DoctorDelegate)
            }
        }

        (viewModel as QualityOrgInfoViewModel).orgEntity.observe(viewLifecycleOwner, OrgObserver<Any>(this))

        (findCachedView(ViewIds.bannerView) as BannerView).onChangeListener =
            BannerPageListener(this)

        (findCachedView(ViewIds.bannerView) as BannerView).onItemClickListener =
            BannerItemClickListener(this)

        (findCachedView(ViewIds.brandPublicityEntrance) as ImageLoaderView)
            .setOnClickListener(
                OrgWebViewClickListener(this)
            )

        (viewModel as QualityOrgInfoViewModel).requestOrgData()
    }

    /**
     * Repeats the request with the orgId already set on the view model in onViewCreated.
     */
    override fun onRefreshStart() {
        (viewModel as QualityOrgInfoViewModel).requestOrgData()
    }

    /**
     * Looks up a view under the current root once and reuses it afterwards. A lookup that finds
     * nothing stores null, so the next call searches again; when the fragment has no view yet it
     * returns null without touching the cache.
     */
    fun findCachedView(
        id: Int
    ): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            val root = getView() ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    /**
     * Does the same clearing as onDestroyView, for callers that need fresh lookups while the view
     * is still alive.
     */
    fun clearCachedViews() {
        viewCache?.clear()
    }

    /**
     * Opens the photo viewer on the full list at the position of imgUrl; indexOf picks the first
     * match when URLs repeat. A null or empty list does nothing.
     */
    override fun onImageClick(
        imgUrl: String,
        list: ArrayList<String>?
    ) {
        if (!list.isNullOrEmpty()) {
            PhotoViewActivity.start(requireContext(),
                list.indexOf(imgUrl),
                list,
                true
            )
        }
    }
}
