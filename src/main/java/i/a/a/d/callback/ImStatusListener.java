/*
 * Reports connection changes with a code, and failed messages with the InputOption involved.
 */
package i.a.a.d.callback;

import ui.im.model.InputOption;

public interface ImStatusListener {
    void onConnectionStateChanged(boolean connected, int code);

    void onMessageFailed(int code, InputOption inputOption);
}
