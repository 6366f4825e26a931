package com.renvozo.youyanvirtualmirror.ui.detect.view;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Ends the rear mirror's preview of a taken photo (after it has handed the photo on, or to take it
 * again, or when there is no photo to show), back to the mirror camera behind it.
 */
final class DetectRetry {

    private DetectRetry() {
    }

    static void restart() {
        ActivityUtils.finishActivity(RearMirrorPreviewActivity.class);
    }
}
