/*
 * Supplies fixed camera choices to MTCamera. Facing comes from a static flag, flash is always off,
 * and the preview aspect ratio is full screen. Picture and preview sizes are chosen by a
 * CameraSizeSelector that applies a 16:9 aspect filter and a size filter to the camera's reported
 * sizes, with 1280x720 passed in. Both size methods cast the context to CameraInfoImpl.
 */
package camera.settings;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

import camera.listener.CameraSizeSelector;

public class CameraSettings extends MTCamera.ParamsProvider {
    // 1 selects the back camera, anything else the front one
    public static int cameraFacing = 1;

    public CameraSettings(int cameraFacing) {
        // The constructor writes a static field, so the most recently built instance decides
        // facing for every instance.
        CameraSettings.cameraFacing = cameraFacing;
    }

    @Override
    public MTCamera.Facing getFacing(boolean sdcardFilePermission, boolean locationPermission) {
        if (cameraFacing == 1) {
            return MTCamera.Facing.BACK;
        }
        return MTCamera.Facing.FRONT;
    }

    @Override
    public MTCamera.FlashMode getFlashMode(MTCamera.CameraContext context) {
        return MTCamera.FlashMode.OFF;
    }

    @Override
    public MTCamera.PictureSize getPictureSize(MTCamera.CameraContext context) {
        // The context must be a CameraInfoImpl, or the cast throws ClassCastException.
        CameraInfoImpl cameraInfo = ((CameraInfoImpl) context);
        CameraSizeSelector cameraSizeSelector = new CameraSizeSelector();

        cameraSizeSelector.filters.add(new CameraSizeSelector.AspectFilter(16f / 9f));
        cameraSizeSelector.filters.add(new CameraSizeSelector.SizeFilter(720, 1280, 0));
        // The candidates are the camera's pictureSizes after both filters, and a 1280x720
        // PictureSize is passed as the last argument.
        return cameraSizeSelector.select(cameraInfo.pictureSizes, 100, new MTCamera.PictureSize(1280, 720));
    }

    @Override
    public MTCamera.PreviewParams adjustPreviewParams(MTCamera.PreviewParams previewParams) {
        // The passed object is changed in place and returned, so the caller's own reference sees
        // FULL_SCREEN too.
        previewParams.aspectRatio = MTCamera.AspectRatio.FULL_SCREEN;
        return previewParams;
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize(MTCamera.CameraContext context, MTCamera.PictureSize pictureSize) {
        CameraInfoImpl cameraInfo = ((CameraInfoImpl) context);
        CameraSizeSelector cameraSizeSelector = new CameraSizeSelector();

        cameraSizeSelector.filters.add(new CameraSizeSelector.AspectFilter(16f / 9f));
        cameraSizeSelector.filters.add(new CameraSizeSelector.SizeFilter(720, 1280, 1));
        // This mirrors getPictureSize but works on previewSizes, and its SizeFilter gets 1 where
        // the picture filter gets 0.
        return cameraSizeSelector.select(cameraInfo.previewSizes, 100, new MTCamera.PreviewSize(1280, 720));
    }
}
