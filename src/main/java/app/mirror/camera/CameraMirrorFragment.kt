/*
 * Runs the camera mirror screen. onCreate reads the launch arguments, builds a CameraController
 * and wires it into a camera hub with frame, capture and face-detection callbacks, and the
 * fragment then acts as the controller's listener. When a picture arrives, its bitmap goes into
 * the shared DetectStateHolder and the next screen is chosen by facing. onViewCreated and
 * onDestroyView attach and detach the done listener and the optional overlay, while onDestroy
 * drops the controller's references back to the fragment. onResume asks for permissions once and
 * starts the AI engines.
 */
package app.mirror.camera

import androidx.core.content.ContextCompat

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.animres.LayoutRes
import app.animres.ViewIds
import camera.params.AspectRatios
import app.camera.render.builder.CameraHubBuilder
import i.a.c.g.a.v.i.holder.CameraHolder
import app.load.state.LoadViewModel
import app.log.Logger
import app.render.config.CameraAiConfiguration
import i.a.c.g.a.camera.util.CameraLogger
import app.render.config.CameraParams
import app.render.config.EngineOptions
import ai.engine.manager.AiEngineManager
import ai.engine.manager.CameraController
import ai.engine.manager.CameraListener
import ai.engine.manager.DetectStateHolder
import ai.engine.manager.FaceDetectionProvider
import ai.engine.manager.FpsOverlayListener
import ai.engine.manager.PictureCaptureCallback
import ai.engine.manager.PreviewFrameCallback
import com.blankj.utilcode.util.ThreadUtils
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.library.media.camera.MTCameraLayout
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanvirtualmirror.lotus.AppConfigLotus
import com.renvozo.youyanvirtualmirror.manager.CameraInitManager
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity
import com.renvozo.youyanvirtualmirror.ui.detect.view.RearMirrorPreviewActivity

class CameraMirrorFragment : BaseFragment<BaseViewModel>(), CameraListener {

    /**
     * Request code sent with the permission prompt; onRequestPermissionsResult passes the result
     * to the camera control unchanged.
     */
    val requestCode = 1
    /**
     * A value of 1 skips the permission prompt in onResume; any other value asks for it once.
     */
    var entrancePage = 1
    /**
     * A value of 1 selects the front camera in onCreate; any other value selects the back camera.
     */
    var direction = 1
    var lightOpen = true
    var controller: CameraController? = null
    var logEnabled = false
    var cameraLayoutId = 0
    /**
     * Set on the first prompt so later onResume calls do not ask again; it is not saved in the
     * bundle, so a new fragment instance asks again.
     */
    private var permissionRequested = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.apply {
            entrancePage = getInt("mEntrancePage")
            direction = getInt("direction")
            lightOpen = getBoolean("isLightOpen")
        }
        // A restored state carries this flag, written in onSaveInstanceState, so onCreate returns
        // before building a controller; controller then stays null and every later controller step
        // in this fragment is skipped.
        if (bundle?.getBoolean("key_save_instance_state") == true) {
            return
        }
        controller = CameraController().apply {
            listener = this@CameraMirrorFragment
        }
        val controller = this.controller
        if (controller != null) {
            cameraLayoutId = ViewIds.camera_layout
            // For example, direction 2 gives BACK_FACING.
            val defaultFacing = if (direction == 1) "FRONT_FACING" else "BACK_FACING"
            val appConfigLotus = Lotus.getInstance().invoke(AppConfigLotus::class.java)
            // This flag decides both the FPS listener below and the overlay text view created in
            // onViewCreated.
            logEnabled = appConfigLotus.enableLogStatus
            controller.facing = defaultFacing
            controller.fragment = this

            // camera parameters (the hub reads them from the engine options) and AI configuration
            val aiConfiguration = CameraAiConfiguration()
            val cameraParams = CameraParams()
            // Derived from the facing just set, so the two agree; BACK_FACING gives false.
            cameraParams.frontFacing = controller.facing == "FRONT_FACING"
            cameraParams.focusTarget = AspectRatios.RATIO_4_3
            try {
                // the hub's default mirror (CameraParamsProvider.getDefaultMirror)
                cameraParams.autoWhiteBalance = true
            } catch (e: Exception) {
                Logger.error(e)
            }
            val engineOptions = EngineOptions()
            engineOptions.cameraConfig = cameraParams

            // camera hub with its callbacks and plugins
            val cameraHubBuilder = CameraHubBuilder(controller.fragment, cameraLayoutId)
            val cameraHolder = CameraHolder()
            if (logEnabled) {
                cameraHolder.callback = FpsOverlayListener(controller)
            }
            cameraHolder.session = PreviewFrameCallback(controller)
            cameraHolder.settings = PictureCaptureCallback(controller)
            cameraHubBuilder.cameraHolder = cameraHolder
            cameraHubBuilder.aiConfiguration = aiConfiguration
            cameraHubBuilder.glEngine = CameraInitManager.GLEngine.getInstance().engine
            cameraHubBuilder.engineOptions = engineOptions
            cameraHubBuilder.hubListener = controller.CameraConfigurator()
            val context = controller.fragment!!.requireContext()
            val stateCallback = FaceDetectionProvider(context)
            controller.stateCallback = stateCallback
            cameraHubBuilder.plugins.add(stateCallback)
            cameraHubBuilder.plugins.add(controller.CameraStateListener())
            // Every holder callback, listener and plugin is assigned before build, and the
            // possibly null restored bundle is passed through.
            controller.cameraControl = cameraHubBuilder.build(bundle)
            // the hub logs through CameraLogger only
            CameraLogger.enabled = false
            // The executor and flash mode are set only after the camera control exists.
            controller.executor = ThreadUtils.getSinglePool()
            controller.setFlashMode(lightOpen)
        }
    }

    /**
     * Clears the controller's references to this fragment, its callbacks and its overlay view.
     */
    override fun onDestroy() {
        Logger.info("mCamera====onDestroy")
        super.onDestroy()
        val controller = this.controller
        if (controller != null) {
            controller.stateCallback = null
            controller.fragment = null
            controller.cameraControl = null
            controller.listener = null
            controller.fpsView = null
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(LoadViewModel::class.java)
    }

    override fun onFacingChanged(facing: String?) {
        DetectStateHolder.currentMode = facing
    }

    /**
     * A null facing drops the picture. requireActivity throws when the fragment is detached; the
     * catch logs this and skips navigation. FRONT_FACING opens AnalyzeActivity with 1, and any
     * other facing opens the rear preview.
     */
    override fun onPictureReady(bitmap: Bitmap?, facing: String?) {
        if (facing != null) {
            try {
                val activity = requireActivity()
                // Stored before either launch, so the bitmap is already in the shared holder when
                // the next screen starts.
                DetectStateHolder.bitmap = bitmap
                if (facing == "FRONT_FACING") {
                    AnalyzeActivity.launch(activity, 1)
                } else {
                    activity.startActivity(Intent(activity, RearMirrorPreviewActivity::class.java))
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onViewCreated, so the listener and overlay live only as long as the view.
        DetectStateHolder.doneListener = null
        controller?.fpsView = null
    }

    override val contentLayoutId: Int get() = LayoutRes.ymyy_fragment_mirror

    override fun onPause() {
        Logger.info("mCamera====onPause")
        super.onPause()
    }

    /**
     * Asks for both entries of permissions, camera and external storage, under requestCode.
     */
    private fun requestCameraPermission() {
        requestPermissions(permissions.toTypedArray(), requestCode)
    }

    /**
     * Toggles the face detection provider; does nothing while controller or its state callback is
     * null.
     */
    fun setCaptureEnabled(enabled: Boolean) {
        controller?.stateCallback?.enabled = enabled
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Nothing happens when no camera control was built, as after a restored state.
        controller?.cameraControl?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        Logger.info("mCamera====onResume")
        if (entrancePage != 1) {
            val context = requireContext()
            // ask once for the camera permission while it is not granted
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionRequested
            ) {
                // A non-zero checkSelfPermission result means the permission is not granted. The
                // flag is set before the request, so the resume that follows the system dialog
                // does not ask a second time.
                permissionRequested = true
                requestCameraPermission()
            }
        }
        // Runs on every resume, whether or not the permission was granted.
        AiEngineManager.initEngines()
    }

    /**
     * Writes only the flag that makes a recreated fragment skip controller setup in onCreate.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putBoolean("key_save_instance_state", true)
    }

    override fun onStart() {
        super.onStart()
        Logger.info("mCamera====onStart")
    }

    override fun onStop() {
        Logger.info("mCamera====onStop")
        super.onStop()
    }

    /**
     * The overlay is created only when logging is on and none exists yet, so a second view with
     * the same controller gets no duplicate. If the camera layout is not found, the text view is
     * kept but never added.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val controller = this.controller
        if (controller != null) {
            // overlay text view for log output, added once per view
            if (logEnabled && controller.fpsView == null) {
                val textView = TextView(controller.fragment?.requireContext())
                controller.fpsView = textView
                textView.setTextColor(Color.RED)
                textView.gravity = Gravity.CENTER_VERTICAL
                val group: ViewGroup? = view.findViewById<MTCameraLayout>(cameraLayoutId)
                group?.addView(controller.fpsView)
            }
        }
        // Registered for the life of the view; onDestroyView clears it.
        val callback = CameraStateCallback(this@CameraMirrorFragment)
        DetectStateHolder.doneListener = callback
    }

    companion object {

        /**
         * Both are requested together in requestCameraPermission, although onResume checks only
         * CAMERA.
         */
        val permissions = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * The keys written here must match the ones read in onCreate.
         */
        fun newInstance(entrancePage: Int, direction: Int, isLightOpen: Boolean): CameraMirrorFragment {
            return CameraMirrorFragment().apply {
                arguments = Bundle().apply {
                    putInt("mEntrancePage", entrancePage)
                    putInt("direction", direction)
                    putBoolean("isLightOpen", isLightOpen)
                }
            }
        }
    }
}
