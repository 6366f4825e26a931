/*
 * Pair of callbacks that KeyboardMonitor calls when its polled keyboard state flips.
 */
package app.keyboard;

public interface KeyboardListener {
    void onKeyBoardHidden();
    void onKeyBoardShow();
}
