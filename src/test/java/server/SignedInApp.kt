package server

import app.core.AppManager
import com.google.gson.JsonObject
import java.lang.reflect.Proxy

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

/** Adds the item (a product, clinic, doctor, case or diary by the favourites' business type) to the favourites of the buyer with this token. */
fun addFavourite(token: String, businessType: Int, id: String) {
    Http.post(app.config.ApiUrls.apiAppUrl + "v1/collect/batch_add_to_favorites", "mt_uid", token,
        "business_type", businessType.toString(), "business_ids", id, "source", "1")
}

/** The address that save_pic keeps for this picture id, or null. */
fun savedPicUrl(picId: String): String? = LocalServer.get().store.uploads[picId]?.get("pic_url")?.asString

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
