/*
 * Handles the HTTP reply of an album-list request under operation code 1007. It reads the JSON
 * field ret, and on 0 it parses the list, caches the raw response with a timestamp in the
 * preference store, then hands the parsed list to params.listener. Transport failures report
 * -1005, and unparseable or uncached replies report -1006. Any other ret is mapped through
 * toErrorInfo, and pendingListener is never touched.
 */
package sns.tencent.listener;

import com.renvozo.libmtsns.Tencent.PlatformTencent;

import app.net.SnsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vendor.libs.sns.net.callback.SnsHttpCallback;
import share.model.ErrorInfo;
import share.prefs.PrefsStore;
import tencent.model.TencentStub;

public class AlbumListListener extends SnsHttpCallback {
    public final PlatformTencent tencent;
    public final PlatformTencent.AlbumListParams params;

    public AlbumListListener(PlatformTencent tencent, PlatformTencent.AlbumListParams params) {
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception exception) {
    	if (!tencent.isContextValid()) {
            return;
        }
        tencent.notifyResult(1007, ErrorInfo.create(tencent.getRawActivity(), -1005), 
        	params.listener);
    }

    @Override
    public boolean onResult(String url, long id, String response) {
    	if (!tencent.isContextValid()) {
            return false;
        }
        JSONObject json = null;
        // This defaults to -1006 so that a null body, invalid JSON or a missing ret all reach the
        // toErrorInfo branch. For example, a body of {} yields toErrorInfo(-1006).
        int code = -1006;
        if (response != null) {
            try {
                json = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if(json != null) {
                code = json.optInt("ret", -1006);
            }
        }
        if (code == 0) {
            List<TencentStub> info = SnsUtils.parseAlbumList(response);
            if (info != null) {
                PrefsStore pref = new PrefsStore(tencent.getRawActivity(), 
                        "com_tencent_sdk_android", 32768);
                // The listener hears of success only when commit reports the write succeeded. A
                // failed commit or a null parse falls through to -1006, and returning true happens
                // only on the success path.
                if (pref.edit()
                    .putString("ALBUMINFO", response)
                    .putLong("ALBUMINFO_UPDATE_TIME", 
                        System.currentTimeMillis())
                    .commit()) {
                    tencent.notifyResult(1007, 
                    	ErrorInfo.create(tencent.getRawActivity(), 0), params.listener, info);
                    return true;
                }
            }
            tencent.notifyResult(1007, 
            	ErrorInfo.create(tencent.getRawActivity(), -1006), 
                params.listener);
            return false;
        }
        tencent.notifyResult(1007, tencent.toErrorInfo(code), params.listener);
        return false;
    }
}
