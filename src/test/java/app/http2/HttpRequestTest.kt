/*
 * Builds OkHttp requests from HttpRequest and checks method, url, headers and body. Form fields
 * alone give a url-encoded POST; form fields beside byte parts give a multipart body with a named
 * part per field; a method given as "get" to the constructor gives a GET with no body even when
 * fields are set. An unparsable url leaves the url empty.
 */
package app.http2

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The request rules: query parameters join the url, form fields make a POST, an explicit GET drops them. */
class HttpRequestTest {

    @Test
    fun formFieldsPostEncodedAndQueryJoinsUrl() {
        val request = HttpRequest()
        request.setUrl("http://127.0.0.1:8080/v1/search")
        request.addQueryParam("q", "eye cream")
        request.addHeader("X-Trace", " abc ")
        request.addFormField("name", "Anna & co")
        val built = request.buildRequest()

        assertEquals("POST", built.method())
        // The space in the query value is encoded as %20, not as a plus sign.
        assertEquals("http://127.0.0.1:8080/v1/search?q=eye%20cream", built.url().toString())
        // The header value is trimmed: " abc " reads back as "abc".
        assertEquals("abc", built.header("X-Trace"))
        val body = Buffer().also { built.body()!!.writeTo(it) }.readUtf8()
        // "Anna & co" encodes to "Anna%20%26%20co": spaces become %20 and the ampersand becomes
        // %26, so it cannot split the field.
        assertEquals("name=Anna%20%26%20co", body)
    }

    @Test
    fun formFieldsBesideBytesGoInNamedParts() {
        val request = HttpRequest()
        request.setUrl("http://127.0.0.1:8080/v1/upload")
        request.addFormField("name", "Anna")
        request.byteParts["photo"] = byteArrayOf(1, 2)
        val body = Buffer().also { request.buildRequest().body()!!.writeTo(it) }.readUtf8()
        // The multipart body is read as text and only the field's Content-Disposition header is
        // looked for.
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"name\""))
    }

    @Test
    fun explicitGetIgnoresBodyAndBadUrlBecomesEmpty() {
        val request = HttpRequest("get")
        request.setUrl("http://127.0.0.1:8080/v1/list")
        request.addFormField("page", "2")
        val built = request.buildRequest()
        assertEquals("GET", built.method())
        assertNull(built.body())

        val bad = HttpRequest()
        bad.setUrl("not a url")
        // A string that does not parse as a url leaves the stored url empty rather than throwing.
        assertEquals("", bad.url)
    }
}
