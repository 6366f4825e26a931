/*
 * Plain mutable holder for a single FrameData value in its public config field.
 */
package app.media.ar.support;

import i.a.c.g.b.a.frame.FrameData;

public class EngineConfigHolder {

    public FrameData config;
}
