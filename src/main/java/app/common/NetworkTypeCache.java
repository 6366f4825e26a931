/*
 * Shared network type holder, starting at -1 until code assigns it.
 */
package app.common;

// 网络类型缓存
public final class NetworkTypeCache {
    public static int cachedNetworkType = -1;

}
