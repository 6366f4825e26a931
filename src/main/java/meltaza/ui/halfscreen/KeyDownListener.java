/*
 * Key-press hook for fragments; returning true means the fragment consumed the event.
 */
package meltaza.ui.halfscreen;

import android.view.KeyEvent;

public interface KeyDownListener {
    boolean onKeyDown(final int keyCode, final KeyEvent event);
}
