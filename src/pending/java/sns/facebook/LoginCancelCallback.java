/*
 * Wraps a callback in PlatformFacebook's cancellable callback and, on completion, removes key
 * 65537 from pendingTasks.
 */
package sns.facebook;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;

import i.k.a0.l;
import i.k.h;

public class LoginCancelCallback extends PlatformFacebook.CancellableCallback<l> {

    public final PlatformFacebook facebook;

    public LoginCancelCallback(PlatformFacebook facebook, h h) {
        // The qualified super call supplies facebook as the enclosing instance that the inner
        // superclass needs.
        facebook.super(h);
        this.facebook = facebook;
    }

    @Override
    public void onComplete() {
        facebook.pendingTasks.remove(65537);
    }
}
