/*
 * Groups a MediaRecorder, its output file, a name, a path, a flag and an elapsed-seconds count as
 * shared static fields.
 */
package app.audio;

import android.media.MediaRecorder;

import java.io.File;

// 录音的状态和属性
public final class AudioRecordState {
    public static MediaRecorder recorder;
    public static File outputFile;
    public static String fileName;
    public static String filePath;
    public static boolean isRecording;
    public static double elapsedSeconds;
}
