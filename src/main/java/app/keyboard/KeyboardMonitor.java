/*
 * Detects the soft keyboard by polling, on a background thread, how much of the activity's root
 * view lies below its visible display frame. When that gap crosses a quarter of the root height,
 * it notifies the registered listeners of the change. The constructor only builds the thread and
 * leaves running false, so the owner must set running to true before starting monitorThread;
 * otherwise run exits at once. Each pass also updates keyboardOffset and keeps a measured keyboard
 * height in DialogManager's shared preferences. Listeners are called on the polling thread.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import app.util.DialogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class KeyboardMonitor {
    public final Activity activity;
    public final List<KeyboardListener> listeners;
    /**
     * The loop checks this flag once per pass, so setting it false ends polling after the current
     * pass and its sleep.
     */
    public boolean running;
    public final long pollInterval;
    public Thread monitorThread;
    /**
     * The state is 0 before the first completed pass, then 1 for shown and 2 for hidden. Listeners
     * fire only when the state changes, and the first completed pass always fires exactly one
     * callback.
     */
    public int keyboardState;
    public int keyboardOffset;

    public KeyboardMonitor(Activity activity) {
        this.activity = activity;
        this.listeners = new ArrayList<KeyboardListener>();
        // The thread waits this many milliseconds between passes, including passes skipped for a
        // negative gap.
        this.pollInterval = 100L;
        // Polls the hidden part of the window to detect keyboard show/hide changes.
        this.monitorThread = new Thread(new Runnable() {

            @Override
            public final void run() {
                // These locals live across passes. offset holds the last computed offset,
                // prefHeightDiff the height read back from preferences, and lastHeightDiff the
                // last small positive gap seen while hidden.
                int offset = 0;
                int prefHeightDiff = 0;
                int lastHeightDiff = 0;
                boolean newState;
                while (KeyboardMonitor.this.running) {
                    try {
                        Window window = KeyboardMonitor.this.activity.getWindow();
                        View decor = window.getDecorView();
                        decor = decor.getRootView();
                        int height = decor.getHeight();
                        int heightDiff = KeyboardMonitor.this.getKeyboardHeight();
                        // The keyboard counts as shown when the gap is at least a quarter of the
                        // root height. Example: with a root of 2000, a gap of 800 is at least 500,
                        // so it is shown. A gap of 120 counts as hidden and is remembered as
                        // lastHeightDiff.
                        if ((newState = (heightDiff >= (height / 4) ? true : false)) == false) {
                            if (heightDiff > 0) {
                                lastHeightDiff = heightDiff;
                            } else if (heightDiff < 0) {
                                Thread.sleep(KeyboardMonitor.this.pollInterval);
                                continue;
                            }
                        }
                        if (newState) {
                            // The height is saved only while offset is not positive. Example: 800
                            // is saved on the first shown pass, then offset becomes 800 - 120 =
                            // 680, so later shown passes do not write again.
                            if (offset <= 0) {
                                DialogManager.getInstance().sharedPreferences.edit().putInt("KEY_KEY_BOARD_HEIGHT", heightDiff).apply();
                            }
                            offset = heightDiff - lastHeightDiff;
                        } else {
                            if (prefHeightDiff <= 0) {
                                // The read repeats only while no positive height has been loaded.
                                // The default of -1 leaves offset unchanged until a shown pass
                                // saves a height.
                                prefHeightDiff = DialogManager.getInstance().sharedPreferences.getInt("KEY_KEY_BOARD_HEIGHT", -1);
                            }
                            if (prefHeightDiff > 0) {
                                offset = prefHeightDiff - lastHeightDiff;
                            }
                        }
                        if (KeyboardMonitor.this.keyboardOffset != offset) {
                            KeyboardMonitor.this.keyboardOffset = offset;
                        }

                        // Callbacks fire on the first completed pass, or when the new reading
                        // disagrees with the stored state. Repeated readings of the same state
                        // notify nobody.
                        if (KeyboardMonitor.this.keyboardState == 0
                                || (newState && KeyboardMonitor.this.keyboardState == 2)
                                || (newState == false && KeyboardMonitor.this.keyboardState == 1)) {
                            if (newState) {
                                KeyboardMonitor.this.keyboardState = 1;
                                Iterator iterator = KeyboardMonitor.this.listeners.iterator();

                                while (iterator.hasNext()) {
                                    KeyboardListener listener = (KeyboardListener) iterator.next();
                                    listener.onKeyBoardShow();
                                }
                            } else {
                                KeyboardMonitor.this.keyboardState = 2;
                                Iterator iterator = KeyboardMonitor.this.listeners.iterator();

                                while (iterator.hasNext()) {
                                    KeyboardListener listener = (KeyboardListener) iterator.next();
                                    listener.onKeyBoardHidden();
                                }
                            }
                        }

                        Thread.sleep(KeyboardMonitor.this.pollInterval);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    // Height of the root view that lies below the visible window frame.
    public final int getKeyboardHeight() {
        Rect rect = new Rect();
        Window window = this.activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Window window2 = this.activity.getWindow();
        View decor = window2.getDecorView();
        decor = decor.getRootView();
        // Example: a root height of 2000 with a visible frame bottom of 1200 gives 800. A frame
        // reaching past the root bottom gives a negative value, which the polling loop skips.
        return decor.getHeight() - rect.bottom;
    }
}
