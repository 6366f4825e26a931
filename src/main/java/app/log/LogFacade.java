/*
 * Routes log calls by level through one CompositeLogger, which forwards each line to a Logcat
 * logger and then to a file logger. Each level method checks the facade's own minLevel first. With
 * the default of 6, only error calls reach the chain, and the format variants skip String.format
 * when a call is filtered out. Each downstream logger then applies its own minimum.
 */
package app.log;

import device.info.LinkedChain;

/**
 * 记录器的聚合。同时向Logcat和文件输出日志。
 */
public final class LogFacade {
    /**
     * Levels run 3 debug, 4 info, 5 warn, 6 error; a call passes when its level is at least this
     * value.
     */
    public static int minLevel = 6;

    public static void info(String tag, String message) {
        if (4 >= minLevel) {
            CompositeLogger.INSTANCE.log(4, tag, message);
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        if (4 >= minLevel) {
            CompositeLogger.INSTANCE.log(4, tag, String.format(format, args));
        }
    }

    public static void warn(String tag, String message) {
        if (5 >= minLevel) {
            CompositeLogger.INSTANCE.log(5, tag, message);
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        if (5 >= minLevel) {
            CompositeLogger.INSTANCE.log(5, tag, String.format(format, args));
        }
    }

    public static void debug(String tag, String message) {
        if (3 >= minLevel) {
            CompositeLogger.INSTANCE.log(3, tag, message);
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (3 >= minLevel) {
            CompositeLogger.INSTANCE.log(3, tag, String.format(format, args));
        }
    }

    public static void error(String tag, String message) {
        if (6 >= minLevel) {
            CompositeLogger.INSTANCE.log(6, tag, message);
        }
    }

    public static void error(String tag, String message, Throwable error) {
        if (6 >= minLevel) {
            // Appends the stack trace on a new line, so the file logger stores the trace within
            // one entry.
            CompositeLogger.INSTANCE.log(6, tag, message + '\n' + android.util.Log.getStackTraceString(error));
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (6 >= minLevel) {
            CompositeLogger.INSTANCE.log(6, tag, String.format(format, args));
        }
    }

    public static class CompositeLogger implements Logger {
        public static volatile CompositeLogger INSTANCE = new CompositeLogger();
        public LinkedChain<Logger> chain;

        public CompositeLogger() {
            Logger logcat = new LogcatLogger();
            Logger file = new FileLogger();
            // Logcat comes first in the chain, so it receives each line before the file logger.
            chain = new LinkedChain<Logger>(logcat);
            chain.append(file);
        }

        @Override
        public void log(int level, String tag, String message) {
            LinkedChain<Logger> chain = this.chain;
            while (chain != null) {
                chain.value.log(level, tag, message);
                chain = chain.next;
            }
        }

        @Override
        public int getLevel() {
            // Starts at 7 and takes the minimum; with the defaults of 7 and 6 the result is 6.
            int level = 7;
            LinkedChain<Logger> chain = this.chain;
            while (chain != null) {
                level = Math.min(level, chain.value.getLevel());
                chain = chain.next;
            }
            return level;
        }
    }
}
