package com.renvozo.libmtsns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.renvozo.library.application.BaseApplication;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import share.model.ErrorInfo;
import share.platform.SnsPlatform;
import share.platform.SnsPlatformListener;

/** The screen that a share starts from, on a device with the platform's client, and a share listener that notes what it hears. */
public final class ShareHost {

    private ShareHost() {
    }

    /** A screen of the app on a device where the client with this package is installed. */
    public static Activity withClient(String client) {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        PackageInfo installed = new PackageInfo();
        installed.packageName = client;
        shadowOf(app.getPackageManager()).installPackage(installed);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Notes each result ("result event code") and cancel ("cancel event") in heard. */
    public static SnsPlatformListener noting(List<String> heard) {
        return new SnsPlatformListener() {
            @Override
            public void onResult(SnsPlatform p, int eventCode, ErrorInfo errorInfo, Object... resultModel) {
                heard.add("result " + eventCode + " " + errorInfo.getCode());
            }

            @Override
            public void onCancel(SnsPlatform p, int eventCode) {
                heard.add("cancel " + eventCode);
            }
        };
    }
}
