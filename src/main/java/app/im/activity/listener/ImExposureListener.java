/*
 * Records an impression event for each IMSession item that is exposed in the list, keyed by its
 * session uid; other items are ignored.
 */
package app.im.activity.listener;

import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.im.api.entity.IMSession;

import app.common.util2.CommonUtils;

import java.util.HashMap;

public final class ImExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override
    public void onItemExposed(Object data, int position) {
        if (data instanceof IMSession) {
            // A new map is built for each exposure, so no parameters carry over between events.
            HashMap<String, String> params = new HashMap<>();
            params.put("会话ID", ((IMSession) data).getMMtUid());
            CommonUtils.trackEventParams("yy_message_list_p_chat_impression", params);
        }
    }
}
