/*
 * Moves the floating tip view so that it follows the face part it describes, using landmark points
 * from one detected face. The part's entry in the reporter's index map selects the landmarks.
 * Forehead tips use a single head point. Every other part interpolates between two face points
 * through the fragment. Normalized coordinates are scaled to pixels, and the view is moved only
 * when the result lies on screen.
 */
package app.mirror.camera;

import com.blankj.utilcode.util.ScreenUtils;

import android.graphics.PointF;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.youyanvirtualmirror.FacePartEnum;
import com.renvozo.youyanvirtualmirror.ui.detect.view.MagicMirrorFragment;
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter;
import com.renvozo.youyanvirtualmirror.widget.MirrorTipView;

public final class FacePointRunnable implements Runnable {
    public final MagicMirrorFragment fragment;
    public final MirrorTipView tipView;
    public final MTFace face;

    public FacePointRunnable(MagicMirrorFragment fragment, MirrorTipView tipView, MTFace face) {
        this.fragment = fragment;
        this.tipView = tipView;
        this.face = face;
    }

    @Override
    public final void run() {
        // Nothing happens while the tip is hidden or not bound to a known face part.
        if (tipView.showing && tipView.getViewPart() != FacePartEnum.UNKNOWN){

            if (tipView.getViewPart() == FacePartEnum.FOREHEAD) {
                int[] indexes = DetectFaceSkinReporter.facePartIndexMap.get(tipView.getViewPart());
                // A part with no map entry leaves the index null, so the tip is not moved; the
                // head-point length check also skips a face whose head landmarks are missing or
                // too short.
                Integer currentIndex = indexes != null ? indexes[3] : null;
                if (currentIndex != null && face.headPoints != null && face.headPoints.length > currentIndex) {
                    PointF current = face.headPoints[currentIndex];
                    float screenPositionX = current.x * ScreenUtils.getScreenWidth();
                    // Y is scaled by statusBarHeight, which TipPreDrawListener fills with the root
                    // layout's measured height, not by the screen height used for X.
                    float screenPositionY = current.y * fragment.statusBarHeight;
                    // The bounds are inclusive, so a point exactly on an edge still moves the
                    // view; for example, x = 0.5 on a 1080-pixel screen gives 540 and passes.
                    if (!(screenPositionX < 0) && !(screenPositionX > ScreenUtils.getScreenWidth())
                            && !(screenPositionY < 0) && !(screenPositionY > ScreenUtils.getScreenHeight())) {
                        tipView.updatePosition(screenPositionX, screenPositionY);
                    }
                }
            } else {
                // Slots 3 and 4 of the part's entry pick the start and end face points, and slots
                // 5 and 6 are passed on to the interpolation.
                int[] startIndexes = DetectFaceSkinReporter.facePartIndexMap.get(tipView.getViewPart());
                Integer startIndex = startIndexes != null ? startIndexes[3] : null;
                int[] endIndexes = DetectFaceSkinReporter.facePartIndexMap.get(tipView.getViewPart());
                Integer endIndex = endIndexes != null ? endIndexes[4] : null;
                int[] startLoopIndexes = DetectFaceSkinReporter.facePartIndexMap.get(tipView.getViewPart());
                Integer startLoops = startLoopIndexes != null ? startLoopIndexes[5] : null;
                int[] endLoopIndexes = DetectFaceSkinReporter.facePartIndexMap.get(tipView.getViewPart());
                Integer endLoops = endLoopIndexes != null ? endLoopIndexes[6] : null;
                // Any null index, which happens only when the part has no map entry, skips the
                // update.
                if (startIndex != null && endIndex != null && startLoops != null && endLoops != null) {
                    PointF start = face.facePoints[startIndex];
                    PointF end = face.facePoints[endIndex];
                    PointF current = MagicMirrorFragment.interpolatePoint(fragment, start, end, startLoops, endLoops);
                    float screenPositionX = current.x * ScreenUtils.getScreenWidth();
                    float screenPositionY = current.y * fragment.statusBarHeight;
                    if (!(screenPositionX < 0) && !(screenPositionX > ScreenUtils.getScreenWidth())
                            && !(screenPositionY < 0) && !(screenPositionY > ScreenUtils.getScreenHeight())) {
                        tipView.updatePosition(screenPositionX, screenPositionY);
                    }
                }
            }
        }
    }
}
