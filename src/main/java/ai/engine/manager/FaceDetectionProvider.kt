/*
 * Runs face detection on camera frames and turns each result into audio pose tips, listener
 * updates and skin detection runs. createData wraps the frame's pixels in an engine image, stores
 * it in lastImage, runs the engine and returns a DetectResult. The host then passes that result to
 * applyData, which reads shared state in DetectStateHolder and AiEngineManager. buildFrame clones
 * lastImage, so the skin detection that applyData starts uses the image from the latest createData
 * call that got past the format check.
 */
package ai.engine.manager

import android.content.Context
import android.os.Vibrator
import app.provider.AiProviderBase
import app.camera.nodes.CallbackSink
import i.a.c.g.b.a.frame.state.RenderContext
import i.a.c.g.b.a.frame.state.RenderRequest
import app.media.AudioTipsPlayer
import app.media.FaceCallbacks
import com.blankj.utilcode.util.ThreadUtils
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage
import com.renvozo.youyanvirtualmirror.data.detect.skin.AudioTipsEnum
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import java.util.concurrent.ExecutorService

/**
 * Constructing an instance calls AiEngineManager.initEngines and takes a single-thread pool from
 * ThreadUtils.
 */
class FaceDetectionProvider(private val context: Context) : AiProviderBase() {

    /**
     * Gates only the face callbacks and skin detection at the end of applyData; the state listener
     * and DEFAULT_CONDITION are still updated when this is false.
     */
    var enabled = true
    private var executor: ExecutorService? = null
    /**
     * Unchanged when createData returns early, so a later buildFrame can use an older frame.
     */
    private var lastImage: MTAiEngineImage? = null

    init {
        AiEngineManager.initEngines()
        if (executor == null) executor = ThreadUtils.getSinglePool()
    }

    /**
     * An empty instance, with a null faceResult, is treated by applyData the same as a frame with
     * no face.
     */
    data class DetectResult(var faceResult: MTFaceResult? = null, var faceBright: Float = 0f)

    /**
     * A null request returns before faceDetected or lastImage are touched.
     */
    override fun createData(request: RenderContext?, params: Map<String, Any>?): Any? {
        if (request == null) return DetectResult()
        /**
         * faceDetected is true only for a rotation of exactly 90; applyData asks the user to
         * keep upright when a face is found while this is false.
         */
        DetectStateHolder.faceDetected = request.rotation == 90

        // only pixel formats 1 and 2 are handed to the face engine
        val format = request.pixelBuffer.format
        if (format != MTAiEngineImage.PixelFormat.BGRA && format != MTAiEngineImage.PixelFormat.RGBA) {
            DetectFaceSkinReporter.onDetectResult(null)
            return DetectResult()
        }

        /**
         * ByteBuffer.array() only works on heap buffers, so direct buffers are passed as they are
         * and heap buffers through their backing array.
         */
        lastImage = if (request.usePixelBuffer) {
            val b = request.pixelBuffer
            if (b.data.isDirect) {
                MTAiEngineImage.createImageFromFormatByteBuffer(b.width, b.height, b.data, 1, b.format, b.stride)
            } else {
                MTAiEngineImage.createImageFromFormatByteArray(b.width, b.height, b.data.array(), 1, b.format, b.stride)
            }
        } else {
            val b = request.byteBuffer
            MTAiEngineImage.createImageFromFormatByteArray(b.width, b.height, b.data, 4, b.format, b.width)
        }

        val frame = buildFrame()
        /**
         * A null engine result leaves faceResult null, so applyData takes its no-face path.
         */
        val result = AiEngineManager.runEngine(frame, 110)
        return DetectResult(faceResult = result?.faceResult)
    }

    private fun buildFrame(): MTAiEngineFrame {
        val f = MTAiEngineFrame()
        f.colorImage = MTAiEngineImage.cloneMTImage(lastImage)
        return f
    }

    /**
     * During first launch in BACK_FACING mode it only picks and plays one audio tip and returns
     * early; otherwise it reports pose and area, then may pass faces on and start skin detection.
     */
    override fun applyData(faceBeauty: Any?, request: RenderRequest?) {
        if (DetectStateHolder.firstLaunch) {
            if (DetectStateHolder.currentMode == "BACK_FACING") {
                // pick the audio tip that guides the user towards a usable pose
                var tip = AudioTipsEnum.HEAD_UP_LENS
                if (faceBeauty is DetectResult) {
                    val fr = faceBeauty.faceResult
                    // With no faces the tip stays HEAD_UP_LENS.
                    if (fr != null && fr.faces != null && fr.faces.isNotEmpty()) {
                        if (!DetectStateHolder.faceDetected) {
                            tip = AudioTipsEnum.KEEP_UPRIGHT
                        } else {
                            // Area comes from faces[0], while the pose checks below use the widest
                            // face. For example, 0.05 gives CLOSER, 0.35 gives STAY_AWAY and 0.2
                            // goes on to the pose checks.
                            val area = DetectStateHolder.INSTANCE.calculateFaceAreaRatio(fr.faces[0].faceBounds)
                            when {
                                area < 0.08 -> tip = AudioTipsEnum.CLOSER
                                area > 0.3 -> tip = AudioTipsEnum.STAY_AWAY
                                else -> {
                                    // Faces with null bounds are skipped; if no face is wider than
                                    // 0, best stays faces[0].
                                    var best = fr.faces[0]
                                    var bestWidth = 0f
                                    for (f in fr.faces) {
                                        val b = f.faceBounds
                                        if (b != null && b.width() > bestWidth) { bestWidth = b.width(); best = f }
                                    }
                                    when {
                                        best.yawAngle < -18 -> tip = AudioTipsEnum.TURN_RIGHT
                                        best.yawAngle > 18 -> tip = AudioTipsEnum.TURN_LEFT
                                        best.pitchAngle < -12 -> tip = AudioTipsEnum.BOW_YOUR_HEAD
                                        best.pitchAngle > 10 -> tip = AudioTipsEnum.RISE
                                        !FaceLandmarkChecker.isValidLandmarks(best.visibility.asList()) -> tip = AudioTipsEnum.FACE_IS_COVERED
                                        best.faceAction.isLeftEyeClose && best.faceAction.isRightEyeClose -> tip = AudioTipsEnum.TAKE_PHOTO
                                        else -> tip = AudioTipsEnum.CLOSE_EYES
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A result that is not a DetectResult resets the shared state and keeps the
                    // default tip.
                    DetectStateHolder.stateListener?.onStateChanged(false, 0f)
                    DetectStateHolder.DEFAULT_CONDITION.isPositive = false
                    DetectStateHolder.DEFAULT_CONDITION.faceArea = 0f
                }

                // When tipShown is false nothing is played; on TAKE_PHOTO the done listener fires
                // and the device vibrates for 1000 ms.
                if (DetectStateHolder.tipShown) {
                    AudioTipsPlayer.INSTANCE.play(context, tip)
                } else {
                    AudioTipsPlayer.INSTANCE.release()
                    if (tip == AudioTipsEnum.TAKE_PHOTO) {
                        DetectStateHolder.doneListener?.onDetectDone()
                        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(1000)
                    }
                }
                return
            } else {
                // In other modes, first launch only releases audio and falls through to normal
                // reporting.
                AudioTipsPlayer.INSTANCE.release()
            }
        }

        // satisfied uses the same bounds as the tips: pitch within -12 to 10 and yaw within -18 to
        // 18 on the widest face. A pitch of 5 with a yaw of 20 gives false.
        if (faceBeauty is DetectResult && faceBeauty.faceResult != null) {
            val fr = faceBeauty.faceResult!!
            val faces = fr.faces
            var satisfied = false
            if (faces != null && faces.isNotEmpty()) {
                var best: MTFace? = null
                var bestWidth = 0f
                for (f in faces) {
                    val b = f.faceBounds
                    if (b != null && b.width() > bestWidth) { bestWidth = b.width(); best = f }
                }
                if (best != null) {
                    satisfied = best.pitchAngle >= -12f && best.pitchAngle <= 10f && best.yawAngle >= -18f && best.yawAngle <= 18f
                }
            }
            // As in the tip path, area is measured on faces[0], not on the widest face.
            val area = if (fr.faces != null && fr.faces.isNotEmpty()) DetectStateHolder.INSTANCE.calculateFaceAreaRatio(fr.faces[0].faceBounds) else 0f
            DetectStateHolder.stateListener?.onStateChanged(satisfied, area)
            fr.faces?.let { DetectStateHolder.facesListener?.onFacesDetected(it) }
            DetectStateHolder.DEFAULT_CONDITION.isPositive = satisfied
            DetectStateHolder.DEFAULT_CONDITION.faceArea = area
        } else {
            DetectStateHolder.stateListener?.onStateChanged(false, 0f)
            DetectStateHolder.DEFAULT_CONDITION.isPositive = false
            DetectStateHolder.DEFAULT_CONDITION.faceArea = 0f
        }

        if (!enabled) return

        if (faceBeauty is DetectResult) {
            val fr = faceBeauty.faceResult ?: return
            // Face listeners run only when the first face has landmark points.
            if (fr.faces != null && fr.faces.isNotEmpty() && fr.faces[0].facePoints != null && fr.faces[0].facePoints.isNotEmpty()) {
                for (l in FaceCallbacks.listeners) l.onFaceDetected(fr.faces[0])
            }
            // start a skin detection run once enough face parts are visible
            if (DetectFaceSkinReporter.detectedFaceParts.size < 3) {
                val parts = DetectFaceSkinReporter.collectFaceParts(faceBeauty.faceResult!!)
                if (parts.size >= 3 && !AiEngineManager.detecting) {
                    AiEngineManager.detecting = true
                    AiEngineManager.updateFaceOptions(faceBeauty.faceResult!!)
                    AiEngineManager.detectAsync(buildFrame(), parts, faceBeauty.faceResult!!)
                }
            } else if (DetectFaceSkinReporter.detectedFaceParts.size in 3..7) {
                val parts = DetectFaceSkinReporter.collectFaceParts(faceBeauty.faceResult!!)
                if (parts.isNotEmpty() && !AiEngineManager.detecting) {
                    AiEngineManager.detecting = true
                    AiEngineManager.updateFaceOptions(faceBeauty.faceResult!!)
                    AiEngineManager.detectAsync(buildFrame(), parts, faceBeauty.faceResult!!)
                }
            }
            // Runs for every DetectResult that has a face result while enabled, whether or not a
            // run was started.
            DetectFaceSkinReporter.onDetectResult(faceBeauty.faceResult)
        }
    }

    override fun setListener(callback: CallbackSink?) { this.listener = callback }
    /**
     * Returns true whatever the enabled field holds.
     */
    override fun isEnabled(): Boolean = true
    override fun getProviderName(): String = "AiFaceDetectionProvider"
    override fun getType(): Int = 1
    override fun destroyData(faceBeauty: Any?) {}
}
