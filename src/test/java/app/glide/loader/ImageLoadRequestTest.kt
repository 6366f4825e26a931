/*
 * Builds requests from ImageLoadFactory, points them at a real ImageLoaderView and watches their
 * callbacks. Each test sets the factory's loaderConfig first, calls load, then idles the main
 * looper between short sleeps until the callback fires or five seconds pass. A missing file must
 * show the placeholder color at once and end in onError; a GIF file must end in onResult with a
 * Bitmap.
 */
package app.glide.loader

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import app.glide.loader.request.ImageLoadRequest
import app.glide.loader.request.UrlSchemeChecker
import app.res.ColorRes
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An image view loaded through the app's Glide request: placeholder art first, the failure reported. */
@RunWith(RobolectricTestRunner::class)
class ImageLoadRequestTest {

    @Test
    fun missingArtShowsPlaceholderAndReportsFailure() {
        val app = RuntimeEnvironment.getApplication()
        // Set again in each test so neither relies on the other having run first; the config gets
        // the application as its context.
        ImageLoadFactory.loaderConfig = UrlSchemeChecker().apply { context = app }
        val view = ImageLoaderView(app, Robolectric.buildAttributeSet().build())
        var failed = false
        val request = ImageLoadFactory.createRequest(app)
        request.url = "file:///no/such/picture.png"
        request.width = 100
        request.height = 100
        request.callback = object : ImageLoadRequest.RequestCallback {
            override fun onResult(bitmap: Bitmap) {}
            override fun onError() { failed = true }
        }
        request.load(view)

        // Read right after load and before the looper is idled, so the placeholder must already be
        // on the view when load returns.
        val placeholder = view.drawable as ColorDrawable
        assertEquals(app.getColor(ColorRes.ymyy_core_color_f7f7f8), placeholder.color)
        val end = System.currentTimeMillis() + 5000
        while (!failed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(failed)
    }

    @Test
    fun gifReachesTheCallbackAsBitmap() {
        val app = RuntimeEnvironment.getApplication()
        ImageLoadFactory.loaderConfig = UrlSchemeChecker().apply { context = app }
        val view = ImageLoaderView(app, Robolectric.buildAttributeSet().build())
        val gif = java.io.File(app.cacheDir, "dot.gif")
        // The GIF bytes are written into the cache directory so the file url built below points at
        // a real file.
        gif.writeBytes(java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="))
        var result: Bitmap? = null
        val request = ImageLoadFactory.createRequest(app)
        request.url = "file://" + gif.path
        request.width = 100
        request.height = 100
        request.callback = object : ImageLoadRequest.RequestCallback {
            // The callback only takes a Bitmap, so the GIF is expected to arrive here as one
            // rather than as an animated drawable.
            override fun onResult(bitmap: Bitmap) { result = bitmap }
            override fun onError() {}
        }
        request.load(view)
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(result)
    }
}
