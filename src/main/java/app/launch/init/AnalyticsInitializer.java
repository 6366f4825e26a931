/*
 * Registers a foreground and background tracker on the application and installs a
 * UrlSchemeChecker, bound to the application, as the image loader configuration.
 */
package app.launch.init;

import android.app.Application;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.UrlSchemeChecker;
import app.account.login.ActivityTracker;

public final class AnalyticsInitializer implements Initializer  {

    @Override
    public void init(Application application) {


        ActivityTracker.registerTracker(application, new PrivacyStateListener());


        UrlSchemeChecker checker = new UrlSchemeChecker();
        ImageLoadFactory.loaderConfig = checker;
        checker.context = application;
    }
}
