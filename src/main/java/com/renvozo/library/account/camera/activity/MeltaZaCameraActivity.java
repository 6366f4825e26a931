/*
 * Hosts a CardCameraFragment for taking a card photo, passes it the card action from the Intent,
 * and acts as the fragment's listener for camera events. Capture start hides the fragment's cover
 * view, camera readiness shows its card view, and a security-programs result shows a single
 * reusable dialog. Hardware keys such as volume and camera call takePicture when released. When a
 * result for request code 1 arrives with RESULT_OK, this screen passes RESULT_OK on to its own
 * caller and finishes.
 */
package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.camera.library.MTCamera;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import app.camera.fragment.CameraFragment;
import app.camera.fragment.CardCameraFragment;
import app.account.widget.FinishOnClickListener;
import app.account.widget.SimpleDialog;

import java.util.List;

public class MeltaZaCameraActivity extends MeltaZaBaseCameraActivity implements CameraFragment.FragmentListener {
    private static final String EXTRA_CARD_ACTION = "ACCOUNT_CARD_ACTION";
    public CardCameraFragment cameraFragment;
    /**
     * Set to true in onCameraInfoReady and not reset anywhere in this class.
     */
    public boolean cameraReady;

    public MeltaZaCameraActivity() {
        cameraReady = false;
    }

    /**
     * cardAction is forwarded to the fragment as its argument; a requestCode of 0 or below starts
     * the screen without a result.
     */
    public static void start(Activity activity, int cardAction, int requestCode) {
        Intent intent = new Intent(activity, MeltaZaCameraActivity.class);
        intent.putExtra(EXTRA_CARD_ACTION, cardAction);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCaptureStarted() {
        // Before the fragment's views exist, its cardVisible flag is cleared instead of changing
        // visibility.
        CardCameraFragment fragment = cameraFragment;
        if (fragment != null) {
            View coverView = fragment.coverView;
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            } else {
                fragment.cardVisible = false;
            }
        }
    }

    @Override
    public void onCaptureFinished() {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onCameraInfoReady(MTCamera.CameraContext cameraContext) {
        // The flag is set even when no fragment exists, before any of its views are touched.
        cameraReady = true;
        CardCameraFragment fragment = cameraFragment;
        if (fragment != null) {
            View readyView = fragment.cardView;
            if (readyView != null) {
                readyView.setVisibility(View.VISIBLE);
            } else {
                fragment.cardVisible = false;
            }
        }
    }

    @Override
    public void onSecurityProgramsResult(List<MTCamera.SecurityProgram> list) {
        // The dialog is built only on the first result and reused afterwards, so later results
        // just show it again; the list itself is not read.
        if (securityDialog == null) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SimpleDialog simpleDialog = new SimpleDialog(builder.context, AccountStyleRes.AccountMDDialog_Compat_Alert);
            View filler = inflater.inflate(AccountLayoutRes.meltaza_dialog_common_layout, null);
            // The builder supplies only the context and cancel settings here; the builder itself
            // reaches the confirm button through FinishOnClickListener.
            filler.findViewById(AccountIdRes.account_dialog_confirm_btn).setOnClickListener(new FinishOnClickListener(builder, simpleDialog));
            simpleDialog.setCancelable(builder.cancelable);
            simpleDialog.setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
            simpleDialog.setContentView(filler);

            securityDialog = simpleDialog;
        }

        securityDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // These are DPAD_CENTER, VOLUME_UP, VOLUME_DOWN, CAMERA, ENTER and HEADSETHOOK. They are
        // consumed on both down and up, so volume keys do not change volume here. A photo is taken
        // only on ACTION_UP, at most once per 500 ms.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (BaseMeltaZaActivity.isFastClickInterval(500L)) {
                        return true;
                    }
                    if (cameraFragment != null) {
                        // A key press while no fragment exists is consumed but takes no picture.
                        cameraFragment.takePicture();
                    }
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is forwarded; any other result leaves this
        // screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayoutRes.meltaza_camera_activity);
        int cardAction = getIntent().getIntExtra(EXTRA_CARD_ACTION, 1);
        // Only a fresh start adds the fragment; on recreation the fragment manager restores the
        // previous one.
        if (savedInstanceState == null) {
            CardCameraFragment cardCameraFragment = new CardCameraFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_CARD_ACTION, cardAction);
            cardCameraFragment.setArguments(bundle);
            cameraFragment = cardCameraFragment;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace with a null tag removes anything already in the container before adding this
            // fragment.
            transaction.replace(AccountIdRes.fl_camera_demo_common, cameraFragment, null);
            transaction.commit();
            FragmentManager manager1 = getSupportFragmentManager();
            // Runs the commit at once, so the fragment is attached before onCreate returns rather
            // than on a later main-thread pass.
            manager1.executePendingTransactions();
        }
    }
}
