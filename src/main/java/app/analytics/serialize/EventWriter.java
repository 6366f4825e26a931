package app.analytics.serialize;

import java.io.IOException;

/**
 * Writes the fields of an analytics event payload in order: numbers, strings and counted arrays
 * (MessagePack encoding, see StreamEventWriter).
 */
public abstract class EventWriter {
    public abstract void writeInt(int value) throws IOException;

    public abstract void writeLong(long value) throws IOException;

    public abstract void writeRawDouble(double value) throws IOException;

    public abstract void writeString(String value) throws IOException;

    /** Starts an array of the given number of elements, which follow. */
    public abstract void writeArrayLength(int length) throws IOException;

    /** Ends the array that writeArrayLength started (the length already bounds it). */
    public abstract void endArray() throws IOException;
}
