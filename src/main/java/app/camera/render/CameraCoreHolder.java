/*
 * Builds one CaptureSessionHelper from the camera holder, recorder factory and enabled flag, and
 * keeps it in impl.
 */
package app.camera.render;

import i.a.c.g.a.v.i.holder.CameraHolder;

/**
 * 持有相机采集会话辅助对象。
 */
public class CameraCoreHolder {

  public CaptureSessionHelper impl;

  public CameraCoreHolder(CameraHolder config, RecorderFactory recorderFactory, boolean enabled) {
    this.impl = new CaptureSessionHelper(config, recorderFactory, enabled);
  }

}
