/*
 * Shows the medical-beauty camera preview: it sizes and fills a bottom background image under the
 * preview, forwards face results and processed frames to other components, and pushes face-lift
 * values into the effect manager. Face results are throttled before reaching the activity's beauty
 * controller. Processed frames are uploaded only while a face part tab is selected. Visibility
 * requests can arrive before the view exists, so a flag remembers them and the deferred image load
 * applies them later.
 */
package com.renvozo.library.medical.medical.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.common.util.CommonUtils
import camera.binding.CameraPreviewBaseFragment
import app.camera.control.PanelListener
import app.cache.config.CacheConfig
import app.beauty.facepart.model.FacePartModel
import app.device.util.ActivityUtil
import app.device.util.ScreenUtil
import app.camera.bitmap.transform.TopCropTransformation
import com.renvozo.library.medical.medical.R
import beauty.controller.BeautyControllerHelper
import com.renvozo.library.medical.medical.core.MedicalBeautySDK
import app.beauty.camera.BeautyCameraViewModel
import app.beauty.camera.CameraViewModel
import beauty.rensarix.RensaRixParamFactory
import com.renvozo.library.util.Debug.Debug
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult

class MedicalBeautyPreviewFragment : CameraPreviewBaseFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance and its
     * callbacks.
     */
    val medicalBeautyPreviewViewModel: CameraViewModel by activityViewModels {
        CameraViewModel.Factory()
    }
    private val mMedicalBeautyCameraViewModel: BeautyCameraViewModel by activityViewModels {
        BeautyCameraViewModel.Factory()
    }

    // ===== 预览底部背景 iv_preview_bottom_bg =====
    private var previewBottomBg: ImageView? = null
    /**
     * Remembers a show request made while previewBottomBg was still null, so the post block can
     * apply it once the view exists.
     */
    private var bottomBgVisible = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is PanelListener) {
            // Only hosts implementing PanelListener get state callbacks; other activities attach
            // without one.
            medicalBeautyPreviewViewModel.addStateCallback(activity)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            medicalBeautyPreviewViewModel.interfaceHelper.bind(it, it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medical_beauty_preview, container, false)
    }

    private var lastFaceResultTime = 0L

    override fun onFaceResult(data: MTFaceResult?) {
        val currentTime = System.currentTimeMillis()
        // 限流：每 200ms 最多处理一次
        if (currentTime - lastFaceResultTime < 200 && lastFaceResultTime > 0) {
            return
        }
        lastFaceResultTime = currentTime
        // 把人脸检测结果转给当前 Activity 的控制器
        BeautyControllerHelper.asBeautyController(activity)?.onFaceDetected(data)
    }

    // 当前有选中的部位时，把两张位图和部位参数交给引擎处理
    override fun onFrameProcessed(rgbaBitmap: Bitmap?, maskBitmap: Bitmap?, frameIndex: Int) {
        // With no selected tab, nothing is uploaded; a null rensaRixListener also makes the upload
        // a no-op.
        val tabBean = FacePartModel.currentTab ?: return
        MedicalBeautySDK.instance.rensaRixListener?.uploadRensaRixImages(
            activity, rgbaBitmap, maskBitmap,
            RensaRixParamFactory.buildRensaRixParam(FacePartModel.tabList, tabBean)
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only ever shows the background; a false hint leaves the view and flag unchanged.
        if (isVisibleToUser) {
            bottomBgVisible = true
            previewBottomBg?.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraLayout = view.findViewById(R.id.camera_layout)
        previewBottomBg = view.findViewById(R.id.iv_preview_bottom_bg)

        // 高度 = 屏幕长边 - 预览区高度 + 100dp
        val ratio = if (ScreenUtil.isFullDisplayScreen()) 1.7777778f else 1.3333334f
        // For example, with a minimum screen size of 1080 and the smaller ratio, the preview takes
        // 1440 px, so a 2340 px long side leaves 900 px; the next line adds 100dp in pixels.
        val panelTopY = ScreenUtil.getLongSide() - (CommonUtils.getAppMinScreenSize() * ratio).toInt()
        val bgHeight = panelTopY + CommonUtils.dpToPixelFloat(100f).toInt()
        previewBottomBg?.layoutParams?.height = bgHeight

        // 按 TopCrop 裁切加载 medical_preview_bg
        previewBottomBg?.post {
            val options: RequestOptions = RequestOptions()
                .override(CommonUtils.getAppMinScreenSize(), bgHeight)
                .apply(RequestOptions.bitmapTransform(TopCropTransformation()))
            // Double-checked creation, so concurrent callers end up sharing one ActivityUtil
            // instance.
            if (ActivityUtil.instance == null) {
                synchronized(ActivityUtil::class.java) {
                    if (ActivityUtil.instance == null) {
                        ActivityUtil.instance = ActivityUtil()
                    }
                }
            }
            if (ActivityUtil.instance == null) {
                throw NullPointerException()
            }
            val bg = previewBottomBg
            val target: Any? = bg
            // 目标所在的 Activity 仍有效时才加载
            val canLoad = when {
                bg == null -> false
                target is Activity -> ActivityUtil.isActivityAlive(target)
                target is android.app.Fragment -> target.activity?.let { ActivityUtil.isActivityAlive(it) } ?: false
                target is androidx.fragment.app.Fragment -> target.activity?.let { ActivityUtil.isActivityAlive(it) } ?: false
                else -> {
                    // The image view's own context decides; a non-Activity context always allows
                    // the load.
                    val context = bg.context
                    if (context is Activity) ActivityUtil.isActivityAlive(context) else true
                }
            }
            // Glide scales to the screen's short side by bgHeight and crops from the top, so the
            // image's upper part stays visible.
            if (canLoad && bg != null) {
                Glide.with(bg.context)
                    .asBitmap()
                    .load(R.drawable.medical_preview_bg)
                    .apply(options)
                    .into(bg)
            }
            // 若此前已要求显示，则在此补设可见
            if (bottomBgVisible) {
                previewBottomBg?.visibility = View.VISIBLE
            }
        }

        // Both the shared beauty view model and this fragment receive camera state callbacks.
        medicalBeautyPreviewViewModel.addStateCallback(mMedicalBeautyCameraViewModel)
        medicalBeautyPreviewViewModel.addStateCallback(this)
    }

    fun applyMakeup() {
        mMedicalBeautyCameraViewModel.apply {
            // Each stored float parameter goes to the effect manager by its key; if effectManager
            // is null, the values are skipped without error.
            floatParams.forEach {
                val type = it.key
                val value = it.value
                effectManager?.applyFaceLiftParam(type, value)
                if (CacheConfig.isDebugMode()) {
                    Debug.d("MedicalBeautyCameraViewModel", "onARMakeupLoad type=$type value=$value", null)
                }
            }
        }
    }
}
