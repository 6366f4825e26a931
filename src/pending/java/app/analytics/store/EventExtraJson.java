package app.analytics.store;

import device.info.SafeJsonObject;

import org.json.JSONObject;

/**
 * Builds a compact JSON from short keys and stores it in json. Each field is included only if it
 * is non-empty and within its length cap; otherwise it is dropped without notice.
 */
public class EventExtraJson {
    public String name = null; // "n"
    public String page = null; // "p"
    public String category = null; // "c"
    public String deviceId = null; // "d"
    public String type = null; // "t"
    public String scene = null; // "s"
    public String clientSource = null; // "cs"

    public String json = null;

    public EventExtraJson() {
    }

    public final void buildJson() {
        JSONObject json = new JSONObject();
        SafeJsonObject sajs = new SafeJsonObject(json);
        // clientSource has no length cap.
        if (clientSource != null && clientSource.length() > 0) {
            sajs.putString("cs", clientSource);
        }
        if (name != null && name.length() > 0 && name.length() <= 20) {
            sajs.putString("n", name);
        }
        if (page != null && page.length() > 0 && page.length() <= 20) {
            sajs.putString("p", page);
        }
        // category must be shorter than 20 characters, so at most 19.
        if (category != null && category.length() > 0 && category.length() < 20) {
            sajs.putString("c", category);
        }
        if (deviceId != null && deviceId.length() > 0 && deviceId.length() <= 10) {
            sajs.putString("d", deviceId);
        }
        if (type != null && type.length() > 0 && type.length() <= 10) {
            sajs.putString("t", type);
        }
        if (scene != null && scene.length() > 0 && scene.length() <= 25) {
            sajs.putString("s", scene);
        }

        this.json = sajs.toString();
    }
}
