/*
 * Sends an impression event with the session id each time the explore list reports an exposed item
 * that is an IMSession.
 */
package app.category;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;
import com.renvozo.rensarix.im.api.entity.IMSession;

import java.util.HashMap;
import java.util.Map;

public final class ImSessionExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {

    @Override
    public void onItemExposed(Object entity, int position) {
        // Exposed items of any other type are ignored without tracking.
        if (entity instanceof IMSession) {
            Map params = (Map) (new HashMap());
            params.put("会话ID", ((IMSession) entity).getMMtUid());
            CommonUtils.trackEventParams("yy_im_list_p_chat_impression", params);
        }

    }
}
