/*
 * Stores the mirror scheme returned in a response wrapper on the magic mirror fragment. When the
 * scheme has a non-empty link, it reveals the fragment's tip layout and tracks an impression
 * event.
 */
package app.mirror.camera;

import android.text.TextUtils;
import android.view.View;

import app.common.util2.CommonUtils;

import com.renvozo.rensarix.common.data.MirrorSchemeEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MagicMirrorFragment;

import androidx.lifecycle.Observer;

public final class SchemeObserver<T> implements Observer<T> {
    public final MagicMirrorFragment fragment;

    public SchemeObserver(MagicMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        // The data is stored even when null, replacing any earlier scheme; a null scheme or an
        // empty link leaves the tip layout's visibility unchanged.
        fragment.mirrorSchemeEntity = ((ResWrapperEntity<MirrorSchemeEntity>) t).getData();
        if (fragment.mirrorSchemeEntity != null && !TextUtils.isEmpty(fragment.mirrorSchemeEntity.getLink())) {
            fragment.tipLayout.setVisibility(View.VISIBLE);
            CommonUtils.trackEvent("skin_mirror_download_popup_impression");
        }
    }
}
