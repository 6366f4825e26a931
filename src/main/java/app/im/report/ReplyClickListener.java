/*
 * Click handler for a quick-reply row. It ignores taps on rows without an adapter position and
 * taps made when the adapter has no listener. It also drops taps that come too soon after the last
 * accepted one, and otherwise reports the entry's title with the id 1051.
 */
package app.im.report;

import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.im.ImReplayEntity;

import app.common.ClickState;

public final class ReplyClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final ReplyAdapter.ReplyViewHolder holder;
    public final ImReplayEntity entity;

    public ReplyClickListener(ReplyAdapter adapter, ReplyAdapter.ReplyViewHolder replyViewHolder, ImReplayEntity imReplayEntity) {
        this.adapter = adapter;
        this.holder = replyViewHolder;
        this.entity = imReplayEntity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        // A negative adapter position means the row is not currently bound, for example while it
        // is being removed.
        if (this.holder.getAdapterPosition() >= 0 && this.adapter.listener != null) {
            // clicks within 700 ms of the last accepted one are ignored
            long uptimeMillis = SystemClock.uptimeMillis();
            // ClickState.lastClickTime is static, so this window is shared by all code using it.
            // With the last accepted tap at 1000 ms, a tap at 1600 ms is dropped without moving
            // the timestamp, and one at 1800 ms is accepted.
            if (uptimeMillis - ClickState.lastClickTime <= 700) {
                i = 1;
            } else {
                i = 0;
            }
            if (i == 0) {
                ClickState.lastClickTime = uptimeMillis;
            }
            if (i != 0) {
                return;
            }
            // The position is read again at click time, so it reflects any moves since the row was
            // bound.
            this.adapter.listener.onBaseItemMultiClick(1051, this.holder.getAdapterPosition(), this.entity.getTitle());
        }
    }
}
