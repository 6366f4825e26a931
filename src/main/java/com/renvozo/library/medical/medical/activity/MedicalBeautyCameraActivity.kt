/*
 * Runs the medical-beauty camera screen. It places a preview fragment in the camera frame and a
 * menu fragment and a project fragment inside a draggable bottom sheet, and it serves as the
 * BeautyController that getService hands out. onFaceDetected records whether any face is present
 * and whether the largest face is posed within angle limits, and the take-picture click checks
 * both flags before asking the camera to capture. onBeautyApplied recomputes needReset and dims
 * the reset and before/after icons when nothing differs from the defaults; resetAll restores the
 * defaults and then runs onBeautyApplied again. Intent extras set shared FacePartModel selections
 * in onCreate, and onDestroy clears them.
 */
package com.renvozo.library.medical.medical.activity

import android.content.pm.PackageManager;
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvozo.library.medical.common.base.BaseActivity
import com.renvozo.library.medical.common.bean.FacePartDBHelper
import com.renvozo.library.medical.common.coroutine.taskLaunch
import com.renvozo.library.medical.common.model.getSchemeList
import com.renvozo.library.medical.common.model.updateFacePartLists
import com.renvozo.library.medical.common.widget.qmui.alpha.QMUIAlphaImageView
import com.renvozo.library.medical.common.widget.qmui.alpha.QMUIAlphaTextView
import com.renvozo.library.medical.medical.core.MedicalBeautySDK
import com.renvozo.library.medical.medical.fragment.MedicalBeautyMenuFragment
import com.renvozo.library.medical.medical.fragment.MedicalBeautyPreviewFragment
import com.renvozo.library.medical.medical.fragment.MedicalBeautyProjectFragment
import com.renvozo.library.medical.medical.widget.CustomBottomSheetBehavior
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import app.beauty.R
import beauty.controller.BeautyController
import app.beauty.camera.BeautyCameraViewModel
import app.beauty.camera.CameraViewModel
import app.beauty.camera.SchemeListCallback
import app.beauty.stats.BeautyAnalytics
import app.beauty.stats.FacePartStrings
import beauty.camera.touch.CameraSheetCallback
import beauty.camera.touch.CameraTouchListener
import beauty.rensarix.RensaRixParamFactory
import app.cache.config.CacheConfig
import app.beauty.facepart.model.FacePartManager
import app.beauty.facepart.model.FacePartModel
import app.beauty.facepart.model.MedicalApiClient
import app.cache.service.ServiceLocator
import app.ui.dialog2.ErrorTipController
import app.ui.dialog2.NetworkErrorTipController
import alert.dialog.MedicalAlertDialog
import app.device.util.ScreenUtil
import app.device.util.StatusBarRegistry
import app.device.util.StatusBarUtils
import camera.binding.FaceListener
import app.camera.control.ControlUtils
import app.camera.control.PanelListener
import app.common.util2.CommonUtils
import i.a.c.d.u.n.intent.RouteInfo.RouteParam
import app.media.camera.core.render.producer.input.EngineTypes.FrameParams
import camera.sdk.device.PictureUtils
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

/**
 * One object fills four roles: ServiceLocator, BeautyController, click listener and PanelListener.
 * getService returns this activity, the preview fragment or the error-tip controller, depending on
 * which interface is asked for.
 */
class MedicalBeautyCameraActivity : BaseActivity(), ServiceLocator, BeautyController, View.OnClickListener, PanelListener {

    // 项目Fragment layout
    private var beautyProjectLayout: FrameLayout? = null

    /**
     * True while at least one face part or folder differs from its default. onBeautyApplied writes
     * it, and resetAll clears it just before calling onBeautyApplied, which sets it again from the
     * reset models.
     */
    private var needReset = false

    /**
     * Assigned in onCreate by casting BottomSheetBehavior.from(menuContainer), so the layout must
     * attach a CustomBottomSheetBehavior to that view. setBeautyEnabled, setShowGlobalAdvice and
     * setBeautyLevel write through it and do nothing while it is null.
     */
    var menuBehavior: CustomBottomSheetBehavior<LinearLayout>? = null

    /**
     * Written only inside the runOnUiThread block of onFaceDetected. faceComplete is recomputed
     * only when faces are present, so it keeps its previous value when no face is seen; the
     * take-picture click tests faceDetected first, which covers that case.
     */
    private var faceDetected = false
    private var faceComplete = false

    private var previewFragment: MedicalBeautyPreviewFragment? = null
    private var menuFragment: MedicalBeautyMenuFragment? = null
    private var projectFragment: MedicalBeautyProjectFragment? = null

    var menuContainer: LinearLayout? = null
    private var backIcon: ImageView? = null
    var lightResetIcon: QMUIAlphaImageView? = null
    var lightSelfieIcon: QMUIAlphaImageView? = null
    var takePictureView: QMUIAlphaTextView? = null
    var advisoryView: QMUIAlphaTextView? = null
    var spaceView: View? = null

    /**
     * Read from preferences on first access and then kept for the activity's lifetime. An empty
     * value hides the advisory button in onCreate.
     */
    private val globalAdviceUrl by lazy {
        PictureUtils.getPreferences("MEICAL_BEAUTY").getString("KEY_GLOBAL_ADVICE_URL", "")
    }

    /**
     * Created lazily on the first getService request for ErrorTipController, and the same instance
     * is returned to every later caller of this activity.
     */
    private val commonUiHelper by lazy { NetworkErrorTipController(this) }

    private val viewModel: BeautyCameraViewModel by viewModels { BeautyCameraViewModel.Factory() }

    fun getBeautyViewModel() = viewModel

    /**
     * Classes are compared by equality, not by assignability, so a subtype or supertype of a
     * listed interface gets null. FaceListener resolves to previewFragment, which stays null until
     * onCreate has assigned it.
     */
    override fun getService(c: Class<*>): Any? {
        if (c == BeautyController::class.java) {
            return this
        }
        if (c == FaceListener::class.java) {
            return previewFragment
        }
        if (c == ErrorTipController::class.java) {
            return commonUiHelper
        }
        return null
    }

    companion object {
        /**
         * 一键恢复默认。
         */
        private fun resetAll(activity: MedicalBeautyCameraActivity) {
            // Tabs are reset first. Then every part from getAllFaceParts(true) is reset and
            // written to the database one at a time.
            val tabList = FacePartModel.instance.getTabList()
            tabList.forEach { it.reset() }
            val faceParts = FacePartModel.instance.getAllFaceParts(true)
            faceParts.forEach {
                it.reset()
                FacePartDBHelper.INSTANCE.updateFacePartBean(it)
                // The four folder selections are cleared inside the part loop, so an empty
                // face-part list leaves them untouched.
                FacePartModel.typeOneFolder.resetSelect()
                FacePartModel.typeTwentyOneFolder.resetSelect()
                FacePartModel.typeFortyFourFolder.resetSelect()
                FacePartModel.typeSeventyOneFolder.resetSelect()
            }
            // updateFacePartLists receives the same tab and part lists that were just reset.
            taskLaunch(0) {
                updateFacePartLists(tabList, faceParts)
            }
            // Clearing the flag and then calling onBeautyApplied recomputes it from the reset
            // state; with everything at its default, both icons end up locked at 0.4 alpha.
            activity.needReset = false
            activity.onBeautyApplied()
            // Each sub-fragment re-marks its selected item after the reset, and the safe calls
            // skip any fragment that does not exist yet.
            activity.menuFragment?.let {
                it.tabNavigatorView?.adapter?.dataSetObservable?.notifyChanged()
                it.browFragment?.refreshSelectedItem()
                it.eyeFragment?.refreshSelectedItem()
                it.outlineFragment?.refreshSelectedItem()
                it.noseFragment?.refreshSelectedItem()
                it.skinFragment?.refreshSelectedItem()
                it.mouthFragment?.refreshSelectedItem()
                it.hairFragment?.refreshSelectedItem()
            }
            // The face-lift parameters are applied last, after every model and list above has been
            // reset.
            activity.getBeautyViewModel().applyFaceLiftParams(false)
        }
    }

    /**
     * onClick calls this when the camera permission is missing, so any guarded button shows the
     * preview fragment's permission dialog instead of acting.
     */
    override fun resetBeautyState() {
        previewFragment?.showPermissionDialog()
    }

    /**
     * Any part from getAllFaceParts(false) that has an effect makes needReset true; the folder
     * checks run only when no part does. Example: all parts neutral but typeOneFolder.needReset()
     * true gives needReset true, so both icons regain full alpha.
     */
    override fun onBeautyApplied() {
        var needReset = false
        FacePartModel.instance.getAllFaceParts(false).forEach {
            if (!it.isNoneEffect) {
                needReset = true
            }
        }
        if (!needReset) {
            needReset =
                (FacePartModel.typeOneFolder.needReset()) || (FacePartModel.typeTwentyOneFolder.needReset())
                    || (FacePartModel.typeFortyFourFolder.needReset()) || (FacePartModel.typeSeventyOneFolder.needReset())
        }
        this.needReset = needReset
        if (needReset) {
            lightResetIcon?.alphaViewHelper?.resetAlpha()
            lightSelfieIcon?.alphaViewHelper?.resetAlpha()
        } else {
            // The reset icon's alphaLocked state is what onClick checks, so while the icon is
            // dimmed, taps on it are ignored.
            lightResetIcon?.alphaViewHelper?.lockAlpha(  0.4f);
            lightSelfieIcon?.alphaViewHelper?.lockAlpha(0.4f)
        }
    }

    /**
     * Turning this off stops the user from dragging the menu sheet, but the sheet state can still
     * be set through setBeautyLevel.
     */
    override fun setBeautyEnabled(allow: Boolean) {
        menuBehavior?.isDraggable = allow
    }

    /**
     * The flags and the button background are updated inside runOnUiThread, so onClick, which also
     * runs on the main thread, reads values written there.
     */
    override fun onFaceDetected(result: MTFaceResult?) {
        runOnUiThread {
            result?.faces.let {
                faceDetected = !it.isNullOrEmpty()
                if (result != null && !it.isNullOrEmpty()) {
                    val frameWidth: Float = result.size.width.toFloat()
                    val frameHeight: Float = result.size.height.toFloat()
                    var maxIndex: Int = -1
                    var maxSize = 0
                    var idx = 0
                    // Bounds are multiplied by the frame size, so they are treated as fractions of
                    // the frame, and the face with the largest pixel area is chosen. Example: on a
                    // 1000x800 frame, bounds of 0.2–0.6 wide and 0.1–0.5 high give 400x320 =
                    // 128000 pixels.
                    for (mtFace in it) {
                        val bounds = mtFace.faceBounds
                        val rect = Rect()
                        rect.left = (bounds.left * frameWidth).toInt()
                        rect.right = (bounds.right * frameWidth).toInt()
                        rect.top = (bounds.top * frameHeight).toInt()
                        rect.bottom = (bounds.bottom * frameHeight).toInt()
                        val size = rect.width() * rect.height()
                        // The strict comparison keeps the earlier face on ties. A face with zero
                        // area is never chosen, so when every face has zero area maxIndex stays -1
                        // and faceComplete becomes false.
                        if (size > maxSize) {
                            maxIndex = idx
                            maxSize = size
                        }
                        idx++
                    }
                    if (maxIndex != -1 && maxIndex < it.size) {
                        val mtFace = it.get(maxIndex)
                        val pitch = mtFace.pitchAngle
                        val yaw = mtFace.yawAngle
                        val roi = mtFace.rollAngle
                        // Pitch must lie strictly between -13 and 18, the absolute yaw must be
                        // below 20 and the absolute roll below 30. Example: pitch 10 with yaw -25
                        // fails on yaw, so faceComplete is false.
                        faceComplete = !(pitch >= 18 || pitch <= -13 || Math.abs(yaw) >= 20 || Math.abs(roi) >= 30)
                    } else {
                        faceComplete = false;
                    }
                }
                // The button background follows only faceDetected, so a detected face in a bad
                // pose still shows the enabled background.
                if (faceDetected) {
                    takePictureView?.setBackgroundResource(R.drawable.medical_shape_bottom_radius_bg)
                } else {
                    takePictureView?.setBackgroundResource(R.drawable.medical_shape_bottom_radius_bg_disable)
                }
            }
        }
    }

    /**
     * True only when the take-picture view is GONE. onCreate uses this to decide whether the
     * button's height is taken off the sheet's peek height.
     */
    override fun isBeautyEnabled() = takePictureView?.visibility == View.GONE

    /**
     * Returns the preview fragment's view model only when it is a CameraViewModel; otherwise the
     * take-picture click captures nothing.
     */
    override fun getEffectState(): CameraViewModel? {
        val viewModel = previewFragment?.medicalBeautyPreviewViewModel
        if (viewModel is CameraViewModel) {
            return viewModel
        }
        return null
    }

    /**
     * The flag is passed straight to the sheet's touchLocked property and does not affect the
     * advisory view's visibility.
     */
    override fun setShowGlobalAdvice(allow: Boolean) {
        menuBehavior?.touchLocked = allow
    }

    /**
     * The int is assigned directly to the sheet state, so callers must pass a BottomSheetBehavior
     * state constant.
     */
    override fun setBeautyLevel(visibility: Int) {
        menuBehavior?.state = visibility
    }

    // Whether the camera permission has been granted
    override fun isReportShown(): Boolean {
        return previewFragment?.activity?.let {
            // This returns false while the preview fragment is not attached to an activity, which
            // blocks every button except back and advisory.
            ContextCompat.checkSelfPermission(it, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * This is separate from isReportShown(), which checks the permission. This field only decides
     * whether updateViewAlpha may send the more-items report.
     */
    private var reportShown = true

    override fun setReportShown(enabled: Boolean) {
        reportShown = enabled
    }

    override fun onClick(view: View?) {
        if (!isReportShown() && view?.id != R.id.iv_back && view?.id != R.id.tv_advisory) {
            // Without camera permission only back and advisory respond
            resetBeautyState()
            return
        }
        when (view?.id) {
            R.id.iv_back -> {
                // The back button reports the parameter save with true, and the take-picture click
                // reports it with false.
                BeautyAnalytics.reportParameterSave(true)
                finish()
            }
            R.id.tv_advisory -> {
                // Nothing happens when no tab is current or when the SDK has no rensaRix listener.
                // The page opens with the cached global advice url and parameters built from every
                // tab plus the current one.
                FacePartModel.currentTab?.let { tab ->
                    BeautyAnalytics.reportConsultClick("全局", tab.getTabType(), tab.getSelectType())
                    MedicalBeautySDK.instance.rensaRixListener?.openRensaRixPageWithParam(this, globalAdviceUrl, RensaRixParamFactory.buildRensaRixParam(FacePartModel.instance.getTabList(), tab))
                }

            }
            R.id.iv_light_reset_icon -> {
                // A dimmed (alpha-locked) icon means onBeautyApplied found nothing to reset, so
                // the tap is ignored. Otherwise resetAll runs only after the user confirms with
                // the positive button.
                if (lightResetIcon?.alphaViewHelper?.alphaLocked != true) {
                    PictureUtils.cancelReport(
                        "yimei_reset_clk"
                    )
                    MedicalAlertDialog.Builder(this).apply {
                        setMessage(R.string.medical_beauty_reset_tips)
                        setPositiveButton(R.string.medical_common_ok) { _, _ ->
                            resetAll(this@MedicalBeautyCameraActivity)
                        }
                        setNegativeButton(R.string.medical_common_cancel, null)
                    }.create().show()
                }
            }
            R.id.tv_take_picture -> {
                // Reported on every click, with whether the face meets the requirements
                PictureUtils.reportExtra("yimei_report_generate_clk",
                    "是否符合要求", if (faceDetected && faceComplete) "是" else "否")
                BeautyAnalytics.reportParameterSave(false)
                // The report is sent before any checks. Without a face the no-face tip is shown,
                // and with a face in a bad pose the incomplete-face tip is shown; both return
                // before a capture is requested.
                if (!faceDetected) {
                    CacheConfig.progressListener?.onProgressUpdate(CommonUtils.getString(R.string.medical_no_face_tips), 0, 0x50)
                    return
                }
                if (!faceComplete) {
                    CacheConfig.progressListener?.onProgressUpdate(CommonUtils.getString(R.string.medical_no_complete_face_tips), 0, 0x50)
                    return
                }
                getEffectState()?.let {
                    val builder = FrameParams.FrameOptions()
                    builder.autoFocus = true
                    builder.autoExposure = true
                    builder.flag = true
                    builder.flagTwo = true
                    // Automatic capture orientation
                    builder.level = -1
                    // Capture happens only when a cameraHub exists. The click returns without
                    // capturing when the hub's cameraSelector is null or its isActive() reports
                    // true.
                    if (it.cameraControlPanel.cameraHub != null) {
                        it.cameraControlPanel.cameraHub?.let { selector ->
                            val camera = selector.cameraSelector
                            if (camera == null || camera.isActive()) {
                                return
                            }
                        }
                        val sizeSelector = it.cameraControlPanel.cameraHub?.sizeSelector
                        // The view model's capture counter is reset to zero just before the
                        // capture-and-stop-preview request is made.
                        it.captureCount = 0
                        it.cameraControlPanel.cameraHub?.let { selector ->
                            val captureParam = FrameParams(builder)
                            selector.cameraSelector?.captureAndStopPreview(captureParam, false)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setImmersiveStatusBar(this)
        // Jump to the feature passed in by the caller
        intent.getStringExtra("featureId")?.let {
            val type = FacePartManager.INSTANCE.getCspIndex(it)
            FacePartModel.instance.findTabByType(type, FacePartModel.instance.getTabList())?.let { tab ->
                FacePartModel.userDefaultType = type
                FacePartModel.currentTab = tab
            }
        }
        // Select the effect passed in by the caller
        intent.getStringExtra("effectId")?.let {
            // Unlike featureId, effectId is stored without checking for a match, so selectedType
            // holds whatever getTypeIdByName returns for the name.
            FacePartModel.selectedType =  FacePartManager.INSTANCE.getTypeIdByName(it)
        }
        // The intent extras are applied to the shared model before any fragment is added further
        // down.
        setContentView(R.layout.activity_medical_beauty_camera)
        backIcon = findViewById(R.id.iv_back)
        backIcon?.setOnClickListener(this)
        if (ScreenUtil.isFullDisplayScreen()) {
            // The non-null cast requires iv_back to exist in the layout and to carry margin layout
            // params.
            val layoutParams = backIcon?.layoutParams as ViewGroup.MarginLayoutParams
            val topMargin = layoutParams.topMargin
            // Status bar height, looked up once and cached
            if (StatusBarRegistry.statusBarMode == 0) {
                val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) {
                    StatusBarRegistry.statusBarMode = resources.getDimensionPixelOffset(identifier)
                }
                if (StatusBarRegistry.statusBarMode == 0) {
                    // When the system dimen is missing or resolves to zero, a fallback of 25dp in
                    // pixels is stored instead.
                    StatusBarRegistry.statusBarMode = app.common.util.CommonUtils.dpToPixelInt(25f)
                }
            }
            // The status bar height is added to the margin set in the layout. Example: a 12px
            // margin with a 72px status bar becomes 84px.
            layoutParams.topMargin = topMargin + StatusBarRegistry.statusBarMode
        }
        advisoryView = findViewById(R.id.tv_advisory)
        advisoryView?.setOnClickListener(this)
        takePictureView = findViewById(R.id.tv_take_picture)
        takePictureView?.setOnClickListener(this)
        PictureUtils.cancelReport("yimei_homepage_exp")

        // The view-model helper is bound to this activity before any fragment is attached.
        getBeautyViewModel().interfaceHelper.bind(this, this);
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // A fragment restored under this tag is reused, so recreating the activity does not add a
        // second preview fragment.
        val mFragment = manager.findFragmentByTag("MedicalBeautyPreviewFragment")
        previewFragment = if (mFragment is MedicalBeautyPreviewFragment) {
            mFragment
        } else {
            MedicalBeautyPreviewFragment()
        }
        previewFragment?.let {
            transaction.replace(R.id.fl_camera, it, "MedicalBeautyPreviewFragment")
        }
        transaction.commit()
        // The menu stub is inflated first, and fl_menu, menu_container and the other menu views
        // are looked up only after that.
        findViewById<ViewStub>(R.id.menu_viewstub)?.inflate()
        menuLayout = findViewById(R.id.fl_menu)
        // Hide the advisory button unless the global advice is enabled and has a url
        if (!PictureUtils.getBooleanPref("MEICAL_BEAUTY", "KEY_IS_SHOW_GLOBAL_ADVICE", false) || TextUtils.isEmpty(globalAdviceUrl)) {
            advisoryView?.visibility = View.GONE
        }
        // Show the report button when it is enabled
        if (PictureUtils.getBooleanPref("MEICAL_BEAUTY", "KEY_IS_SHOW_REPORT", false)) {
            takePictureView?.visibility = View.VISIBLE
        }
        val coordinatorLayout = findViewById<CoordinatorLayout>(com.google.android.material.R.id.coordinator)
        menuContainer = findViewById(R.id.menu_container)
        spaceView = findViewById(R.id.space_view)
        beautyProjectLayout = findViewById(R.id.fl_beauty_project)
        menuContainer?.let {
            menuBehavior = BottomSheetBehavior.from(it) as CustomBottomSheetBehavior<LinearLayout>
            val menuPanelHeight = resources.getDimensionPixelSize(R.dimen.medical_beauty_menu_panel_height)
            val resetContainerHeight = resources.getDimensionPixelSize(R.dimen.medical_beauty_reset_container_height)
            val tempH = Ref.IntRef()
            tempH.element = resources.getDimensionPixelOffset(R.dimen.medical_beauty_take_picture_button_height)
            // The peek height is the menu panel height plus the reset container height plus the
            // detail top height, using the full-screen value on full-display screens. Example: 200
            // + 48 + 60 = 308; with the picture button GONE, its 44 is subtracted, giving 264.
            var mediumOffset = menuPanelHeight + resetContainerHeight
            if (ScreenUtil.isFullDisplayScreen()) {
                mediumOffset += resources.getDimensionPixelSize(R.dimen.medical_beauty_detail_top_height_fullscreen)
                (takePictureView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = resources.getDimensionPixelSize(R.dimen.medical_beauty_detail_top_height_fullscreen)
                (advisoryView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = resources.getDimensionPixelSize(R.dimen.medical_beauty_advisory_button_bottom_margin_full_screen)
                (beautyProjectLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                    CommonUtils.getDimension(R.dimen.medical_beauty_project_bottom_margin_full_screen)
                        .toInt()
            } else {
                mediumOffset += resources.getDimensionPixelSize(R.dimen.medical_beauty_detail_top_height)
                (takePictureView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = resources.getDimensionPixelSize(R.dimen.medical_beauty_detail_top_height)
                (advisoryView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                resources.getDimensionPixelSize(R.dimen.medical_beauty_advisory_button_bottom_margin)

            }
            menuBehavior!!.setPeekHeight(mediumOffset)
            // A take-picture view that is not GONE is made visible. Only when it is GONE is the
            // button height taken off, and the call below sets the final peek height.
            if (!isBeautyEnabled()) {
                takePictureView?.visibility = View.VISIBLE
            } else {
                mediumOffset -= tempH.element
            }
            menuBehavior!!.setPeekHeight(mediumOffset)
            // tempH holds the button height and is the same object the callback receives.
            menuBehavior!!.setBottomSheetCallback(CameraSheetCallback(tempH, this))
        }

        lightResetIcon = findViewById(R.id.iv_light_reset_icon)
        lightResetIcon?.setOnClickListener(this)
        lightSelfieIcon = findViewById(R.id.iv_light_selfie_before_after)
        // The before/after icon is driven by touches rather than clicks, so onClick never handles
        // its id.
        lightSelfieIcon?.setOnTouchListener(
            CameraTouchListener(
                this
            )
        )
        val menuManager = supportFragmentManager
        val menuTransaction = menuManager.beginTransaction()
        val mMenuFragment =
            menuManager.findFragmentByTag("MedicalBeautyMenuFragment")
        menuFragment = if (mMenuFragment is MedicalBeautyMenuFragment) {
            mMenuFragment
        } else {
            MedicalBeautyMenuFragment()
        }
        menuFragment?.let {
            menuTransaction.replace(R.id.fl_menu, it, "MedicalBeautyMenuFragment")
        }

        // The project fragment is looked up by tag and reused in the same way, and its replace
        // joins the menu fragment's in one transaction.
        val mProjectFragment = menuManager.findFragmentByTag("MedicalBeautyProjectFragment")
        projectFragment = if (mProjectFragment is MedicalBeautyProjectFragment) {
            mProjectFragment
        } else {
            MedicalBeautyProjectFragment()
        }
        projectFragment?.let {
            menuTransaction.replace(R.id.fl_beauty_project, it, "MedicalBeautyProjectFragment")
        }
        // Unlike the preview transaction, this commit does not fail when the state has already
        // been saved.
        menuTransaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()

        // These are shared model fields, so clearing them keeps the next launch from inheriting
        // this screen's selected feature and effect.
        FacePartModel.userDefaultType = null
        FacePartModel.selectedType = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is applied again whenever the window regains focus, not only at creation.
        if (hasFocus) {
            StatusBarUtils.setImmersiveStatusBar(this);
        }
    }

    /**
     * Assigned in onCreate right after the menu stub has been inflated.
     */
    private var menuLayout: FrameLayout? = null

    var menuHeight: Int = -1

    /**
     * GONE views are left untouched. An alpha of exactly 0 makes the view INVISIBLE, and any other
     * alpha makes it VISIBLE. Example: the advisory view at INVISIBLE given alpha 0.5 may send the
     * report and then becomes visible.
     */
    fun updateViewAlpha(view: View?, alpha: Float) {
        if (view?.visibility == View.GONE) {
            return
        }
        view?.alpha = alpha
        when {
            alpha == 0f -> {
                view?.visibility = View.INVISIBLE
            }
            else -> {
                // Report the more-items click when the advisory button shows again
                if (view == advisoryView && view?.visibility == View.INVISIBLE) {
                    // The report needs a current tab; without one the view is still made visible
                    // but nothing is reported.
                    val tab = FacePartModel.currentTab
                    tab?.let {
                        // This is reported at most once while reportShown is true. It starts true,
                        // and setReportShown(true) re-arms it.
                        if (reportShown) {
                            val tabType = it.getTabType()//部位
                            val selectType = it.getSelectType()//效果
                            val params = ArrayList<RouteParam>()
                            params.add(RouteParam("部位名", BeautyAnalytics.getPartName(tabType)))
                            params.add(RouteParam("效果名", BeautyAnalytics.getEffectName(selectType)))
                            PictureUtils.reportExtraList("yimei_more_items_clk", params)
                            reportShown = false
                        }
                    }
                }
                view?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the tab navigator's observers are notified; the sub-fragments' selected items are not
     * refreshed here.
     */
    override fun refreshBeauty() {
        menuFragment?.let {
            it.tabNavigatorView?.adapter?.dataSetObservable?.notifyChanged()
        }
    }

    /**
     * This and the following camera controls all pass this activity to ControlUtils, which does
     * the work.
     */
    override fun unlockExposure() {
        ControlUtils.unlockExposure(this);
    }

    override fun setFocusLock(lock: Boolean) {
        ControlUtils.setFocusLock(this, lock);
    }

    override fun lockExposure() {
        ControlUtils.lockExposure(this);
    }

    override fun setFlash() {
        ControlUtils.setFlash(this);
    }

    override fun setMirror(mirror: Boolean) {}

    override fun startPreview() {
        ControlUtils.startPreview(this)
    }

    override fun resetZoom() {
        ControlUtils.resetZoom(this)
    }

    override fun stopPreview() {
        ControlUtils.stopPreview(this)
    }

    /**
     * The title is the face-part text followed by the project title string.
     */
    override fun setSelectedPart(type: Int) {
        projectFragment?.let {
            it.mTitleView?.text = "${FacePartStrings.getFacePartText(type)}${CommonUtils.getString(R.string.medical_beauty_project_title)}"
            // Load the scheme list when it is not cached yet
            val schemeViewModel = it.mViewModel
            val schemeType = FacePartManager.INSTANCE.getTypeName(type)
            // Schemes are cached by type name. A missing or empty entry triggers a fetch whose
            // callback gets the view model and type name; a filled entry is posted straight away.
            if (schemeViewModel.schemeCache[schemeType].isNullOrEmpty()) {
                val apiClient = MedicalApiClient.getInstance()
                val callback = SchemeListCallback(schemeViewModel, schemeType)
                taskLaunch(0) {
                    apiClient.getSchemeList(schemeType, callback)
                }
            } else {
                // LiveData.setValue must run on the main thread, so this branch requires
                // setSelectedPart to be called there.
                schemeViewModel.schemeLiveData.setValue(schemeViewModel.schemeCache[schemeType]!!)
            }
        }
    }

}
