/*
 * Callback that is handed an MTEEEffectParams object through onEffectParams.
 */
package app.media.ar.callback;

import com.renvozo.mtee.params.MTEEEffectParams;

public interface EffectParamsListener {
    void onEffectParams(MTEEEffectParams effectParams);
}
