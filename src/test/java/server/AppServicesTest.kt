package server

import com.blankj.utilcode.util.UtilsFileProvider
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ApiException
import com.renvozo.rensarix.core.net.ResWrapperEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The app's own services (APIServices on NetWorkFactory, with its interceptors, on the app, ad and
 * mirror hosts) against the server stand-in, grouped by service.
 */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Before
    fun startUtilcode() {
        val info = RuntimeEnvironment.getApplication().packageManager
            .resolveContentProvider("com.renvozo.yyym.utilcode.fileprovider", 0)!!
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create(info)
    }

    /**
     * A Kotlin suspend function takes its Continuation as its last JVM parameter. The reflective
     * invoke therefore passes only c, and suspendCoroutineUninterceptedOrReturn either returns a
     * direct value or suspends until the call resumes c.
     */
    private suspend fun call(service: Any, method: java.lang.reflect.Method): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> method.invoke(service, c) }

    /** Every call of a service that takes no arguments answers success with data of its entity type. */
    @Test
    fun argumentFreeCallsOfEachServiceAnswerTheirEntities() {
        val services = listOf(APIServices.appService, APIServices.sdkHomeService, APIServices.cityService,
            APIServices.mainService, APIServices.feedService, APIServices.productService, APIServices.mechanismService,
            APIServices.mirrorService)
        var calls = 0
        for (service in services) {
            // Retrofit's create returns a proxy whose only interface is the service API, so index
            // 0 names it.
            val api = service.javaClass.interfaces[0]
            // A suspend method declared without arguments has exactly one JVM parameter, the
            // Continuation, so methods that take real arguments are skipped.
            for (m in api.declaredMethods.filter { it.parameterTypes.size == 1 }) {
                val answer = runBlocking { call(service, m) } as ResWrapperEntity<*>
                assertEquals(api.simpleName + "." + m.name, 0, answer.code)
                assertNotNull(api.simpleName + "." + m.name, answer.data)
                calls++
            }
        }
        // This guards against the filter matching nothing, in which case the loop would pass with
        // zero calls.
        assertTrue(calls >= 15)
    }

    @Test
    fun contentAnswersFollowTheRequestAndUnknownIdsFail() = runBlocking {
        val cities = APIServices.cityService.searchCityList("shang").data
        assertEquals(listOf("Shanghai"), cities.list!!.map { it.area_name })
        val ency = APIServices.encyclopediaService.getEncyclopediaList(0).data
        val first = ency.list[0].list[0]
        val detail = APIServices.encyclopediaService.getEncyclopediaDetailSwitch(0, first.id).data
        assertEquals(first.name, detail.project_second_info.name)
        try {
            APIServices.mechanismService.getOrgSpuCardList("no-such-org", "0", "1", "10")
            fail("expected ApiException")
        } catch (e: ApiException) {
            assertEquals(LocalServer.UNKNOWN_ID, e.code)
        }
    }
}
