/*
 * Collects the three patch strategies through setters, in any order, and wraps them in a
 * DefaultStrategies; setting one twice keeps the later value.
 */
package app.hotfix.remote.strategies;

import app.hotfix.remote.DefaultStrategies;
import app.hotfix.remote.PatchInfo;

public final class StrategiesBuilder {

    private PatchInfo.Strategies.DownloadStrategy download;
    private PatchInfo.Strategies.ApplyStrategy apply;
    private PatchInfo.Strategies.ActivateStrategy activate;

    public void setDownloadStrategy(PatchInfo.Strategies.DownloadStrategy download) {
        this.download = download;
    }

    public void setApplyStrategy(PatchInfo.Strategies.ApplyStrategy apply) {
        this.apply = apply;
    }

    public void setActivateStrategy(PatchInfo.Strategies.ActivateStrategy activate) {
        this.activate = activate;
    }

    /**
     * Each build makes a new holder that shares the same strategy objects, and passes null for any
     * strategy never set.
     */
    public PatchInfo.Strategies build() {
        return new DefaultStrategies(download, apply, activate);
    }
}
