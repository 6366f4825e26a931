/*
 * Holds effect, option and sync-config parameter objects as public generic fields.
 */
package app.render.hub;

public class SharedParams<MTEEEffectParams, MTEEOptionParams, MTEESyncPublicConfig, MTEEMaleMakeupOptionParams> {
    public MTEEEffectParams effectParams;
    public MTEEOptionParams optionParams;
    public MTEESyncPublicConfig syncPublicConfig;
}
