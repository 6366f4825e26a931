/*
 * Switches the mirror activity between its three page fragments whenever the observed page value
 * changes. Each switch builds one fragment transaction. It hides the fragment of the page being
 * left, then shows the target fragment or adds it on first use, and commits. It also sets the
 * activity's tab index and turns camera capture on or off. The activity's mirrorPage field is both
 * the change check and the record of the page being left, so it is updated only after the
 * transaction is committed.
 */
package app.mirror.camera;

import app.mirror.R;

import com.renvozo.youyanvirtualmirror.data.detect.skin.MirrorPageEnum;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

public final class PageObserver<T> implements Observer {
    public final MirrorAggregateActivity activity;

    public PageObserver(MirrorAggregateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        MirrorPageEnum page = (MirrorPageEnum) o;
        // A null page, or the page already shown, is ignored, so repeated emissions of the same
        // value do not rebuild the transaction.
        if (page != null && activity.mirrorPage != page) {
            // Ordinals map 0, 1 and 2 to the detect skin, magic mirror and rear mirror pages, so
            // the old page in each inner switch can only be one of the two other ordinals.
            switch (page.ordinal()) {
                // rear mirror page
                case 2:
                    // The rear page sets tab 2 and the detect skin page sets tab 1; the magic
                    // mirror branch leaves currentTab unchanged.
                    activity.currentTab = 2;
                    MirrorPageEnum oldPage = activity.mirrorPage;
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // On the first switch mirrorPage is still null, so nothing is hidden and only
                    // the target is shown or added.
                    if (oldPage != null) {
                        switch (oldPage.ordinal()) {
                            case 0:
                                if (activity.getDetectSkinFragment().isAdded()) {
                                    transaction.hide(activity.getDetectSkinFragment());
                                }
                                break;
                            case 1:
                                if (activity.getMagicMirrorFragment().isAdded()) {
                                    transaction.hide(activity.getMagicMirrorFragment());
                                }
                                break;
                        }
                    }
                    // The target fragment is shown when it is added already and added to
                    // window_fragment otherwise.
                    if (activity.getRearMirrorFragment().isAdded()) {
                        transaction.show(activity.getRearMirrorFragment());
                    } else {
                        transaction.add(R.id.window_fragment, activity.getRearMirrorFragment());
                    }
                    transaction.commit();
                    // Capture stays off on the rear mirror page; only the magic mirror branch
                    // enables it.
                    if (null != activity.cameraPreviewFragment) {
                        activity.cameraPreviewFragment.setCaptureEnabled(false);
                    }
                    break;
                // magic mirror page
                case 1:
                    // Same hide, then show-or-add sequence as the rear branch, with the magic
                    // mirror fragment as the target.
                    MirrorPageEnum oldPage1 = activity.mirrorPage;
                    FragmentTransaction transaction1 = activity.getSupportFragmentManager().beginTransaction();
                    if (oldPage1 != null) {
                        switch (oldPage1.ordinal()) {
                            case 0:
                                if (activity.getDetectSkinFragment().isAdded()) {
                                    transaction1.hide(activity.getDetectSkinFragment());
                                }
                                break;
                            case 2:
                                if (activity.getRearMirrorFragment().isAdded()) {
                                    transaction1.hide(activity.getRearMirrorFragment());
                                }
                                break;
                        }
                    }
                    if (activity.getMagicMirrorFragment().isAdded()) {
                        transaction1.show(activity.getMagicMirrorFragment());
                    } else {
                        transaction1.add(R.id.window_fragment, activity.getMagicMirrorFragment());
                    }
                    transaction1.commit();
                    // This is the only page that turns camera capture on.
                    if (null != activity.cameraPreviewFragment) {
                        activity.cameraPreviewFragment.setCaptureEnabled(true);
                    }
                    break;
                // detect skin page
                case 0:
                    // The detect skin branch mirrors the others, with tab 1 and capture disabled.
                    activity.currentTab = 1;
                    MirrorPageEnum oldPage2 = activity.mirrorPage;
                    FragmentTransaction transaction2 = activity.getSupportFragmentManager().beginTransaction();
                    if (oldPage2 != null) {
                        switch (oldPage2.ordinal()) {
                            case 1:
                                if (activity.getMagicMirrorFragment().isAdded()) {
                                    transaction2.hide(activity.getMagicMirrorFragment());
                                }
                                break;
                            case 2:
                                if (activity.getRearMirrorFragment().isAdded()) {
                                    transaction2.hide(activity.getRearMirrorFragment());
                                }
                                break;
                        }
                    }
                    if (activity.getDetectSkinFragment().isAdded()) {
                        transaction2.show(activity.getDetectSkinFragment());
                    } else {
                        transaction2.add(R.id.window_fragment, activity.getDetectSkinFragment());
                    }
                    transaction2.commit();
                    if (null != activity.cameraPreviewFragment) {
                        activity.cameraPreviewFragment.setCaptureEnabled(false);
                    }
                    break;
            }
            // Recording the new page here makes the next emission hide this page's fragment.
            activity.mirrorPage = page;
        }
    }
}
