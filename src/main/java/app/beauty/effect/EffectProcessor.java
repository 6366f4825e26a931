/*
 * Keeps the beauty-effect state for one ControllerContract engine and turns requests into engine
 * calls. Config paths are tracked per type in pathsByType, packed into a Material and sent by
 * addMaterialWithCallback or clearMaterial, whose completion callbacks reapply every cached effect
 * through AllParamsApplier. Slider values go into valuesByType first, then applyParam asks the
 * engine, through EffectParamApplier, to push that one type. While engine is null, requests are
 * dropped.
 */
package app.beauty.effect;

import android.os.Build;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtee.option.MTEEOptionParams;
import com.renvozo.mtee.query.MTEEFeatureQuery;

import app.beauty.effect2.BeautyEffectParam;
import app.beauty.effect2.EffectInfo;
import app.beauty.effect2.EffectParam;
import app.cache.config.CacheConfig;
import app.device.util.TextureLevelUtil;
import app.render.material.controller.ControllerContract;
import app.ai.config.Material;
import app.media.ar.result.DetectionResultCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;


public final class EffectProcessor {
  public static final EffectProcessor.Companion Companion;
  /**
   * Keys read from the map in applyMakeupSubitemsConfig; the static block adds only "EyeBrow", so
   * that loop runs once.
   */
  public static final LinkedHashSet<String> faceParamKeys;
  public static Integer[] faceParamTypes;

  public ControllerContract engine;

  public String publicConfigPath;

  public boolean hasMultiFaceEffect;
  /**
   * Set to true each time an added material's callback runs; nothing shown sets it back.
   */
  public boolean initialized;

  /**
   * One EffectInfo shared by every apply; appliers overwrite its value with the stored value of
   * the type they push.
   */
  public EffectInfo sharedParams = new EffectInfo();

  /**
   * Path last sent per type: putPath compares against it to skip resending, and removePath reads
   * it to know what to clear.
   */
  public ConcurrentHashMap<Integer, String> pathsByType = new ConcurrentHashMap();

  public ConcurrentHashMap<Integer, Float> valuesByType = new ConcurrentHashMap();

  /**
   * Effects created so far; AllParamsApplier reapplies each after a material is added or cleared.
   */
  public ConcurrentHashMap<Integer, EffectParam> effectsByType = new ConcurrentHashMap();

  public final MTEEOptionParams optionParams = new MTEEOptionParams();

  /**
   * Creates and caches a BeautyEffectParam on first use of type, so later calls for that type
   * share one object.
   */
  public static final EffectParam getOrCreateEffect(EffectProcessor processor, int type) {
    EffectParam effect = processor.effectsByType.get(type);
    if (effect == null) {
      effect = new BeautyEffectParam(type);
      processor.effectsByType.put(type, effect);
    }
    return effect;
  }

  /**
   * Syncs each faceParamKeys entry from map: a non-empty path is queued for adding, a missing or
   * empty one for removal. Removals are sent before additions, and each batch only if something in
   * it changed.
   */
  public static void applyMakeupSubitemsConfig(EffectProcessor processor, Map map, boolean enableMakeupReplace, int defaultsMask) {
    // Bit 2 set means enableMakeupReplace was not passed and defaults to false
    if ((defaultsMask & 2) != 0) {
      enableMakeupReplace = false;
    }
    Intrinsics.checkParameterIsNotNull(map, "pathDict");
    if (CacheConfig.isDebugMode()) {
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
        Debug.f("MTEEProcessor",
            ">>>applyMakeupSubitemsConfig key=" + (String) entry.getKey() + " path="
            + (String) entry.getValue() + " isNeedReplaceMakeupInAR=" + enableMakeupReplace, (Throwable) null);
      }
    }

    // Keys with a path are applied, keys without one are removed
    Material applyMaterial = new Material();
    Material removeMaterial = new Material();
    boolean needRemove = false;
    boolean needApply = false;
    for (String makeupKey : faceParamKeys) {
      String path = (String) map.get(makeupKey);
      int type = "EyeBrow".equals(makeupKey) ? 6 : 0;
      // Example: map {EyeBrow: "a.plist"} with nothing stored under 6 puts 6 into applyMaterial
      // and sets needApply; repeating the call finds "a.plist" already stored, so nothing is sent.
      if (path != null && !path.contentEquals("")) {
        if (processor.putPath(type, path, applyMaterial)) {
          needApply = true;
        }
        continue;
      }
      if (processor.removePath(type, removeMaterial)) {
        needRemove = true;
      }
    }

    // The option is pushed on every call that has an engine, even when no path changed.
    processor.optionParams.enableMakeupReplace = enableMakeupReplace;
    ControllerContract engine = processor.engine;
    if (engine != null) {
      engine.updateOptionParams(new MakeupOptionApplier(processor));
    }
    if (needRemove) {
      processor.applyPendingParams(removeMaterial);
    }
    if (needApply) {
      processor.applyParamsWithCallback(null, applyMaterial);
    }
  }

  /**
   * The value must already be in valuesByType, since EffectParamApplier reads it only when the
   * engine calls back.
   */
  public static void applyParam(EffectProcessor processor, int type, boolean add, int defaultsMask) {
    // Bit 2 set means add was not passed and defaults to false
    if ((defaultsMask & 2) != 0) {
      add = false;
    }
    ControllerContract engine = processor.engine;
    if (engine != null) {
      engine.editParams(new EffectParamApplier(processor, type, add));
    }
  }

  public final void apply3DFaceConfig(String configPath) {
    Intrinsics.checkParameterIsNotNull(configPath, "configPath");
    if (CacheConfig.isDebugMode()) {
      Debug.f("MTEEProcessor", ">>>apply3DFaceConfig=" + configPath, (Throwable) null);
    }

    this.applyTypedPath(30, configPath, (Runnable) null);
  }

  /**
   * Returns false when engine is null, or when a non-empty path equals the one stored for type:
   * putPath then adds nothing, applyParamsWithCallback rejects the empty material and callback
   * never runs. Removal returns true without running callback.
   */
  public final boolean applyTypedPath(int type, String path, Runnable callback) {
    if (this.engine == null) {
      return false;
    } else {
      Material material;
      if (path != null && !path.contentEquals((CharSequence) "")) {
        material = new Material();
        this.putPath(type, path, material);
        return this.applyParamsWithCallback(callback, material);
      } else {
        // An empty path removes the config of this type
        if (this.engine != null) {
          material = new Material();
          this.removePath(type, material);
          this.applyPendingParams(material);
        }

        return true;
      }
    }
  }

  /**
   * Runs callback at once, with no reload, when beautyConfigPath is already the type-1 path, so
   * callback must be non-null then; otherwise the type-1 add callback runs it.
   */
  public final void applyOnlyBeauty(String beautyConfigPath, Runnable callback) {
    if (CacheConfig.isDebugMode()) {
      Debug.f("MTEEProcessor", "applyOnlyBeauty beautyConfigPath = " + beautyConfigPath, (Throwable) null);
    }

    ConcurrentHashMap<Integer, String> paths = this.pathsByType;
    if (paths != null && !paths.isEmpty() && Intrinsics.areEqual(beautyConfigPath, this.pathsByType.get(1))) {
      callback.run();
    } else {
      this.applyTypedPath(1, beautyConfigPath, callback);
    }
  }

  /**
   * Stores value under the mapped group and queues an edit; type 80 goes to applyAcneAmount
   * instead. Example: type 3 maps to 1, so value is stored and pushed under 1.
   */
  public final void applyFaceLiftParam(int type, float value) {
    int newType = this.mapFaceLiftType(type);
    if (CacheConfig.isDebugMode()) {
      Debug.f("MTEEProcessor", ">>>setFaceLiftParam type = " + type + " newType = " + newType + " value=" + value, (Throwable) null);
    }

    // Values above 1 abort only in debug mode; other builds store them as given.
    if (CacheConfig.isDebugMode() && value > 1.0F) {
      throw (new RuntimeException(String.valueOf(newType) + "精细化值范围为0-1f,当前值为" + value));
    } else {
      Map values = this.valuesByType;
      if (values != null && this.engine != null) {
        if (newType == 80) {
          this.applyAcneAmount(newType, value);
          return;
        }

        values.put(newType, value);
        applyParam(this, newType, false, 2);
      }
    }
  }

  /**
   * Asks the engine to clear material's configs; once done, every cached effect is reapplied and
   * material is emptied. Only configs is checked, so content held solely in complex configs is not
   * sent.
   */
  public final void applyPendingParams(Material material) {
    if (this.engine != null && !material.configs.isEmpty()) {
      DetectionResultCallback removeCallback = new DetectionResultCallback() {
        @Override
        public final void onDetectionResult(ControllerContract controller, Material applied, List<Material> materials) {
          ControllerContract currentEngine = EffectProcessor.this.engine;
          if (currentEngine != null) {
            currentEngine.editParams(new AllParamsApplier(EffectProcessor.this));
          }
          material.clear();
        }
      };
      if (this.engine != null) {
        this.engine.clearMaterial(material, removeCallback);
      }
    }

  }

  public final int mapFaceLiftType(int type) {
    // Sub-types share the parameter of their group
    int mapped;
    // Examples: 4 becomes 1, 45 becomes 44, 23 becomes 21, 74 becomes 71, and 80 stays 80.
    switch(type) {
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        mapped = 1;
        break;
      default:
        mapped = type;
    }

    if (mapped != 45 && mapped != 46) {
      switch(mapped) {
        case 22:
        case 23:
        case 24:
        case 25:
          mapped = 21;
          break;
        default:
          switch(mapped) {
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
              mapped = 71;
          }
      }
    } else {
      mapped = 44;
    }

    return mapped;
  }

  /**
   * Levels: below 0.15 is 0, below 0.45 is 1, below 0.75 is 2, else 3, so 0.5 gives 2. The
   * matching config is loaded first; the runnable then stores and pushes value, at once if that
   * config is already in place.
   */
  public final void applyAcneAmount(int type, float value) {
    // Only the lowest level keeps the regular beauty filter
    byte level;
    if (value < 0.15F) {
      level = 0;
    } else if (value < 0.45F) {
      level = 1;
    } else if (value < 0.75F) {
      level = 2;
    } else {
      level = 3;
    }

    if (level == 0) {
      this.applyOnlyBeauty(this.getBeautyConfigPath(), (Runnable) (new ApplyParamRunnable(0, value, type, this)));
    } else {
      String beautyConfigPath2 = "selfie/medical_anatta/WaterLight/configuration_compact_beauty_filter_acne.plist";
      this.applyOnlyBeauty(beautyConfigPath2, (Runnable) (new ApplyParamRunnable(1, value, type, this)));
    }
  }

  /**
   * Exact, case-sensitive match of Build.MODEL against a fixed list of model strings.
   */
  public final boolean isLowEndDevice() {
    String deviceName = Build.MODEL;
    return "Redmi Note 4X".equals(deviceName) || "M1 E".equals(deviceName) || "Redmi 6A".equals(deviceName) || "vivo 1812".equals(deviceName) || "vivo 1820".equals(deviceName) || "Redmi 6".equals(deviceName) || "V1818CT".equals(deviceName) || "vivo Y83A".equals(deviceName) || "V1818CA".equals(deviceName) || "V1732T".equals(deviceName) || "V1732A".equals(deviceName) || "vivo 1908".equals(deviceName) || "vivo 1908_19".equals(deviceName);
  }

  /**
   * A device where TextureLevelUtil.isLevel4Plus is true and that is not on the list gets
   * SkinCorrect/ inserted after anatta/; a listed device keeps the base path and gets the
   * _cpu.plist suffix regardless.
   */
  public final String getBeautyConfigPath() {
    boolean isLowLevelDevice = TextureLevelUtil.isLevel4Plus();
    String beautyConfigPath = "selfie/medical_anatta/configuration_compact_beauty_filter.plist";
    if (isLowLevelDevice && !this.isLowEndDevice()) {
      beautyConfigPath = "selfie/medical_anatta/configuration_compact_beauty_filter.plist".replace("anatta/", "anatta/SkinCorrect/");
    }

    if (this.isLowEndDevice()) {
      beautyConfigPath = beautyConfigPath.replace(".plist", "_cpu.plist");
    }

    return beautyConfigPath;
  }

  /**
   * Returns false without sending when engine is null or material has no configs of either kind;
   * true means the request was handed to the engine, not that it finished.
   */
  public final boolean applyParamsWithCallback(Runnable callback, Material material) {
    if (this.engine != null && (!material.configs.isEmpty() || !material.complexConfigs.isEmpty())) {
      DetectionResultCallback addCallback = new DetectionResultCallback() {
        @Override
        public final void onDetectionResult(ControllerContract controller, Material applied, List<Material> materials) {
          if (callback != null) {
            callback.run();
          }
          ControllerContract currentEngine = EffectProcessor.this.engine;
          if (currentEngine != null) {
            currentEngine.editParams(new AllParamsApplier(EffectProcessor.this));
          }
          EffectProcessor.this.initialized = true;
          ControllerContract queryEngine = EffectProcessor.this.engine;
          if (queryEngine == null) {
            Intrinsics.throwNpe();
            throw null;
          }
          MTEEFeatureQuery query = queryEngine.getFeatureQuery();
          EffectProcessor.this.hasMultiFaceEffect = query != null && query.bIsMultiFaceEffect;
          material.clear();
        }
      };
      ControllerContract currentEngine = this.engine;
      if (currentEngine != null) {
        currentEngine.addMaterialWithCallback(material, addCallback);
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns false and adds nothing when path equals the stored one; otherwise type 4 goes in as
   * complex config 0, any other type under its own key, and path becomes the stored one.
   */
  public final boolean putPath(int type, String path, Material material) {
    String oldPath = this.pathsByType.get(type);
    if (oldPath != null && oldPath.contentEquals(path)) {
      return false;
    } else {
      if (type == 4) {
        material.putComplexConfig(0, path);
      } else {
        material.configs.put(type, path);
      }

      this.pathsByType.put(type, path);
      return true;
    }
  }

  /**
   * Moves a stored non-empty path into material so the engine can clear it, then forgets it and
   * returns true; with no stored path, or an empty one (which stays in the map), it returns false.
   */
  public final boolean removePath(int type, Material material) {
    if (this.pathsByType.get(type) != null) {
      String oldPath = this.pathsByType.get(type);
      if (oldPath == null || !oldPath.contentEquals((CharSequence) "")) {
        if (type == 4) {
          material.putConfig(0, this.pathsByType.get(4));
        } else {
          oldPath = this.pathsByType.get(type);
          material.configs.put(type, oldPath);
        }

        this.pathsByType.remove(type);
        return true;
      }
    }

    return false;
  }

  static {
    Companion = new EffectProcessor.Companion((DefaultConstructorMarker) null);
    faceParamKeys = new LinkedHashSet();
    faceParamKeys.add("EyeBrow");
    faceParamTypes = new Integer[]{0, 21, 6, 7, 8, 9, 10, 11, 12, 13, 14, 23, 24, 26, 30};
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
