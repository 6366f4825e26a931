/*
 * Copies the given order number text to the system clipboard when a view is clicked, then shows a
 * toast. A debounce shared through ClickState.lastClickTime drops any click within 700 ms of the
 * last accepted one. The adapter only supplies the Context used to look up the clipboard service.
 */
package app.mechanism.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.common.ClickState;
import app.common.util2.CommonUtils;

public final class CopyOnClickListener implements View.OnClickListener {
    public final OrderDetailsInfoAdapter adapter;
    public final String copyText;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // clicks within 700 ms of the last accepted one are ignored
        boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
        // Only accepted clicks move the timestamp. If the last accepted click was at 1000 ms, a
        // click at 1600 is dropped and one at 1701 goes through.
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis;
        }
        if (isFastClick) {
            return;
        }
        ClipboardManager systemService = (ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData newPlainText = ClipData.newPlainText("Label", this.copyText);
        // If no clipboard service is returned, nothing is copied, but the toast below still shows.
        if (systemService != null) {
            systemService.setPrimaryClip(newPlainText);
        }
        CommonUtils.showToast("已复制到粘贴板");
    }

    public CopyOnClickListener(OrderDetailsInfoAdapter orderDetailsInfoAdapter, String copyText) {
        this.adapter = orderDetailsInfoAdapter;
        this.copyText = copyText;
    }
}
