package app.lib.account.core.yy;

/**
 * This app as a third party of the YY SDK: its source and app key from the manifest's meta-data
 * (MEIPAI_YY_SOURCE, MEIPAI_YY_APP_KEY).
 */
public final class MtProject {
    public final String source;
    public final String appKey;

    public MtProject(String source, String appKey) {
        this.source = source;
        this.appKey = appKey;
    }
}
