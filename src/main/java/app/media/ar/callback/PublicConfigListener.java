/*
 * Callback that receives a PublicConfigSink result through its single onResult method.
 */
package app.media.ar.callback;

import app.ai.config.PublicConfigSink;

public interface PublicConfigListener {
    void onResult(PublicConfigSink result);
}
