/*
 * Bridges photo picker results into a multi-picture selector. Each image Uri handed back is passed
 * straight to the selector's static uploadPhoto along with the view this listener was built for.
 */
package app.ui.common;

import android.net.Uri;

import com.renvozo.rensarix.core.managers.PhotoManager;
import com.renvozo.rensarix.core.widget.view.MutiPicSeleView;

public final class PhotoPickListener implements PhotoManager.PhotoResultListener {
    public final MutiPicSeleView picView;

    public PhotoPickListener(MutiPicSeleView mutiPicSeleView) {
        this.picView = mutiPicSeleView;
    }

    @Override
    public void onImageResult(Uri uri) {
        MutiPicSeleView.uploadPhoto(this.picView, uri);
    }
}
