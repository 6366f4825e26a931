/*
 * Hosts the face-part menu. A FacePartTabViewModel shared with the activity carries the tab list,
 * which a TabListObserver receives; the list is seeded from FacePartModel when that model has
 * tabs. showSubMenu hides every child sub-menu panel, then finds or creates the one for the chosen
 * tab type and shows it in the panel container. updateSelectedTabs collects the tabs scrolled into
 * view into selectedTabs; onPause reports their part names as one comma-joined extra. When the
 * view is destroyed, the last panel shown reports its selected effects.
 */
package com.renvozo.library.medical.medical.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.sdk.library.medical.beauty.R
import beauty.controller.BeautyControllerHelper
import app.medical.beauty.menu.BrowSubMenuFragment
import app.medical.beauty.menu.EyeSubMenuFragment
import app.medical.beauty.menu.OutlineSubMenuFragment
import app.medical.beauty.menu.FirstSubMenuFragment
import app.medical.beauty.menu.SecondSubMenuFragment
import app.medical.beauty.menu.ThirdSubMenuFragment
import app.medical.beauty.menu.FourthSubMenuFragment
import app.medical.beauty.menu.TabListObserver
import app.beauty.camera.FacePartTabViewModel
import app.beauty.facepart.model.FacePartModel
import app.library.medical.beauty.common.indicator.IndicatorScroller
import app.library.medical.beauty.common.indicator.builtins.navigator.TabNavigator
import camera.sdk.device.PictureUtils
import app.common.util.CommonUtils
import com.renvozo.library.medical.common.bean.FacePartTabBean
import com.renvozo.library.medical.common.magicindicator.MagicIndicator

internal class MedicalBeautyMenuFragment: Fragment() {

    /**
     * Scoped to the activity by activityViewModels, so fragments of the same host activity share
     * this instance; it is built with FacePartTabViewModel.Factory.
     */
    val medicalBeautyMenuViewModel: FacePartTabViewModel by activityViewModels { FacePartTabViewModel.Factory() }

    /**
     * Panel caches that stay null until showSubMenu first handles their tab. The pairing comes
     * from showSubMenu's cases, not the class names: outlineFragment holds a ThirdSubMenuFragment
     * and hairFragment holds an OutlineSubMenuFragment.
     */
    var browFragment: BrowSubMenuFragment? = null
    var eyeFragment: EyeSubMenuFragment? = null
    var outlineFragment: ThirdSubMenuFragment? = null
    var noseFragment: SecondSubMenuFragment? = null
    var skinFragment: FourthSubMenuFragment? = null
    var mouthFragment: FirstSubMenuFragment? = null
    var hairFragment: OutlineSubMenuFragment? = null

    @JvmField
    var tabIndicator: MagicIndicator? = null
    @JvmField
    var tabNavigator: IndicatorScroller? = null
    @JvmField
    var tabNavigatorView: TabNavigator? = null
    /**
     * Read in parallel with the navigator's positionDataList: position index i is taken to be
     * tabBeans[i].
     */
    @JvmField
    var tabBeans = mutableListOf<FacePartTabBean>()
    /**
     * A set, so a tab seen on several passes is stored once. mutableSetOf keeps insertion order,
     * so onPause lists names in the order the tabs were first seen.
     */
    var selectedTabs = mutableSetOf<FacePartTabBean>()
    @JvmField
    var updateSelectedTabsRunnable: Runnable = Runnable { updateSelectedTabs() }

    /**
     * The panel shown last. showSubMenu writes initialType to it, and onDestroyView asks it to
     * report its effects; it stays null until a tab type from 1 to 7 is shown.
     */
    var subMenuFragment: MedicalBeautySubMenuFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_medical_beauty_menu, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the panel shown last reports here; panels that were hidden earlier do not.
        subMenuFragment?.reportSelectedEffects()
    }

    override fun onResume() {
        super.onResume()
        // Recounts the visible tabs each time the fragment resumes, adding to those already
        // counted.
        updateSelectedTabs()
    }

    override fun onPause() {
        super.onPause()
        // isFirst puts a comma only between names. For example, tabs of type 1 then 2 give
        // "眉毛,眼睛".
        var isFirst = true
        val sb = StringBuilder()
        for (tab in selectedTabs) {
            if (isFirst) {
                isFirst = false
            } else {
                sb.append(',')
            }
            sb.append(
                when (tab.tabType) {
                    1 -> "眉毛"
                    2 -> "眼睛"
                    3 -> "轮廓"
                    4 -> "鼻子"
                    5 -> "皮肤"
                    6 -> "嘴巴"
                    7 -> "头发"
                    else -> ""
                }
            )
        }
        val tabs = sb.toString()
        // An empty selectedTabs still sends the event, with an empty string as the value.
        PictureUtils.reportExtra("yimei_tab_exp", "部位名", tabs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null controller compares as false, so the panel keeps its full height; only an enabled
        // controller shrinks it by the take-picture button height.
        val shouldRemoveTakePictureBtn =
                BeautyControllerHelper.asBeautyController(activity)?.isBeautyEnabled() == true
        if (shouldRemoveTakePictureBtn) {
            val lp = view.layoutParams
            lp.height -= CommonUtils.getDimension2(R.dimen.medical_beauty_take_picture_button_height).toInt()
        }
        tabIndicator = view.findViewById(R.id.mi_tab)
        // The observer is registered before the seeded value is set, so it receives that list once
        // the view lifecycle is started.
        medicalBeautyMenuViewModel.tabListLiveData.observe(viewLifecycleOwner, TabListObserver(this@MedicalBeautyMenuFragment))
        val tabList = FacePartModel.instance.getTabList()
        // A null or empty list from FacePartModel leaves the LiveData as it is.
        if (!tabList.isNullOrEmpty()) {
            (medicalBeautyMenuViewModel.tabListLiveData as MutableLiveData<List<FacePartTabBean>>).value = tabList
        }
    }

    fun showSubMenu(tabType: Int, selectedSubType: Int?) {
        // childFragmentManager throws when the fragment is not attached, so calls made before
        // attach or after detach do nothing.
        if (!isAdded) {
            return
        }
        val fm = childFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        // Every cached panel is hidden first, so at most one is visible after commit. A tabType
        // outside 1 to 7 leaves all panels hidden and subMenuFragment unchanged.
        browFragment?.let { fragmentTransaction.hide(it) }
        eyeFragment?.let { fragmentTransaction.hide(it) }
        outlineFragment?.let { fragmentTransaction.hide(it) }
        noseFragment?.let { fragmentTransaction.hide(it) }
        skinFragment?.let { fragmentTransaction.hide(it) }
        mouthFragment?.let { fragmentTransaction.hide(it) }
        hairFragment?.let { fragmentTransaction.hide(it) }
        when (tabType) {
            1 -> {
                if (browFragment == null) {
                    // The tag lookup runs first so that a panel the fragment manager restored
                    // after recreation is reused. Only when no panel has that tag is a new one
                    // added under the same tag, which keeps later lookups consistent.
                    browFragment = fm.findFragmentByTag("MedicalBeautyBrowFragment")
                            as? BrowSubMenuFragment
                            ?: BrowSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautyBrowFragment"
                                )
                            }
                }
                fragmentTransaction.show(browFragment!!)
                // Records the shown panel so the initialType step below and onDestroyView act on
                // it.
                subMenuFragment = browFragment!!
            }
            2 -> {
                if (eyeFragment == null) {
                    // Same find-by-tag-or-add steps as tab 1, under this tab's own tag; the other
                    // cases repeat them too.
                    eyeFragment = fm.findFragmentByTag("MedicalBeautyEyeFragment")
                            as? EyeSubMenuFragment
                            ?: EyeSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautyEyeFragment"
                                )
                            }
                }
                fragmentTransaction.show(eyeFragment!!)
                subMenuFragment = eyeFragment!!
            }
            3 -> {
                if (outlineFragment == null) {
                    outlineFragment = fm.findFragmentByTag("MedicalBeautyOutlineFragment")
                            as? ThirdSubMenuFragment
                            ?: ThirdSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautyOutlineFragment"
                                )
                            }
                }
                fragmentTransaction.show(outlineFragment!!)
                subMenuFragment = outlineFragment!!
            }
            4 -> {
                if (noseFragment == null) {
                    noseFragment = fm.findFragmentByTag("MedicalBeautyNoseFragment")
                            as? SecondSubMenuFragment
                            ?: SecondSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautyNoseFragment"
                                )
                            }
                }
                fragmentTransaction.show(noseFragment!!)
                subMenuFragment = noseFragment!!
            }
            5 -> {
                if (skinFragment == null) {
                    skinFragment = fm.findFragmentByTag("MedicalBeautySkinFragment")
                            as? FourthSubMenuFragment
                            ?: FourthSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautySkinFragment"
                                )
                            }
                }
                fragmentTransaction.show(skinFragment!!)
                subMenuFragment = skinFragment!!
            }
            6 -> {
                if (mouthFragment == null) {
                    mouthFragment = fm.findFragmentByTag("MedicalBeautyMouthFragment")
                            as? FirstSubMenuFragment
                            ?: FirstSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautyMouthFragment"
                                )
                            }
                }
                fragmentTransaction.show(mouthFragment!!)
                subMenuFragment = mouthFragment!!
            }
            7 -> {
                if (hairFragment == null) {
                    hairFragment = fm.findFragmentByTag("MedicalBeautyHairFragment")
                            as? OutlineSubMenuFragment
                            ?: OutlineSubMenuFragment().also {
                                Bundle()
                                fragmentTransaction.add(
                                        R.id.fl_panel_container, it,
                                        "MedicalBeautyHairFragment"
                                )
                            }
                }
                fragmentTransaction.show(hairFragment!!)
                subMenuFragment = hairFragment!!
            }
        }
        /*
         * selectedSubType 为 null 时，
         * 不修改二级列表默认选中的item。
         */
        if (selectedSubType != null) {
            // Goes to whichever panel subMenuFragment holds. If tabType matched no case, that is
            // the panel shown before.
            subMenuFragment?.initialType = selectedSubType
        }
        // commit schedules the transaction, so the hide and show calls take effect when the
        // fragment manager runs it, not at this line.
        fragmentTransaction.commit()
    }

    fun updateSelectedTabs() {
        tabNavigatorView?.apply {
            // A width of 0 means the navigator has not been laid out yet, so the count is posted
            // to run again after layout.
            if (width == 0) {
                // 尚未完成布局，布局后再统计
                post {
                    updateSelectedTabs()
                }
            } else {
                val positionList = positionDataList
                // The visible window in scroll coordinates, inset by 15dp on each side. For
                // example, scrollX 0, width 1080px and density 3 give 45..1035.
                val left = currentScrollX + CommonUtils.dpToPixelInt(15f)
                val right = currentScrollX + width - CommonUtils.dpToPixelInt(15f)
                positionList.forEachIndexed { index, position ->
                    if (position.left in left..right
                        || position.right in left..right
                    ) {
                        // Skips positions that have no matching bean when positionDataList is
                        // longer than tabBeans.
                        if (index in tabBeans.indices) {
                            selectedTabs.add(tabBeans[index])
                        }
                    }
                }
            }
        }
    }
}
