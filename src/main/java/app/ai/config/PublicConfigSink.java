/*
 * Receives one public config key and its string value.
 */
package app.ai.config;

public interface PublicConfigSink {
    void setPublicConfig(int key, String params);
}
