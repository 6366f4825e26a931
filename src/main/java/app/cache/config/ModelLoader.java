/*
 * Reports availability for an Application and supplies a ShareCallback engine.
 */
package app.cache.config;

import android.app.Application;

import i.a.c.g.b.a.share.ShareCallback;

public interface ModelLoader {
    boolean isAvailable(Application application);

    ShareCallback getEngine();
}
