/*
 * Records which ARCore data a request asks for and, when the strategy source is "ar_core" and at
 * least one of those kinds is needed, sends the shared MTEEAugmentedRealityData to the engine.
 * buildOptionFlags only stores the six requirement flags and adds no option bits, and
 * applyNativeData reads them, so it acts on the flags from the latest buildOptionFlags call.
 */
package app.ai.body;

import com.renvozo.library.media.arcore.detect.ArCoreDetectReceiver;
import com.renvozo.library.media.arcore.detect.ArCoreInfoHitTestReceiver;
import com.renvozo.library.media.arcore.detect.ArCoreInfoReceiver;
import com.renvozo.library.media.arcore.detect.AugmentedFacesReceiver;
import com.renvozo.mtee.data.MTEEAugmentedRealityData;
import com.renvozo.mtee.query.MTEEDataRequire;

import app.ai.config.DataFactory;
import i.a.c.g.a.camera.util.CameraLogger;

public class ArDetector extends DetectorBase implements ArCoreDetectReceiver, ArCoreInfoHitTestReceiver, ArCoreInfoReceiver, AugmentedFacesReceiver {
    public boolean requireFaceMesh = false;
    public boolean requirePointCloud = false;
    public boolean requireWorldTracking = false;
    public boolean requirePlaneAnchor = false;
    public boolean requireLightEstimate = false;
    public boolean requireInstantPlacement = false;
    public MTEEAugmentedRealityData arData;

    public ArDetector() {
        DataFactory factory = DataFactory.getInstance();
        arData = (MTEEAugmentedRealityData) factory.getData(MTEEAugmentedRealityData.class);
    }

    @Override
    public void applyNativeData() {
        // Comparing as "ar_core".equals(...) makes a null source fail the test; with all six flags
        // false nothing is sent.
        if ("ar_core".equals(strategyState.source) && (requireFaceMesh || requirePointCloud || requireWorldTracking
                || requirePlaneAnchor || requireLightEstimate || requireInstantPlacement)) {
            arData.setDataSourceType(3);
            strategyState.engine.setNativeData(arData);
        }
    }

    @Override
    public long buildOptionFlags(MTEEDataRequire dataRequire) {
        // A null request leaves the flags from the previous call in place.
        if (dataRequire != null) {
            requireFaceMesh = dataRequire.requireARFaceMesh;
            requirePointCloud = dataRequire.requireARPointCloud;
            requireWorldTracking = dataRequire.requireARWorldTracking;
            requirePlaneAnchor = dataRequire.requireARPlaneAnchor;
            requireLightEstimate = dataRequire.requireARLightEstimate;
            requireInstantPlacement = dataRequire.requireARInstantPlacement;
            if (CameraLogger.enabled) {
                if (requireFaceMesh) logDebug("[AIEngine]requireARFaceMesh:true");
                if (requirePointCloud) logDebug("[AIEngine]requireARPointCloud:true");
                if (requireWorldTracking) logDebug("[AIEngine]requireARWorldTracking:true");
                if (requirePlaneAnchor) logDebug("[AIEngine]requireARPlaneAnchor:true");
                if (requireLightEstimate) logDebug("[AIEngine]requireARLightEstimate:true");
                if (requireInstantPlacement) logDebug("[AIEngine]requireARInstantPlacement:true");
            }
        }
        // This detector adds no bits to the option mask.
        return 0;
    }

}
