/*
 * Closes the encyclopedias screen when its back control is clicked, by finishing the activity
 * passed in.
 */
package encyclopedia.detail;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediasActivity;

public final class ListBackClickListener implements View.OnClickListener {
    public final EncyclopediasActivity activity;

    public ListBackClickListener(EncyclopediasActivity encyclopediasActivity) {
        this.activity = encyclopediasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
