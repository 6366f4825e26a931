/*
 * Reapplies every effect cached in the processor's effectsByType once the engine hands over its
 * MTEEEffectParams, with add set to true; a null params object is only logged.
 */
package app.beauty.effect;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtee.params.MTEEEffectParams;

import app.beauty.effect2.EffectParam;
import app.media.ar.callback.EffectParamsListener;

import java.util.Map;

public final class AllParamsApplier implements EffectParamsListener {
  public final EffectProcessor processor;

  @Override
  public final void onEffectParams(MTEEEffectParams params) {
    if (params == null) {
      Debug.f("MTEEProcessor", "reApplyAllParams params is null", (Throwable) null);
    } else {
      for (Map.Entry<Integer, EffectParam> entry : this.processor.effectsByType.entrySet()) {
        int type = ((Number) entry.getKey()).intValue();
        // sharedParams is not refreshed per type here, so each effect receives whatever value the
        // last apply left in it.
        EffectProcessor.getOrCreateEffect(this.processor, type).apply(params, this.processor.sharedParams, true);
      }
    }
  }

  public AllParamsApplier(EffectProcessor processor) {
    this.processor = processor;
  }
}
