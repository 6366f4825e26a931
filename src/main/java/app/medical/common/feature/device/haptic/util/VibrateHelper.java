package app.medical.common.feature.device.haptic.util;

import android.content.Context;
import android.os.Vibrator;

import com.renvozo.library.application.BaseApplication;

/**
 * A short haptic tick, as the seek bars give when the thumb reaches a section mark.
 */
public final class VibrateHelper {

    public static final long TICK_MS = 20L;

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) BaseApplication.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(TICK_MS);
        }
    }

    private VibrateHelper() {
    }
}
