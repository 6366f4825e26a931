package server

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.core.AppManager
import com.google.gson.JsonObject
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity
import com.renvozo.youyanapp.SplashActivity
import com.renvozo.youyanapp.ui.main.view.MainActivity
import com.renvozo.yyym.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

/** Signs the buyer with this phone in on the local server and in the app (its account bridge); returns the token. */
fun signInApp(phone: String): String {
    appEnv()
    val token = TestOrders.signIn(phone)
    AppManager.bridge = Proxy.newProxyInstance(AppManager::class.java.classLoader, arrayOf(AppManager.MainBridge::class.java)) { _, m, _ ->
        when (m.name) {
            "isLoggedIn" -> true
            "getAccountId", "getToken" -> token
            else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as AppManager.MainBridge
    return token
}

/** Puts num of the sku (sold by the clinic orgId) into the cart of the buyer with this token. */
fun addToCart(token: String, skuId: Long, orgId: Long, num: Int) {
    Http.post(app.config.ApiUrls.apiAppUrl + "v1/order/shopping_cart_real_time/upd_shopping_cart", "mt_uid", token,
        "new_sku_id", skuId.toString(), "new_org_id", orgId.toString(), "num", num.toString())
}

/** Gives the coupon to the buyer with this token. */
fun receiveCoupon(token: String, couponId: String) {
    Http.post(app.config.ApiUrls.apiAppUrl + "v1/coupon/receive", "mt_uid", token, "coupon_id", couponId)
}

/** Gives the buyer with this token a skin-test report (its picture saved at picUrl); returns the report's id. */
fun addSkinReport(token: String, picId: String, picUrl: String, score: Int): Int {
    val beauty = app.config.ApiUrls.apiBeautyUrl
    Http.post("$beauty/beauty/v1/user/save_pic", "uid", token, "pic_id", picId, "pic_url", picUrl)
    return Http.post("$beauty/beauty/v1/user/create_profile", "uid", token, "pic_id", picId,
        "profile_desc", "{\"overall_score\":$score}").getAsJsonObject("data").get("id").asInt
}

/** Keeps the item (a product, clinic, doctor, case or diary, by the favourites' tab type) among the favourites of the buyer with this token. */
fun addFavourite(token: String, tabType: Int, id: String) {
    val store = LocalServer.get().store
    synchronized(store) { store.favourites("u" + store.userOfToken(token).uid, tabType).add(id) }
}

/** The address that save_pic keeps for this picture id, or null. */
fun savedPicUrl(picId: String): String? = LocalServer.get().store.uploads[picId]?.get("pic_url")?.asString

/** Whether the server holds the file uploaded under this address. */
fun uploaded(url: String) = LocalServer.get().store.uploads.containsKey(url.removePrefix(LocalServer.get().baseUrl + "/img/"))

/** The server's record of the file uploaded under this address: its key, "size" and "hash" (SHA-1, hex). */
fun uploadedFile(url: String): JsonObject = LocalServer.get().store.uploads[url.removePrefix(LocalServer.get().baseUrl + "/img/")]!!

/** Ends this session on the server, as an expired login does. */
fun endSession(token: String) {
    LocalServer.get().store.accessTokens.remove(token)
}

/** Registers the mainland phone with a password on the account server, as the app's phone registration does (code, then token). */
fun registerPhone(phone: String, password: String) {
    val host = LocalServer.start()
    Http.post("$host/common/text_verify_code.json", "phone_cc", "86", "phone", phone, "type", "register")
    Http.post("$host/oauth/access_token.json", "grant_type", "phone", "phone_cc", "86", "phone", phone,
        "password", password, "verify_code", LocalServer.get().store.lastSmsCode("86", phone))
}

/** Signs the phone in on the account server by its SMS code, as the app's phone login does; returns the server's response (access_token, refresh_token, uid). */
fun accountLogin(phone: String): JsonObject {
    val host = LocalServer.start()
    Http.post("$host/common/login_verify_code.json", "phone_cc", "86", "phone", phone, "type", "login")
    return Http.post("$host/oauth/access_token.json", "grant_type", "phone_login_by_login_verify_code", "phone_cc", "86",
        "phone", phone, "verify_code", LocalServer.get().store.lastSmsCode("86", phone)).getAsJsonObject("response")
}

/** Keeps this login (of [accountLogin]) in the app for an hour, as a finished login does. */
fun keepLogin(login: JsonObject) {
    val bean = com.renvozo.library.account.bean.MeltaZaLoginConnectBean()
    bean.access_token = login.get("access_token").asString
    bean.id_ex = login.get("uid").asString
    bean.expires_at = System.currentTimeMillis() / 1000 + 3600
    app.account.ui.TokenStore.saveLoginData(bean, app.account.core.MeltaZaManager.getClientId())
}

/** Signs the phone in on the account server (by its SMS code) and keeps the login in the app, as a finished login does; returns the token. */
fun signInAccount(phone: String): String {
    val login = accountLogin(phone)
    keepLogin(login)
    return login.get("access_token").asString
}

/** Starts the app as a first launch does: the launcher's privacy agreement accepted, the start-up's modules run, the main screen. */
fun startApp(): MainActivity {
    appEnv()
    // as in a new process: no IM client of an earlier test's start
    com.renvozo.mqtt.manager.IMManager.instance = null
    app.mqtt.topic.TopicRegistry.handlers.clear()
    app.im.convert.ImConnectionManager.hadConnected = false
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(app.res.ViewIds.tv_commit).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

/** Signs the phone in on the main screen as a user does: the Mine tab's login button, then the half-screen SMS login's number, agreement and the code the server sent. */
fun smsSignIn(main: MainActivity, phone: String): MainActivity {
    main.findViewById<View>(R.id.mLlMine).performClick()
    waitFor { main.findViewById<View?>(R.id.mLogin)?.isShown == true }
    main.findViewById<View>(R.id.mLogin).performClick()
    val login = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    login.findViewById<EditText>(R.id.et_login_phone).setText(phone)
    login.findViewById<View>(R.id.chb_agree_rule).performClick()
    login.findViewById<View>(R.id.btn_login_get_sms).performClick()
    waitFor { login.findViewById<View?>(R.id.et_input_code) != null && LocalServer.get().store.lastSmsCode("86", phone) != null }
    login.findViewById<EditText>(R.id.et_input_code).setText(LocalServer.get().store.lastSmsCode("86", phone))
    waitFor { login.isFinishing }
    return main
}
