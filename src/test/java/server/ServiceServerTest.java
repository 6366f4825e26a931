package server;

import static org.junit.Assert.assertEquals;

import app.config.ApiUrls;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** Skin profiles kept per user, and the hotfix fetch's patch actions. */
public class ServiceServerTest {
    private static String base;

    @BeforeClass
    public static void start() {
        base = LocalServer.start();
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    @Test
    public void skinProfileIsListedUntilDeleted() {
        String beauty = ApiUrls.apiBeautyUrl;
        JsonObject created = Http.post(beauty + "/beauty/v1/user/create_profile", "uid", "777", "return_profile", "1",
                "pic_id", "pic-1", "profile_desc", "{\"overall_score\":81}");
        int id = created.getAsJsonObject("data").get("id").getAsInt();
        JsonObject listed = Http.post(beauty + "/beauty/v1/history/get_skin_list?min_id=0&count=5", "uid", "777");
        assertEquals(81, listed.getAsJsonArray("data").get(0).getAsJsonObject().get("overall_score").getAsInt());

        assertEquals(0, code(Http.post(beauty + "/beauty/v1/history/delete?id=" + id, "uid", "777")));
        assertEquals(LocalServer.UNKNOWN_ID, code(Http.post(beauty + "/beauty/v1/history/get_skin_profile?id=" + id, "uid", "777")));
        assertEquals(LocalServer.BAD_VALUE, code(Http.post(beauty + "/beauty/v1/user/create_profile", "uid", "777",
                "pic_id", "pic-2", "profile_desc", "not json")));
    }

    @Test
    public void hotfixFetchOffersPublishedPatchAndRollsBackWithdrawnOne() {
        JsonObject held = new JsonObject();
        held.addProperty("patchId", "");
        JsonObject body = new JsonObject();
        body.addProperty("appVersion", "1.0.0");
        body.add("hotfix", held);
        JsonObject offered = Http.postGzipJson(base + "/v1/projects/42/fetch", body).getAsJsonObject("hotfix");
        assertEquals(1, offered.get("patchAction").getAsInt());
        assertEquals("p-1", offered.get("patchId").getAsString());

        held.addProperty("patchId", "p-1");
        body.addProperty("appVersion", "2.0.0");
        assertEquals(2, Http.postGzipJson(base + "/v1/projects/42/fetch", body).getAsJsonObject("hotfix").get("patchAction").getAsInt());
    }
}
