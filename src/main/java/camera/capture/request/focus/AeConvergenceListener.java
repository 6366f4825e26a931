/*
 * Waits for auto-exposure to settle after a precapture trigger and reports whether flash is
 * needed. Each capture result is passed to set, which gives the tracker the frame number, the
 * precapture trigger from the originating request and the AE state. When the tracker's advance
 * call returns true, the future is completed. awaitConverged blocks on that future. The set of
 * settled states is static and shared by all instances.
 */
package camera.capture.request.focus;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import app.camera.holder.Setter;
import com.renvozo.library.media.camera.basecamera.v2.future.ResultFuture;
import com.renvozo.library.media.camera.basecamera.v2.trigger.TriggerTracker;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AeConvergenceListener implements Setter {

    public final TriggerTracker stateFilter;

    public final ResultFuture<Boolean> resultFuture;

    public static final Set<Integer> aeSettledStates = new HashSet<>();


    static {
        aeSettledStates.add(CaptureResult.CONTROL_AE_STATE_INACTIVE);
        aeSettledStates.add(CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED);
        aeSettledStates.add(CaptureResult.CONTROL_AE_STATE_CONVERGED);
        aeSettledStates.add(CaptureResult.CONTROL_AE_STATE_LOCKED);
    }

    public AeConvergenceListener() {
        // The tracker is built with the trigger value to watch for and the states counted as
        // settled.
        stateFilter = new TriggerTracker(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START, aeSettledStates);
        resultFuture = new ResultFuture<>();
    }

    @Override
    public void set(final Object result) {
        // Results must be CaptureResult instances; anything else throws ClassCastException.
        CaptureResult r = (CaptureResult) result;
        // May be null if the result carries no AE state; the Objects.equals check below handles
        // that.
        Integer aeState = r.get(CaptureResult.CONTROL_AE_STATE);
        long frameNumber = r.getFrameNumber();
        // The request that produced this result.
        CaptureRequest request = r.getRequest();
        Integer precaptureTrigger = request.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER);
        if (stateFilter.advance(frameNumber, precaptureTrigger, aeState)) {
            // Only FLASH_REQUIRED gives true; INACTIVE, CONVERGED and LOCKED give false.
            boolean flashRequired = Objects.equals(aeState, CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED);
            resultFuture.set(flashRequired);
        }
    }

    /**
     * Blocks until a settled result arrives, at most the timeout; TimeoutException is thrown when
     * time runs out. An ExecutionException is rethrown unchecked.
     */
    public boolean awaitConverged(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        try {
            return resultFuture.get(timeout, unit);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }

    }
}
