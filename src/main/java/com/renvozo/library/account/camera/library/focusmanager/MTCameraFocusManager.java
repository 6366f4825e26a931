/*
 * Turns a tap on the preview into a focus request. It moves the focus view to the tap, maps a
 * square around it into the driver's -1000..1000 space using the inherited cameraLayout and
 * cameraInfo, and calls StateCamera.triggerAutoFocus, which acts only while PREVIEWING. Only the
 * touch options of the Builder are read here.
 */
package com.renvozo.library.account.camera.library.focusmanager;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;

import java.util.ArrayList;
import java.util.List;

import camera.listener.BaseCameraPresenter;
import camera.listener.CameraListener;

/**
 * Touch to focus: a tap inside the display area focuses (and, with FOCUS_AND_METERING, meters) on
 * a square of the focus view's size around the tap, and moves the focus view (found in the camera
 * layout by its id) there.
 */
public class MTCameraFocusManager extends CameraListener {

    public enum Action {
        FOCUS_ONLY,
        FOCUS_AND_METERING
    }

    /**
     * focusWidth and focusHeight are in view pixels; they size both the focus square and the
     * placement of the focus view.
     */
    public static class Builder {
        public final int focusWidth;
        public final int focusHeight;
        /**
         * 0 means no focus view is looked up.
         */
        public int focusViewId;
        public Action autoFocusAction = Action.FOCUS_ONLY;
        public boolean autoFocusEnabled;
        public Action touchFocusAction = Action.FOCUS_AND_METERING;
        public boolean touchFocusEnabled = true;

        public Builder(int focusWidth, int focusHeight) {
            this.focusWidth = focusWidth;
            this.focusHeight = focusHeight;
        }
    }

    public final Builder options;
    public View focusView;

    /**
     * Only options is kept.
     */
    public MTCameraFocusManager(Builder options, Object unused) {
        this.options = options;
    }

    @Override
    public void onSingleTap(MotionEvent downEvent, MotionEvent upEvent, boolean touchInDisplayArea) {
        // The cast at the end needs camera to be a BaseCameraPresenter.
        if (!options.touchFocusEnabled || !touchInDisplayArea || cameraLayout == null
                || !(camera instanceof BaseCameraPresenter)) {
            return;
        }
        int x = (int) upEvent.getX();
        int y = (int) upEvent.getY();
        // The focus view moves even if the mapping below then returns null.
        showFocusView(x, y);
        Rect area = toCameraArea(x, y);
        if (area == null) {
            return;
        }
        List<MTCamera.Area> focusAreas = new ArrayList<>();
        // Weight 1000. The metering area gets its own Rect copy, so the two lists share no Rect
        // object.
        focusAreas.add(new MTCamera.Area(1000, area));
        // Stays null for FOCUS_ONLY.
        List<MTCamera.Area> meteringAreas = null;
        if (options.touchFocusAction == Action.FOCUS_AND_METERING) {
            meteringAreas = new ArrayList<>();
            meteringAreas.add(new MTCamera.Area(1000, new Rect(area)));
        }
        StateCamera stateCamera = ((BaseCameraPresenter) camera).camera;
        stateCamera.triggerAutoFocus(focusAreas, meteringAreas);
    }

    public void showFocusView(int x, int y) {
        // Looked up once and cached; an id of 0 means no focus view.
        if (focusView == null && options.focusViewId != 0) {
            focusView = cameraLayout.findViewById(options.focusViewId);
        }
        if (focusView != null) {
            // Translations are relative to the view's layout position. For example, a tap at x=500
            // with width 200 and left 0 gives translationX 400, so the view spans 400..600.
            focusView.setTranslationX(x - options.focusWidth / 2f - focusView.getLeft());
            focusView.setTranslationY(y - options.focusHeight / 2f - focusView.getTop());
            focusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a square around the tap from the surface to the driver's -1000..1000 space, undoing the
     * display rotation and, for the front camera, the mirroring.
     */
    public Rect toCameraArea(int x, int y) {
        Rect surface = cameraLayout.surfaceRect;
        // An empty surface yields null, and no focus is requested.
        if (surface.width() <= 0 || surface.height() <= 0) {
            return null;
        }
        boolean mirror = cameraInfo != null && cameraInfo.facing == MTCamera.Facing.FRONT;
        int rotation = cameraInfo != null ? cameraInfo.displayOrientation : 0;
        // toView takes driver space to view space: mirror, rotate, scale the 2000-wide span to the
        // surface, then move the origin to its centre. Example with surface 0,0,1000,2000, no
        // rotation and a 200×200 tap square at 500,1000: the view rect 400..600 × 900..1100 maps
        // to -200..200 × -100..100.
        Matrix toView = new Matrix();
        toView.setScale(mirror ? -1 : 1, 1);
        toView.postRotate(rotation);
        toView.postScale(surface.width() / 2000f, surface.height() / 2000f);
        toView.postTranslate(surface.left + surface.width() / 2f, surface.top + surface.height() / 2f);
        Matrix toCamera = new Matrix();
        // The scales are nonzero because the width and height were checked above, so the inverse
        // exists.
        toView.invert(toCamera);
        RectF rect = new RectF(x - options.focusWidth / 2f, y - options.focusHeight / 2f,
                x + options.focusWidth / 2f, y + options.focusHeight / 2f);
        // mapRect stores the axis-aligned bounding box, so a 90° rotation swaps the square's
        // extents.
        toCamera.mapRect(rect);
        return new Rect(clamp(rect.left), clamp(rect.top), clamp(rect.right), clamp(rect.bottom));
    }

    private static int clamp(float value) {
        // Rounds, then limits the value to -1000..1000, so a square near the edge is cut to fit.
        return Math.max(-1000, Math.min(1000, Math.round(value)));
    }
}
