/*
 * Base for the camera screens. On create it sets the window brightness to 0.75 and keeps the
 * screen on. On destroy it dismisses securityDialog if it is showing; subclasses such as
 * MeltaZaCameraActivity create and show that dialog.
 */
package com.renvozo.library.account.camera.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import app.account.widget.SimpleDialog;

public class MeltaZaBaseCameraActivity extends BaseMeltaZaActivity {
    public SimpleDialog securityDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            // A failure to set brightness is only logged, so the keep-screen-on flag below is
            // still set.
            params.screenBrightness = 0.75f;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // keep the screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (securityDialog != null && securityDialog.isShowing()) {
            securityDialog.dismiss();
        }
    }
}
