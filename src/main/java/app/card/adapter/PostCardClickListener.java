/*
 * Handles a click on a post card. It first always notifies the binder's item listener with the
 * code 1300, the holder's adapter position and the post. Then, only for a non-empty URL, it routes
 * to that URL and reports the post's click analytics event.
 */
package app.card.adapter;

import app.common.ui.card.adapter.PostCardBinder;
import android.content.Context;
import android.view.View;

import app.common.util2.CommonUtils;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.AnalyticsEntity;
import com.renvozo.rensarix.common.data.card.CardPostEntity;
import com.renvozo.rensarix.common.data.card.EventEntity;

public final class PostCardClickListener implements View.OnClickListener {
    public final PostCardBinder adapter;
    public final PostCardBinder.ViewHolder holder;
    public final CardPostEntity post;

    public PostCardClickListener(PostCardBinder adapter, PostCardBinder.ViewHolder holder, CardPostEntity post) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        // This notification comes before and apart from the URL check, so posts without links
        // still reach the listener; adapter.listener must not be null.
        adapter.listener.onBaseItemMultiClick(1300, holder.getAdapterPosition(), post);

        String url = post.getUrl();
        if (url != null && url.length() != 0) {
            Context context = adapter.context;
            // Without a binder context navigation is skipped, but analytics below still fires.
            if (context != null) {
                PageRouter.INSTANCE.routeToPage(context, post.getUrl());
            }
            AnalyticsEntity analytics = post.getAnalytics();
            if (analytics != null) {
                EventEntity eventEntity = analytics.getClick();
                if (eventEntity != null) {
                    CommonUtils.trackEventParams(eventEntity.getEvent(), eventEntity.getParam());
                }
            }
        }
    }
}
