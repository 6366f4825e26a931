/*
 * Runnable that, when run, requests authorization from the stored Sina Weibo platform, passing
 * null.
 */
package app.account.login;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;

public final class SinaWeiboTask implements Runnable {
    public final PlatformSinaWeibo platform;

    @Override
	public final void run() {
        platform.requestAuth(null);
    }

    public SinaWeiboTask(PlatformSinaWeibo platformSinaWeibo) {
        this.platform = platformSinaWeibo;
    }
}
