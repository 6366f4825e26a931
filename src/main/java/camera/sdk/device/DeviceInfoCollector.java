/*
 * Gathers device facts when the task runs and writes them as strings into the shared static map
 * DeviceInfoStore.infoMap. The facts are build identifiers, the SDK level, the camera2 support
 * level, whether an HEVC encoder and decoder exist, and the GLES version. The two codec checks
 * each walk MediaCodecList by index. Only the GLES lookup has its own exception guard.
 */
package camera.sdk.device;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;

public final class DeviceInfoCollector extends NamedTask {
    public final Context context;

    public DeviceInfoCollector(String name, Context context) {
        super(name);
        this.context = context;
    }

    @Override
    public void execute() {
        DeviceInfoStore.infoMap.put("hardware", Build.HARDWARE);
        DeviceInfoStore.infoMap.put("device", Build.DEVICE);
        DeviceInfoStore.infoMap.put("product", Build.PRODUCT);
        // String concatenation turns the int into its decimal text, for example 33 becomes "33",
        // because the map holds only strings.
        DeviceInfoStore.infoMap.put("sdk_version", "" + Build.VERSION.SDK_INT);
        DeviceInfoStore.infoMap.put("camera2_level", PictureUtils.getCameraSupportLevel(context) + "");
        // Booleans are stored as the text "true" or "false".
        DeviceInfoStore.infoMap.put("h265_encoder", isH265EncoderSupport() + "");
        DeviceInfoStore.infoMap.put("h265_decoder", isH265DecoderSupport() + "");
        // If the GLES lookup throws, the exception is logged only when logging is on, and the
        // entries already written stay in the map.
        try {
            String glesVersion = PictureUtils.getGlesVersion(context);
            // A null or empty version is skipped, so the key is left absent rather than holding a
            // blank value.
            if (!TextUtils.isEmpty(glesVersion)) {
                DeviceInfoStore.infoMap.put("application_gl_version", glesVersion);
            }
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorThrowable("BaseDeviceInfo", e);
            }
        }
    }

    /**
     * Returns true at the first encoder whose name contains lowercase "hevc"; contains is
     * case-sensitive, so "HEVC" does not match. If the codec list throws before a match is found,
     * the Throwable is swallowed and the result is false.
     */
    private boolean isH265EncoderSupport() {
        boolean result = false;
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                final String codecName = codecInfo.getName();
                if (codecInfo.isEncoder() && codecName.contains("hevc")) {
                    result = true;
                    break;
                }
            }
        } catch (Throwable e) {
            /* ignored */
        }
        return result;
    }

    /**
     * Uses the same scan, but a codec counts as a decoder when its name contains "decoder", not
     * through isEncoder.
     */
    private boolean isH265DecoderSupport() {
        boolean result = false;
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                String codecName = codecInfo.getName();
                if (codecName.contains("decoder") && codecName.contains("hevc")) {
                    result = true;
                    break;
                }
            }
        } catch (Throwable e) {
             /* ignored */
        }
        return result;
    }
}
