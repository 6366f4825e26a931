package app.media.ar.support;

import app.media.camera.kit.base.frame.FrameData;

/**
 * Mutable holder so one frame configuration can be shared and replaced by reference.
 */
public class EngineConfigHolder {

    public FrameData config;
}
