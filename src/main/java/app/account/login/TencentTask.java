/*
 * Runnable that, when run, requests authorization from the stored Tencent platform, passing null.
 */
package app.account.login;

import com.renvozo.libmtsns.Tencent.PlatformTencent;

public final class TencentTask implements Runnable {
    public final PlatformTencent platform;

    @Override
	public final void run() {
        platform.requestAuth(null);
    }

    public TencentTask(PlatformTencent platformTencent) {
        this.platform = platformTencent;
    }
}
