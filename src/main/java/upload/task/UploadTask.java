/*
 * Base for upload jobs: subclasses supply doExecute, and callers run them through start, which
 * checks CollectionManager first.
 */
package upload.task;

import app.common.util.PictureLog;
import collection.CollectionManager;
import collection.listener.CollectionMarker;

import com.renvozo.library.mtpicturecollection.core.exception.CollectFailedException;
import com.renvozo.library.mtpicturecollection.core.listener.ErrorCode;

public abstract class UploadTask {

    public final String tag;
    public final String logTag;
    public final CollectionMarker listener;

    public UploadTask(String tag, String logTag, CollectionMarker listener) {
        this.tag = tag;
        this.logTag = logTag;
        this.listener = listener;
    }

    public final void start() throws Exception {
        CollectionManager manager = CollectionManager.getInstance();
        // Throws UPLOAD_INTERRUPTED when the singleton is null or its initialized flag is set, so
        // doExecute runs only when the flag is clear.
        if (manager == null || manager.initialized.get()) {
            PictureLog.warn(logTag, String.format("[%s]MTPictureCollection被销毁，上传中断",
                    this.getClass().getSimpleName()));
            throw new CollectFailedException(ErrorCode.UPLOAD_INTERRUPTED);
        }
        doExecute();
    }

    /**
     * Runs on the caller's thread, and its exceptions pass straight out of start.
     */
    public abstract void doExecute() throws Exception;
}
