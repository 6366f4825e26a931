/*
 * Abstract input source tied to a camera engine type. It only passes its name to BaseInputSource.
 */
package i.a.c.g.a.v.i.job;

import app.media.camera.core.render.producer.input.CameraEngine;
import camera.input.source.BaseInputSource;

public abstract class CameraJobBase<Input extends CameraEngine> extends BaseInputSource<Input> {

    public CameraJobBase(String name) {
        super(name);
    }
}
