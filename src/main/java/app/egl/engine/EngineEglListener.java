/*
 * Extra lifecycle notices BaseEglThread sends for skipped prepare or pause, release requests,
 * resume and handler attachment.
 */
package app.egl.engine;

import android.os.Handler;

public interface EngineEglListener extends EngineListener {
    void onPrepareSkipped();

    void attachHandler(Handler handler);

    void onPauseSkipped();

    void onReleaseRequested();

    void onResumed();

    void onPrepareStarted();
}
