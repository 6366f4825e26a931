/*
 * StrategiesBuilder.build fills this holder, and any strategy never set there stays null, so code
 * that reads download, apply or activate must allow a missing one.
 */
package app.hotfix.remote;

/** The download, apply and activate strategies of a patch. */
public final class DefaultStrategies extends PatchInfo.Strategies {

    public final PatchInfo.Strategies.DownloadStrategy download;
    public final PatchInfo.Strategies.ApplyStrategy apply;
    public final PatchInfo.Strategies.ActivateStrategy activate;

    public DefaultStrategies(PatchInfo.Strategies.DownloadStrategy download, PatchInfo.Strategies.ApplyStrategy apply, PatchInfo.Strategies.ActivateStrategy activate) {
        this.download = download;
        this.apply = apply;
        this.activate = activate;
    }
}
