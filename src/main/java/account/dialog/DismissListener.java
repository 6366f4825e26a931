/*
 * Finishes the activity held by a photo-crop compression task when a dialog using this listener is
 * dismissed, so closing the dialog also closes that screen.
 */
package account.dialog;

import android.content.DialogInterface;

import com.renvozo.library.account.photocrop.MeltaZaPhotoCropActivity;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final MeltaZaPhotoCropActivity.CompressOriTask cropActivity;

    public DismissListener(MeltaZaPhotoCropActivity.CompressOriTask activity) {
        this.cropActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.cropActivity.activity.finish();
    }
}
