/*
 * Host-side interface that sub menus report beauty changes to. For example, the brow tab calls
 * onBeautyApplied after seeding a default intensity. BeautyControllerHelper finds it on an
 * activity, either directly or through a service locator.
 */
package beauty.controller;

import app.beauty.camera.CameraViewModel;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

public interface BeautyController {
    void setSelectedPart(int partType);

    void setBeautyLevel(int level);

    void resetBeautyState();

    void onBeautyApplied();

    void setBeautyEnabled(boolean enabled);

    void setShowGlobalAdvice(boolean showGlobalAdvice);

    void setReportShown(boolean reportShown);

    boolean isReportShown();

    void refreshBeauty();

    boolean isBeautyEnabled();

    void onFaceDetected(MTFaceResult tr);

    CameraViewModel getEffectState();
}
