/*
 * Reacts to app bar scrolling on the plastic report screen by swapping a white close icon against
 * a simulation layout. At offset zero, when the bar is fully expanded, the icon shows and the
 * layout is hidden. At any other offset the icon hides and the layout fades in, its opacity
 * growing as the bar collapses.
 */
package plastic.report.listener;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final PlasticReportActivity activity;

    public AppBarOffsetListener(PlasticReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            ImageView imageView = activity.ivWhiteClose;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // An ivWhiteClose field that was never set throws here; the throw null after it is
                // never reached.
                Intrinsics.throwUninitializedPropertyAccessException("ivWhiteClose");
                throw null;
            }
            activity.getSimulationLayout().setVisibility(View.GONE);
        } else {
            ImageView imageView = activity.ivWhiteClose;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivWhiteClose");
                throw null;
            }
            int i2 = -i;
            activity.getSimulationLayout().setVisibility(View.VISIBLE);
            // The offset is negative while the bar collapses, hence the negation; for example, an
            // offset of -250 gives alpha 250/500 = 0.5.
            activity.getSimulationLayout().setAlpha(((float) i2) / ((float) 500));
        }
    }
}
