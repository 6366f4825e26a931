/*
 * UploadTask subclass for a single picture; only the tag, log tag and listener reach the base
 * class, which keeps them for start and subclasses.
 */
package upload.task;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

import collection.PictureSaver;
import collection.listener.CollectionMarker;

public class PictureUploadTask extends UploadTask {

    public PictureUploadTask(String tag, String logTag, CollectionPictureInfo pictureInfo,
                             PictureSaver saver, CollectionMarker listener) {
        super(tag, logTag, listener);
    }

    @Override
    public void doExecute() throws Exception {

    }
}
