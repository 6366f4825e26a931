/*
 * Tracks autofocus after an AF START trigger and reports whether the lens ended up focused. Each
 * capture result goes to set, which gives the tracker the frame number, the AF trigger from the
 * originating request and the AF state. When advance returns true, the future is completed.
 * awaitScan waits on the future's sync object.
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

public final class AfScanListener implements Setter {
    public final TriggerTracker stateFilter;

    public final ResultFuture<Boolean> resultFuture;

    /**
     * Static and shared by all instances: the states the tracker counts as settled.
     */
    public static final Set<Integer> afSettledStates = new HashSet<>();

    static {
        afSettledStates.add(CaptureResult.CONTROL_AF_STATE_INACTIVE);
        afSettledStates.add(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        afSettledStates.add(CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED);
    }

    public AfScanListener() {
        stateFilter = new TriggerTracker(CaptureRequest.CONTROL_AF_TRIGGER_START, afSettledStates);
        resultFuture = new ResultFuture<>();
    }

    @Override
    public void set(final Object result) {
        CaptureResult r = (CaptureResult) result;
        Integer afState = r.get(CaptureResult.CONTROL_AF_STATE);
        long frameNumber = r.getFrameNumber();
        // The request that produced this result.
        CaptureRequest request = r.getRequest();
        Integer afTrigger = request.get(CaptureRequest.CONTROL_AF_TRIGGER);
        if (stateFilter.advance(frameNumber, afTrigger, afState)) {
            // PASSIVE_FOCUSED or FOCUSED_LOCKED gives true; NOT_FOCUSED_LOCKED and INACTIVE give
            // false.
            boolean focused = Objects.equals(afState, CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED) ||
                    Objects.equals(afState, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
            resultFuture.set(focused);
        }
    }

    public boolean awaitScan(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        try {
            // The timeout is converted to nanoseconds, so 3000 ms becomes 3,000,000,000 ns.
            return resultFuture.sync.awaitNanos(unit.toNanos(timeout)).booleanValue();
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }

    }
}
