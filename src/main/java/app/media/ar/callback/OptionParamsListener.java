/*
 * Callback that is handed MTEEOptionParams through its single onOptionParams method.
 */
package app.media.ar.callback;

import com.renvozo.mtee.option.MTEEOptionParams;

public interface OptionParamsListener {
    void onOptionParams(MTEEOptionParams params);
}
