/*
 * Closes the PhotoViewActivity it was created with when the attached view is clicked; the clicked
 * view itself is not used.
 */
package app.mechanism.licensing;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity;

public final class PhotoCloseClickListener implements View.OnClickListener {
    public final PhotoViewActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public PhotoCloseClickListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }
}
