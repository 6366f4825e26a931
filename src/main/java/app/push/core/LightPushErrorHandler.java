/*
 * Handles a push error code reported through PushMarker. Code 2, which LightPusher reports when
 * starting a receiver activity throws, drops every pending light push from memory and from stored
 * preferences. For any code, wake tasks are filtered through WakeBean.clearExceptionTask and the
 * code is recorded as a no-wake mark.
 */
package app.push.core;

import android.util.Pair;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.pushkit.sdk.info.WakeBean;

import java.util.List;

public class LightPushErrorHandler implements PushMarker {
    public final PushManager manager;

    public LightPushErrorHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPushError(int error) {
        if (error == 2) {
            List<Pair<PushInfo, PushChannel>> cacheList = manager.getLightHandler().lightPushCache;
            if (cacheList != null) {
                cacheList.clear();
            }
            PushConfig.getInstance().clearLightPushCache();
            PushLog.getLogger().d("lightPusher clear all.");
        }
        WakeManager wakeManager = manager.getChannelHandler();
        List<WakeBean> wakeBeanList = wakeManager.wakeBeans;
        if (wakeBeanList != null) {
            wakeManager.wakeBeans = WakeBean.clearExceptionTask(wakeBeanList, error);
        }
        // The error code becomes the key suffix, so PushConfig.isNoWake(error) returns true after
        // this call.
        PushConfig.getInstance().markNoWake(error);
    }
}
