/*
 * Runnable that reports a collection error for a picture already held in memory. It differs from
 * FileErrorReportTask only in where the EXIF comes from and in passing no path.
 */
package upload.task;

import camera.sdk.device.PictureUtils;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionErrorInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

/*
 * 上报失败情况
 */
public final class PictureErrorReportTask implements Runnable {

    public final CollectionPictureInfo pictureInfo;
    public final String errorCode;
    public final String errorMsg;

    public PictureErrorReportTask(CollectionPictureInfo pictureInfo, String errorCode, String errorMsg) {
        this.pictureInfo = pictureInfo;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        CollectionPictureInfo.Exif exif = null;
        try {
            // A null pictureInfo leaves exif null, and the report goes out with only the code and
            // message.
            if (pictureInfo != null) {
                // The picture's own Exif object is reused rather than a new one; null is passed as
                // the path because this task has no file.
                exif = pictureInfo.getExif();
                PictureUtils.fillExtraInfo(exif, pictureInfo, null);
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
            PictureUtils.uploadErrorInfo("PIC_COLLECT_RESULT_ERROR",
                    "Upload-Normal", errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
