/*
 * Applies the current zoom crop and a preview frame-rate range to every request this builder
 * configures. The crop region always comes from the session's zoom calculator. The frame-rate
 * range is picked from the primary config's supported preview ranges and is written only when a
 * usable, non-fixed range exists.
 */
package camera.capture.request;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import app.camera.base.BaseCamera;
import camera.capture.CaptureRequestBuilder;
import camera.params.CameraCapabilities;

import java.util.List;

public class CropFpsRequestConfigurator extends CaptureRequestBuilder {
    public final Camera2Impl session;

    @Override
    public void configureBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.SCALER_CROP_REGION, this.session.zoomCalculator.cropRegion);
        BaseCamera camera = session;
        CameraCapabilities capabilities = camera.primaryConfig;
        // With no primary config or no supported ranges, only the crop is set and the AE target
        // range is left unchanged.
        if ((capabilities != null ? capabilities.getSupportedPreviewFpsRanges() : null) != null) {
            int[] best = null;
            List<int[]> ranges = camera.primaryConfig.getSupportedPreviewFpsRanges();
            if (ranges != null) {
                // Pick the range with the highest max fps up to 30, preferring the lower min fps on ties.
                for (int[] r : ranges) {
                    if (r == null) {
                        continue;
                    }

                    // Example: ranges [15,30], [30,30], [7,30], [24,60]; [24,60] is skipped,
                    // [15,30] wins first, [30,30] loses the tie, [7,30] replaces it.
                    if (r[1] <= 30) {
                        if ((best == null)) {
                            best = r;
                        } else if (r[1] > best[1] ||
                                (r[1] >= best[1] && r[0] < best[0])) {
                            best = r;
                        }
                    }
                }


                if ((best != null)) {
                    // A fixed range such as [30,30] is not written.
                    if (best[0] != best[1]) {
                        Range<Integer> range = new Range<>(best[0], best[1]);
                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
                    }
                }
            }


        }
    }

    public CropFpsRequestConfigurator(Camera2Impl session, CaptureRequestBuilder commonRequestBuilder) {
        super(commonRequestBuilder);
        this.session = session;
    }

}
