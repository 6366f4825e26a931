package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.FileProvider
import app.common.util2.CommonUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Opens the system screens that the app sends the user to, and the camera for a photo. */
object ActivityUtils {

    /** The camera's answer comes back under this request code. */
    const val REQUEST_TAKE_PHOTO = 10004

    /** The system settings. */
    @JvmStatic
    fun open(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** This app's page in the system settings; its answer comes back under [requestCode]. */
    @JvmStatic
    @JvmOverloads
    fun openAppSettings(activity: Activity, requestCode: Int = -1) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }

    /** Where the user grants the app's permissions: the app's own settings page. */
    @JvmStatic
    fun openPermissionSettings(activity: Activity, requestCode: Int) = openAppSettings(activity, requestCode)

    @JvmStatic
    fun openLocationSettings(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }

    /**
     * Starts the camera with an empty file for its picture and gives that file's path; the
     * answer comes under [REQUEST_TAKE_PHOTO].
     */
    @JvmStatic
    fun takePhoto(activity: Activity): String {
        val name = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + ".jpg"
        val image = File(CommonUtils.getExternalFilesPath(), name)
        image.parentFile?.mkdirs()
        if (image.exists()) image.delete()
        image.createNewFile()
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(activity, activity.applicationInfo.processName + ".provider", image)
        } else {
            Uri.fromFile(image)
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
        return image.absolutePath
    }

    @JvmStatic
    fun getTakePhotoPath(activity: Activity): String = takePhoto(activity)
}
