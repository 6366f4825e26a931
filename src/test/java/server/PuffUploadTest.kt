package server

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.AppManager
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.core.managers.PhotoManager
import com.renvozo.rensarix.core.widget.view.CountNumEditText
import com.renvozo.rensarix.core.widget.view.MultiEvaluateView
import com.renvozo.rensarix.core.widget.view.MutiPicSeleView
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateActivity
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Uploads through PuffUploader: the token from the server's upload policy (asked with the user's
 * access token), then the file posted to the server under it.
 */
@RunWith(RobolectricTestRunner::class)
class PuffUploadTest {

    @After
    fun signOut() {
        AppManager.bridge = null
    }

    /** The review screen of a paid order of the buyer with this token, as the order list opens it. */
    private fun reviewScreen(token: String, phone: String): OrderEvaluateActivity {
        val orderId = TestOrders.paidOrder(token, phone, 1011, 1)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        OrderEvaluateActivity.start(host, orderId.toString(), TestOrders.skuOrderId(orderId).toString())
        val activity = Robolectric.buildActivity(OrderEvaluateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.contentView?.visibility == View.VISIBLE }
        shadowOf(activity.application).grantPermissions(*PhotoManager.requiredPermissions.toTypedArray())
        return activity
    }

    /** Taps the picture list's add tile and picks a new picture of the given bytes in the gallery. */
    private fun pickPicture(activity: OrderEvaluateActivity, bytes: Int) {
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        pictures.getChildAt(pictures.dataList.size).performClick()
        val photo = File(activity.cacheDir, "review${System.nanoTime()}.jpg").apply { writeBytes(ByteArray(bytes) { it.toByte() }) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    private fun uploadOf(url: String) = LocalServer.get().store.uploads[url.removePrefix("https://img.local/")]!!

    @Test
    fun reviewPictureIsUploadedAndPostedWithTheReview() {
        val token = signInApp("13800000091")
        val activity = reviewScreen(token, "13800000091")
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        pickPicture(activity, 2048)
        waitFor { pictures.dataList.isNotEmpty() }

        val url = pictures.dataList[0]
        assertTrue(url, url.startsWith("https://img.local/rensarix/photo/"))
        assertEquals(2048, uploadOf(url).get("size").asInt)

        val stars = (activity as Activity).findViewById<MultiEvaluateView>(ViewIds.evaluateView)
        for (i in 0 until 4) stars.setGradeAt(i, 5)
        (activity as Activity).findViewById<CountNumEditText>(ViewIds.contentInput).editText.setText("Smooth skin and kind staff")
        fun submit(v: View): View? = if (v is android.widget.Button && v.text == "Submit") v
            else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { submit(v.getChildAt(it)) } else null
        submit(activity.window.decorView)!!.performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(OrderEvaluateSuccessActivity::class.java.name, next!!.component!!.className)
        val remark = LocalServer.get().store.remarks.last()
        assertEquals(listOf(url), remark.albums)
    }

    @Test
    fun secondPictureUsesAStoredTokenOfTheFirstPolicyAnswer() {
        val token = signInApp("13800000092")
        val activity = reviewScreen(token, "13800000092")
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        pickPicture(activity, 100)
        waitFor { pictures.dataList.size == 1 }
        pickPicture(activity, 200)
        waitFor { pictures.dataList.size == 2 }

        assertEquals(200, uploadOf(pictures.dataList[1]).get("size").asInt)
        // one policy answer gives five tokens
        val uid = LocalServer.get().store.userOfToken(token).uid
        assertEquals(5, LocalServer.get().store.uploads.keys.count { it.startsWith("rensarix/photo/$uid-") })
    }

    @Test
    fun pictureRefusedByThePolicyShowsTheFailureToast() {
        val token = signInApp("13800000093")
        val activity = reviewScreen(token, "13800000093")
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        // the session ends on the server
        LocalServer.get().store.accessTokens.remove(token)
        pickPicture(activity, 100)
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("-1 - 上传失败，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(pictures.dataList.isEmpty())
    }
}
