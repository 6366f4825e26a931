/*
 * Closes the encyclopedia detail screen when its back control is clicked, by finishing the
 * activity it was built with.
 */
package encyclopedia.detail;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaDetailsActivity;

public final class DetailBackClickListener implements View.OnClickListener {
    public final EncyclopediaDetailsActivity activity;

    public DetailBackClickListener(EncyclopediaDetailsActivity encyclopediaDetailsActivity) {
        this.activity = encyclopediaDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
