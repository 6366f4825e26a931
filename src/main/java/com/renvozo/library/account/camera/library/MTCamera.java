/*
 * Declares the contract and value types for a camera wrapper: an abstract class whose subclasses
 * implement opening, previewing, flash and lifecycle handling, plus nested types that carry
 * settings and results. A Builder gathers a host context, camera id, listeners, callbacks and a
 * ParamsProvider whose defaults return no sizes, OFF flash and unchanged preview params.
 * PreviewParams and Size2 with its two subclasses are compared by value. SecurityProgram is
 * Parcelable so it can travel inside an Intent or Bundle. The enums map modes, facings and ratios
 * to display strings, and the nested callback and listener classes declare no members.
 */
package com.renvozo.library.account.camera.library;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.SurfaceHolder;

import camera.listener.CameraHost;
import camera.listener.CameraListener;

import com.renvozo.library.account.camera.library.util.MTGestureDetector;

import java.util.ArrayList;
import java.util.List;

public abstract class MTCamera {

    /**
     * Layout settings for the preview: four margins, vertical offsets and alignment codes for the
     * preview and the surface, and a target aspect ratio that starts as FULL_SCREEN. Every int
     * field starts at zero, so a fresh instance means no margins, no offsets and alignment 0.
     */
    public static class PreviewParams {
        public int previewMarginLeft = 0;
        public int previewMarginTop = 0;
        public int previewMarginRight = 0;
        public int previewMarginBottom = 0;
        public int previewOffsetY;
        public int previewAlign;
        public int surfaceAlign;
        public int surfaceOffsetY;
        public AspectRatio aspectRatio = AspectRatio.FULL_SCREEN;

        public PreviewParams() {
            surfaceAlign = 0;
            surfaceOffsetY = 0;
            previewOffsetY = 0;
            previewAlign = 0;
        }

        /**
         * Copies all nine fields, so the copy is equal to the source under equals below while
         * later edits to either object stay separate; both keep the same enum constant for
         * aspectRatio.
         */
        public PreviewParams(PreviewParams previewParams) {
            previewMarginLeft = previewParams.previewMarginLeft;
            previewMarginTop = previewParams.previewMarginTop;
            previewMarginRight = previewParams.previewMarginRight;
            previewMarginBottom = previewParams.previewMarginBottom;
            surfaceAlign = previewParams.surfaceAlign;
            surfaceOffsetY = previewParams.surfaceOffsetY;
            aspectRatio = previewParams.aspectRatio;
            previewOffsetY = previewParams.previewOffsetY;
            previewAlign = previewParams.previewAlign;
        }

        /**
         * Value equality over the same nine fields that hashCode mixes, so equal instances always
         * hash alike; aspectRatio is compared with == because each enum constant is a single
         * instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (!(o instanceof PreviewParams)) {
                return false;
            }

            PreviewParams that = (PreviewParams) o;

            if (previewOffsetY != that.previewOffsetY) {
                return false;
            }

            if (previewAlign != that.previewAlign) {
                return false;
            }

            if (surfaceAlign != that.surfaceAlign) {
                return false;
            }

            if (surfaceOffsetY != that.surfaceOffsetY) {
                return false;
            }
            if (previewMarginLeft != that.previewMarginLeft) {
                return false;
            }
            if (previewMarginTop != that.previewMarginTop) {
                return false;
            }
            if (previewMarginRight != that.previewMarginRight) {
                return false;
            }
            if (previewMarginBottom != that.previewMarginBottom) {
                return false;
            }
            return aspectRatio == that.aspectRatio;

        }

        /**
         * Standard 31-multiplier fold starting from surfaceAlign; with every int zero and
         * aspectRatio null it yields 0, and int overflow simply wraps.
         */
        @Override
        public int hashCode() {
            int result = surfaceAlign;
            result = 31 * result + surfaceOffsetY;
            result = 31 * result + previewMarginLeft;
            result = 31 * result + previewMarginTop;
            result = 31 * result + previewMarginRight;
            result = 31 * result + previewMarginBottom;
            result = 31 * result + previewOffsetY;
            result = 31 * result + previewAlign;
            result = 31 * result + (aspectRatio != null ? aspectRatio.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PreviewParams{" +
                    "surfaceAlign=" + surfaceAlign +
                    ", surfaceOffsetY=" + surfaceOffsetY +
                    ", previewMarginLeft=" + previewMarginLeft +
                    ", previewMarginTop=" + previewMarginTop +
                    ", previewMarginRight=" + previewMarginRight +
                    ", previewMarginBottom=" + previewMarginBottom +
                    ", previewOffsetY=" + previewOffsetY +
                    ", previewAlign=" + previewAlign +
                    ", aspectRatio=" + aspectRatio +
                    '}';
        }
    }

    /**
     * Pairs an index with a rectangle; the constructor copies the Rect, so the caller can reuse or
     * change its own Rect afterwards without affecting this one.
     */
    public static class PreviewRect {
        public final int index;
        public final Rect rect;

        public PreviewRect(int index, Rect rect) {
            this.index = index;
            this.rect = new Rect(rect);
        }
    }

    public static class PreviewSize extends Size2 {
        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PictureSize extends Size2 {
        public PictureSize(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Immutable width and height pair shared by PreviewSize and PictureSize, compared by value.
     */
    public static class Size2 {
        public final int width;
        public final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Accepts any Size2, so a PreviewSize equals a PictureSize with the same width and height;
         * null fails the instanceof test and gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Size2)) {
                return false;
            }

            Size2 that = (Size2) o;
            return this.width == that.width && this.height == that.height;
        }

        @Override
        public int hashCode() {
            // Example: 640 x 480 hashes to 640 * 32713 + 480 = 20936800; very large widths
            // overflow int and wrap, which still gives a consistent hash.
            return width * 32713 + height;
        }

        @Override
        public String toString() {
            return width + " x " + height;
        }
    }

    /**
     * Record of an app identified by package, brand or an extra key, with its launch Intent,
     * version and a settings path; MTCameraCompat.getPermissionGuideUrl builds a string from
     * settingPath, brand, packageName and versionCode.
     */
    public static class SecurityProgram implements Parcelable {
        public Intent intent;
        public String name;
        public String versionName;
        public int versionCode;
        public String packageName;
        public String extra;
        public String brand;
        public String settingPath;

        public SecurityProgram(String name, Intent intent, int versionCode, String versionName,
                               String packageName, String extra, String brand, String settingPath, String label) {
            this.name = name;
            this.intent = intent;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.packageName = packageName;
            this.extra = extra;
            this.settingPath = settingPath;
            this.brand = brand;
        }

        /**
         * Two programs are equal when any one of packageName, extra or brand is non-null on both
         * sides and identical, tried in that order; for example the same packageName with
         * different brands still counts as equal. The exact class must match, so a subclass
         * instance never equals this class.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SecurityProgram.class != obj.getClass()) {
                return false;
            }
            SecurityProgram that = (SecurityProgram) obj;
            if (packageName != null && that.packageName != null && this.packageName.equals(that.packageName)) {
                return true;
            }
            if (extra != null && that.extra != null && this.extra.equals(that.extra)) {
                return true;
            }
            if (this.brand != null && that.brand != null && this.brand.equals(that.brand)) {
                return true;
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor reads back the same way:
         * name, packageName, versionName, versionCode, intent, settingPath, extra, brand. Adding
         * or reordering a field means changing both together, or every later field reads the wrong
         * value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(packageName);
            dest.writeString(versionName);
            dest.writeInt(versionCode);
            dest.writeParcelable(intent, 0);
            dest.writeString(settingPath);
            dest.writeString(extra);
            dest.writeString(brand);
        }

        public SecurityProgram(Parcel in) {
            name = in.readString();
            packageName = in.readString();
            versionName = in.readString();
            versionCode = in.readInt();
            intent = in.readParcelable(Intent.class.getClassLoader());
            settingPath = in.readString();
            extra = in.readString();
            brand = in.readString();
        }

        @Override
        public String toString() {
            return "SecurityProgram{" +
                    "mPackageName='" + packageName + '\'' +
                    ", mIntent=" + intent +
                    ", mName='" + name + '\'' +
                    ", mVersionName='" + versionName + '\'' +
                    ", mVersionCode=" + versionCode +
                    '}';
        }

        /**
         * Parcel looks up this static CREATOR field to rebuild instances; it delegates to the
         * Parcel constructor above.
         */
        public static final Parcelable.Creator<SecurityProgram> CREATOR = new Parcelable.Creator<SecurityProgram>() {
            @Override
            public SecurityProgram createFromParcel(Parcel source) {
                return new SecurityProgram(source);
            }

            @Override
            public SecurityProgram[] newArray(int size) {
                return new SecurityProgram[size];
            }
        };
    }

    /**
     * A focus or metering area: a rect in the camera's -1000..1000 coordinates and its weight.
     */
    public static class Area {
        public final int weight;
        public final Rect rect;

        /**
         * Stores the given Rect itself rather than a copy, unlike PreviewRect, so later changes to
         * that Rect show through here.
         */
        public Area(int weight, Rect rect) {
            this.weight = weight;
            this.rect = rect;
        }
    }

    /**
     * Mutable holder for a captured picture: raw bytes plus ratio, crop rectangle, EXIF and
     * rotation values and a mirror flag; toString leaves out data.
     */
    public static class PictureInfo {
        public byte[] data;
        public AspectRatio aspectRatio;
        public RectF cropRect;
        public int exif;
        public int exifRotation;
        public int rotation;
        public int deviceOrientation;
        public boolean needMirror;

        @Override
        public String toString() {
            return "PictureInfo{" +
                    "aspectRatio=" + aspectRatio +
                    ", cropRect=" + cropRect +
                    ", exif=" + exif +
                    ", exifRotation=" + exifRotation +
                    ", rotation=" + rotation +
                    ", deviceOrientation=" + deviceOrientation +
                    ", needMirror=" + needMirror +
                    '}';
        }
    }

    /**
     * Supplies camera settings on request; the base methods return null for both sizes and for
     * facing, OFF for flash, and the given PreviewParams unchanged. Builder starts with an
     * instance of this class in its helper field.
     */
    public static class ParamsProvider {
        /**
         * 获取预览尺寸
         *
         * @param cameraContext cameraContext
         */
        public PreviewSize getPreviewSize(CameraContext cameraContext, PictureSize pictureSize) {
            return null;
        }

        /**
         * 获取图片尺寸
         */
        public PictureSize getPictureSize(CameraContext context) {
            return null;
        }

        /**
         * 获取FlashMode
         */
        public FlashMode getFlashMode(CameraContext cameraContext) {
            return FlashMode.OFF;
        }

        public Facing getFacing(boolean hasFront, boolean hasBack) {
            return null;
        }

        /**
         * Returns the very object it received, not a copy, so edits made to the result also change
         * the caller's instance.
         */
        public PreviewParams adjustPreviewParams(PreviewParams previewParams) {
            return previewParams;
        }
    }

    public interface CameraContext {

    }

    public static abstract class CameraCallback {
    }

    public static abstract class FaceDetectCallback {
    }

    public static abstract class FocusCallback {
    }

    public static abstract class StateListener {
    }

    public static abstract class ErrorCallback {
    }

    public static abstract class PictureCallback {
    }

    public static abstract class PreviewFrameCallback {
    }

    /**
     * Each constant's value equals its name and is what toString returns.
     */
    public enum FlashMode {
        OFF("OFF"),
        AUTO("AUTO"),
        ON("ON"),
        RED_EYE("RED_EYE"),
        TORCH("TORCH");

        FlashMode(String mode) {
            this.value = mode;
        }

        public final String value;

        @Override
        public String toString() {
            return value;
        }
    }

    public static abstract class PreviewCallback {
    }

    /**
     * FRONT and BACK carry values that differ from their names, so toString gives FRONT_FACING or
     * BACK_FACING; code parsing these strings must match the value, not name().
     */
    public enum Facing {
        FRONT("FRONT_FACING"),
        BACK("BACK_FACING"),
        EXTERNAL("EXTERNAL");

        Facing(String mode) {
            this.value = mode;
        }

        public final String value;

        @Override
        public String toString() {
            return value;
        }
    }

    public enum FocusMode {
        AUTO("AUTO"),
        EDOF("EDOF"),
        FIXED("FIXED"),
        INFINITY("INFINITY"),
        MACRO("MACRO"),
        CONTINUOUS_PICTURE("CONTINUOUS_PICTURE"),
        CONTINUOUS_VIDEO("CONTINUOUS_VIDEO"),
        OFF("OFF");

        FocusMode(String mode) {
            this.value = mode;
        }

        public final String value;

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The constructor takes the height part first: RATIO_4_3 stores mHeight 4 and mWidth 3, so
     * value() returns about 1.333, RATIO_1_1 returns 1, and FULL_SCREEN stores 0 over 1 and
     * returns 0.
     */
    public enum AspectRatio {
        FULL_SCREEN("[Full Screen]", 0, 1),
        RATIO_4_3("[Ratio 4:3]", 4, 3),
        RATIO_1_1("[Ratio 1:1]", 1, 1);

        public final String mMsg;
        public float mHeight;
        public float mWidth;

        AspectRatio(String msg, float sizeRatioHeight, float sizeRatioWidth) {
            this.mMsg = msg;
            this.mHeight = sizeRatioHeight;
            this.mWidth = sizeRatioWidth;
        }

        /**
         * mHeight and mWidth are not final and each enum constant is a single shared instance, so
         * these setters change the ratio for every holder of that constant for the rest of the
         * process.
         */
        public void setHeight(float height) {
            mHeight = height;
        }

        public void setWidth(float width) {
            mWidth = width;
        }

        @Override
        public String toString() {
            return mMsg;
        }

        /**
         * Float division, so a width set to 0 through setWidth gives Infinity or NaN instead of
         * throwing.
         */
        public float value() {
            return mHeight / mWidth;
        }
    }

    public enum CameraError {
        UNKNOWN,
        OPEN_CAMERA_ERROR,
        CAMERA_PERMISSION_DENIED,
        /**
         * 相机被占用
         */
        CAMERA_IN_USE,
        /**
         * 该设备不被允许使用摄像头
         */
        CAMERA_DISABLED,
        /**
         * 没有获取到相机信息
         */
        FAILED_TO_GET_CAMERA_INFO,
        /**
         * 开启相机超时
         */
        OPEN_CAMERA_TIMEOUT,
        /**
         * 关闭相机出错
         */
        CLOSE_CAMERA_ERROR,
        START_PREVIEW_ERROR,
        STOP_PREVIEW_ERROR,
        SET_SURFACE_ERROR,
        SET_FLASH_MODE_ERROR,
        SET_FOCUS_MODE_ERROR,
        SET_PREVIEW_SIZE_ERROR,
        SET_PICTURE_SIZE_ERROR,
        TRIGGER_AUTO_FOCUS_ERROR,
        INIT_CAMERA_PARAMETERS_ERROR,
    }

    /**
     * These abstract methods are the whole behavior a subclass must provide; MTCamera itself holds
     * no instance state.
     */
    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void startPreview(SurfaceHolder surfaceHolder);

    public abstract void release();

    public abstract boolean setFlashMode(FlashMode flashMode);

    public abstract void openCamera();

    public abstract void onPause();

    public abstract boolean isOpened();

    public abstract boolean isPreviewing();

    public abstract void onDestroy();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract boolean isCameraBusy();

    /**
     * Mutable settings gathered before a camera is built, all public and settable directly:
     * enabled starts false, mainSwitch and extraSwitch start true, items starts empty and helper
     * starts as a default ParamsProvider.
     */
    public static class Builder {
        public CameraHost contextHolder;
        public MTGestureDetector gestureDetector;
        public int cameraId;
        public boolean enabled = false;
        public boolean mainSwitch = true;
        public List<CameraListener> items = new ArrayList<>();
        public boolean extraSwitch = true;
        public PreviewCallback previewCallback;
        public int sensorId;
        public ErrorCallback cameraCallback;
        public PictureCallback pictureCallback;
        public FocusCallback focusCallback;
        public StateListener stateListener;
        public ParamsProvider helper = new ParamsProvider();

        public Builder(Object localContext, Class cameraImplClass, int cameraId) {
            this.contextHolder = new CameraHost(localContext);
            this.cameraId = cameraId;
        }

        /**
         * List.contains decides duplicates through equals, so a listener already present is
         * neither appended twice nor given a new context. A new listener receives the host's
         * context before being appended, and the Builder is returned for chaining.
         */
        public Builder add(CameraListener cameraListener) {
            if (!items.contains(cameraListener)) {
                cameraListener.context = contextHolder.getContext();
                items.add(cameraListener);
            }
            return this;
        }
    }


}
