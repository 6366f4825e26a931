package app.codec;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The bytes that are written for a JSON object (teemo_ab.dat holds the A/B codes this way).
 */
public final class ChannelHandler {

    private ChannelHandler() {
    }

    public static byte[] toBytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
