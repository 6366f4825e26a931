/*
 * Resolves a route uri to a navigation target. Three prefixes are handled directly and return at
 * once: one through an ACTION_VIEW intent limited to this package, and two through
 * CommonModuleImpl obtained from Lotus. Any other uri goes through rewrites in a fixed order: card
 * route replacement, H5 url encoding, the H5/web path, an optional fromPage query, then "yyym/" in
 * front of the authority, before ARouter navigation. Each stage catches its own exceptions, so a
 * failing stage leaves remakeUri as the stage before left it.
 */
package i.a.a.c.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.common.UrlParams
import app.log.Logger

import card.factory.CardRegistry
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.rensarix.common.lotus.CommonModuleImpl
import java.net.URLEncoder

object PageRouter {

    /**
     * JvmOverloads gives Java callers the shorter signatures; from of -1 means no fromPage is
     * added.
     */
    @JvmOverloads
    fun routeToPage(
        context: Context,
        uri: String,
        callback: NavigationCallback? = null,
        from: Int = -1
    ) {
        Logger.debug("routerToPage-->$uri")
        if (TextUtils.isEmpty(uri)) {
            return
        }
        try {
            if (uri.startsWith("mbyyapp://main")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setPackage(context.packageName)
                intent.data = Uri.parse(uri)
                // a receiver's context (a tapped push notification) starts it in a task of its own
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }

            if (uri.startsWith("mbyy.ymyy://im/chatroom")) {

                Lotus.getInstance().invoke(CommonModuleImpl::class.java)
                        .jump2ImPageByRouter(context, uri)
                return
            }

            if (uri.startsWith("beautyclinic://")) {

                Lotus.getInstance().invoke(CommonModuleImpl::class.java)
                        .jump2MedicalSchemeByRouter(context, uri)
                return
            }

        } catch (e: Exception) {
            // An exception in the direct branches is only logged, and the uri then goes on to the
            // ARouter rewrites.
            Logger.error(e)
        }

        var remakeUri = uri
        if (TextUtils.isEmpty(uri)) {
            remakeUri = ""
        } else {
            try {
                val parse = Uri.parse(uri)
                // A uri without an authority throws here, and the empty catch leaves remakeUri
                // unchanged.
                val realUri = parse.encodedAuthority!!

                // Routes listed in CardRegistry are redirected to /card/list, with pageTitle and
                // pages appended encoded. Any failure here is swallowed and leaves the uri
                // unchanged.
                when (realUri) {
                    "card" -> {
                        //card页面跳转到card卡片示例：yyym/card/list?tabId=xxx&xxx
                        //旧卡片跳转到card卡片示例：yyym/card/loans?tabId=xxx&xxx
                        val path = "/" + realUri + parse.encodedPath!!
                        val pageParams = UrlParams.parseQuery(uri)
                        val tabId = CardRegistry.routeTabIds.get(path)
                        if (tabId != null) {
                            val replacePath = "/card/list"
                            // String replace changes every occurrence of the path text, not only
                            // the path part.
                            val newUri = uri.replace(path, replacePath)
                            val pageTitle =
                                CardRegistry.INSTANCE.getPageEntity(
                                    tabId,
                                    pageParams
                                ).title
                            // The tabs JSON carries the uri's own query params as each tab's param.
                            val tabsJson =
                                CardRegistry.INSTANCE.getPageEntity(
                                    tabId,
                                    pageParams
                                )
                                    .tabsJson
                            remakeUri = if (newUri.contains("?")) {
                                newUri + "&" + "pageTitle=" + Uri.encode(pageTitle) + "&" + "pages=" + Uri.encode(tabsJson)
                            } else {
                                newUri + "?" + "pageTitle=" + Uri.encode(pageTitle) + "&" + "pages=" + Uri.encode(tabsJson)
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }

        }

        try {
            val uriParse = Uri.parse(remakeUri)
            val host = uriParse.encodedAuthority!!
            Logger.debug("encodeH5Url, host: $host, uri: $remakeUri")
            if (host == "H5") {
                //进行URLEncode
                val index = remakeUri.indexOf("url")
                val longstr = remakeUri.substring(index + 3 + 1)
                val outstr = URLEncoder.encode(longstr, "UTF-8")
                val prefixUri = remakeUri.substring(0, index + 3 + 1)
                remakeUri = prefixUri + outstr
                Logger.debug("encodeH5Url-->$remakeUri")
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        try {
            val uriParse = Uri.parse(remakeUri)
            val host = uriParse.encodedAuthority!!
            Logger.debug("addH5Host, host: $host, uri: $remakeUri")
            if (host == "H5") {
                //添加H5Host
                remakeUri = remakeUri.replace("/H5", "/H5/web")
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        if (from != -1) {
            try {
                val uriParse = Uri.parse(remakeUri)
                val host = uriParse.encodedAuthority!!
                Logger.debug("addFromPage, host: $host, uri: $remakeUri")
                //查找path在uri中的位置
                val path = uriParse.encodedPath!!
                val index = remakeUri.indexOf(path) + uriParse.encodedPath!!.length + 1 //+1为了取到？
                //uri需要拼接的部分为“fromPage=from&”，之所以+1，是为了算上？
                if (remakeUri.length > index) {
                    //如果？不在uri最后
                    val uriPrefix = remakeUri.substring(0, index)//uri前半部分
                    val uriSuffix = remakeUri.substring(index)//uri后半部分
                    remakeUri = uriPrefix + "fromPage=" + from + "&" + uriSuffix
                } else {
                    remakeUri += ("?fromPage=" + from)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }

        }

        var newUri: Uri?
        try {
            val parsedUri = Uri.parse(remakeUri)
            val scheme = parsedUri.scheme!!
            val schemeAndOtherParts = parsedUri.encodedSchemeSpecificPart!!
            val host = parsedUri.encodedAuthority!!
            Logger.debug("$scheme, host: $host, oldUri: $remakeUri")
            //scheme://host..部分的索引位置
            val modifyIndex = remakeUri.indexOf(schemeAndOtherParts) + schemeAndOtherParts.indexOf(host)
            //分别拿到路由uri的前后部分
            val prefix = remakeUri.substring(0, modifyIndex)
            val lastPart = remakeUri.substring(modifyIndex)
            //重新拼装
            newUri = Uri.parse(prefix + "yyym/" + lastPart)
        } catch (e: Exception) {
            // If the uri has no scheme, scheme-specific part or authority, newUri stays null and
            // is still passed to ARouter below.
            newUri = null
            Logger.error(e)
        }

        Logger.debug("newUri-->$newUri")
        try {
            // The callback overload is used only when a callback was given; navigation exceptions
            // are logged, not rethrown.
            if (callback == null) {
                ARouter.getInstance().build(newUri).navigation(context)
            } else {
                ARouter.getInstance().build(newUri).navigation(context, callback)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

    }
}
