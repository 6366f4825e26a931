/*
 * Pushes each face-lift type that is a key of map: the key is mapped to its group, type 80 is
 * skipped since applyAcneAmount handles it, and the group's stored value is applied with add false
 * before the effect is cached. Only the keys of map are read, never its values. Keys sharing a
 * group, such as 2 and 3 (both mapping to 1), apply group 1 once per key.
 */
package app.beauty.effect;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtee.params.MTEEEffectParams;

import app.beauty.effect2.EffectParam;
import app.media.ar.callback.EffectParamsListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FaceLiftApplier implements EffectParamsListener {
  public final EffectProcessor processor;
  public final HashMap map;

  @Override
  public final void onEffectParams(MTEEEffectParams params) {
    if (params == null) {
      Debug.f("MTEEProcessor", "applyFaceLiftParam params is null", (Throwable) null);
      return;
    }
    for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
      int type = ((Number) entry.getKey()).intValue();
      int newType = this.processor.mapFaceLiftType(type);
      if (newType == 80) {
        continue;
      }

      Float value = this.processor.valuesByType.get(newType);
      if (value != null) {
        this.processor.sharedParams.value = value;
      }

      EffectParam effect = EffectProcessor.getOrCreateEffect(this.processor, newType);
      effect.apply(params, this.processor.sharedParams, false);
      this.processor.effectsByType.put(newType, effect);
    }
  }

  public FaceLiftApplier(EffectProcessor processor, HashMap map) {
    this.processor = processor;
    this.map = map;
  }
}
