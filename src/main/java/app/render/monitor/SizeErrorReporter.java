/*
 * Reports engine size errors as an APM event built from a position hint, the trace id and a
 * session id.
 */
package app.render.monitor;

import app.camera.nodes.CallbackSink;
import camera.sdk.ReporterOwner;
import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 引擎尺寸错误上报
 */
public class SizeErrorReporter {
    public final Owner owner;
    public String traceId;

    public SizeErrorReporter(Owner pOwner) {
        owner = pOwner;
    }

    public void reportSizeError(String positionHint) {
        Map<String,String> params = new HashMap<>(4);
        params.put("position",positionHint);
        params.put("traceId", traceId);
        // The owner must be a ReporterOwner or these casts throw; sessionId comes from
        // ApmEventReporter's static field when the owner's reporter is set, else null.
        params.put("sessionId",((ReporterOwner) owner).reporter != null ? ApmEventReporter.sessionId:null);
        ((ReporterOwner) owner).statsReporter.onReport("event_name_engine_size_error",params);
    }

    public interface Owner {
        String getSessionId();

        CallbackSink getPipeline();
    }
}
