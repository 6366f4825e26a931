/*
 * Volatile slot for the size-error reporter, shared by the recorder and its metrics reporter.
 */
package app.media.hardware.recorder;

import app.render.monitor.SizeErrorReporter;

public class PreviewSinkHolder {
    public volatile SizeErrorReporter previewSink;
}
