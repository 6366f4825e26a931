package app.device.util;

/**
 * The device's total memory in kB (the first line of /proc/meminfo), read once per process by the
 * device-level score of the beauty SDK's start-up; 0 until read. Callers lock on this class.
 */
public final class MemoryInfo {
    public static long totalMemory;
}
