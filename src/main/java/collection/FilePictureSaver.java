/*
 * Saves a source image file to a destination, either as a byte copy or as a recompressed JPEG, and
 * describes it for collection. Without compression, any existing destination is deleted, the bytes
 * are copied through FileChannels, and success is judged by whether the destination exists. With
 * compression, the file is decoded into a NativeBitmap limited to the configured size, checked
 * against free space and written at the configured quality; the NativeBitmap is recycled on every
 * path after decoding. The other overrides read EXIF flash and dimensions, header-only bounds, and
 * the file length.
 */
package collection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import app.collection.cache.CollectionConfig;
import app.common.util.PictureLog;

import camera.sdk.device.PictureUtils;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

import collection.extra.CollectionExtraInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

public class FilePictureSaver extends PictureSaver<File> {
    public FilePictureSaver(final File srcFile) {
        super(srcFile);
    }

    @Override
    public boolean save(final boolean isNeedCompress, final File destFile) throws IOException {
        if (!isNeedCompress) {//非压缩图片，文件复制到指定目录
            boolean result = false;
            boolean copyResult = false;
            final File sourceFile = source;
            final File destinationFile = destFile;
            //如果存在将其删除
            if (destFile.exists()) {
                // A destination that cannot be deleted aborts with IOException, the one exception
                // this method raises itself.
                if (!destFile.delete()) {
                    throw new IOException("failed to delete a re-name dir:" + destFile);
                } else {
                    PictureLog.debug("DiskCache", "delete a re-name file : [%s]", destFile.toString());
                }
            }
            FileChannel fi = null, fo = null;
            try {
                // A missing source throws here before the output channel is opened; the catch then
                // deletes the destination and the method returns false.
                fi = new FileInputStream(sourceFile).getChannel();// 得到对应的文件通道
                fo = new FileOutputStream(destinationFile).getChannel();// 得到对应的文件通道
                // Copy exceptions are logged and the destination removed; the result comes from the check below.
                fo.transferFrom(fi, 0, fi.size());// 连接两个通道，并且从in通道读取，然后写入out通道

            } catch (Exception e) {
                e.printStackTrace();
                destinationFile.delete();
            } finally {
                // Each channel is closed in its own try, so a failure closing one still lets the
                // other close.
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
            //检查是否copy成功
            if (destinationFile.exists()) {
                // Only the destination's existence is tested, and that alone sets the copy result.
                copyResult = true;
                PictureLog.debug("DiskCache", "copy file to dir success : [%s]", destFile.toString());
            } else {
                copyResult = false;
                PictureLog.debug("DiskCache", "copy file to dir failed : [%s]", destFile.toString());
            }
            result = copyResult;
            return result;
        } else {//需要压缩，文件保存

            final File srcFile = this.source;
            final String srcFilePath = srcFile.getPath();
            final String target = destFile.getPath();

            // An empty path or a missing source returns false before any decoding.
            if (TextUtils.isEmpty(srcFilePath) || !new File(srcFilePath).exists()) {
                return false;
            }

            // Decoded with the configured picture size as a limit; a null result is logged as a
            // failed compression.
            final NativeBitmap decodedBitmap = MteImageLoader.loadImageFromFileToNativeBitmap(srcFilePath, CollectionConfig.getInstance(Business.PIC_COLLECTION).getPicSize(), false, false);
            if (decodedBitmap == null) {
                PictureLog.debug("CompressHelper", "Picture[%s] compress failed.", srcFilePath);
                return false;
            }

            final File outFile = new File(target);
            boolean saveResult = false;
            try {
                final Bitmap image = decodedBitmap.getImage();
                // These early returns still pass through the finally block, which recycles
                // decodedBitmap.
                if (image == null || image.isRecycled() || image.getByteCount() == 0) {
                    return false;
                } else {
                    long fileSize = image.getByteCount();
                    boolean isEnoughStorage = false;
                    // Same rule as in BitmapPictureSaver: unmounted storage writes nothing;
                    // otherwise usable space of 0, or fileSize under usable space plus 10485760
                    // bytes, allows the save.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        long availableSize = outFile.getUsableSpace();
                        if (PictureLog.enabled) {
                            PictureLog.debug("LabAnalysisUtils", "---缓存图片开始：availableSize=" + availableSize + " , fileSize bytes=" + fileSize);
                        }
                        // availableSize为0时也执行缓存操作
                        if (availableSize == 0 || fileSize < availableSize + 10485760L) {
                            isEnoughStorage = true;
                        } else {
                            if (PictureLog.enabled) {
                                PictureLog.warn("LabAnalysisUtils", "存储空间不足 ，不保存图片!");
                            }
                        }
                    }

                    if (isEnoughStorage) {//空间足够才处理图片缓存
                        // Writes the NativeBitmap itself, not the extracted Bitmap, at the
                        // configured quality.
                        saveResult = MteImageLoader.saveImageToDisk(decodedBitmap, target, CollectionConfig.getInstance(Business.PIC_COLLECTION).getPicQuality());

                        if (saveResult) {
                            PictureLog.debug("CompressHelper", "Picture[%s] compress complete.", srcFilePath);
                        } else {
                            PictureLog.debug("CompressHelper", "Picture[%s] compress failed.", srcFilePath);
                        }
                    }
                }
            } catch (Throwable e) {
                // The stack trace is printed only when PictureLog is enabled, and saveResult keeps
                // whatever value it already had.
                if (PictureLog.enabled) {
                    e.printStackTrace();
                }
            } finally {
                // Runs on every exit after decoding, including the early return for an unusable
                // image.
                if (!decodedBitmap.isRecycled()) {
                    decodedBitmap.recycle();
                }
            }
            return saveResult;
        }
    }

    @Override
    public CollectionPictureInfo buildInfo(final Date shotDate, final CollectionExtraInfo extraConfig) {
        final File sourceFile = source;
        // Still returns info if the source cannot be read: an ExifInterface failure is caught, and
        // the info keeps only the extraConfig fields and the camera side.
        final CollectionPictureInfo exifBasic = new CollectionPictureInfo();
        exifBasic.sceneId = extraConfig.collectSource;
        exifBasic.pic_source = extraConfig.picSource;
        exifBasic.extra = extraConfig.extra;

        exifBasic.getExif().setFrontOrBack(extraConfig.cameraLocate);

        androidx.exifinterface.media.ExifInterface exifInterface;
        String sourceFilePath = sourceFile.getPath();
        try {
            exifInterface = new androidx.exifinterface.media.ExifInterface(sourceFilePath);
            exifBasic.getExif().setFlash(exifInterface.getAttribute("Flash"));
            // 尺寸缺失时从文件读取
            if (exifBasic.getExif().getWidth() == 0 || exifBasic.getExif().getHeight() == 0) {
                // Called only when either exif dimension is 0; its exceptions are caught together
                // with the ExifInterface ones.
                PictureUtils.readImageSize(exifBasic.getExif(), sourceFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exifBasic;
    }

    @Override
    public int[] getSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        // BitmapFactory sets both values to -1 when the file cannot be decoded.
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public long getByteCount() {
        // 0 for a missing file; otherwise the stored file length, not the decoded pixel size.
        return source.exists() ? source.length() : 0;
    }
}
