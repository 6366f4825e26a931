/*
 * Static holder for a CollectionManager slot and a shared CollectionListener that only logs task
 * progress and image size errors.
 */
package app.account.login;

import com.renvozo.library.mtpicturecollection.core.ImageSizeException;

import collection.CollectionManager;
import collection.listener.CollectionListener;

import app.log.Logger;

public final class CollectionHolder {

    public static final CollectionHolder instance = new CollectionHolder();

    /**
     * Null until some code assigns a manager, so readers must check it.
     */
    public static CollectionManager collector;

    public static CollectionListener taskListener = new CollectionListener() {

        @Override
        public void onProgress(int currentTask, int totalTasks) {
            Logger.debug("MTCollectionService onTaskProgressUpdate currentTask = " + currentTask + ", totalTasks = " + totalTasks);
        }

        @Override
        public void onSizeError(ImageSizeException e) {
            Logger.debug("MTCollectionService onImageSizeError = " + e);
        }
    };
}
