/*
 * Callback that receives an integer event code along with a Bundle.
 */
package app.hotfix;

import android.os.Bundle;

public interface ActionCallback {
    void onEvent(int i, Bundle bundle);
}
