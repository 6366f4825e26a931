/*
 * Handles the outcome of a dislike commit. On success, the card at the fragment's pendingPosition
 * is added to the paging manager's removed items and a toast is shown. On failure, an error toast
 * is shown and the pending position is cleared. DislikeSelectionHandler sets that position before
 * it launches the request.
 */
package app.feed.dislike;

import kotlin.collections.CollectionsKt;

import com.renvozo.rensarix.common.feed.viewmodel.FeedViewModel;
import com.renvozo.rensarix.core.widget.paging.PagingManager;

import androidx.lifecycle.Observer;



import app.common.util2.CommonUtils;

import java.util.List;

/**
 * 反馈结果监听
 */
public final class DislikeResultObserver<T> implements Observer {
    public DislikeResultObserver(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            int i = this.fragment.pendingPosition;
            // The default of -1 means no card was chosen, so there is neither a removal nor a
            // success toast.
            if (i >= 0) {
                Object item = this.fragment.adapter.getItem(i);
                PagingManager pagingManager = ((FeedViewModel) this.fragment.getViewModel()).getPagingManager();
                if (item != null) {
                    List<Object> value = pagingManager.getRemovedItems().getValue();
                    // The new item goes first, ahead of the earlier removed items, and a fresh
                    // list is set instead of the old one being edited.
                    List list = CollectionsKt.mutableListOf(item);
                    list.addAll(value);
                    pagingManager.getRemovedItems().setValue(list);
                }
                CommonUtils.showToast("反馈成功，将减少此类内容推荐");
            }
        } else {
            CommonUtils.showToast("网络异常，请重试~");
            this.fragment.pendingPosition = -1;
        }
    }

    public final FeedFragment fragment;
}
