/*
 * Supplies the IM layer with account data (login state, access token, user, project and app
 * identifiers, phone number, a map of data sessions) and takes updates to the gid and to extras
 * stored under a key.
 */
package i.a.a.d.callback;

import com.renvozo.rensarix.im.api.IMDataSession;

import java.util.HashMap;
import java.util.Map;

public interface ImDataProvider {
    String getAccessToken();

    String getAppId();

    String getGid();

    String getPhoneNumber();

    String getProjectId();

    HashMap<String, IMDataSession> getSessionMap();

    String getUserId();

    boolean isLoggedIn();

    void setGid(String gid);

    void updateExtras(String key, Map<String, String> extras);
}
