/*
 * Pushes one effect type into the engine's MTEEEffectParams: the cached or newly created effect
 * for type is applied with the stored slider value and the add flag, then kept in effectsByType so
 * later full reapplies include it.
 */
package app.beauty.effect;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtee.params.MTEEEffectParams;

import app.beauty.effect2.EffectParam;
import app.media.ar.callback.EffectParamsListener;

public final class EffectParamApplier implements EffectParamsListener {
  public final EffectProcessor processor;
  public final int type;
  public final boolean add;

  @Override
  public final void onEffectParams(MTEEEffectParams params) {
    if (params == null) {
      Debug.f("MTEEProcessor", "editParams params is null", (Throwable) null);
    } else {
      EffectParam effect = EffectProcessor.getOrCreateEffect(this.processor, this.type);

      // With no stored value for this type, sharedParams.value keeps whatever the previous apply
      // left in it.
      Float value = this.processor.valuesByType.get(this.type);
      if (value != null) {
        this.processor.sharedParams.value = value;
      }

      effect.apply(params, this.processor.sharedParams, this.add);
      this.processor.effectsByType.put(this.type, effect);
    }
  }

  public EffectParamApplier(EffectProcessor processor, int type, boolean add) {
    this.processor = processor;
    this.type = type;
    this.add = add;
  }
}
