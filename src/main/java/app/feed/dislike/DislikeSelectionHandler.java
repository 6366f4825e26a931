/*
 * Turns a reason picked in the dislike popup into a commit request. The picked description is
 * matched against the view model's reasons to find its id, and the card's position is stored on
 * the fragment. The reason id, tab id and type are then sent through commitDislike, with an error
 * callback that does nothing.
 */
package app.feed.dislike;

import com.renvozo.rensarix.common.data.card.DislikeReasonEntity;
import com.renvozo.rensarix.common.data.category.CommitDisLikeEntity;
import com.renvozo.rensarix.common.feed.viewmodel.FeedViewModel;
import kotlin.Unit;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import java.util.Iterator;

/**
 * 不喜欢选择回调
 */
public final class DislikeSelectionHandler implements ResultCallback {
    public DislikeSelectionHandler(FeedFragment feedFragment, CommitDisLikeEntity commitDisLikeEntity) {
        this.fragment = feedFragment;
        this.entity = commitDisLikeEntity;
    }

    @Override
    public void onResult(Object obj) {
        // The popup hands back the description text, not an index, so reasons that share a
        // description resolve to the first one in the list.
        String description = (String) obj;
        String reasonId;
        Iterator<DislikeReasonEntity> it2 = ((FeedViewModel) this.fragment.getViewModel()).getDislikeReasons().iterator();
        // 按选中的描述查找原因 id，找不到时为空串
        while (true) {
            if (!it2.hasNext()) {
                reasonId = "";
                break;
            }
            DislikeReasonEntity reason = it2.next();
            if (description.equals(reason.getReason_description())) {
                reasonId = String.valueOf(reason.getReason_id());
                break;
            }
        }
        // DislikeResultObserver reads pendingPosition to find the card to remove, so the position
        // is stored before the request is launched.
        this.fragment.pendingPosition = this.entity.getPos();
        FeedViewModel feedViewModel = (FeedViewModel) this.fragment.getViewModel();
        String tabId = this.entity.getTab_id();
        String type = this.entity.getType();
        CommonUtils.launchRequest(feedViewModel, (scope, continuation) -> feedViewModel.commitDislike(reasonId, tabId, type, continuation),
                (scope, error, continuation) -> Unit.INSTANCE, null, false);
    }

    public final CommitDisLikeEntity entity;
    public final FeedFragment fragment;
}
