/*
 * Calls real service interfaces built by NetWorkFactory.createService and APIServices. Each call
 * runs in runBlocking against a LocalServer started once for the class. Before every test the
 * utilcode file provider is created from the manifest's entry, as the app does at start. The tests
 * check four things: a JSON answer parsed into objects, a non-zero code turned into ApiException,
 * a protobuf request and response, and banner image URLs built on the server's base URL.
 */
package com.renvozo.rensarix.common.net

import app.api.ImApi
import com.renvozo.rensarix.core.net.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.UtilsFileProvider
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import proto.java.UserInfoEntity
import server.LocalServer

/** Requests through the app's Retrofit factory and its interceptor chain, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetWorkFactoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for all tests. @JvmStatic makes this a static method, which JUnit requires
            // of @BeforeClass.
            LocalServer.start()
        }
    }

    /** The host starts utilcode's provider (Utils.init) with the app, as the manifest declares it. */
    @Before
    fun startUtilcode() {
        // resolveContentProvider returns null when no provider declares the authority, so a
        // manifest without it fails here with a NullPointerException.
        val info = RuntimeEnvironment.getApplication().packageManager
            .resolveContentProvider("com.renvozo.yyym.utilcode.fileprovider", 0)!!
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create(info)
    }

    /**
     * A getter, so each access creates a new service from the factory.
     */
    private val im: ImApi get() = NetWorkFactory.createService(ImApi::class.java)

    @Test
    fun answerIsParsedThroughTheChain() {
        val answer = runBlocking { im.getEveryoneWantAsk("0") }
        assertEquals(0, answer.code)
        val questions = answer.data.question_list
        assertEquals("Does the treatment hurt?", questions[0].content)
    }

    @Test
    fun nonZeroCodeFailsTheCallWithApiException() {
        try {
            // The server answers this organisation with a non-zero code, and the chain throws
            // instead of returning the answer.
            runBlocking { im.getTopBannerContent("0", "no-such-org") }
            fail("expected ApiException")
        } catch (e: ApiException) {
            // The exception carries the server's code unchanged.
            assertEquals(LocalServer.UNKNOWN_ID, e.code)
        }
    }

    @Test
    fun userInfoGoesAsProtobufBothWays() {
        // The field is set directly on the builder inside apply before build().
        val request = UserInfoEntity.GetUserInfoReq.newBuilder().apply { mtUid_ = 42L }.build()
        val info = runBlocking { APIServices.userService.getUserInfo(request) }
        // Unlike the ImApi call above, this non-zero code comes back inside the answer rather than
        // as an ApiException.
        assertEquals(LocalServer.NOT_SIGNED_IN, info.code)
        assertEquals("unknown user: 42", info.msg)
    }

    @Test
    fun bannersComeFromTheAdHost() {
        val banners = runBlocking { ActivityRepo.getBanner(1, 0) }
        // Image paths are resolved against the server's base URL, so the expected list follows
        // whatever port the server got.
        val img = LocalServer.get().baseUrl + "/img/"
        assertEquals(listOf(img + "banner1.png", img + "banner2.png"), banners.getImages())
    }
}
