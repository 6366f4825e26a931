/*
 * Turns a JSON array reply into a list of nickname strings and reports it under code 2003 through
 * the Sina Weibo platform object. A transport failure reports -1005. A reply that cannot be read
 * reports -1006.
 */
package app.sina.auth;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;

import share.model.ErrorInfo;
import vendor.libs.sns.net.callback.SnsHttpCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaFriendsCallback extends SnsHttpCallback {

    public final PlatformSinaWeibo weibo;
    public final PlatformSinaWeibo.SearchUsersRequest callback;

    public SinaFriendsCallback(PlatformSinaWeibo weibo, PlatformSinaWeibo.SearchUsersRequest callback) {
        this.weibo = weibo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String bucket, long requestId, int statusCode, Exception error) {
        if (!weibo.isContextValid()) {
            return;
        }
        weibo.notifyResult(2003, ErrorInfo.fromCode(weibo.getRawActivity(), -1005), callback.listener);
    }

    @Override
    public boolean onResult(String bucket, long requestId, String result) {
        if (!weibo.isContextValid()) {
            return false;
        }

        // The list is created before parsing so the failure report can still pass what was
        // collected. If the third element lacks "nickname", the first two names go out with -1006.
        ArrayList<String> list = new ArrayList<>();
        // Only null is skipped here. An empty string makes JSONArray throw and so reports -1006,
        // while "[]" reports success with an empty list.
        if (result != null) {
            try {
                JSONArray array = new JSONArray(result);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jobj = array.getJSONObject(i);
                    list.add(jobj.getString("nickname"));
                }
                weibo.notifyResult(2003, ErrorInfo.fromCode(weibo.getRawActivity(), 0), callback.listener, list);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        weibo.notifyResult(2003, ErrorInfo.fromCode(weibo.getRawActivity(), -1006), callback.listener, list);

        return false;
    }
}
