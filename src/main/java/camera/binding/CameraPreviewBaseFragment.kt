/*
 * Builds the camera preview for a medical beauty screen and handles its permission flow and
 * exposure gestures. onCreate builds a camera hub from the view model's control panel config,
 * replaces its handler nodes, and sets up the makeup engine, the exposure controller and the body
 * detector before calling super. After the view exists, touches passed to dispatchTouchEvent turn
 * vertical drags on the focus view into exposure changes. onExposureChanged forwards those changes
 * to the controller stored as the hub's sizeSelector. Camera permission is checked once in
 * onStart, a denial offers a settings dialog, and panel control calls are forwarded to
 * ControlUtils.
 */
package camera.binding

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.cache.config.CacheConfig
import alert.dialog.MedicalAlertDialog
import app.device.util.MainThreadHelper
import app.device.util.ScreenUtil
import app.device.util.TextureLevelUtil
import app.camera.delegate.CameraDelegateFragment
import app.core.beauty.camera.preview.R
import app.camera.control.ControlUtils
import app.camera.control.PanelListener
import app.beauty.effect.ConfigLoadApplier
import app.beauty.effect.MakeupOptionApplier
import app.camera.model2.CameraBinding
import app.ai.engine.cache.CameraComponentHolder
import exposure.ExposureComponent
import app.camera.render.AbstractCameraHub
import app.camera.render.CameraHub
import app.camera.render.CameraHubImpl
import app.render.material.controller.ControllerContract
import app.ai.init.EditorInitializer
import app.ai.config.Material
import camera.params.AspectRatios
import app.render.config.CameraAiConfiguration
import app.render.config.EngineDelegate
import app.render.config.CameraParams
import app.render.config.EngineOptions
import app.common.util.CommonUtils
import com.renvozo.library.application.BaseApplication
import com.renvozo.library.media.camera.MTCameraLayout
import com.renvozo.library.medical.camera.widget.CameraFocusView
import com.renvozo.library.medical.medical.fragment.MedicalBeautyPreviewFragment
import com.renvozo.library.util.Debug.Debug
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses must also be MedicalBeautyPreviewFragment, because onCreate and onExposureChanged
 * cast this to that type to reach its view model; any other subclass throws ClassCastException
 * there.
 */
@Suppress("DEPRECATION")
abstract class CameraPreviewBaseFragment : CameraDelegateFragment(), FaceListener, PanelListener,
    CameraFocusView.FocusCallback {

    /**
     * Set in onViewCreated and null before that; every use checks for null, so cover color updates
     * made before the view exists are skipped.
     */
    protected var cameraLayout: MTCameraLayout? = null
    /**
     * Null until onViewCreated, or when the layout has no focus_view; while it is null, touch,
     * rotation and reset handling do nothing, and dispatchTouchEvent returns false.
     */
    private var focusView: CameraFocusView? = null
    /**
     * Built on the first showPermissionDialog call and reused after that, so repeated denials show
     * the same dialog instead of stacking new ones.
     */
    private var permissionDialog: MedicalAlertDialog? = null
    /**
     * Set on the first onStart whether or not a request was sent, so the permission check runs
     * once per fragment instance.
     */
    private var isPermissionRequested = false


    override fun onCreate(savedInstanceState: Bundle?) {
        // The control panel and scene config of this view model feed all of the camera setup
        // below.
        val viewModel = (this as MedicalBeautyPreviewFragment).medicalBeautyPreviewViewModel
        val frameLayout = R.id.camera_layout

        // Full-display screens get 16:9 and all others get 4:3; the chosen ratio is stored as the
        // camera params' focusTarget.
        val cameraRatio = if (ScreenUtil.isFullDisplayScreen()) {
            AspectRatios.RATIO_16_9
        } else {
            AspectRatios.RATIO_4_3
        }

        // These options become the config's faceListener and later the builder's frameParams; they
        // start disabled, with flash off and autofocus on.
        val cameraConfig = EngineOptions().also {
            it.mode = 0
            it.cameraConfig = CameraParams().also { config ->
                config.autoFocus = true
                config.focusTarget = cameraRatio
                config.flashMode = "off"
            }
            it.enabled = false
        }

        viewModel.bindCamera(viewModel.cameraControlPanel)
        val cameraDelegate = viewModel.cameraControlPanel
        val cameraResolve = viewModel.cameraConfig

        // 初始化相机相关组件 start

        val config = cameraDelegate.cameraConfig
        // When the panel has no config, all camera setup is skipped and only super.onCreate runs.
        if (config != null) {
            config.cameraId = frameLayout
            config.faceListener = cameraConfig
            config.sceneListener = cameraResolve as EngineDelegate
            // A new CameraBinding is installed on the panel; further down it receives the built
            // hub as cameraSelector and, for mirrored configs, the exposure controller.
            cameraDelegate.cameraHub = CameraBinding()

            val hubInterface = cameraDelegate.cameraHub
            if (hubInterface != null) {
                val application = BaseApplication.getApplication()
                CacheConfig.loader?.isAvailable(application)
                // A mirrored config turns on autoExposure in the faceListener's camera params; the
                // same flag later also attaches the exposure controller.
                if (config.mirrored) {
                    config.faceListener?.cameraConfig?.autoExposure = config.mirrored
                }
                val builder = CameraAiConfiguration()
                val engine = CacheConfig.loader?.engine
                // The builder is tied to this fragment and to the camera_layout id that was stored
                // in cameraId above.
                val camera = CameraHub.Builder(
                    this,
                    config.cameraId
                )
                camera.callback = config.sceneListener
                camera.filterConfig = builder
                // renderParams stays null unless the cache loader supplies an engine.
                camera.renderParams = null
                camera.frameParams = config.faceListener
                if (engine != null) {
                    camera.renderParams = engine
                }
                camera.cameraConfig = config.parameters

                // Picture callbacks are bound first, then preview callbacks, both through
                // hub.onSourceBound. Error callbacks go to pendingTasks instead, and any entry
                // already there is skipped, so no task is queued twice.
                if (config.pictureCallbacks.isNotEmpty()) {
                    val pictureCallbacks = config.pictureCallbacks
                    for (iCameraDelegate in pictureCallbacks) {
                        camera.hub.onSourceBound(iCameraDelegate)
                    }
                }
                if (config.previewCallbacks.isNotEmpty()) {
                    val previewCallbacks = config.previewCallbacks
                    for (iCameraDelegate in previewCallbacks) {
                        camera.hub.onSourceBound(iCameraDelegate)
                    }
                }
                if (config.errorCallbacks.isNotEmpty()) {
                    val errorCallbacks = config.errorCallbacks
                    for (iCameraDelegate in errorCallbacks) {
                        if (!camera.pendingTasks.contains(iCameraDelegate)) {
                            camera.pendingTasks.add(iCameraDelegate)
                        }
                    }
                }
                // A nonzero orientation sets both the orientation and a focus width read from the
                // medical_beauty_camera_focus_width dimension. Zero leaves both at the builder's
                // values.
                val code = config.orientation
                if (code != 0) {
                    val dp100 = application.resources
                        .getDimensionPixelOffset(R.dimen.medical_beauty_camera_focus_width)
                    camera.orientation = code
                    camera.focusWidth = dp100
                }
                // The initializer is attached before build, so it becomes part of the hub built
                // from savedInstanceState.
                val initializer = EditorInitializer()
                initializer.requestTag = "selfie/medical_anatta"
                initializer.pendingKey = 3
                initializer.pendingId = if (CacheConfig.INSTANCE.isVersionSupported()) 2 else 0
                camera.initializer = initializer
                // The built hub is stored as the panel hub's cameraSelector. The rest of onCreate
                // configures it through its controllers.
                val cameraHub = camera.build(savedInstanceState)
                hubInterface.cameraSelector = cameraHub

                // 用配置中的节点替换相机原有的节点
                val extraNodes = config.stateCallbacks
                // The built hub is treated as an AbstractCameraHub here and as a CameraHubImpl
                // below; any other type throws ClassCastException.
                val abstractHub = cameraHub as AbstractCameraHub<*>
                // Replaces the hub's nodes with the configured ones; a null extraNodes leaves the
                // hub with no nodes. flushPendingHandlers must run after the list is final.
                abstractHub.handlers.clear()
                if (extraNodes != null) {
                    abstractHub.handlers.addAll(extraNodes)
                }
                abstractHub.flushPendingHandlers()

                // This block runs only when the config has a session. Its engine is the hub's
                // ControllerContract controller, and every later call on it is null-safe, so a
                // missing controller quietly skips the params, options and material.
                val effect = config.session
                if (effect != null) {
                    effect.engine =
                        (cameraHub as CameraHubImpl).getController(ControllerContract::class.java)
                    effect.engine?.updateParams(ConfigLoadApplier(
                        effect,
                        "ARKernel/ARKernelPublicParamConfiguration.plist"
                    ))
                    // The render params are read, changed and written back through
                    // editAiEngineParams; when the engine returns none, nothing is written.
                    val params = effect.engine?.renderParams
                    if (params != null) {
                        // faceMode is overridden only for texture levels 2, 3 and 4-plus; other
                        // levels keep the value the engine returned.
                        if (TextureLevelUtil.isLevel2() || TextureLevelUtil.isLevel3() || TextureLevelUtil.isLevel4Plus()) {
                            params.faceMode = 7
                        }
                        effect.engine?.editAiEngineParams(params)
                    }
                    effect.optionParams.apply {
                        enableComplexConfigAR = true
                        enableFaceliftReplace = true
                        enableResetEffectWithFaceDisappears = true
                        enableMakeupAlphaForFaceId = true
                        enableMutexBodyAndBodylift = true
                        enableOnlyCustomPartAlpha = true
                        // Unlike the other flags, skin mask forcing depends on a texture level
                        // threshold.
                        enableForceSkinMask = TextureLevelUtil.getTextureLevel() >= 4281
                    }
                    // Options are applied after the flags above are set, so the applier sees the
                    // final values.
                    effect.engine?.updateOptionParams(MakeupOptionApplier(effect))
                    // Four config paths are stored under integer slots, the session's beauty
                    // config plus three fixed plist paths, and then added as one material.
                    val material = Material()
                    material.putConfig(1, effect.beautyConfigPath)
                    material.putConfig(2, "selfie/filter/ET007/ET0061758/filterConfig.plist")
                    material.putConfig(18, "selfie/medical_beauty/face_shape_abtest/configuration_wocan.plist")
                    material.putConfig(19, "selfie/medical_beauty/face_shape_abtest/configuration_968.plist")
                    effect.engine?.addMaterial(material)
                }
                // Only mirrored configs get an exposure controller. It is stored as
                // hubInterface.sizeSelector, which onExposureChanged reads later, and it starts at
                // exposure 0. Without it, exposure drags have no target.
                if (config.mirrored) {
                    val holder =
                        (cameraHub as CameraHubImpl).getController(ExposureComponent::class.java)
                    hubInterface.sizeSelector = holder
                    holder?.setExposure(0f)
                }

                val holder = (cameraHub as CameraHubImpl).getController(
                    CameraComponentHolder::class.java
                )
                if (holder != null) {
                    // The same two-feature list is passed to every detector that receives it.
                    val performanceFeature: ArrayList<Long> = ArrayList()
                    performanceFeature.add(4L)
                    performanceFeature.add(2L)
                    // 为人体检测器设置需要的检测特征
                    val detectorManager = holder.component
                    // In single mode (no engine of the camera's own) only the shared detector gets
                    // the features; otherwise the camera's engine, if present, gets the same list.
                    if (detectorManager.aiEngine == null) {
                        detectorManager.aiEngineInstance.setCheckFeatures(
                            "[MTHubAi]bodyInOneDetector",
                            performanceFeature
                        )
                    } else {
                        detectorManager.aiEngineInstance.setCheckFeatures(
                            "[MTHubAi]bodyInOneDetector",
                            performanceFeature
                        )
                        detectorManager.aiEngine?.setCheckFeatures(
                            "[MTHubAi]bodyInOneDetector",
                            performanceFeature
                        )
                    }
                }
            }
        }
        // super.onCreate runs last, after any hub setup, on every path through this method.
        super.onCreate(savedInstanceState)
    }


    /**
     * Does nothing unless exposure is enabled on the focus view. Otherwise it sets the offset to
     * zero, hides the indicator on the UI thread, redraws, and dispatches the neutral exposure.
     */
    override fun resetFocus() {
        if (focusView != null && focusView!!.exposureEnabled) {
            focusView!!.exposureOffset = 0f
            focusView!!.hideAllowed = false
            MainThreadHelper.runOnUiThread(focusView!!.hideRunnable)
            focusView!!.postInvalidate()
            focusView!!.dispatchExposure()
        }
    }


    override fun onStart() {
        super.onStart()
        // Below API 23 nothing is requested, but the flag is still set, so the check is not
        // repeated.
        if (!isPermissionRequested) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = ArrayList<String>()
                val fragmentActivity: Activity? = activity
                // A missing or finishing activity skips the request, and the flag is still set
                // below, so no retry happens on a later start.
                if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                    if (ContextCompat.checkSelfPermission(
                            fragmentActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        permissions.add(Manifest.permission.CAMERA)
                    }
                    if (permissions.size != 0 && permissions.isNotEmpty()) {
                        // The result arrives in onRequestPermissionsResult under
                        // CAMERA_PERMISSION_REQUEST.
                        requestPermissions(permissions.toTypedArray(), CAMERA_PERMISSION_REQUEST)
                    }
                }
            }
            isPermissionRequested = true
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the return from the settings screen is handled; the cover color is refreshed
        // because the permission may have changed there. Other request codes are ignored.
        if (requestCode == OPEN_SETTING_REQUEST) {
            updatePreviewCoverColor()
        }
    }

    /**
     * 权限被关闭时，显示Dialog
     */
    fun showPermissionDialog() {
        // With no activity nothing happens. The dialog cannot be dismissed by back or by an
        // outside touch, so the user must pick settings, which calls openAppSettings, or later,
        // which just closes it.
        val activity = activity
        if (activity != null) {
            if (permissionDialog == null) {
                val builder = MedicalAlertDialog.Builder(activity)
                builder.setTitle(R.string.medical_common_request_permission_title)
                builder.setMessage(R.string.medical_common_request_permission_msg)
                builder.cancelable = false
                builder.canceledOnTouchOutside = false
                builder.setPositiveButton(R.string.medical_common_setting, SettingsClickListener(this))
                builder.setNegativeButton(R.string.medical_common_after, null)
                permissionDialog = builder.create()
            }
            // Calling this again while the dialog is showing does not reshow it.
            if (permissionDialog != null && !permissionDialog!!.isShowing) {
                permissionDialog!!.show()
            }
        }
    }

    /**
     * Granted camera permission uses the preview cover color. Any other state, including a null
     * activity, uses the medical_color_555555 resource. Called after permission results and after
     * returning from settings.
     */
    private fun updatePreviewCoverColor() {
        val activity = activity
        if (activity != null && PackageManager.PERMISSION_GRANTED ==
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        ) {
            if (cameraLayout != null) {
                cameraLayout!!.setPreviewCoverColor(
                    CommonUtils.getColor2(
                        R.color.medical_preview_cover_bg
                    )
                )
            }
        } else {
            if (cameraLayout != null) {
                cameraLayout!!.setPreviewCoverColor(
                    CommonUtils.getColor2(R.color.medical_color_555555)
                )
            }
        }
    }


    /**
     * Registers this fragment as the focus view's callback and enables exposure. Without that
     * step, resetFocus and the drag handling in dispatchTouchEvent stay inactive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraLayout = view.findViewById(R.id.camera_layout)
        focusView = view.findViewById(R.id.focus_view)
        if (focusView != null) {
            focusView!!.setOnFocusCallback(this)
        }
        if (focusView != null) {
            focusView!!.setEnableExposure(true)
        }
    }

    /**
     * Scales the value by 100 before passing it on, so 0.25 becomes 25. Nothing happens when the
     * hub has no sizeSelector, which is the case for configs that are not mirrored.
     */
    override fun onExposureChanged(exposure: Float) {
        val hub = (this as MedicalBeautyPreviewFragment).medicalBeautyPreviewViewModel.cameraControlPanel.cameraHub
        if (hub != null) {
            val value = exposure * 100
            val holder = hub.sizeSelector
            holder?.setExposure(value)
        }
    }

    /**
     * The rotation is stored on the focus view because dispatchTouchEvent reads it to map drags
     * onto the indicator's vertical axis.
     */
    override fun onStatusChanged(rotation: Int) {
        if (focusView != null) {
            focusView!!.rotation = rotation
            focusView!!.postInvalidate()
        }
    }

    /**
     * Ignores the dialog and the button index; any click opens app settings for the held fragment.
     */
    class SettingsClickListener(
        private val fragment: CameraPreviewBaseFragment
    ) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            openAppSettings(fragment)
        }
    }

    /**
     * The panel controls below pass this fragment to ControlUtils as the target.
     */
    override fun setMirror(setMirror: Boolean) {
        ControlUtils.setMirror(this, setMirror)
    }

    override fun resetZoom() {
        ControlUtils.resetZoom(this)
    }

    override fun setFocusLock(lock: Boolean) {
        ControlUtils.setFocusLock(this, lock)
    }

    override fun lockExposure() {
        ControlUtils.lockExposure(this)
    }

    override fun unlockExposure() {
        ControlUtils.unlockExposure(this)
    }

    override fun setFlash() {
        ControlUtils.setFlash(this)
    }

    /**
     * Reset, face results and the focus start, success and failure callbacks have no effect in
     * this class.
     */
    override fun onReset() {

    }

    override fun stopPreview() {
        ControlUtils.stopPreview(this)
    }

    /**
     * 人脸检测结果回调
     */
    override fun onFaceResult(param: MTFaceResult?) = Unit

    override fun onFocusSuccess() {

    }

    override fun onFocusFailed() {

    }

    override fun onFocusStart() {

    }

    /**
     * Returns true only while a vertical exposure drag is active, and false when there is no focus
     * view or the drag conditions fail.
     */
    override fun dispatchTouchEvent(event: MotionEvent?, isInvalidArea: Boolean): Boolean {
        if (focusView != null && focusView != null) {
            //多指触碰
            if (event?.pointerCount!! > 1) {
                focusView!!.hidden = true;
            } else if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                focusView!!.hidden = false;
            }
            val needHandle: Boolean
            // Drags count only when the indicator is visible, exposure is enabled, the touch area
            // is valid and the view is not hidden.
            if (focusView!!.visible && focusView!!.exposureEnabled && !isInvalidArea && !focusView!!.hidden) {
                focusView!!.animating = false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        if (CacheConfig.isDebugMode()) {
                            Debug.h(TAG, "onTouchEventDispatch: down")
                        }
                        // lastX/lastY stay fixed at the down point for the whole gesture, while
                        // startX/startY advance on every move.
                        focusView!!.lastX = event.x
                        focusView!!.lastY = event.y
                        focusView!!.startX = focusView!!.lastX
                        focusView!!.startY = focusView!!.lastY
                        focusView!!.actionMode = 0
                    }

                    MotionEvent.ACTION_MOVE -> {
                        var moveYDis = event.y - focusView!!.startY
                        var absMoveYDis = Math.abs(event.y - focusView!!.lastY)
                        var absMoveXDis = Math.abs(event.x - focusView!!.lastX)

                        // Remaps axes for rotation. At 90 the x delta is used as is, at 270 it is
                        // negated, at 180 the y delta is negated, and any other rotation keeps raw
                        // y. For example, at 270 a move from x 100 to x 90 gives moveYDis 10.
                        if (focusView!!.rotation == 90) {
                            moveYDis = event.x - focusView!!.startX
                            absMoveYDis = Math.abs(event.x - focusView!!.lastX)
                            absMoveXDis = Math.abs(event.y - focusView!!.lastY)
                        } else if (focusView!!.rotation == 270) {
                            moveYDis = -(event.x - focusView!!.startX)
                            absMoveYDis = Math.abs(event.x - focusView!!.lastX)
                            absMoveXDis = Math.abs(event.y - focusView!!.lastY)
                        } else if (focusView!!.rotation == 180) {
                            moveYDis = -(event.y - focusView!!.startY)
                            absMoveYDis = Math.abs(event.y - focusView!!.lastY)
                            absMoveXDis = Math.abs(event.x - focusView!!.lastX)
                        }
                        // Adjust mode starts once the total displacement from the down point along
                        // the mapped vertical axis exceeds touchSlop and is at least the
                        // cross-axis displacement. For example, slop 8, vertical 12 and horizontal
                        // 5 enter mode 1. Queued handler messages on the view are then dropped.
                        if (focusView!!.actionMode == 0
                            && absMoveYDis > focusView!!.touchSlop && absMoveYDis >= absMoveXDis
                        ) {
                            if (CacheConfig.isDebugMode()) {
                                Debug.d(
                                    TAG,
                                    "onTouchEventDispatch: move 垂直方向位移大于横向时，进入调整状态",
                                    null
                                )
                            }
                            focusView!!.actionMode = 1
                            focusView!!.handler.removeCallbacksAndMessages(null)
                        }
                        if (focusView!!.actionMode == 1) {
                            // Each move adds its own step divided by twice LINE_LENGTH, and the
                            // sum is clamped to -1..1. If LINE_LENGTH were 150, a 30 px step would
                            // add 0.1, and an offset of 0.95 would be capped at 1.0.
                            focusView!!.exposureOffset += moveYDis / (2 * CameraFocusView.LINE_LENGTH)
                            focusView!!.exposureOffset = max(-1.0f, focusView!!.exposureOffset)
                            focusView!!.exposureOffset = min(1.0f, focusView!!.exposureOffset)
                            focusView!!.dispatchExposure()
                            focusView!!.postInvalidate()
                        }
                        if (CacheConfig.isDebugMode()) {
                            Debug.d(
                                TAG,
                                "onTouchEventDispatch: move  moveYDis = " + moveYDis + " mActionMode=" + focusView!!.actionMode,
                                null
                            )
                        }
                        // Moving the start point forward each time makes moveYDis the per-event
                        // step rather than the total since ACTION_DOWN.
                        focusView!!.startX = event.x
                        focusView!!.startY = event.y
                        return focusView!!.actionMode == 1
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (CacheConfig.isDebugMode()) {
                            Debug.h(
                                TAG,
                                "onTouchEventDispatch: up or cancel  mActionMode = " + focusView!!.actionMode
                            )
                        }
                        // Ending a drag hides the indicator; a tap that never entered adjust mode
                        // leaves it shown.
                        if (focusView!!.actionMode == 1) {
                            focusView!!.actionMode = 0
                            focusView!!.hideFocusIndicator()
                        }
                        focusView!!.actionMode = 0
                    }
                }
                needHandle = focusView!!.actionMode == 1
            } else {
                // When drags are not allowed, the mode is reset and the indicator is hidden once.
                // animating records that the hide has happened, so later events skip it until an
                // allowed event clears the flag again.
                focusView!!.actionMode = 0
                if (!focusView!!.animating) {
                    focusView!!.hideFocusIndicator()
                }
                focusView!!.animating = true
                needHandle = false
            }
            return needHandle
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A denied camera grant shows the settings dialog; an empty result array does not. The
        // cover color is refreshed in both cases.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog()
            }
            updatePreviewCoverColor()
        }
        // Every permission result, whatever its request code, is also forwarded to the
        // cameraSelector of the inherited cameraHub.
        val delegate = cameraHub
        if (delegate != null) {
            val hubInterface = delegate.cameraSelector
            if (hubInterface != null) {
                hubInterface.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    companion object {
        /**
         * OPEN_SETTING_REQUEST and CAMERA_PERMISSION_REQUEST are the request codes matched in
         * onActivityResult and onRequestPermissionsResult.
         */
        private const val TAG = "CameraFocusView"
        private const val OPEN_SETTING_REQUEST = 1024
        private const val CAMERA_PERMISSION_REQUEST = 4096

        fun openAppSettings(
            fragment: CameraPreviewBaseFragment
        ) {
            // Opens the standard application details settings screen for this app's own package,
            // which the package: URI selects.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.parse("package:" + BaseApplication.getApplication().packageName)
            intent.data = uri
            // Started from the fragment, so the result is delivered to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, OPEN_SETTING_REQUEST)
        }
    }
}
