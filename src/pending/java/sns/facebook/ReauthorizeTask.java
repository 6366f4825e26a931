/*
 * Runnable that restarts the Facebook login with the listener, permissions and publishOnly flag
 * captured at construction. LoginCallback posts it to the UI thread after a cancellation that
 * mentions publish permissions.
 */
package sns.facebook;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;

import share.platform.SnsPlatform;

import java.util.Collection;

public class ReauthorizeTask implements Runnable {

    public final PlatformFacebook facebook;
    public final SnsPlatform.AuthCallback2 listener;
    public final Collection permissions;
    public final boolean publishOnly;

    public ReauthorizeTask(PlatformFacebook facebook, SnsPlatform.AuthCallback2 listener, Collection  permissions, boolean publishOnly) {
        super();
        this.facebook = facebook;
        this.listener = listener;
        this.permissions = permissions;
        this.publishOnly = publishOnly;
    }

    @Override
    public void run() {
        // The stored collection reference is passed on as is, so changes made to it after
        // construction are seen here.
        this.facebook.startLogin(this.listener, this.permissions, this.publishOnly);
    }
}
