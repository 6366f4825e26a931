/*
 * Base camera view model that wires a camera state object to this model through callback adapters
 * and counts capture attempts. bindCamera builds a new CameraState with the shared effect
 * processor as its session and hands it to the lazily made delegate. It then registers preview,
 * parameter and picture callbacks that all route back here. tryCapture raises the capture count
 * and, once it reaches the threshold, passes the stored bitmaps and index on as a successful
 * capture.
 */
package com.renvozo.library.medical.camera.simplecamera

import android.graphics.Bitmap
import com.renvozo.library.medical.common.lifecycle.BaseViewModel
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import androidx.lifecycle.viewModelScope
import app.beauty.camera.CameraViewModel
import com.renvozo.library.medical.medical.viewmodel.onCaptureSuccess
import app.camera.delegate.CameraDelegate
import app.camera.delegate.CameraDelegateImpl
import camera.binding.CameraActionCallback
import camera.binding.CameraEventCallback
import camera.binding.CameraSessionCallback
import camera.binding.CameraStateCallback
import camera.binding.FaceListener
import camera.binding.FaceResultForwarder
import camera.binding.GestureCallbackImpl
import app.camera.presenter.CameraConfigProvider
import app.camera.model2.CameraCallbackAdapter
import app.camera.model2.CameraState
import app.beauty.effect.EffectProcessor
import app.camera.listener.CameraEventForwarder
import app.camera.listener.CameraEventHandler
import app.camera.listener.MaterialApplyObserver
import app.camera.listener.ZoomListener
import app.camera.control.PanelListener
import camera.gesture.AspectRatioHolder
import camera.gesture.GestureListener
import camera.face.FaceOptionController
import app.cache.service.ServiceLocator
import i.a.c.g.b.a.frame.state.FrameBuffer
import camera.params.AspectRatio

abstract class SimpleCameraViewModel : BaseViewModel() {
    var cameraController: CameraState? = null
    @JvmField
    var captureEnabled: Boolean = false
    @JvmField
    var cameraStateService: AspectRatio? = null
    @JvmField
    var cameraReady = false
    var bitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    var beautyPreview: FrameBuffer? = null
    var faceFilter: FrameBuffer? = null
    var captureIndex = 0
    var captureCount = 0
    var faceResult: MTFaceResult? = null
    @JvmField
    val captureIntervalMs: Long = 250
    val captureThreshold: Int = 2

    var stateListener = EffectProcessor()

    @JvmField
    var stateCallbacks: MutableList<PanelListener> = ArrayList()

    val cameraControlPanel: CameraDelegate by lazy { CameraDelegateImpl() }

    @JvmField
    var previewEnabled = true
    @JvmField
    var frontCamera = true

    /**
     * Subclasses must return a CameraConfigProvider here, since bindCamera casts this value to
     * read the initial aspect ratio.
     */
    abstract val cameraConfig: Any

    /**
     * Appends without a duplicate check, so adding one listener twice keeps both entries.
     */
    fun addStateCallback(cameraStateCallback: PanelListener) {
        stateCallbacks.add(cameraStateCallback)
    }

    open fun bindCamera(cameraDelegate: CameraDelegate?) {
        // A null delegate leaves the current controller and its callbacks as they were.
        if (cameraDelegate == null) {
            return
        }

        // Each call makes a fresh CameraState, so callbacks added to an earlier one are not
        // carried over.
        cameraController = CameraState().apply {
            session = stateListener
            previewCallbacks.add(CameraEventHandler(stateListener))
        }

        cameraControlPanel.cameraConfig = cameraController

        cameraDelegate.cameraPreview = AspectRatioHolder((cameraConfig as CameraConfigProvider).initAspectRatio)

        cameraController?.apply {
            previewCallbacks.add(CameraEventForwarder(CameraActionCallback(this@SimpleCameraViewModel)))
            parameters.session = CameraCallbackAdapter(CameraEventCallback(this@SimpleCameraViewModel))

            pictureCallbacks.add(FaceOptionController(FaceResultForwarder(this@SimpleCameraViewModel)))

            pictureCallbacks.add(ZoomListener(CameraSessionCallback(this@SimpleCameraViewModel)))
            val gestureListener = GestureListener(GestureCallbackImpl(this@SimpleCameraViewModel))
            pictureCallbacks.add(gestureListener)
            pictureCallbacks.add(MaterialApplyObserver(CameraStateCallback(this@SimpleCameraViewModel)))
        }
    }

    /**
     * Looks first at the host itself, then asks the host, as a ServiceLocator, for a FaceListener;
     * it returns null when there is no host or neither route yields one.
     */
    fun findFaceComponent(): FaceListener? {
        val impl = interfaceHelper.host ?: return null
        if (impl is FaceListener) {
            return impl
        }
        if (impl is ServiceLocator) {
            val service = impl.getService(FaceListener::class.java)
            if (service is FaceListener) {
                return service
            }
        }
        return null
    }

    open fun onCameraStart() = Unit

    open fun onCameraStop() = Unit

    companion object {
        @JvmStatic
        fun tryCapture(viewModel: SimpleCameraViewModel) {
            // With a threshold of 2, the first call leaves the count at 1 and does nothing; the
            // second reaches 2 and reports success, and so does each later call, since nothing
            // here resets the count.
            viewModel.captureCount++
            if (viewModel.captureCount >= viewModel.captureThreshold) {
                viewModel.cameraControlPanel.cameraPreview.apply {
                    (viewModel as CameraViewModel).onCaptureSuccess(viewModel.viewModelScope, viewModel.previewBitmap, viewModel.bitmap, viewModel.captureIndex)
                }
            }
        }
    }
}
