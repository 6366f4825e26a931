/*
 * Asks for the camera through PermissionHelper with Robolectric's permission state set each way.
 * When granted, onSuccess runs before askPermission returns. When denied, the helper starts the
 * library's PermissionActivity, which the test builds from the started intent and answers with a
 * refusal.
 */
package app.permission

import android.Manifest
import android.app.Activity
import com.yanzhenjie.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Asking for the camera: a granted permission goes on at once, a refused one reaches onDenial. */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private val camera = listOf(Manifest.permission.CAMERA)

    @Test
    fun grantedPermissionRunsSuccess() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var result = ""
        PermissionHelper.askPermission(activity, camera, onSuccess = { result = "granted" }, onDenial = { result = "denied" })
        // No activity is involved here: the result is already set when askPermission returns.
        assertEquals("granted", result)
    }

    @Test
    fun refusedPermissionRunsDenial() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        // A first refusal: the system still offers to explain, so it is no "don't ask again".
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        var result = ""
        PermissionHelper.askPermission(activity, camera, onSuccess = { result = "granted" }, onDenial = { result = "denied" })

        // The request goes through a separate activity, so its intent is taken from the shadow and
        // launched by hand.
        val request = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, request).setup().get()
        // -1 is PERMISSION_DENIED, one entry per requested permission.
        screen.onRequestPermissionsResult(1, camera.toTypedArray(), intArrayOf(-1))
        assertEquals("denied", result)
    }
}
