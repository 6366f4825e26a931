/*
 * Makes configName the processor's current public config and passes it to the sink at slot 0,
 * doing nothing when that name is already current, so repeated results for one name load it once.
 */
package app.beauty.effect;

import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;
import app.media.ar.callback.PublicConfigListener;
import app.ai.config.PublicConfigSink;

public final class ConfigLoadApplier implements PublicConfigListener {
  public final EffectProcessor processor;
  public final String configName;

  @Override
  public final void onResult(PublicConfigSink sink) {
    String currentPath = this.processor.publicConfigPath;
    if (currentPath != null && currentPath.equals(this.configName)) {
      return;
    }

    // The name is recorded even when sink is null, so later results for it are skipped.
    String path = this.processor.publicConfigPath = this.configName;
    if (sink != null) {
      sink.setPublicConfig(0, path);
    }

    if (CacheConfig.isDebugMode()) {
      Debug.j("MTEEProcessor", "loadPublicParamConfiguration: " + this.configName, (Throwable) null);
    }
  }

  public ConfigLoadApplier(EffectProcessor processor, String configName) {
    this.processor = processor;
    this.configName = configName;
  }
}
