/*
 * Lets a caller pick an image from the gallery or take one with the camera, optionally crop it to
 * an aspect ratio, and receive the resulting Uri through a listener. Each entry point first checks
 * that all three permissions are granted; if not, it requests them and runs itself again on
 * success. Before launching an activity for result, it stores the activity, listener and ratio in
 * shared soft references. cropImage and onImageCallback read these references and do nothing once
 * they are cleared. onImageCallback delivers a non-null Uri once and then resets all shared state,
 * so each new request must start again at askGallery or AskCameraAction.
 */
package com.renvozo.rensarix.core.managers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.permission.PermissionHelper
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Date

object PhotoManager {
    /**
     * Request codes passed to startActivityForResult, so gallery, camera and crop results can be
     * told apart when they come back.
     */
    private const val REQUEST_GALLERY = 10003
    private const val REQUEST_CAMERA = 30004
    private const val REQUEST_CROP = 30006

    val requiredPermissions = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Soft references keep this singleton from holding the activity or listener strongly; once the
     * GC clears them, isReferencesCleared returns true and callbacks are dropped.
     */
    var activityRef: SoftReference<Activity>? = null
    var listenerRef: SoftReference<PhotoResultListener>? = null
    var ratioRef: SoftReference<ImageRatio>? = null

    /**
     * cameraUri is the uri handed to the camera app as EXTRA_OUTPUT; outputUri is the uri
     * delivered when cropping is skipped. Both are nulled after delivery.
     */
    var cameraUri: Uri? = null
    var outputUri: Uri? = null

    /**
     * x and y become the cropper's aspectX and aspectY extras; RATIO_NO skips cropping entirely,
     * and RATIO_AUTO crops without sending any aspect extras.
     */
    enum class ImageRatio(val x: Int, val y: Int) {
        RATIO_NO(0, 0),
        RATIO_AUTO(0, 0),
        RATIO_1x1(1, 1),
        RATIO_16x9(16, 9),
        RATIO_9x16(9, 16)
    }

    fun askGallery(activity: Activity, listener: PhotoResultListener, ratio: ImageRatio) {
        // Every permission must be granted before the picker is opened
        val hasPermissions = requiredPermissions.all { androidx.core.content.ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        if (!hasPermissions) {
            // onSuccess repeats the same call, which checks the permissions again before it opens
            // the picker.
            PermissionHelper.askPermission(
                activity,
                requiredPermissions,
                showRationale = true,
                msg = "美颜相机想要获取你的摄像头和读取文件权限",
                onSuccess = { askGallery(activity, listener, ratio) }
            )
            return
        }

        activityRef = SoftReference(activity)
        listenerRef = SoftReference(listener)
        ratioRef = SoftReference(ratio)

        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickIntent.type = "image/*"
        activity.startActivityForResult(pickIntent, REQUEST_GALLERY)
    }

    /**
     * Implements a function type so that a fresh instance of itself can be passed as onSuccess and
     * retried once permissions are granted.
     */
    class AskCameraAction(
        private val activity: Activity,
        private val listener: PhotoResultListener,
        private val ratio: ImageRatio
    ) : () -> Unit {
        override fun invoke() {
            val permissions = requiredPermissions
            val hasPermissions = permissions.all { androidx.core.content.ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
            if (!hasPermissions) {
                PermissionHelper.askPermission(
                    activity,
                    permissions,
                    showRationale = true,
                    msg = "美颜相机想要获取你的摄像头和读取文件权限",
                    onSuccess = AskCameraAction(activity, listener, ratio)
                )
                return
            }

            activityRef = SoftReference(activity)
            listenerRef = SoftReference(listener)
            ratioRef = SoftReference(ratio)

            // Must come after activityRef is assigned, because createOutputFile returns early
            // without an activity and would leave cameraUri unset.
            createOutputFile()

            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            activity.startActivityForResult(cameraIntent, REQUEST_CAMERA)
        }
    }

    /** Creates an empty timestamped image file and stores its path and shareable uri. */
    fun createOutputFile() {
        val activity = activityRef?.get() ?: return
        // Millisecond precision gives each call a distinct name of the form
        // yyyyMMdd_HHmmss_SSS.jpg; any existing file with that name is deleted and recreated
        // empty.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Date())
        val imageFileName = "$timeStamp.jpg"
        val image = File(CommonUtils.getExternalFilesPath(), imageFileName)
        try {
            if (image.exists()) image.delete()
            image.createNewFile()
        } catch (e: IOException) {
            // ignore
        }
        // outputUri holds the bare absolute path, with no scheme.
        outputUri = Uri.parse(image.absolutePath)
        // From API 24 a FileProvider content uri is used, with the process name plus ".provider"
        // as the authority; older versions use a file uri.
        cameraUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(activity, activity.applicationInfo.processName + ".provider", image)
        } else {
            Uri.fromFile(image)
        }
    }

    /** Opens the system cropper for the image, or hands the image back directly when cropping is skipped. */
    fun cropImage(sourceUri: Uri) {
        LogUtils.d("askCropper--->$sourceUri")
        if (isReferencesCleared()) return
        // Above Android R the system cropper is skipped and outputUri, or else the source uri, is delivered as is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            onImageCallback(outputUri ?: sourceUri)
            return
        }
        val activity = activityRef!!.get()!!
        val ratio = ratioRef!!.get()!!
        if (ratio == ImageRatio.RATIO_NO) {
            onImageCallback(outputUri ?: sourceUri)
            return
        }
        // The gallery path never calls createOutputFile, so the output file is created here when
        // cameraUri is still null.
        if (cameraUri == null) createOutputFile()
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(sourceUri, "image/*")
        intent.putExtra("crop", true)
        intent.putExtra("return-data", false)
        intent.putExtra("noFaceDetection", true)
        intent.putExtra("scale", true)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val tagOutputUri = "file:///" + CommonUtils.getExternalFilesPath() + "/" + System.currentTimeMillis() + ".jpg"
        // The cropper writes to a new millisecond-named file uri, which replaces any outputUri set
        // by createOutputFile.
        outputUri = Uri.parse(tagOutputUri)
        intent.putExtra("output", outputUri)
        LogUtils.d("crop url - $tagOutputUri")
        if (ratio != ImageRatio.RATIO_AUTO) {
            intent.putExtra("aspectX", ratio.x)
            intent.putExtra("aspectY", ratio.y)
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CROP)
        } catch (e: Exception) {
            onImageCallback(sourceUri)
        }
    }

    /**
     * True when the activity or listener has been collected or was never set, or when ratioRef
     * itself is null.
     */
    fun isReferencesCleared(): Boolean = !(activityRef?.get() != null && listenerRef?.get() != null && ratioRef != null)

    fun onImageCallback(imgUri: Uri?) {
        LogUtils.d("onImgCallback--->$imgUri")
        if (isReferencesCleared()) return
        if (imgUri == null) return
        listenerRef?.get()?.onImageResult(imgUri)
        // Clearing all state after delivery means a later result for the same request finds
        // cleared references and is ignored.
        activityRef = null
        listenerRef = null
        ratioRef = null
        cameraUri = null
        outputUri = null
    }

    interface PhotoResultListener {
        fun onImageResult(imgUri: Uri)
    }
}
