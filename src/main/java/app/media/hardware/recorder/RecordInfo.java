/*
 * Holds the recorded video's file path, which is passed to the listener when recording finishes.
 */
package app.media.hardware.recorder;

public class RecordInfo {
    public String videoFile;
}
