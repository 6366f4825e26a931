package server

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import ai.engine.manager.AiEngineManager
import ai.engine.manager.DetectStateHolder
import android.graphics.Bitmap
import android.graphics.Color
import app.config2.ModelRegistry
import app.core.AppManager
import app.database.AppDatabase
import app.im.convert.ConversationCache
import app.im.convert.ReceivedMessageStoreTest
import app.media.SharedState
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.entity.IMUser
import com.renvozo.rensarix.im.api.ui.YmyyIMInputView
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import i.a.a.d.config.ImConfig
import i.a.a.d.callback.ImDataProvider
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity
import com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel.DetectAnalyzeViewModel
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Uploads through PuffUploader: the token from the server's upload policy (asked with the user's
 * access token), then the file posted to the server under it.
 */
@RunWith(RobolectricTestRunner::class)
class PuffUploadTest {

    /**
     * The bridge and both engines are statics that outlive one test's app, so clearing them makes
     * a later test start from nothing.
     */
    @After
    fun signOut() {
        AppManager.bridge = null
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
    }

    /** The review screen of a paid order of the buyer with this token, as the order list opens it. */
    private fun reviewScreen(token: String, phone: String): OrderEvaluateActivity {
        val orderId = TestOrders.paidOrder(token, phone, 1011, 1)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        OrderEvaluateActivity.start(host, orderId.toString(), TestOrders.skuOrderId(orderId).toString())
        // The screen is built from the intent the host actually started, so it carries the extras
        // that start put there.
        val activity = Robolectric.buildActivity(OrderEvaluateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The content view stays hidden until the order has loaded.
        waitFor { activity.contentView?.visibility == View.VISIBLE }
        shadowOf(activity.application).grantPermissions(*PhotoManager.requiredPermissions.toTypedArray())
        return activity
    }

    /** Taps the picture list's add tile and picks a new picture of the given bytes in the gallery. */
    private fun pickPicture(activity: OrderEvaluateActivity, bytes: Int) {
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        // The add tile follows the current pictures, so its child index equals dataList.size. With
        // two pictures, for example, it is child 2.
        pictures.getChildAt(pictures.dataList.size).performClick()
        // Each byte is its index cut to a byte, so the content repeats every 256 bytes; the
        // nanoTime in the name keeps every pick a distinct file.
        val photo = File(activity.cacheDir, "review${System.nanoTime()}.jpg").apply { writeBytes(ByteArray(bytes) { it.toByte() }) }
        // The gallery intent that the tap started is answered with a file Uri, as a picker would
        // return it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    /**
     * Stripping the base address and "/img/" leaves the store's upload key. The !! fails the test
     * if that address was never uploaded.
     */
    private fun uploadOf(url: String) = LocalServer.get().store.uploads[url.removePrefix(LocalServer.get().baseUrl + "/img/")]!!

    @Test
    fun reviewPictureIsUploadedAndPostedWithTheReview() {
        val token = signInApp("13800000091")
        val activity = reviewScreen(token, "13800000091")
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        pickPicture(activity, 2048)
        waitFor { pictures.dataList.isNotEmpty() }

        val url = pictures.dataList[0]
        assertTrue(url, url.startsWith(LocalServer.get().baseUrl + "/img/rensarix/photo/"))
        assertEquals(2048, uploadOf(url).get("size").asInt)

        val stars = (activity as Activity).findViewById<MultiEvaluateView>(ViewIds.evaluateView)
        for (i in 0 until 4) stars.setGradeAt(i, 5)
        (activity as Activity).findViewById<CountNumEditText>(ViewIds.contentInput).editText.setText("Smooth skin and kind staff")
        // This is a depth-first search from the decor view that returns the first Button labelled
        // Submit.
        fun submit(v: View): View? = if (v is android.widget.Button && v.text == "Submit") v
            else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { submit(v.getChildAt(it)) } else null
        submit(activity.window.decorView)!!.performClick()
        var next: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the loop keeps the first non-null
        // one.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(OrderEvaluateSuccessActivity::class.java.name, next!!.component!!.className)
        // The newest remark is this review's, and its albums must hold exactly the uploaded
        // address.
        val remark = LocalServer.get().store.remarks.last()
        assertEquals(listOf(url), remark.albums)
    }

    @Test
    fun pictureAboveTheThresholdIsUploadedInBlocks() {
        val token = signInApp("13800000096")
        val activity = reviewScreen(token, "13800000096")
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        // above puff's 512 KiB threshold: mkblk and two bput pieces of the policy's 256 KiB, then mkfile
        pickPicture(activity, 600 * 1024)
        waitFor { pictures.dataList.isNotEmpty() }

        val url = pictures.dataList[0]
        assertTrue(url, url.startsWith(LocalServer.get().baseUrl + "/img/rensarix/photo/"))
        // The same generator rebuilds the 614400 picked bytes, so the digest covers the whole file
        // as the server should have reassembled it from its blocks.
        val sha1 = java.security.MessageDigest.getInstance("SHA-1").digest(ByteArray(600 * 1024) { it.toByte() })
        assertEquals(600 * 1024, uploadOf(url).get("size").asInt)
        // %02x turns each byte into two lowercase hex digits, a negative byte as its unsigned
        // value, so -1 becomes ff.
        assertEquals(sha1.joinToString("") { "%02x".format(it) }, uploadOf(url).get("hash").asString)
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
        // The keys counted are those under this user's uid prefix. Five means one policy answer
        // covered both pictures, and a second policy request would add more keys.
        assertEquals(5, LocalServer.get().store.uploads.keys.count { it.startsWith("rensarix/photo/$uid-") })
    }

    @Test
    @Config(qualifiers = "h2000dp") // both rows of pictures on the screen
    fun tappedPictureOfAFullListIsReplaced() {
        val token = signInApp("13800000098")
        val activity = reviewScreen(token, "13800000098")
        val pictures = (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView)
        // Waiting after each pick keeps the uploads in order, so picture n lands at index n - 1.
        for (n in 1..6) {
            pickPicture(activity, 100 + n)
            waitFor { pictures.dataList.size == n }
        }
        // six pictures leave no add tile: the first picture is tapped and picked anew
        pictures.getChildAt(0).performClick()
        val photo = File(activity.cacheDir, "review-new.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The first address changes only once the 300-byte replacement's upload has answered.
        waitFor { uploadOf(pictures.dataList[0]).get("size").asInt == 300 }

        assertEquals(300, uploadOf(pictures.dataList[0]).get("size").asInt)
        // The tapped picture is replaced in place, so the count stays at six.
        assertEquals(6, pictures.dataList.size)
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

        // Once the session is removed, the policy request fails, and the toast shows code -1 with
        // the app's failure text. No address is added to the list.
        assertEquals("-1 - 上传失败，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(pictures.dataList.isEmpty())
    }

    @Test
    fun signedInMirrorPhotoIsUploadedAndSavedUnderItsAddress() {
        // the detection models that the start downloads, known as the camera asks for them; the engines started anew
        val app = storageGranted()
        // storageGranted runs first so the start sees mounted storage and granted permissions, and
        // the model download can write the models.
        agreedStart()
        modelsDownloaded()
        ModelRegistry.preloadModels()
        // Both engines are dropped before initEngines, so they start anew now that the downloaded
        // models are preloaded.
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        AiEngineManager.initEngines()
        signInApp("13800000094")
        // a skin-toned oval on a plain blue photo
        DetectStateHolder.bitmap = Bitmap.createBitmap(IntArray(300 * 400) { i ->
            val dx = (i % 300 - 150 + 0.5f) / 60f
            // The oval is centred at (150, 180) with radii 60 and 80. For example, pixel (150,
            // 180) gives dx and dy near 0 and is skin-toned, while pixel (211, 180) gives dx =
            // 61.5 / 60 > 1 and is blue.
            val dy = (i / 300 - 180 + 0.5f) / 80f
            if (dx * dx + dy * dy <= 1f) Color.rgb(224, 172, 140) else Color.rgb(60, 110, 170)
        }, 300, 400, Bitmap.Config.ARGB_8888)
        val intent = Intent(app, AnalyzeActivity::class.java).putExtra("camera_direction", 1)

        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup().get()
        val analysis = activity.viewModel as DetectAnalyzeViewModel
        // the analysis saves the photo (BitmapSaveTask), uploads it, then saves its address
        waitFor { analysis.isFinishedPicSave.value == true }

        val url = LocalServer.get().store.uploads[SharedState.text]!!.get("pic_url").asString
        assertTrue(url, url.startsWith(LocalServer.get().baseUrl + "/img/rensarix/photo/"))
        assertTrue(uploadOf(url).get("size").asInt > 0)
    }

    @Test
    fun chatPictureIsUploadedAndSentUnderItsAddress() {
        val app = appEnv()
        val token = TestOrders.signIn("13800000095")
        // as the app's start-up does (AppManager.AppInitializer, the IM initializer's wait for the link)
        AppManager.AppInitializer(app)
        ImConfig.waitingTime = 5000
        ReceivedMessageStoreTest.openDatabases(app)
        ReceivedMessageStoreTest.openUserDatabase(app)
        ReceivedMessageStoreTest.logIn("1001")
        // Delegation keeps every other ImDataProvider answer of the current provider while giving
        // this test's token, so the upload policy is asked with it.
        ImConfig.dataProvider = object : ImDataProvider by ImConfig.dataProvider { override fun getAccessToken() = token }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = YmyyIMMessageListView(activity)
        val input = YmyyIMInputView(activity)
        activity.setContentView(android.widget.LinearLayout(activity).apply { addView(list); addView(input) })
        list.onCreate(null)
        list.initChatUser(IMUser().apply { userId = "2002" }, false)
        input.bindYmyyIMMessageListView(list)
        try {
            // a picture picked in the album
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val photo = File(app.cacheDir, "chat.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
            // The album result is fed straight to the input view, which sends the picture into the
            // bound message list.
            input.onActivityResult(YmyyIMInputView.REQUEST_CODE_OPEN_ALBUM, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            val picture = ((list.adapter.items[0].payload as IMUIMessage).getMessageBody().message as ImageIMMessage)
            // The message's picture field holds an https address only once the upload has
            // answered.
            waitFor { picture.picture.startsWith("https://") }

            assertTrue(picture.picture, picture.picture.startsWith(LocalServer.get().baseUrl + "/img/rensarix/photo/"))
            assertEquals(300, uploadOf(picture.picture).get("size").asInt)
        } finally {
            // The conversation cache and the databases are process-wide, so they are cleared and
            // closed even when an assertion fails, keeping later tests from seeing them.
            ConversationCache.conversations.clear()
            ReceivedMessageStoreTest.closeDatabases()
            AppDatabase.imUserDb.close()
        }
    }
}
