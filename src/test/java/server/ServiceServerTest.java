/*
 * Exercises the local server's beauty, hotfix and upload routes over real HTTP, checking both the
 * JSON answers and, for uploads, the server's own store. Each test builds its requests from the
 * root address returned by LocalServer.start() or from ApiUrls.apiBeautyUrl. The numeric code
 * field in the answers tells success (0) from the refusals that the LocalServer constants name.
 */
package server;

import static org.junit.Assert.assertEquals;

import app.config.ApiUrls;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/** Skin profiles kept per user, uploads against issued tokens, and the hotfix fetch's patch actions. */
public class ServiceServerTest {
    private static String base;

    @BeforeClass
    public static void start() {
        // base is the server root that the hotfix and upload tests put in front of their paths.
        base = LocalServer.start();
    }

    /**
     * Reads the server's status code: 0 means success here, while LocalServer.UNKNOWN_ID and
     * BAD_VALUE name refusals.
     */
    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    @Test
    public void skinProfileIsListedUntilDeleted() {
        String beauty = ApiUrls.apiBeautyUrl;
        // profile_desc is itself a JSON string, and its overall_score of 81 is what the list must
        // echo back; the created record comes back under data with its id.
        JsonObject created = Http.post(beauty + "/beauty/v1/user/create_profile", "uid", "777", "return_profile", "1",
                "pic_id", "pic-1", "profile_desc", "{\"overall_score\":81}");
        int id = created.getAsJsonObject("data").get("id").getAsInt();
        // min_id=0 with count=5 asks for the first page, where the new profile is expected at
        // index 0.
        JsonObject listed = Http.post(beauty + "/beauty/v1/history/get_skin_list?min_id=0&count=5", "uid", "777");
        assertEquals(81, listed.getAsJsonArray("data").get(0).getAsJsonObject().get("overall_score").getAsInt());

        // Once it is deleted, the same id must read as unknown.
        assertEquals(0, code(Http.post(beauty + "/beauty/v1/history/delete?id=" + id, "uid", "777")));
        assertEquals(LocalServer.UNKNOWN_ID, code(Http.post(beauty + "/beauty/v1/history/get_skin_profile?id=" + id, "uid", "777")));
        // A profile_desc that is not JSON is refused with BAD_VALUE.
        assertEquals(LocalServer.BAD_VALUE, code(Http.post(beauty + "/beauty/v1/user/create_profile", "uid", "777",
                "pic_id", "pic-2", "profile_desc", "not json")));
    }

    @Test
    public void hotfixFetchOffersPublishedPatchAndRollsBackWithdrawnOne() {
        // In the first fetch the client names no held patch and reports version 1.0.0, and the
        // expected answer is p-1 with patchAction 1.
        JsonObject held = new JsonObject();
        held.addProperty("patchId", "");
        JsonObject body = new JsonObject();
        body.addProperty("appVersion", "1.0.0");
        body.add("hotfix", held);
        JsonObject offered = Http.postGzipJson(base + "/v1/projects/20210601/fetch", body).getAsJsonObject("hotfix");
        assertEquals(1, offered.get("patchAction").getAsInt());
        assertEquals("p-1", offered.get("patchId").getAsString());

        // The second fetch reports p-1 as held under 2.0.0; patchAction 2 is the answer the test
        // name calls a roll-back of a withdrawn patch.
        held.addProperty("patchId", "p-1");
        body.addProperty("appVersion", "2.0.0");
        assertEquals(2, Http.postGzipJson(base + "/v1/projects/20210601/fetch", body).getAsJsonObject("hotfix").get("patchAction").getAsInt());
    }

    @Test
    public void uploadNeedsTheTokenIssuedForItsKey() throws Exception {
        // The policy request carries, in the Access-Token header, the access token of a phone that
        // has just signed in.
        String access = AccountServerTest.signIn("13700000003");
        HttpClient client = HttpClient.newHttpClient();
        String policy = client.send(HttpRequest.newBuilder(URI.create(base + "/upload/policy?app=avatar&type=photo&count=1"))
                .header("Access-Token", access).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
        // The first entry of the policy array holds a nested object with the token, the key the
        // file is stored under and the url to post to.
        JsonObject token = JsonParser.parseString(policy).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("qiniu");

        // Multipart body built by hand with boundary b: the token and key fields, then a file part
        // whose content JPEGDATA is 8 bytes, which is the size the store must record.
        String multipart = "--b\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token.get("token").getAsString()
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + token.get("key").getAsString()
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\nJPEGDATA\r\n--b--\r\n";
        HttpRequest upload = HttpRequest.newBuilder(URI.create(token.get("url").getAsString()))
                .header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofString(multipart)).build();
        JsonObject stored = JsonParser.parseString(client.send(upload, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        assertEquals(token.get("key").getAsString(), stored.get("key").getAsString());
        assertEquals(8, LocalServer.get().store.uploads.get(token.get("key").getAsString()).get("size").getAsInt());

        // This is the same body with only the token text swapped for forged. The server must
        // answer HTTP 400 because the token no longer matches the one issued for this key.
        HttpRequest forged = HttpRequest.newBuilder(URI.create(token.get("url").getAsString()))
                .header("Content-Type", "multipart/form-data; boundary=b")
                .POST(HttpRequest.BodyPublishers.ofString(multipart.replace(token.get("token").getAsString(), "forged"))).build();
        assertEquals(400, client.send(forged, HttpResponse.BodyHandlers.ofString()).statusCode());
    }
}
