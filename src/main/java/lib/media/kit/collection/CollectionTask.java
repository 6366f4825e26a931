/*
 * A DownloadQueue built from appContext and maxTaskAvailable that also holds the Business and the
 * raw picture List it was created with.
 */
package lib.media.kit.collection;

import android.content.Context;

import app.download.DownloadQueue;

import com.renvozo.library.mtpicturecollection.Business;

import java.util.List;

public final class CollectionTask extends DownloadQueue {

    public final List pictures;
    public final Business business;

    public CollectionTask(final Business business, final List pictures, final Context config, final Context appContext, final int maxTaskAvailable) {
        super(appContext, maxTaskAvailable);
        this.business = business;
        this.pictures = pictures;
    }
}
