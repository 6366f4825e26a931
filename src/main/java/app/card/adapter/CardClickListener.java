/*
 * Opens a card's page on click and reports the click, but first drops taps that come too soon
 * after the last accepted one. The debounce compares against ClickState.lastClickTime, a static
 * that any other code using ClickState reads and writes too.
 */
package app.card.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.common.ClickState;
import i.a.a.c.router.PageRouter;
import com.renvozo.rensarix.common.data.card.CardEntity;

public final class CardClickListener implements View.OnClickListener {
    public final CardViewHolder holder;
    public final CardEntity card;

    public CardClickListener(CardViewHolder holder, CardEntity card) {
        this.holder = holder;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        long uptimeMillis = SystemClock.uptimeMillis();
        boolean isDuplicate;

        // Ignore clicks within 700 ms of the last accepted one
        if (uptimeMillis - ClickState.lastClickTime <= 700) {
            isDuplicate = true;
        } else {
            isDuplicate = false;
        }

        // Only accepted clicks move the timestamp. With the last accept at 10000 ms, taps at 10500
        // and 10650 are both dropped, and a tap at 10701 is accepted.
        if (!isDuplicate) {
            ClickState.lastClickTime = uptimeMillis;
        }

        if (isDuplicate) {
            return;
        }

        PageRouter pageRouter = PageRouter.INSTANCE;
        Context context = holder.context;
        String url = card.getUrl();
        // A null URL is routed as the empty string rather than skipping navigation, and the click
        // is tracked either way.
        if (url == null) {
            url = "";
        }
        pageRouter.routeToPage(context, url);

        card.trackClickEvent();
    }
}
