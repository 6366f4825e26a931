/*
 * Debug settings. init copies debugEnabled into both loggers and shares this object through the
 * context.
 */
package i.a.c.g.a.init;

public final class GlobalDebugSwitchBuilder {
    public boolean debugEnabled;
    public int logLevel;
    public boolean fileLogEnabled;
    public boolean logEnabled = true;
    public boolean performanceEnabled;
}
