/*
 * Builds dialogs on a Robolectric activity and shows them. It checks which parts are visible and
 * what the buttons and message say, that each button runs its listener once and closes the dialog,
 * and that a non-cancelable dialog survives the back key until its button is pressed.
 */
package alert.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.medical.resource.DialogIds;
import app.medical.resource.StringResIds;

import java.util.concurrent.atomic.AtomicInteger;

import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The medical alert dialog: buttons, their listeners and the non-cancelable mode. */
@RunWith(RobolectricTestRunner.class)
public class MedicalAlertDialogTest {

    @Before
    public void setUp() {
        // The app's Application stores itself here at start.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void positiveOnlyDialogRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        MedicalAlertDialog.Builder builder = new MedicalAlertDialog.Builder(activity);
        // The message uses the cancel string so it differs from the positive label, and the checks
        // below can tell which view shows which text.
        builder.setMessage(StringResIds.medical_common_cancel);
        builder.setPositiveButton(StringResIds.medical_common_ok, (d, which) -> clicks.incrementAndGet());
        MedicalAlertDialog dialog = builder.create();
        dialog.show();

        // With only a positive button, the negative one is GONE and the space is VISIBLE; the
        // title is GONE because none was set.
        View negative = dialog.findViewById(DialogIds.btn_negative);
        assertEquals(View.GONE, negative.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(DialogIds.space).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(DialogIds.title).getVisibility());
        TextView positive = dialog.findViewById(DialogIds.btn_positive);
        // Test resources resolve medical_common_ok to "OK" and medical_common_cancel to "Cancel".
        assertEquals("OK", positive.getText().toString());
        assertEquals("Cancel", dialog.getMessageView().getText().toString());

        // One click both runs the listener (count 1) and dismisses the dialog.
        positive.performClick();
        assertEquals(1, clicks.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeButtonRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        MedicalAlertDialog.Builder builder = new MedicalAlertDialog.Builder(activity);
        builder.setNegativeButton(StringResIds.medical_common_cancel, (d, which) -> clicks.incrementAndGet());
        MedicalAlertDialog dialog = builder.create();
        dialog.show();
        // Only a negative button was set; its click must run the listener once and dismiss just as
        // the positive one does.
        dialog.findViewById(DialogIds.btn_negative).performClick();
        assertEquals(1, clicks.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notCancelableDialogIgnoresBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MedicalAlertDialog.Builder builder = new MedicalAlertDialog.Builder(activity);
        // Both flags are off, so neither the back key nor a touch outside can close the dialog.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        // A null listener is allowed; the button still dismisses the dialog, as the last check
        // shows.
        builder.setNegativeButton(StringResIds.medical_common_cancel, null);
        MedicalAlertDialog dialog = builder.create();
        dialog.show();

        // A down and an up event together make one full back press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The dialog is still showing after the back press, so only its button can close it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(DialogIds.btn_negative).performClick();
        assertFalse(dialog.isShowing());
    }
}
