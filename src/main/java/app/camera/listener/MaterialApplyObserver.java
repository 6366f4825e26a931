/*
 * On each layer update, merges the configs of every material in the list and picks two results: a
 * filter string from key 2 into slot 0, and an AR string from any key listed in
 * EffectProcessor.faceParamTypes into slot 1. An entry that no flag marks writes its value into
 * the slot; a flagged entry only puts an empty string there when the slot is still empty. Both
 * results are logged in debug mode, and an AR result that ends up empty resets the face component
 * found through the host, which must then be a CameraStateCallback.
 */
package app.camera.listener;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;
import camera.binding.CameraStateCallback;
import camera.binding.FaceListener;
import app.beauty.effect.EffectProcessor;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.render.material.controller.ControllerContract;
import app.ai.config.Material;
import app.render.material.controller.interaction.LayerUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaterialApplyObserver extends RenderBinderBase implements LayerUpdateListener {
	public final ObserverHost host;

	public abstract static class ObserverHost {
	}

	public MaterialApplyObserver(ObserverHost host) {
		this.host = host;
	}

	@Override
	public void onLayerUpdate(ControllerContract engine, Material current, List<Material> list) {
		// A null host, a null list or an empty list leaves the update without effect; null
		// materials inside the list are skipped.
		if (host != null && list != null && !list.isEmpty()) {
			// Slot 0 collects the filter config, slot 1 the AR config.
			HashMap<Integer, String> map = new HashMap<>(16);
			for (Material material : list) {
				if (material == null) {
					continue;
				}
				// Capacity works out to (16 / 0.75) + 1 = 22.33, truncated to 22. complexConfigs
				// are added after configs, so for a shared key the complex value is the one seen
				// below.
				HashMap hashMap = new HashMap((int) ((16 / 0.75f) + 1.0f));
				hashMap.putAll(material.configs);
				hashMap.putAll(material.complexConfigs);

				for (Map.Entry<Integer, String> entry : (Set<Map.Entry>) hashMap.entrySet()) {
					int key = entry.getKey();
					Boolean flag = material.flags.get(key);
					int key2 = entry.getKey();
					Boolean complexFlag = material.complexFlags.get(key2);
					boolean state = false;
					// A key counts as flagged if either flag map holds true for it; missing or
					// false entries leave it unflagged.
					if ((flag != null && flag) || (complexFlag != null && complexFlag)) {
						state = true;
					}
					int key3 = 0;
					// Example with two materials holding key 2: unflagged "a" then flagged gives
					// slot 0 "a", and flagged then unflagged "a" also ends at "a", because a
					// flagged entry never overwrites a value already there.
					if (entry.getKey() == 2) {
						if (!state) {
							map.put(key3, entry.getValue());
						} else if (map.get(0) == null) {
							map.put(key3, "");
						}
					} else {
						EffectProcessor.Companion companion = EffectProcessor.Companion;
						for (Integer integer : EffectProcessor.faceParamTypes) {
							// Keys listed in faceParamTypes feed slot 1 under the same rule, so the
							// last unflagged material wins.
							if (entry.getKey() == integer) {
								if (!state) {
									map.put(1, entry.getValue());
								} else if (map.get(1) == null) {
									map.put(1, "");
								}
							}
						}
					}
				}
			}

			// Null means no material supplied key 2; an empty string means only flagged entries
			// did.
			String filterResult = map.get(0);
			if (filterResult != null) {
				if (CacheConfig.isDebugMode()) {
					Debug.j("MTEEMaterialApplyObserver", "onParseFilter result = " + filterResult, null);
				}
			}
			if (!TextUtils.isEmpty(filterResult) && host == null) {
				throw null;
			}

			String arResult = map.get(1);
			if (arResult != null) {
				if (CacheConfig.isDebugMode()) {
					Debug.j("MTEEMaterialApplyObserver", "onParseAR result = " + arResult, null);
				}
				// An AR slot filled only by flagged entries holds an empty string, and this resets
				// the face component when the view model finds one.
				if (TextUtils.isEmpty(arResult)) {
					FaceListener component = ((CameraStateCallback) host).viewModel.findFaceComponent();
					if (component != null) {
						component.onReset();
					}
				} else if (host == null) {
					throw null;
				}
			}
		}
	}

	@Override
	public void setCallbackSink(CallbackSink sink) {
	}
}
