/*
 * Callback that passes an activity's request code, result code and returned Intent to a listener.
 */
package app.callback;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
