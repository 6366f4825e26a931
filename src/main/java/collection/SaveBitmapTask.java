/*
 * Runnable that runs collection analysis on one Bitmap. When CommonUtils.isBitmapValid accepts it,
 * the bitmap is wrapped in a BitmapPictureSaver and passed, with the extra info, flag, listener,
 * callback and statistics, to LabAnalysisUtils.runAnalysis; otherwise run does nothing.
 */
package collection;

import android.content.Context;
import android.graphics.Bitmap;

import app.analysis.LabAnalysisUtils;
import app.common.util.CommonUtils;

import collection.extra.CollectionExtraInfo;
import collection.listener.CollectionListener;

import com.renvozo.library.mtpicturecollection.core.analysis.AnalysisStatistics;

public class SaveBitmapTask implements Runnable {
    public final Context context;
    public final Bitmap bitmap;
    public final CollectionExtraInfo info;
    public final CollectionListener config;
    public final AnalysisStatistics statistics;
    public final Options callback;
    public final boolean flag;

    public SaveBitmapTask(final CollectionManager manager, final Bitmap bitmap, final Context context, final CollectionExtraInfo info, final boolean flag, final CollectionListener config, final Options callback, final AnalysisStatistics statistics) {
        this.bitmap = bitmap;
        this.context = context;
        this.info = info;
        this.flag = flag;
        this.config = config;
        this.callback = callback;
        this.statistics = statistics;
    }

    @Override
    public void run() {
        // An invalid bitmap is skipped silently, so this task hands nothing to the listener or the
        // callback.
        if (CommonUtils.isBitmapValid(bitmap)) {
            LabAnalysisUtils.runAnalysis(context, new BitmapPictureSaver(bitmap), info, flag, config, callback, statistics);
        }
    }
}
