/*
 * Feeds raw answers into an AbsNewRequestListener and records which typed callback each one
 * reaches. A 200 body becomes an Option, and a 400 error body becomes an ErrorBean carrying the
 * status code. An empty body and a transport failure both end in onFailure. The test idles the
 * main looper before comparing, since the callbacks arrive there.
 */
package app.net.request

import com.renvozo.library.medical.common.api.APIException
import com.renvozo.library.application.BaseApplication
import com.renvozo.library.medical.common.bean.ErrorBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The answer of a text request reaches the main thread as data, an API error or a parse failure. */
@RunWith(RobolectricTestRunner::class)
class AbsNewRequestListenerTest {

    class Option { var name: String? = null }

    private val seen = mutableListOf<String>()

    private val listener = object : AbsNewRequestListener<Option>() {
        override fun onSuccess(statusCode: Int, t: Option) { seen.add("data ${t.name}") }
        override fun onApiError(errorBean: ErrorBean) { seen.add("error ${errorBean.error_code} ${errorBean.statusCode}") }
        override fun onFailure(e: APIException) { seen.add("failure") }
    }

    @Test
    fun answersAreSortedIntoDataErrorAndFailure() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication())
        listener.onSuccess(200, "{\"name\":\"Whitening\"}", emptyMap())
        listener.onSuccess(400, "{\"error\":\"bad token\",\"error_code\":10110}", emptyMap())
        // An empty 200 body cannot be parsed into an Option and is reported as a failure, like the
        // timeout below.
        listener.onSuccess(200, "", emptyMap())
        listener.onFailure(0, "timeout", APIException.ERROR_DATA_ANALYSIS)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("data Whitening", "error 10110 400", "failure", "failure"), seen)
    }
}
