/*
 * Handles one picture upload for a status post, then sends the status text itself. In onResult,
 * each pic_id returned is added to the shared pictureIds list. In onStart, the ids held at that
 * moment are joined with commas and sent to upload_url_text.json with the status text, token and
 * optional coordinates. The reply to that post goes to a SinaStatusRetryCallback. Upload progress
 * is scaled by progressNumerator/progressDenominator before it is reported. A successful upload
 * notifies no one; only failures report under 2001.
 */
package app.sina.auth;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;

import share.model.ErrorInfo;
import vendor.libs.sns.net.callback.SnsHttpCallback;
import vendor.libs.sns.net.client.HttpTaskRunner;
import i.a.g.j.data.Envelope;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaUploadPicCallback extends SnsHttpCallback {
    public final PlatformSinaWeibo weibo;
    /**
     * This is a raw list shared with the caller. onResult appends strings to it, and onStart
     * iterates it as String, so it must hold only String elements.
     */
    public final ArrayList pictureIds;
    public final String accessToken;
    public final PlatformSinaWeibo.UploadStatusRequest callback;
    public final int progressNumerator;
    /**
     * These scale progress. With numerator 1 and denominator 3, a reported 90 becomes 30.
     */
    public final int progressDenominator;

    public SinaUploadPicCallback(PlatformSinaWeibo weibo, ArrayList pictureIds, String accessToken, PlatformSinaWeibo.UploadStatusRequest callback, int progressNumerator, int progressDenominator) {
        this.weibo = weibo;
        this.pictureIds = pictureIds;
        this.accessToken = accessToken;
        this.callback = callback;
        this.progressNumerator = progressNumerator;
        this.progressDenominator = progressDenominator;
    }

    @Override
    public void onStart() {
        if (!weibo.isContextValid()) {
            return;
        }
        String pid = null;
        // Ids ["p1", null, "p2"] become "p1,p2": nulls are skipped and the trailing comma removed.
        // If every entry is null the string is empty, and pic_id is left out.
        if (pictureIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String id : (ArrayList<String>) pictureIds) {
                if (id != null) {
                    builder.append(id).append(",");
                }
            }
            // The check keeps deleteCharAt from running on an empty builder.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            pid = builder.toString();
        }

        // post the status text together with the uploaded picture ids
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("access_token", accessToken);
        params.put("status", callback.content);
        if (!TextUtils.isEmpty(pid)) {
            params.put("pic_id", pid);
        }
        String latitude = callback.latitude;
        // Coordinates are sent only as a pair; a latitude without a longitude is dropped, and the
        // reverse as well.
        if (latitude != null && callback.longitude != null) {
            params.put("lat", latitude);
            params.put("long", callback.longitude);
        }
        Envelope request = new Envelope("https://api.weibo.com/2/statuses/upload_url_text.json", params);
        // The status reply reports success or failure to the same listener through this callback.
        SinaStatusRetryCallback statusCallback = new SinaStatusRetryCallback(weibo, callback);
        // A synchronous request runs on its own through execute. Otherwise it goes to
        // executeBatch as a one-element batch.
        if (!callback.async) {
            HttpTaskRunner.getInstance().execute(statusCallback, request);
        } else {
            // The returned instance is discarded before the static executor field is read.
            HttpTaskRunner.getInstance();
            Envelope[] requests = {request};
            HttpTaskRunner.executor.executeBatch(statusCallback, requests);
        }
    }

    @Override
    public void onFailure(String bucket, long requestId, int statusCode, Exception error) {
        if (!weibo.isContextValid()) {
            return;
        }
        weibo.notifyResult(2001, ErrorInfo.fromCode(weibo.getRawActivity(), -1005), callback.listener);
    }

    @Override
    public void onProgress(String bucket, long requestId, int progress) {
        if (!weibo.isContextValid()) {
            return;
        }
        // The compound assignment casts back to int, so 50 * (2f/3) = 33.33 becomes 33.
        progress *= (float) progressNumerator / progressDenominator;
        weibo.notifyProgress(2001, progress, callback.listener);
    }

    @Override
    public boolean onResult(String bucket, long requestId, String result) {
        if (!weibo.isContextValid()) {
            return false;
        }
        JSONObject jobj = null;
        // Starting at -1006 means a null result or unparseable text is reported as that code.
        int  statusCode = -1006;
        if (result != null) {
            try {
                jobj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jobj != null) {
                if (jobj.has("pic_id")) {
                    // Success only records the id and returns true; the listener hears nothing
                    // from this upload.
                    pictureIds.add(jobj.optString("pic_id"));
                    statusCode = 0;
                } else {
                    // A reply without pic_id uses its error_code, or -1006 when that key is
                    // missing too.
                    statusCode = jobj.optInt("error_code", -1006);
                }
            }
        }

        if (statusCode == 0) {
            return true;
        } else {
            // Every failure, the default -1006 included, is mapped through toSinaError rather than
            // ErrorInfo.fromCode.
            weibo.notifyResult(2001, weibo.toSinaError(statusCode), callback.listener);
            return false;
        }

    }
}
