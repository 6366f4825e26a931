/*
 * Timer task that moves a pending send of one message onto the main thread. A message with no
 * extra file posts kind 0 for a direct dispatch; one with a file posts kind 1 for type 2 and kind
 * 2 for type 4.
 */
package app.im.send.task;

import android.os.Handler;
import android.os.Looper;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager;

import java.util.TimerTask;

/**
 * 发送消息TimerTask
 */
public final class SendTimerTask extends TimerTask {


    public final IMMessageManager messageManager;
    public final IMUIMessage message;

    public SendTimerTask(IMMessageManager messageManager, IMUIMessage message) {
        this.messageManager = messageManager;
        this.message = message;
    }

    @Override
    public void run() {
        if (!this.message.hasExtraFile()) {
            new Handler(Looper.getMainLooper()).post(new SendRunnable(0, this));
        } else {
            // A message with a file but a type other than 2 or 4 posts nothing.
            int type = this.message.getType();
            // 2 = SEND_IMAGE, 4 = SEND_VOICE
            if (type == 2) {
                new Handler(Looper.getMainLooper()).post(new SendRunnable(1, this));
            } else if (type == 4) {
                new Handler(Looper.getMainLooper()).post(new SendRunnable(2, this));
            }
        }

    }

}
