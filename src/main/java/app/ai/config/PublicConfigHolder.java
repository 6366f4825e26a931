/*
 * Forwards public config changes to the engine at once while also remembering them, so
 * flushPending can send them all again later.
 */
package app.ai.config;

import com.renvozo.mtee.MTEEInterface;

import java.util.HashMap;
import java.util.Map;

public class PublicConfigHolder extends EngineWrapper implements PublicConfigSink {
    /**
     * A later value for the same key replaces the earlier one, so a flush sends only the last
     * value for each key.
     */
    public final Map<Integer, String> pendingConfigs = new HashMap<>(8);

    public PublicConfigHolder(MTEEInterface engine) {
        super(engine);
    }

    @Override
    public void setPublicConfig(int key, String params) {
        pendingConfigs.put(key, params);
        engine.changePublicConfig(key, params);
    }

    /**
     * Sends every remembered value again and then forgets it; a second flush with no new calls
     * sends nothing.
     */
    public void flushPending() {
        for (Map.Entry<Integer, String> entry : pendingConfigs.entrySet()) {
            engine.changePublicConfig(entry.getKey(), entry.getValue());
        }

        pendingConfigs.clear();
    }

}
