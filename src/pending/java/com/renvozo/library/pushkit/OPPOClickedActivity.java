package com.renvozo.library.pushkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.push.core.PushKitUtils;

/**
 * Handles the launching intent and finishes inside onCreate, so it never stays open.
 */
public class OPPOClickedActivity extends Activity {

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if(bundle!=null) {
            String payload = bundle.getString("payload");
            // Missing extras or an empty payload send nothing. A click is reported under channel
            // 8.
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            PushKitUtils.getLogger().d( "Manu click handleIntent--> OPPO payload=" + payload);
            PushKitUtils.sendNotificationEvent(getApplicationContext(), payload,
                    PushChannel8.CHANNEL_ID, true, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushKitUtils.getLogger().d("OPPOClickedActivity onCreate then finish.");
        handleIntent(getIntent());
        finish();
    }
}
