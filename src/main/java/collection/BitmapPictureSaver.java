/*
 * Writes a Bitmap source to a file as JPEG and describes it for collection. Without compression
 * the bitmap is written as is through CommonUtils.saveBitmap. With compression it is scaled down
 * to the configured maximum side, checked against free space, and saved at the configured quality
 * through MteImageLoader. The other overrides read size and byte count straight from the bitmap
 * and report a recycled bitmap as missing.
 */
package collection;

import android.graphics.Bitmap;
import android.os.Environment;

import app.collection.cache.CollectionConfig;
import app.common.util.CommonUtils;
import app.common.util.PictureLog;

import com.renvozo.core.imageloader.ImageInfo;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

import collection.extra.CollectionExtraInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class BitmapPictureSaver extends PictureSaver<Bitmap> {
    public BitmapPictureSaver(final Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public boolean save(final boolean isNeedCompress, final File savedFile) throws IOException {
        // A recycled bitmap cannot be encoded, so both paths stop here with false.
        if (source.isRecycled()) {
            return false;
        }
        if (!isNeedCompress) {
            return CommonUtils.saveBitmap(source, savedFile.toString(), Bitmap.CompressFormat.JPEG);
        }

        Bitmap tempBitmap = source;
        final String destPath = savedFile.getPath();

        boolean isCompressSuccess = false;
        if (CommonUtils.isBitmapValid(tempBitmap)) {
            // Largest allowed side in pixels, taken from the collection config; the longer side
            // decides the scale.
            final int MAX_PIC_SIZE = CollectionConfig.getInstance(Business.PIC_COLLECTION).getPicSize();
            final int bitmapWidth = tempBitmap.getWidth();
            final int bitmapHeight = tempBitmap.getHeight();

            float ratio = 1.0f;
            if (Math.max(bitmapWidth, bitmapHeight) > MAX_PIC_SIZE) {
                if (bitmapWidth > bitmapHeight) {
                    // For example, 4000x3000 with a limit of 1600 gives a ratio of 0.4 and a
                    // 1600x1200 result; a bitmap within the limit keeps a ratio of 1 and is not
                    // scaled.
                    ratio = MAX_PIC_SIZE * 1.0f / bitmapWidth;
                } else {
                    ratio = MAX_PIC_SIZE * 1.0f / bitmapHeight;
                }
            }

            if (ratio < 1.0f) {
                // The int casts truncate, so fractional sizes round down.
                final Bitmap destBitmap = Bitmap.createScaledBitmap(tempBitmap, (int) (bitmapWidth * ratio), (int) (bitmapHeight * ratio), false);
                if (tempBitmap != destBitmap) {
                    tempBitmap = destBitmap;
                }
            }

            try {
                File saveFile = new File(destPath);
                // Any of these cases returns false without writing anything.
                if (tempBitmap == null || tempBitmap.isRecycled() || tempBitmap.getByteCount() == 0) {
                    return false;
                } else {
                    // This estimate uses the in-memory pixel size, not the encoded JPEG size.
                    long fileSize = tempBitmap.getByteCount();
                    boolean isEnoughStorage = false;
                    // When external storage is not mounted, isEnoughStorage stays false, nothing
                    // is written and the result is false.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        long availableSize = saveFile.getUsableSpace();
                        if (PictureLog.enabled) {
                            PictureLog.debug("LabAnalysisUtils", "---缓存图片开始：availableSize=" + availableSize + " , fileSize bytes=" + fileSize);
                        }
                        // availableSize为0时也执行缓存操作
                        if (availableSize == 0 || fileSize < availableSize + 10485760L) {
                            // Passes when usable space reads 0, or when fileSize is below usable
                            // space plus 10485760 bytes (10 MiB); for example, 7,680,000 bytes
                            // against 5,000,000 free passes because 7,680,000 < 15,485,760.
                            isEnoughStorage = true;
                        } else {
                            if (PictureLog.enabled) {
                                PictureLog.warn("LabAnalysisUtils", "存储空间不足 ，不保存图片!");
                            }
                        }
                    }

                    if (isEnoughStorage) {//空间足够才处理图片缓存
                        if (MteImageLoader.saveImageToDisk(tempBitmap, destPath, CollectionConfig.getInstance(Business.PIC_COLLECTION).getPicQuality(), ImageInfo.ImageFormat.JPEG)) {
                            // Only the scaled copy made here is recycled; the caller's source
                            // bitmap stays usable.
                            if (tempBitmap != source) {
                                tempBitmap.recycle();
                            }
                            isCompressSuccess = true;
                            PictureLog.debug("CompressHelper", "Picture[%s] compress complete.", "bitmap");
                        } else {
                            PictureLog.debug("CompressHelper", "Picture[%s] compress failed.", "bitmap");
                        }
                    }
                }
            } catch (Throwable e) {
                // Errors are only printed, so the method returns false instead of throwing.
                e.printStackTrace();
            }
        }
        // Also false when CommonUtils.isBitmapValid rejects the bitmap.
        return isCompressSuccess;
    }

    @Override
    public CollectionPictureInfo buildInfo(final Date shotDate, final CollectionExtraInfo extraConfig) {
        // Null for a recycled bitmap; otherwise extraConfig is dereferenced and must not be null.
        if (source.isRecycled()) {
            return null;
        }

        final int width = source.getWidth(), height = source.getHeight();

        final CollectionPictureInfo exifBasic
                = new CollectionPictureInfo();
        exifBasic.sceneId = extraConfig.collectSource;
        exifBasic.pic_source = extraConfig.picSource;
        exifBasic.extra = extraConfig.extra;

        // Width and height are the source bitmap's own, not those of any scaled copy written by
        // save.
        exifBasic.getExif().setFrontOrBack(extraConfig.cameraLocate);
        exifBasic.getExif().setWidth(width);
        exifBasic.getExif().setHeight(height);

        return exifBasic;
    }

    @Override
    public int[] getSize() {
        // {-1, -1} marks a recycled bitmap.
        return source.isRecycled() ? new int[]{-1, -1} : new int[]{source.getWidth(), source.getHeight()};
    }

    @Override
    public long getByteCount() {
        // 0 when source is null or recycled.
        final boolean isAvailable = source != null &&!source.isRecycled();
        return isAvailable ? source.getByteCount() : 0;
    }
}
