/*
 * Activity with no UI, started from a notification click. It forwards the "payload" extra as a
 * click event on channel 8 and finishes inside onCreate.
 */
package com.renvozo.library.pushkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.push.core.PushLog;

public class OPPOClickedActivity extends Activity {

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if(bundle!=null) {
            String payload = bundle.getString("payload");
            // A missing or empty payload sends no event, but the activity still finishes.
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            PushLog.getLogger().d( "Manu click handleIntent--> OPPO payload=" + payload);
            PushLog.sendNotificationEvent(getApplicationContext(), payload,
                    PushChannel8.CHANNEL_ID, true, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushLog.getLogger().d("OPPOClickedActivity onCreate then finish.");
        handleIntent(getIntent());
        // finish runs after handleIntent whatever it did, so the activity never stays on screen.
        finish();
    }
}
