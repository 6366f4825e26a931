/*
 * Immutable result of ApplyStrategyBuilder.build, which copies its apply flag and the four
 * inherited ConditionsBuilder flags into these fields.
 */
package app.hotfix.remote;

/** Whether and under which device conditions a downloaded patch is applied. */
public final class ApplyStrategy extends PatchInfo.Strategies.ApplyStrategy {

    public final boolean apply;
    public final boolean requiresStorageNotLow;
    public final boolean requiresCharging;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresDeviceIdle;

    /**
     * Parameters follow field order, so reordering them would silently swap which device condition
     * each builder flag sets.
     */
    public ApplyStrategy(boolean apply, boolean requiresStorageNotLow, boolean requiresCharging, boolean requiresBatteryNotLow, boolean requiresDeviceIdle) {
        this.apply = apply;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.requiresCharging = requiresCharging;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresDeviceIdle = requiresDeviceIdle;
    }
}
