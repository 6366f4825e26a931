/*
 * Creates optional recorder parts by reflection, loading each class by name and building it with
 * its no-argument constructor.
 */
package app.camera.render;

import app.media.hardware.recorder.CameraRecorderBase;
import media.encoder.CodecMarker;
import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 相机引擎工厂，借助其工具返回需要的接口
 */
@Deprecated
public class RecorderFactory {

  /**
   * 创建视频录制器
   */
  public final CameraRecorderBase.Builder createVideoRecorder() {
    // Returns null when the class cannot be loaded, built or cast. Any Throwable is logged as a
    // resolution failure and swallowed, so callers must check the result for null.
    CameraRecorderBase.Builder recorder = null;
    try {
      // The software recorder is not part of the app; it is looked up by name.
      recorder = (CameraRecorderBase.Builder) Class.forName(
          "com.renvozo.library.media.camera.component.videorecorder.MTVideoRecorderSoftware$Builder")
          .getDeclaredConstructor().newInstance();
    } catch (Throwable e) {
      CameraLogger.warn("CreateInstance",
          "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/component/videorecorder/MTVideoRecorderSoftware$Builder");
    }
    return recorder;
  }

  /**
   * 创建变音变速
   */
  public CodecMarker createAudioTempo() {
    // Follows the same pattern: a null result on any failure, with the failure logged rather than
    // thrown.
    CodecMarker audioTempo = null;
    try {
      audioTempo = (CodecMarker) Class.forName(
          "com.renvozo.library.media.camera.component.videorecorder.audio.AudioTempoFactoryImpl")
          .getDeclaredConstructor().newInstance();
    } catch (Throwable e) {
      CameraLogger.warn("CreateInstance",
          "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/component/videorecorder/audio/AudioTempoFactoryImpl");
    }
    return audioTempo;
  }
}
