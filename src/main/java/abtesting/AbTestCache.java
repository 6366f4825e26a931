/*
 * Keeps the current A/B test codes and a lazily rebuilt string form of them. updateFromJson merges
 * a server response into abItems and raises the enabled flag. The next getCodes or toString call,
 * under the same lock, rebuilds cachedCodes once through buildCodesJson and clears the flag, so
 * later reads reuse the cached strings.
 */
package abtesting;

import app.log.LogFacade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbTestCache extends ABTestingSnapshot {

    @Override
    public synchronized String[] getCodes() {
        if (isExpired()) {
            reset();
        }
        if (enabled) {
            enabled = false;
            cachedCodes = ABTestingSnapshot.buildCodesJson(this, null);
        }
        return cachedCodes;
    }

    @Override
    public synchronized String toString() {
        if (isExpired()) {
            reset();
        }
        if (enabled) {
            enabled = false;
            cachedCodes = ABTestingSnapshot.buildCodesJson(this, null);
        }
        return cachedCodes[0];
    }

    public synchronized void updateFromJson(JSONObject json, long currentTime) {
        try {
            JSONArray codeJson = json.getJSONArray("ab_codes");
            int length = codeJson.length();
            ArrayList<AbCode> newItems = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                AbCode abItem = AbCode.fromJson(codeJson.getJSONObject(i), false);
                if (null == abItem) {
                    continue;
                }
                if (null == this.abItems || 0 == this.abItems.length) {
                    newItems.add(abItem);
                } else {
                    boolean useNew = true;
                    for (int j = 0; j < this.abItems.length; j++) {
                        // A code already held keeps its existing object, so its hit count and last
                        // request time survive, and only status and experiment type come from the
                        // response. Codes missing from the response are dropped.
                        if (this.abItems[j].abCode == abItem.abCode) {
                            this.abItems[j].status = abItem.status;
                            this.abItems[j].experimentType = abItem.experimentType;
                            newItems.add(this.abItems[j]);
                            useNew = false;
                            break;
                        }
                    }

                    if (useNew) {
                        newItems.add(abItem);
                    }
                }
            }

            this.abItems = newItems.toArray(new AbCode[newItems.size()]);
            // session is in seconds: 30 gives a timeout of 30000 ms, and a missing key gives 0.
            this.timeout = ((long) json.optInt("session", 0)) * 1000L;
            this.lastAccessTime = currentTime;
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("SD", e.toString());
        }
        // Set even after a parse failure, so the next read rebuilds the strings from whatever
        // abItems then holds.
        enabled = true;
    }
}
