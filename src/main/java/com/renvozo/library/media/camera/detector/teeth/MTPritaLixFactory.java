/*
 * Implements DetectorFactory by returning a new PritaLix as the AiModule and a new
 * PritaLixComponent as the DetectorComponent, creating fresh objects per call and keeping no
 * state.
 */
package com.renvozo.library.media.camera.detector.teeth;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import app.teeth.PritaLix;
import pritalix.PritaLixComponent;

public final class MTPritaLixFactory implements DetectorFactory {
    @Override
    public AiModule createDetector() {
        return new PritaLix();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new PritaLixComponent();
    }
}
