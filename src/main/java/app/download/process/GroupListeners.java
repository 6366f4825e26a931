/*
 * Fixed defaults for listener options: getListenerTag always returns null, getWeight always
 * returns 1, and bindEntity does nothing. None of them reads the listener or entity passed in.
 */
package app.download.process;

import app.cache.download.DownloadEntity;

@SuppressWarnings("unused")
public final class GroupListeners {

    /**
     * 监听方标签
     *
     * @return Null
     */
    public static String getListenerTag(GroupDownloader.GroupDownloadListener listener) {
        return null;
    }

    /**
     * 获取监听方设定的权重值因子
     *
     * @return 默认返回 1.0
     */
    public static float getWeight(GroupDownloader.GroupDownloadListener listener) {
        return 1;
    }

    public static void bindEntity(GroupDownloader.GroupDownloadListener listener, DownloadEntity entity) {
    }
}
