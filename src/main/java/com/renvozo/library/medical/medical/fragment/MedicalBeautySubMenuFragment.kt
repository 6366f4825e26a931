/*
 * Abstract fragment for one beauty tab: a horizontal first list of face-part items, with either a
 * seek-bar panel or a second list of variants below it. Subclasses supply the tab type, the
 * default type and initData, which feeds the lists through bindItems, updateSubItems and
 * bindFolderInfo. Taps and seek-bar moves update the selection fields, push values through
 * cameraViewModel.applyParam, save beans with FacePartDBHelper and recompute selected flags in
 * refreshSelection. The view models are scoped to the activity, so sibling fragments share them.
 * onViewCreated must run first: it finds the views and attaches the adapters before calling
 * initData, attachScrollListener, observeViewModels and refreshTabData.
 */
package com.renvozo.library.medical.medical.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beauty.controller.BeautyControllerHelper
import beauty.sublist.FacePartAdapter
import beauty.sublist.SubItemAdapter
import beauty.sublist.decor.HorizontalEdgeDecoration
import beauty.sublist.decor.HorizontalMarginDecoration
import app.beauty.camera.BeautyCameraViewModel
import app.beauty.camera.FacePartViewModel
import app.beauty.facepart.model.FacePartModel
import app.beauty.stats.BeautyAnalytics
import app.beauty.stats.FacePartStrings
import app.cache.config.CacheConfig
import app.cache.model.MaterialRegistry
import app.common.util.CommonUtils
import app.download.process.GroupDownloader
import app.medical.facepart.seekbar.SeekBarController
import app.ui.dialog2.ErrorTipController
import app.ui.dialog2.SeekBarHelper
import camera.sdk.device.PictureUtils
import com.renvozo.library.application.BaseApplication
import com.renvozo.library.medical.R
import com.renvozo.library.medical.common.bean.FacePartBean
import com.renvozo.library.medical.common.bean.FacePartDBHelper
import com.renvozo.library.medical.common.bean.FacePartFolderInfo
import com.renvozo.library.medical.common.widget.BaseSeekBar
import com.renvozo.library.medical.common.widget.TwoDirSeekBar
import com.renvozo.library.medical.common.widget.recyclerUtil.CenterScrollLayoutManager
import com.renvozo.library.util.Debug.Debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class MedicalBeautySubMenuFragment : Fragment(), SubItemAdapter.OnItemClickListener,
    FacePartAdapter.FacePartClickListener, BaseSeekBar.OnProgressChangedListener {
    /**
     * activityViewModels gives every fragment of the host activity the same instance.
     */
    val cameraViewModel by activityViewModels<BeautyCameraViewModel> { BeautyCameraViewModel.Factory() }
    @JvmField
    protected var selectedType = 1
    @JvmField
    protected var selectedSecondType = -1
    @JvmField
    protected var selectedBean: FacePartBean? = null
    @JvmField
    protected var folderInfo: FacePartFolderInfo? = null
    @JvmField
    protected var tabType: Int = 1

    /**
     * Read once when the fragment is built; updateSubItems uses it to size item spacing.
     */
    private val screenWidth: Int = CommonUtils.getAppMinScreenSize()

    /**
     * A LinkedHashSet, so an item seen in several scrolls is stored once, and the report keeps
     * first-seen order.
     */
    private val selectedEffects: MutableSet<FacePartBean> = LinkedHashSet()

    private var subItemRecyclerView: RecyclerView? = null

    private var secondItemRecyclerView: RecyclerView? = null

    private var progressSeekBar: TwoDirSeekBar? = null
    private var progressLayout: View? = null
    private var progressStartText: TextView? = null
    private var progressEndText: TextView? = null

    private var descText: TextView? = null
    /**
     * Makes registerSeekBarListener add this fragment to the controller's listeners only once.
     */
    private var isListening = false
    /**
     * Cleared in onDestroyView so that a recreated view sets up its second list again.
     */
    private var isSecondListReady = false

    /**
     * Lazy, so activity is read on first use, normally when onViewCreated assigns it; the same
     * manager is reused for later views of this fragment.
     */
    private val mLayoutManager by lazy { CenterScrollLayoutManager(activity, RecyclerView.HORIZONTAL, false) }

    private val mSecondLayoutManager by lazy { CenterScrollLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
    val facePartViewModel by activityViewModels<FacePartViewModel> { FacePartViewModel.Factory() }

    private val mAdapter by lazy {
        // Built on first access with the selectedType current at that moment; updateSubItems and
        // onItemClick keep its selection in step afterwards.
        SubItemAdapter(activity, mutableListOf(), selectedType, this)
    }
    val secondAdapter by lazy { FacePartAdapter(activity, null, selectedSecondType, this) }

    /**
     * Wraps whatever progressSeekBar holds on first access, so it must not be touched before
     * onViewCreated has found the seek bar.
     */
    private val mSeekBarStateManager by lazy { SeekBarController(progressSeekBar) }
    @JvmField
    var initialType: Int? = null


    /**
     * Read once in onViewCreated into tabType, which picks the LiveData that refreshTabData fills.
     */
    abstract fun getTabType(): Int

    /**
     * Called from onViewCreated after both adapters are attached, and before the scroll listener
     * and observers are set up.
     */
    abstract fun initData()

    abstract fun getDefaultType(): Int

    /**
     * Adds every first-list item whose position lies between the first and last visible positions,
     * for example items 2 to 5. If nothing is visible, both positions are -1 and no index matches.
     */
    fun collectVisibleBeans() {
        // Returns early when there is no layout manager or it is not a LinearLayoutManager.
        val lm = subItemRecyclerView?.layoutManager as? LinearLayoutManager ?: return
        val list = mAdapter.items ?: return
        if (list.isEmpty()) return

        val start = lm.findFirstVisibleItemPosition()
        val end = lm.findLastVisibleItemPosition()

        for (i in list.indices) {
            if (start <= i && end >= i) {
                val bean = list[i]
                selectedEffects.add(bean)
            }
        }
    }

    override fun onStartTrackingTouch() {
        SeekBarHelper.attachEmptyListener(this@MedicalBeautySubMenuFragment)
    }

    /**
     * Called during a drag: the value is stored on the bean and, unless the bean is a level-style
     * bar, previewed without being saved. Saving happens later in applyProgressValue.
     */
    override fun onProgressChanged(fromUser: Boolean, progress: Int, listValue: Float) {
        if (fromUser) {
            // Only user drags switch this off; applyProgressValue switches it back on.
            BeautyControllerHelper.asBeautyController(activity)?.setBeautyEnabled(false)
        }
        selectedBean?.curValue = progress

        selectedBean?.takeIf { !it.isSeekBarLevel }
            ?.let {
                cameraViewModel.applyParam(it.type, it.coordinateCurFloatValue, false)
            }
    }

    /**
     * Always commits the settled value, unlike onStopTrackingTouch, which skips style-1 bars.
     */
    override fun onProgressSettled(progress: Int, listValue: Float) {
        applyProgressValue(progress)
    }

    override fun onStopTrackingTouch(progress: Int, listValue: Float) {
        selectedBean?.takeIf { it.seekBarStyle != 1 }?.let {
            applyProgressValue(progress)
        }
        BeautyControllerHelper.asBeautyController(activity)?.setBeautyLevel(4)
    }

    /**
     * 数据获取、赋值
     */
    fun bindItems(selectType: Int, list: MutableList<FacePartBean>) {
        if (list.isNotEmpty()) {
            selectedType = list[0].type
        }
        if (selectType > 0) {
            selectedType = selectType
        }
        //有些需要指定类型,不要默认选中第一个或者上次选中的类型
        initialType?.let {
            if (it > 0) {
                selectedType = it
            }
        }
        BeautyControllerHelper.asBeautyController(activity)?.setSelectedPart(selectedType)

        // If the list holds no item of that type, selectedBean becomes null and folderInfo keeps
        // its previous value.
        selectedBean = FacePartModel.instance.findFacePartByType(selectedType, list)
        selectedBean?.let {
            folderInfo = it.folderInfo
            FacePartModel.instance.setCurrentTabSelectType(it)
        }
        // Passes false because this is not a tap; onItemClick passes true.
        BeautyAnalytics.reportBeautyIconClick(selectedType, false)
    }


    /**
     * Reloads all parts from the model. Seek-bar items restore their stored progress on the bar;
     * folder items make the folder's chosen child the selection and highlight it in the second
     * list.
     */
    fun refreshSelectedItem() {
        val list = FacePartModel.instance.getAllFaceParts(false)
        val selectBean = FacePartModel.instance.findFacePartByType(selectedType, list)
        selectBean?.let {
            if (it.isSeekBarType) {
                selectedBean = it
                mSeekBarStateManager.setProgress(it.curValue, true)
            } else {
                selectedBean = it.folderInfo?.select
                secondAdapter.setSelectedType(selectedBean?.type)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 更新下方二级界面的数据
     */
    fun updateSubItems(list: MutableList<FacePartBean>) {
        val size = list.size
        val maxFc = 4
        // An empty list leaves the previous spacing in place.
        if (size > 0) {
            val maxWidth: Float
            val maxItemSize: Int
            if (size == maxFc) {
                maxWidth = (screenWidth - CommonUtils.getDimension2(R.dimen.medical_beauty_panel_margin) * 2).toInt() -
                        CommonUtils.getDimension2(R.dimen.medical_beauty_sub_list_margin) * 2 -
                        CommonUtils.getDimension2(R.dimen.medical_beauty_sub_item_width) * 4
                maxItemSize = 6
            } else {
                maxWidth = (screenWidth - CommonUtils.getDimension2(R.dimen.medical_beauty_panel_margin) * 2).toInt() -
                        CommonUtils.getDimension2(R.dimen.medical_beauty_sub_list_margin) -
                        CommonUtils.getDimension2(R.dimen.medical_beauty_sub_item_width) * 4 -
                        CommonUtils.getDimension2(R.dimen.medical_beauty_sub_item_width) / 2
                maxItemSize = 8
            }
            val spaceWidth = (maxWidth / maxItemSize).toInt()
            mSubItemDecoration.itemSpacing = spaceWidth
        }

        // The selection is set before the items so that the rebind draws the new selection.
        mAdapter.selectedType = selectedType
        mAdapter.items = list
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed. A removed part is
     * selected again at its index in the second list, or at -1 if it is not found there.
     */
    open fun observeViewModels() {
        facePartViewModel.currentPartLiveData.observe(viewLifecycleOwner) { bean ->
            highlightEffect(bean.id)
        }
        facePartViewModel.removedPartLiveData.observe(viewLifecycleOwner) { bean ->
            val findPos = secondAdapter.parts?.indexOfFirst { it == bean } ?: -1
            selectBean(bean, findPos)
        }
    }

    /**
     * Smooth-scrolls the second list so the selected variant is centred. When the parts are null
     * or no row matches, nothing scrolls; in debug mode the missing type is logged.
     */
    fun scrollSecondToSelected() {
        val pos = secondAdapter.parts?.indexOfFirst { it?.type == secondAdapter.selectedType }

        val scrollPosition = if (pos != null) {
            if (pos < 0 && CacheConfig.isDebugMode()) {
                Debug.b("SecondItemAdapter  mSelectSecondType: ${secondAdapter.selectedType}")
            }
            if (pos in 0 until secondAdapter.parts!!.size) pos else -1
        } else {
            -1
        }

        scrollPosition.takeIf { it >= 0 }?.let { position ->
            secondItemRecyclerView?.let { rv ->
                val manager = this.mSecondLayoutManager
                if (position != -1) {
                    try {
                        val scroller = manager.CenterSmoothScroller(rv.context)
                        scroller.targetPosition = position
                        manager.startSmoothScroll(scroller)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Centres the selected first-list item the same way, then attaches the scroll listener again,
     * which also records the visible items after the next layout.
     */
    fun scrollSubToSelected() {

        val pos = mAdapter.items?.indexOfFirst { it.type == mAdapter.selectedType }
        if (pos != null && pos < 0 && CacheConfig.isDebugMode()) {
            Debug.b("SubItemAdapter  mSelectSubType: ${mAdapter.selectedType}")
        }
        if (pos != null && pos in 0 until mAdapter.items!!.size) {
            pos
        } else {
            -1
        }.takeIf { it >= 0 }?.let { position ->
            subItemRecyclerView?.let { rv ->
                val manager = this.mLayoutManager
                if (position != -1) {
                    try {
                        val scroller = manager.CenterSmoothScroller(rv.context)
                        scroller.targetPosition = position
                        manager.startSmoothScroll(scroller)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        attachScrollListener()
    }

    /**
     * Looks up the current selection in the given list and shows its text as a first-list item.
     */
    fun refreshDescText(list: List<FacePartBean>) {
        updateDescText(FacePartModel.instance.findFacePartByType(selectedType, list), false)
    }


    private val mSubItemDecoration by lazy { HorizontalMarginDecoration() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subItemRecyclerView = view.findViewById(R.id.rv_sub_item)
        secondItemRecyclerView = view.findViewById(R.id.rv_sencond_item)
        subItemRecyclerView?.isNestedScrollingEnabled = false
        secondItemRecyclerView?.isNestedScrollingEnabled = false
        progressSeekBar = view.findViewById(R.id.tsb_progress)
        progressLayout = view.findViewById(R.id.ll_progress)
        progressStartText = view.findViewById(R.id.tv_progress_desc_start)
        progressEndText = view.findViewById(R.id.tv_progress_desc_end)
        descText = view.findViewById(R.id.tv_desc)
        // No item animator, so notifyDataSetChanged and payload updates redraw rows without change
        // animations.
        subItemRecyclerView?.itemAnimator = null
        secondItemRecyclerView?.itemAnimator = null
        subItemRecyclerView?.layoutManager = mLayoutManager
        subItemRecyclerView?.addItemDecoration(mSubItemDecoration)

        // Read before initData so that subclasses see the tab and default type while loading data.
        tabType = getTabType()
        selectedType = getDefaultType()
        selectedSecondType = -1


        // The lazy adapter is first created here, with the selectedType just set from
        // getDefaultType.
        subItemRecyclerView?.adapter = mAdapter

        // The second list is configured once per view.
        if (!isSecondListReady) {
            isSecondListReady = true
            secondItemRecyclerView?.let {
                secondItemRecyclerView?.layoutManager = mSecondLayoutManager

                secondItemRecyclerView?.adapter = secondAdapter
                secondItemRecyclerView?.addItemDecoration(
                    HorizontalEdgeDecoration()
                )
            }
        }


        // Runs before the scroll listener and observers, so the first visible-item collection sees
        // the loaded items.
        initData()

        attachScrollListener()

        observeViewModels()

        refreshTabData()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isSecondListReady = false
    }

    /**
     * Acts only when scrolling comes to rest, so items that flash past during a fling are not
     * recorded.
     */
    private val visibleScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                collectVisibleBeans()
            }
        }
    }

    /**
     * Keeps a single scroll listener registered; repeated calls replace it rather than add more.
     */
    fun attachScrollListener() {
        subItemRecyclerView?.removeOnScrollListener(visibleScrollListener)
        subItemRecyclerView?.addOnScrollListener(visibleScrollListener)

        subItemRecyclerView?.post {
            collectVisibleBeans()
        }
    }

    /**
     * Acts only while isReportShown is true; otherwise it resets the beauty state. It updates the
     * selection fields and the model, reports the tap, redraws the first list, binds the seek bar
     * to the new bean, updates the labels and text, centres the row and tells the controller.
     */
    override fun onItemClick(facePartBean: FacePartBean, index: Int) {
        BeautyControllerHelper.asBeautyController(activity)?.setBeautyLevel(4)
        if (BeautyControllerHelper.asBeautyController(activity)?.isReportShown() == true) {
            selectedBean = facePartBean
            selectedType = facePartBean.type
            FacePartModel.instance.setCurrentTabSelectType(facePartBean)
            BeautyAnalytics.reportBeautyIconClick(facePartBean.type, true)
            BeautyControllerHelper.asBeautyController(activity)?.setReportShown(true)

            mAdapter.selectedType = facePartBean.type
            mAdapter.notifyDataSetChanged()

            mSeekBarStateManager.bindPart(facePartBean)

            updateProgressLabels(selectedBean)
            updateDescText(facePartBean, false)
            subItemRecyclerView?.let { rv ->
                val manager = mLayoutManager
                if (index != -1) {
                    try {
                        val scroller = manager.CenterSmoothScroller(rv.context)
                        scroller.targetPosition = index
                        manager.startSmoothScroll(scroller)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            BeautyControllerHelper.asBeautyController(activity)?.setSelectedPart(selectedType)

        } else {
            BeautyControllerHelper.asBeautyController(activity)?.resetBeautyState()
        }
    }

    /**
     * Style-1 bars show one strength label and hide the end label. Any other bean, including null,
     * gets start and end texts from FacePartStrings for its type.
     */
    fun updateProgressLabels(facePartBean: FacePartBean?) {
        if (facePartBean?.seekBarStyle == 1) {
            progressEndText?.visibility = View.GONE
            progressStartText?.text =
                CommonUtils.getString2(R.string.medical_beauty_seekbar_strength)
        } else {
            progressStartText?.text =
                FacePartStrings.getSeekbarDesc(facePartBean?.type, true)
            progressEndText?.text =
                FacePartStrings.getSeekbarDesc(facePartBean?.type, false)
            progressEndText?.visibility = View.VISIBLE
        }
    }

    /**
     * A second-list variant (isFaceItem true) of type -1 shows the emptyDesc of the current
     * first-list item. A first-list item shows its own desc if it is a seek-bar type; otherwise it
     * shows the desc of its folder's chosen child, or its own emptyDesc when that child is type
     * -1.
     */
    fun updateDescText(facePartBean: FacePartBean?, isFaceItem: Boolean) {
        facePartBean?.let { bean ->
            if (isFaceItem) {
                if (bean.type == -1) {
                    val list = FacePartModel.instance.getAllFaceParts(false)
                    descText?.text = FacePartModel.instance.findFacePartByType(selectedType, list)?.emptyDesc
                } else {
                    descText?.text = bean.desc
                }
            } else {
                if (bean.isSeekBarType) {
                    descText?.text = bean.desc
                } else {
                    bean.folderInfo?.select?.let { selectedBean ->
                        if (selectedBean.type == -1) {
                            descText?.text = bean.emptyDesc
                        } else {
                            descText?.text = selectedBean.desc
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the seek-bar panel and hides the second list; showSecondList does the reverse, so only
     * one is visible.
     */
    fun showProgressPanel() {
        secondItemRecyclerView?.visibility = View.GONE
        progressLayout?.visibility = View.VISIBLE
    }

    fun showSecondList() {
        secondItemRecyclerView?.visibility = View.VISIBLE
        progressLayout?.visibility = View.GONE
    }

    /**
     * Showing the tab again pushes its selected type to the controller; hiding it reports the
     * recorded effects.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            BeautyControllerHelper.asBeautyController(activity)?.setSelectedPart(selectedType)
        } else {
            reportSelectedEffects()
        }
    }

    //上报选中的效果
    fun reportSelectedEffects() {
        val builder = StringBuilder()
        var first = true
        for (bean in selectedEffects) {
            if (first) {
                first = false
            } else {
                builder.append(',')
            }
            val name = BeautyAnalytics.getEffectName(bean.type)
            builder.append(name)
        }
        PictureUtils.reportExtra(
            "yimei_beautyicon_exp",
            "\u6548\u679c\u540d",
            builder.toString()
        )
    }

    /**
     * The download state is checked on the IO thread, then handled on the main thread. State 1
     * selects the variant. States 0, 2, 4 and 5 highlight the row and either show the network
     * prompt or start a manual download, remembering the part id in the view model. Any other
     * state does nothing.
     */
    override fun onSecondItemClick(facePartBean: FacePartBean, index: Int) {
        BeautyControllerHelper.asBeautyController(activity)?.setBeautyLevel(4)
        if (BeautyControllerHelper.asBeautyController(activity)?.isReportShown() == true) {
            val group = facePartBean.group
            CoroutineScope(Dispatchers.IO).launch {
                delay(0L)
                group.checkAndSetDownloadState()
                withContext(Dispatchers.Main) {
                    when (group.downloadState) {
                        1 -> {
                            selectBean(facePartBean, index)
                        }

                        0, 2, 4, 5 -> {
                            highlightEffect(facePartBean.id)
                            val viewModel = facePartViewModel
                            val fragmentActivity = activity
                            if (!CommonUtils.isNetworkUsable(BaseApplication.getApplication())) {
                                ErrorTipController.FINDER.find(fragmentActivity)?.showNetworkConfirm()
                            } else {
                                facePartBean.group.isManual = true
                                GroupDownloader.instance.downloadGroup(facePartBean.group, true)
                                viewModel.selectedPartId = facePartBean.id
                            }
                        }
                    }
                }
            }
        } else {
            BeautyControllerHelper.asBeautyController(activity)?.resetBeautyState()
        }
    }

    /**
     * True only when the registry holds an item for the bean's type and that item is marked
     * required; a null bean or an unknown type gives false.
     */
    override fun shouldShowProgress(bean: FacePartBean?): Boolean {
        return bean?.type?.let { type ->
            MaterialRegistry.getItemById(type)?.required
        } ?: false
    }

    /**
     * Rebinds only the first row whose id matches, using the adapter's selection payload, then
     * stops.
     */
    fun highlightEffect(currentPartId: String) {
        val adapter = secondAdapter
        adapter.parts?.forEachIndexed { index, facePartBean ->
            if (PictureUtils.equalsNonEmpty(currentPartId, facePartBean?.id)) {
                adapter.notifyItemChanged(index, adapter.selectionPayload)
                return
            }
        }
    }

    /**
     * Records the variant in the fields and the model, recomputes selected flags, then applies the
     * value under the folder's applyType instead of the variant's own type. An index of -1 leaves
     * the folder's selection unchanged and skips the scroll.
     */
    open fun selectBean(facePartBean: FacePartBean, index: Int) {
        selectedBean = facePartBean
        selectedSecondType = facePartBean.type
        FacePartModel.instance.selectSubTypeForCurrentTab(facePartBean)
        if (index != -1) {
            folderInfo?.setSelect(index)
        }
        refreshSelection(facePartBean, -1)
        secondAdapter.setSelectedType(facePartBean.type)
        updateDescText(facePartBean, true)
        folderInfo?.let {
            cameraViewModel.applyParam(
                it.applyType,
                facePartBean.coordinateCurFloatValue,
                true
            )
        }
        subItemRecyclerView?.let { rv ->
            val manager = mSecondLayoutManager
            if (index != -1) {
                try {
                    val scroller = manager.CenterSmoothScroller(rv.context)
                    scroller.targetPosition = index
                    manager.startSmoothScroll(scroller)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        BeautyControllerHelper.asBeautyController(activity)?.onBeautyApplied()
    }

    /**
     * Recomputes the selected flag of one first-list item and of the current tab, and saves only
     * what changed. The item is found by a positive type, otherwise by the current tab's
     * selectType. Nothing happens when facePartBean is null.
     */
    fun refreshSelection(facePartBean: FacePartBean?, type: Int) {
        var changed: BooleanArray? = null
        facePartBean?.let {
            val model = FacePartModel.instance
            val list = model.getAllFaceParts(false)
            // Index 0 marks a tab change and index 1 marks an item change.
            changed = BooleanArray(2) { false }
            val selectBean = if (type > 0) {
                model.findFacePartByType(type, list)
            } else {
                FacePartModel.currentTab?.let {
                    model.findFacePartByType(it.selectType, list)
                }
            }
            selectBean?.let {
                val folderInfo = it.folderInfo
                if (folderInfo != null) {
                    val select = folderInfo.select
                    // A folder counts as selected when its chosen child exists and is not type -1;
                    // a flip from true to false marks index 1.
                    val isSelected = select != null && select.type != -1
                    if (selectBean.selected != isSelected) {
                        selectBean.selected = isSelected
                        changed!![1] = true
                    }
                } else {
                    // Items without a folder take their state from the passed bean rather than
                    // from the looked-up item.
                    val isSelected = !facePartBean.isNoneEffect()
                    if (selectBean.selected != isSelected) {
                        selectBean.selected = isSelected
                        changed!![1] = true
                    }
                }
            }
            val currentTab = FacePartModel.currentTab
            if (currentTab != null) {
                var isSelected = false
                // The tab is selected when any of its beans is selected.
                for (bean in currentTab.facePartBeanList) {
                    if (bean.selected) {
                        isSelected = true
                    }
                }
                if (currentTab.selected != isSelected) {
                    currentTab.selected = isSelected
                    changed!![0] = true
                }
            }

            if (changed!![0]) {
                FacePartDBHelper.INSTANCE.updateFacePartTabBean(FacePartModel.currentTab)
            }
            if (changed!![1]) {
                FacePartDBHelper.INSTANCE.updateFacePartBean(selectBean)
            }
        }
        // A tab change refreshes the beauty controller; an item change redraws the first list.
        if (changed != null && changed!!.size > 1) {
            if (changed!![0]) {
                BeautyControllerHelper.asBeautyController(activity)?.refreshBeauty()
            }
            if (changed!![1]) {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs once per fragment. The bind is posted so the seek bar is laid out before it receives
     * the selected bean.
     */
    fun registerSeekBarListener() {
        if (!isListening) {
            isListening = true
            val manager = mSeekBarStateManager
            if (manager.listeners == null) {
                manager.listeners = ArrayList()
            }
            manager.listeners?.add(this)
            progressSeekBar?.let { bar ->
                bar.post { mSeekBarStateManager.bindPart(selectedBean) }
            }
            updateProgressLabels(selectedBean)
        }
    }

    /**
     * Binds the activity and this fragment to the shared helper once the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            facePartViewModel.interfaceHelper.bind(it, this)
        }
    }

    /**
     * Commits a progress value: stores it, applies it to the camera, saves the bean, recomputes
     * selected flags and switches beauty back on.
     */
    fun applyProgressValue(progress: Int) {
        selectedBean?.curValue = progress
        selectedBean?.let { bean ->
            cameraViewModel.applyParam(
                bean.type,
                bean.coordinateCurFloatValue,
                false
            )
            FacePartDBHelper.INSTANCE.updateFacePartBean(bean)
            refreshSelection(bean, -1)
        }
        BeautyControllerHelper.asBeautyController(activity)?.setBeautyEnabled(true)
        BeautyControllerHelper.asBeautyController(activity)?.onBeautyApplied()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_medical_beauty_sub_menu,
            container,
            false
        )
    }

    /**
     * Tab types 1 to 7 publish the matching tab bean, which may be null, to its LiveData; any
     * other type publishes nothing.
     */
    open fun refreshTabData() {
        val list = FacePartModel.instance.getTabList()
        val model = FacePartModel.instance
        val tabBean = model.findTabByType(tabType, list)
        when (tabType) {
            1 -> {
                facePartViewModel.mainTabs.value = tabBean
            }

            2 -> {
                facePartViewModel.subTabs.value = tabBean
            }

            3 -> {
                facePartViewModel.faceTabs.value = tabBean
            }

            4 -> {
                facePartViewModel.eyeTabs.value = tabBean
            }

            5 -> {
                facePartViewModel.noseTabs.value = tabBean
            }

            6 -> {
                facePartViewModel.mouthTabs.value = tabBean
            }

            7 -> {
                facePartViewModel.bodyTabs.value = tabBean
            }
        }
    }

    /**
     * A selectType of 0 keeps the previous secondary type. For example, selectedSecondType 5 with
     * selectType 0 looks up type 5 in the folder's list and, if found, records it as the current
     * tab's sub type.
     */
    fun bindFolderInfo(selectType: Int, folderInfo: FacePartFolderInfo) {
        if (selectType != 0) {
            selectedSecondType = selectType
        }
        this.folderInfo = folderInfo
        val selectBean =
            FacePartModel.instance.findFacePartByType(selectedSecondType, folderInfo.facePartList)
        selectBean?.let {
            FacePartModel.instance.selectSubTypeForCurrentTab(it)
        }
    }

}
