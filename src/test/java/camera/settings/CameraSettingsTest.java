/*
 * Checks how CameraSettings picks the lens, the picture size and the preview size. It works from
 * the size lists written into camera parameters as comma-separated "WxH" values.
 */
package camera.settings;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card camera's size rules: 16:9, pictures at least 1280x720, previews at most that. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    /**
     * Builds camera info for a back camera at index 0 whose parameters offer exactly the given
     * preview and picture sizes.
     */
    private static CameraInfoImpl cameraWith(String previewSizes, String pictureSizes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        CameraInfoImpl cameraInfo = new CameraInfoImpl(0, info);
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("preview-size-values", previewSizes);
        parameters.set("picture-size-values", pictureSizes);
        // Hands the edited parameters to the camera info, so the size choice reads these lists.
        cameraInfo.updateParameters(parameters);
        return cameraInfo;
    }

    @Test
    public void picksLargest16by9PictureAndAPreviewNoBiggerThan720p() {
        CameraInfoImpl cameraInfo = cameraWith("1920x1080,1280x720,640x480,960x540",
                "4000x3000,3840x2160,1280x720,640x360");
        // Built with 1, the settings choose the back lens; built with 0, they choose the front
        // lens.
        CameraSettings settings = new CameraSettings(1);

        assertEquals(MTCamera.Facing.BACK, settings.getFacing(true, true));
        // 4000x3000 is 4:3, so the largest 16:9 size, 3840x2160, wins over 1280x720 and 640x360.
        assertEquals(new MTCamera.PictureSize(3840, 2160), settings.getPictureSize(cameraInfo));
        // 1920x1080 is over 720p, and 1280x720 beats 960x540, so 1280x720 is chosen.
        assertEquals(new MTCamera.PreviewSize(1280, 720),
                settings.getPreviewSize(cameraInfo, new MTCamera.PictureSize(3840, 2160)));
    }

    @Test
    public void fallsBackTo720pWhenNo16by9SizeFits() {
        CameraInfoImpl cameraInfo = cameraWith("640x480,320x240", "4000x3000,640x480");
        CameraSettings settings = new CameraSettings(0);

        assertEquals(MTCamera.Facing.FRONT, settings.getFacing(true, true));
        // Neither listed picture size is 16:9, so 1280x720 is returned even though the camera does
        // not list it.
        assertEquals(new MTCamera.PictureSize(1280, 720), settings.getPictureSize(cameraInfo));
        // The preview also falls back to 1280x720, with no picture size given.
        assertEquals(new MTCamera.PreviewSize(1280, 720), settings.getPreviewSize(cameraInfo, null));
    }
}
