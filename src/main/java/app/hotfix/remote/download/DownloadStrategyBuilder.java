/*
 * Collects a network type and the inherited device conditions into a DownloadStrategy; a type
 * never set stays 0, which DownloadStrategy treats as any network.
 */
package app.hotfix.remote.download;

import app.hotfix.remote.ConditionsBuilder;
import app.hotfix.remote.DownloadStrategy;

public final class DownloadStrategyBuilder extends ConditionsBuilder {

    private int networkType;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public DownloadStrategy build() {
        return new DownloadStrategy(networkType, storageNotLow, requiresCharging, batteryNotLow, deviceIdle);
    }
}
