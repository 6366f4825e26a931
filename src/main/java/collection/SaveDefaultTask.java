/*
 * Runnable that calls LabAnalysisUtils.runAnalysis with no picture saver, no extra info and no
 * statistics, with the flag set to true, passing only the context, listener and callback.
 */
package collection;

import android.content.Context;

import app.analysis.LabAnalysisUtils;

import collection.listener.CollectionListener;

public class SaveDefaultTask implements Runnable {
    public final Context context;
    public final CollectionListener config;
    public final Options callback;

    public SaveDefaultTask(final CollectionManager manager, final Context context, final CollectionListener config, final Options callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        LabAnalysisUtils.runAnalysis(context, null, null, true, config, callback, null);
    }
}
