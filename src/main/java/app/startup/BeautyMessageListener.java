/*
 * Shows each SDK progress update to the user as a short toast of its text and ignores both size
 * counts.
 */
package app.startup;

import app.cache.config.ProgressListener;
import kotlin.jvm.internal.Intrinsics;

public final class BeautyMessageListener implements ProgressListener {
    @Override
    public void onProgressUpdate(String text, int allSize, int downloadSize) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }
}
