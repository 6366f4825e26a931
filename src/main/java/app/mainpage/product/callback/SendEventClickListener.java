/*
 * Posts a new ClickEvent on the default EventBus for every click and ignores the clicked view; a
 * shared stateless INSTANCE is available.
 */
package app.mainpage.product.callback;

import android.view.View;

import app.event2.ClickEvent;

public final class SendEventClickListener implements View.OnClickListener {
    public static final SendEventClickListener INSTANCE = new SendEventClickListener();

    public SendEventClickListener() {
    }

    @Override
    public final void onClick(View it) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ClickEvent());
    }
}
