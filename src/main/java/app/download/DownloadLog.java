/*
 * Holds the shared logger used across the download and progress code, and builds a tag naming the
 * calling thread.
 */
package app.download;

import com.renvozo.library.optimus.log.Doggy;

public class DownloadLog
{
    public static final Doggy logger = new Doggy();

    /**
     * For a thread with id 12 this returns "[Thread-12]".
     */
    public static String threadTag()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("[Thread-");
        stringbuilder.append(Thread.currentThread().getId());
        stringbuilder.append("]");
        return stringbuilder.toString();
    }
}
