package app.camera.plugin.callback;

import app.render.callback.ElementBase;
import camera.params.PictureInfo;

/**
 * A hub element told by the camera status manager when the camera resumes, pauses or stops, and
 * given each JPEG picture (its texture orientation already set).
 */
public interface ElementListener extends ElementBase {
    void onResume();

    void onPause();

    void onStop();

    void onJpegPictureTaken(PictureInfo info);
}
