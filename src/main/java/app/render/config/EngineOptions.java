/*
 * Groups engine settings: processing state, AI defaults, mode, and enable and pause flags;
 * cameraConfig starts null.
 */
package app.render.config;

/**
 * 引擎配置选项
 */
public class EngineOptions {
    public ProcessingState extras = new ProcessingState();
    public CameraAiConfiguration defaults = new CameraAiConfiguration();
    public int mode = 0;
    public boolean enabled = true;
    public boolean paused = false;
    public CameraParams cameraConfig;
}
