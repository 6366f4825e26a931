/*
 * Collects the apply flag and the inherited device conditions, then builds an ApplyStrategy; apply
 * stays false if never set.
 */
package app.hotfix.remote.apply;

import app.hotfix.remote.ApplyStrategy;
import app.hotfix.remote.ConditionsBuilder;

public final class ApplyStrategyBuilder extends ConditionsBuilder {

    private boolean apply;

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public ApplyStrategy build() {
        return new ApplyStrategy(apply, storageNotLow, requiresCharging, batteryNotLow, deviceIdle);
    }
}
