package app.im.activity.listener;

import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.im.api.entity.IMSession;

import app.common.util2.CommonUtils;

import java.util.HashMap;

public final class ImExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {
    @Override
    public void onItemExposed(Object obj, int i) {
        // Only IMSession items are tracked, one event per exposure keyed by uid. Other items are
        // ignored.
        if (obj instanceof IMSession) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("会话ID", ((IMSession) obj).getMMtUid());
            CommonUtils.trackEventParams("yy_message_list_p_chat_impression", hashMap2);
        }
    }
}
