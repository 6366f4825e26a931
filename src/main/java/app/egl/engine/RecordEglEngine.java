/*
 * Named engine added when not single-threaded and recording is enabled.
 */
package app.egl.engine;

public class RecordEglEngine extends BaseEglThread {
    public RecordEglEngine() {
        super("MTRecordEglEngine");
    }

    @Override
    public String getCameraId() {
        return "MTRecordEglEngine";
    }
}
