package app.lib.account.core.yy;

/**
 * The YY UDB app id and key that the manifest's meta-data gives (YY_UDB_APPID, YY_UDB_APPKEY).
 */
public final class ChatIdConverter {
    public final String appId;
    public final String appKey;

    public ChatIdConverter(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
