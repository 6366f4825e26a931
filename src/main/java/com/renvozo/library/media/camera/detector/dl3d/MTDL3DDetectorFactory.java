package com.renvozo.library.media.camera.detector.dl3d;

import ai.engine.detector.AiModule;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorFactory;
import i.a.c.g.a.t.dl3d.BelveMex;
import belveMex.BelveMexComponent;

/**
 * Creates a fresh BelveMex and BelveMexComponent on each call; neither is cached by the
 * factory.
 */
public final class MTDL3DDetectorFactory implements DetectorFactory {
    
    @Override
    public AiModule createDetector() {
        return new BelveMex();
    }

    @Override
    public DetectorComponent createDetectorComponent() {
        return new BelveMexComponent();
    }
}
