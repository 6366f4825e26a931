/*
 * Reacts to each new floating-window entity by storing its link on the report activity and showing
 * or hiding the activity's lottie window. When both link and image are present, Glide loads the
 * image into that same view.
 */
package app.report.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.renvozo.rensarix.common.data.mirror.LordaZoWindowEntity;
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity;

/** The floating entry: shown with its image when the server gives one with a link, else hidden. */
public final class SuspensionLinkObserver implements Observer<LordaZoWindowEntity> {

    public final DetectReportActivity activity;

    public SuspensionLinkObserver(DetectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LordaZoWindowEntity it) {
        // A null entity, an empty link or an empty image all count as having no entry, so both
        // fields must be non-empty.
        if (it == null || TextUtils.isEmpty(it.getLink()) || TextUtils.isEmpty(it.getImage())) {
            activity.setSuspensionUrl(null);
            activity.getLottieWindow().setVisibility(View.GONE);
            return;
        }
        activity.setSuspensionUrl(it.getLink());
        activity.getLottieWindow().setVisibility(View.VISIBLE);
        Glide.with(activity).load(it.getImage()).into(activity.getLottieWindow());
    }
}
