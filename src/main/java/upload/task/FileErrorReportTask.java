/*
 * Runnable that reports a collection error for a picture on disk, attaching EXIF details when the
 * file can be read. Reading and uploading sit in separate try blocks, so a picture that cannot be
 * parsed still produces an error report, just without EXIF.
 */
package upload.task;

import camera.sdk.device.PictureUtils;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionErrorInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

import java.io.File;

/*
 * 上报失败情况
 */
public final class FileErrorReportTask implements Runnable {

    public final String picturePath;
    public final String errorCode;
    public final String errorMsg;

    public FileErrorReportTask(String picturePath, String errorCode, String errorMsg) {
        this.picturePath = picturePath;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        CollectionPictureInfo.Exif exif = null;
        try {
            // Throwable is caught so that even errors while reading the file leave exif null
            // instead of ending the task.
            CollectionPictureInfo pictureInfo = PictureUtils.readPictureInfo(new File(picturePath));
            if (pictureInfo != null) {
                exif = new CollectionPictureInfo.Exif();
                // A fresh Exif is filled from the parsed info, with the file path passed along.
                PictureUtils.fillExtraInfo(exif, pictureInfo, picturePath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            CollectionErrorInfo errorInfo = new CollectionErrorInfo();
            errorInfo.setError_code(errorCode);
            errorInfo.setError_msg(errorMsg);
            if (exif != null) {
                errorInfo.setExif(exif);
            }
            // Same report and log tags as PictureErrorReportTask, so both kinds of failure go out
            // as one event type.
            PictureUtils.uploadErrorInfo("PIC_COLLECT_RESULT_ERROR",
                    "Upload-Normal", errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
