/*
 * Appends log lines whose level is at or above minLevel to a file under the SDK directory,
 * batching them in a static in-memory buffer. log formats each line with a timestamp. Once 20
 * lines have gathered, it takes them out under the lock and posts a FlushTask to the worker
 * thread. An idle handler registered in the constructor drains whatever is left when the queue
 * goes idle. The buffer and lock are static, so every FileLogger instance shares them.
 */
package app.log;

import android.os.MessageQueue;
import android.text.format.DateFormat;

import app.core2.TeemoContext;
import app.file.LogFile;
import app.sdk.helper.SdkHelper;
import app.task.TaskExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 文件保存日志
 */
public class FileLogger implements Logger {

    /**
     * The default of 6 lets only level 6 lines through; the value is shared by every instance.
     */
    public static int minLevel = 6;
    public LogFile logFile;

    public FileLogger() {
        TaskExecutor.addIdleHandler(new IdleFlushHandler());
    }

    public static final class LogBuffer {
        public static final Object lock = new Object();
        public static final List<String> buffer = new ArrayList<>(20);
        /**
         * A single shared Calendar is reused, so it is only touched while the lock is held.
         */
        public static Calendar calendar = Calendar.getInstance();
    }

    @Override
    public void log(int level, String tag, String message) {
        if (level < minLevel) {
            return;
        }
        CharSequence currentTime;
        synchronized (LogBuffer.lock) {
            LogBuffer.calendar.setTimeInMillis(System.currentTimeMillis());
            currentTime = DateFormat.format("yyMMdd HH:mm:ss", LogBuffer.calendar);
        }
        String line = String.format("%s [%s][%s] %s", currentTime.toString(), level, tag, message);

        // 满20行触发日志写入文件
        String[] lines;
        synchronized (LogBuffer.lock) {
            LogBuffer.buffer.add(line);
            if (LogBuffer.buffer.size() >= 20) {
                // Snapshot and clear in one locked step, so no line is written twice or lost
                // between threads.
                lines = LogBuffer.buffer.toArray(new String[LogBuffer.buffer.size()]);
                LogBuffer.buffer.clear();
            } else {
                lines = null;
            }
        }
        // Without a context the batch is dropped, since it has already been removed from the
        // buffer.
        if (lines != null && TeemoContext.getInstance() != null) {
            TaskExecutor.worker.post(new FlushTask(lines));
        }
    }

    private void flushToFile(String[] lines) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null) {
            return;
        }

        // The log file is created lazily on the first flush; if the directory is unavailable, the
        // lines are dropped and creation is tried again next time.
        if (logFile == null) {
            String fileDir = SdkHelper.getTeemoDirectory(teemoContext.context);
            if (fileDir == null) {
                return;
            }
            logFile = new LogFile(new File(fileDir), teemoContext.config.logFilePrefix + ".log");
        }
        LogFile file = logFile;

        PrintWriter print = null;

        try {
            // Opens the file in append mode with UTF-8 and autoflush, so each println is written
            // through.
            print = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file.file, true), "UTF-8"), true);
        } catch (FileNotFoundException e) {
            LogFacade.warn("FileHelper", "Can't save to file\uff1a" + file.file.getAbsolutePath());
        } catch (UnsupportedEncodingException e) {
            LogFacade.warn("FileHelper", "Encoding error, Can't save to file\uff1a" + file.file.getAbsolutePath());
        }

        if (null != print) {
            try {
                for (String str : lines) {
                    print.print(str);
                    print.println();
                }
            } catch (Exception e) {
                LogFacade.warn("bf", "failure");
            } finally {
                SdkHelper.closeQuietly(print);
            }
        }
    }

    @Override
    public int getLevel() {
        return minLevel;
    }

    public class FlushTask implements Runnable {

        public final String[] lines;

        public FlushTask(String[] lines) {
            this.lines = lines;
        }

        @Override
        public void run() {
            flushToFile(lines);
        }
    }

    public class IdleFlushHandler implements MessageQueue.IdleHandler {

        @Override
        public boolean queueIdle() {
            String[] lines = null;
            synchronized (LogBuffer.lock) {
                if (LogBuffer.buffer.size() > 0) {
                    lines = LogBuffer.buffer.toArray(new String[LogBuffer.buffer.size()]);
                    LogBuffer.buffer.clear();
                }
            }

            if (lines != null) {
                flushToFile(lines);
            }
            // Returning true keeps the handler registered for every later idle period.
            return true;
        }
    }
}
