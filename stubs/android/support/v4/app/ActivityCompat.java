// Stands in for the support library's ActivityCompat, which arouter-api 1.5.2 (built against the
// support library) calls to start a routed activity. In an AndroidX app Gradle's jetifier renames
// that call to androidx.core.app.ActivityCompat; the support library's own AARs clash with
// androidx's resources here, so this hands ARouter's two calls to the androidx class.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
