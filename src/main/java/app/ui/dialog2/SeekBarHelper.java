/*
 * Holds a static method that accepts a seek-bar listener and does nothing with it.
 */
package app.ui.dialog2;

import com.renvozo.library.medical.common.widget.BaseSeekBar;

public final class SeekBarHelper {
    /**
     * 空实现
     */
    public static void attachEmptyListener(BaseSeekBar.OnProgressChangedListener call) {
    }
}
