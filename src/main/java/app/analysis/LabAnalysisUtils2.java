/*
 * Static helpers that locate detection model files and manage a cache of captured pictures for
 * later analysis. A model is looked for in an asset folder listing, kept per asset path, and then
 * in a model directory on disk, which is resolved once and then reused. Picture caching resolves a
 * storage root through resolveStorageDir, which falls back to the app cache dir when storage is
 * unmounted or permissions are missing. It saves pictures into an "mtlab" subfolder and then trims
 * that folder. CollectionManager's config must carry a context for these paths to be used;
 * otherwise fixed external-storage paths apply.
 */
package app.analysis;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.core.cache.DiskCache;
import com.renvozo.library.mtpicturecollection.core.entity.AlgorithmInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

import app.analysis.cache.ModelConfigCache;
import app.common.util.CommonUtils;
import app.common.util.PictureLog;
import camera.sdk.device.PictureUtils;
import collection.CollectionConfig;
import collection.CollectionManager;
import collection.PictureSaver;
import collection.extra.CollectionExtraInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LabAnalysisUtils2 {

    public static volatile boolean initialized;
    /**
     * Asset listings keyed by asset folder path and shared across threads; a folder is listed from
     * the AssetManager only until one listing has been stored.
     */
    public static final ConcurrentHashMap<String, String[]> assetListCache = new ConcurrentHashMap<>();
    /**
     * Model directory, which always ends in "/" once set. After the first non-empty value it is
     * reused for the life of the process, so later config changes do not move it.
     */
    public static String modelDirCache = null;
    /**
     * Lowercase hex characters indexed by nibble value, used by computeMd5.
     */
    public static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Assets are checked first; the disk check runs only when the name is absent from the asset
     * folder listing.
     */
    public static boolean hasModel(Context context, String path, String modelName) {
        return isModelInAssets(context, path, modelName) || isModelOnDisk(modelName);
    }

    /**
     * Returns the first entry whose name equals modelName. It returns null for a null list, an
     * empty list, a null name or no match, and ModelRegistry.init runs only when there is
     * something to search.
     */
    public static AlgorithmInfo findAlgorithm(String modelName, List<AlgorithmInfo> algorithms) {
        if (algorithms == null) {
            return null;
        }
        if (algorithms.size() > 0 && modelName != null) {
            ModelRegistry.init();
            for (AlgorithmInfo infoX : algorithms) {
                if (modelName.equals(infoX.getName())) {
                    if (PictureLog.enabled) {
                        PictureLog.debug("LabAnalysisUtils", "---策略有下发" + modelName + "模型文件---");
                    }
                    return infoX;
                }
            }
        }
        return null;
    }

    public static boolean isModelInAssets(Context context, String path, String modelName) {
        boolean exist = false;
        try {
            String[] childFileNames = assetListCache.get(path);
            // The check uses containsKey so that a stored listing is reused. If listing throws
            // IOException, nothing is stored and the next call lists the folder again.
            if (!assetListCache.containsKey(path)) {
                try {
                    childFileNames = context.getApplicationContext().getAssets().list(path);
                    assetListCache.put(path, childFileNames);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Matches modelName exactly against the names directly inside path. Any failure while
            // listing or matching yields false.
            if (childFileNames != null && childFileNames.length > 0) {
                for (String childFile : childFileNames) {
                    if (childFile.equals(modelName)) {
                        PictureLog.debug("LabAnalysisUtils", "---assets中存在模型：" + childFile);
                        return true;
                    }
                }
                return exist;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * Builds the path by plain concatenation, which is why getModelDir keeps a trailing slash:
     * "/x/mtLabModels/" plus "m.bin" gives "/x/mtLabModels/m.bin".
     */
    public static boolean isModelOnDisk(String modelName) {
        try {
            return new File(getModelDir() + modelName).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolution order is the stored value first. Next comes a configured saveDir, used as it is.
     * Without a saveDir but with a context, an "mtLabModels" folder under the resolved storage dir
     * is used, and otherwise a fixed external-storage path.
     */
    public static String getModelDir() {
        if (!TextUtils.isEmpty(modelDirCache)) {
            return modelDirCache;
        }
        CollectionConfig collectionConfig = CollectionManager.getInstance().config;
        if (collectionConfig == null || collectionConfig.saveDir == null) {
            if (collectionConfig != null && collectionConfig.context != null) {
                DetectCacheInfo cacheInfo = resolveStorageDir(collectionConfig.context);
                if (cacheInfo.hasSaveDir()) {
                    File mtLabModels = new File(cacheInfo.saveDir, "mtLabModels");
                    if (!mtLabModels.exists()) {
                        mtLabModels.mkdirs();
                        mtLabModels.mkdir();
                    }
                    modelDirCache = mtLabModels.getPath();
                    if (!modelDirCache.endsWith("/")) {
                        modelDirCache += "/";
                    }
                    return modelDirCache;
                }
            }
            // When package info is missing, getPackageName returns "" and this becomes
            // ".../Android/data//mtLabModels/".
            modelDirCache = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/mtLabModels/";
        } else {
            File file = collectionConfig.saveDir;
            if (!file.exists()) {
                file.mkdirs();
                file.mkdir();
            }
            modelDirCache = file.getPath();
            if (!modelDirCache.endsWith("/")) {
                modelDirCache += "/";
            }
        }
        return modelDirCache;
    }

    /**
     * A null context falls back to the external storage root without checking permissions.
     */
    public static DetectCacheInfo resolveStorageDir(Context context) {
        if (context == null) {
            return new DetectCacheInfo(Environment.getExternalStorageDirectory(), false);
        }
        // The app cache dir is chosen when external storage is not "mounted" or either storage
        // permission is not granted (checkSelfPermission returns 0 when granted). The returned
        // info then has cacheEnabled set.
        if (!Environment.getExternalStorageState().equals("mounted") || ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "use inner cache dir");
            }
            return new DetectCacheInfo(context.getCacheDir(), true);
        }
        // Otherwise a folder named after the package directly under the external storage root
        // becomes the save dir, with the root passed alongside.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file2 = new File(externalStorageDirectory, getPackageName() + "/");
        if (!file2.exists()) {
            file2.mkdir();
            file2.mkdirs();
        }
        return new DetectCacheInfo(file2, externalStorageDirectory, false);
    }

    public static String getPackageName() {
        PackageInfo packageInfo = CommonUtils.getPackageInfo3();
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.packageName;
    }

    /**
     * Requires a config with a context, then resolves storage and checks space. It names the file
     * from the uid, the current time and extraInfo fields, creates it in the "mtlab" folder and
     * has saver write the picture. EXIF data is then added and the folder trimmed. It returns the
     * new path, or null on any failure; any Throwable, such as one from a null extraInfo, also
     * yields null.
     */
    public static String copyFileToCache(PictureSaver saver, CollectionPictureInfo pictureInfo, CollectionExtraInfo extraInfo) {
        try {
            CollectionConfig collectionConfig = CollectionManager.getInstance().config;
            if (collectionConfig == null || collectionConfig.context == null) {
                PictureLog.error("LabAnalysisUtils", "copyFileToCache failed ! Not init before !");
                return null;
            }
            DetectCacheInfo storageDir = resolveStorageDir(collectionConfig.context);
            if (!storageDir.hasSaveDir()) {
                PictureLog.error("LabAnalysisUtils", "copyFileToCache failed ! cache dir is not found.");
                return null;
            } else if (!isSpaceAvailable(saver, storageDir)) {
                return null;
            } else {
                Date date = new Date();
                String fileName = PictureUtils.buildFileName(collectionConfig.uid, date.getTime(), extraInfo.cameraLocate, extraInfo.picSource, extraInfo.collectSource);
                DetectCacheInfo labDir = getLabDir();
                File file = labDir.saveDir;
                if (!file.exists() && !file.mkdirs()) {
                    PictureLog.warn("LabAnalysisUtils", "无法创建文件夹");
                    return null;
                }
                String path = file.getPath() + "/" + fileName;
                File file2 = new File(path);
                // createNewFile returns false when the name already exists, so an existing file is
                // left untouched and the call returns null.
                if (file2.createNewFile()) {
                    boolean saved = saver != null && saver.save(true, file2);
                    // A null saver or a failed save deletes the just-created empty file, so no
                    // zero-byte picture stays in the cache.
                    if (!saved) {
                        if (PictureLog.enabled) {
                            PictureLog.debug("LabAnalysisUtils", "---压缩缓存图片失败:" + fileName);
                        }
                        DiskCache.deleteFile(file2);
                        return null;
                    }
                    if (PictureLog.enabled) {
                        PictureLog.debug("LabAnalysisUtils", "---压缩缓存图片成功:" + file2.getPath());
                    }
                    PictureUtils.writeExifInfo(pictureInfo, file2.getPath());
                    trimCache(collectionConfig.context);
                    return file2.getPath();
                }
                PictureLog.warn("LabAnalysisUtils", "无法创建文件 " + path);
                return null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            PictureLog.debug("LabAnalysisUtils", "---缓存图片异常！！！---");
            return null;
        }
    }

    /**
     * Refuses when cacheEnabled is false and external storage is not mounted, or when the
     * free-space check below fails. A null saver counts as zero bytes.
     */
    public static boolean isSpaceAvailable(PictureSaver inputSource, DetectCacheInfo saveTo) {
        if (PictureLog.enabled) {
            PictureLog.debug("LabAnalysisUtils", "--- isFileSystemSpaceAvailable ：saveTo=" + saveTo);
        }
        if (!saveTo.cacheEnabled && !Environment.getExternalStorageState().equals("mounted")) {
            if (PictureLog.enabled) {
                PictureLog.warn("LabAnalysisUtils", "--- isFileSystemSpaceAvailable fail. SDCard not mounted.");
            }
            return false;
        }
        long availableSize = saveTo.cacheDir.getUsableSpace();
        long inputByteCount = (inputSource == null ? 0 : inputSource.getByteCount());
        if (PictureLog.enabled) {
            PictureLog.debug("LabAnalysisUtils", "--- isFileSystemSpaceAvailable ：availableSize=" + availableSize + " , inputSource bytes=" + inputByteCount);
        }
        // A usable-space reading of 0 skips the check. Otherwise the picture must be smaller than
        // free space plus 10485760 bytes: with 50,000,000 bytes free, 60,485,760 bytes or more is
        // refused.
        if (availableSize != 0 && inputByteCount >= availableSize + 10485760L) {
            if (PictureLog.enabled) {
                PictureLog.warn("LabAnalysisUtils", "存储空间不足 ，不保存图片!");
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the paths in the "mtlab" folder, oldest first by modification time; an absent folder
     * gives an empty list.
     */
    public static ArrayList<String> listCachedPaths() {
        PictureLog.debug("LabAnalysisUtils", "---获取缓存图片---");
        ArrayList<String> result = new ArrayList<>();
        DetectCacheInfo labDir = getLabDir();
        File file = labDir.saveDir;
        if (file.exists()) {
            File[] fileArray = file.listFiles();
            if (fileArray.length > 0) {
                Comparator comparator = new FileTimeComparator();
                Arrays.sort(fileArray, comparator);
                for (int i = 0; i < fileArray.length; i++) {
                    result.add(fileArray[i].getPath());
                }
            }
        }
        return result;
    }

    /**
     * Same ordering as listCachedPaths, but over the "mtcom" folder and returning File objects.
     */
    public static List<File> listCachedFiles() {
        List<File> files = new ArrayList<>();
        DetectCacheInfo comDir = getComDir();
        File file = comDir.saveDir;
        if (file.exists()) {
            File[] filesArray = file.listFiles();
            if (filesArray.length > 0) {
                Comparator comparator = new FileTimeComparator();
                Arrays.sort(filesArray, comparator);
                files.addAll(Arrays.asList(filesArray));
            }
        }
        return files;
    }

    /**
     * When the "mtlab" folder holds more files than ModelConfigCache's getMaxExecutionsPerHour
     * value, the oldest file is deleted. Only one file goes per call: with a limit of 5 and 7
     * files, one call leaves 6. DiskCache.trimCacheFiles then runs in the finally block, even
     * after an exception.
     */
    public static void trimCache(Context context) {
        if (context == null) {
            return;
        }
        DetectCacheInfo labDir = getLabDir();
        File saveDir = labDir.saveDir;

        try {
            if (saveDir.exists()) {
                File[] files = saveDir.listFiles();
                if (files != null && files.length > ModelConfigCache.getInstance(context, Business.PIC_COLLECTION).getMaxExecutionsPerHour()) {
                    Comparator comparator = new FileTimeComparator();
                    Arrays.sort(files, comparator);
                    files[0].delete();
                }
            }
        } catch (Exception e) {
            if (PictureLog.enabled) {
                e.printStackTrace();
                PictureLog.debug("LabAnalysisUtils", "---删除缓存图片异常！！！---");
            }
        } finally {
            DiskCache.trimCacheFiles(saveDir);
        }
    }

    /**
     * Creates the "mtlab" subfolder under the resolved save dir and keeps the resolved cache dir
     * and cacheEnabled flag. Without a config or context it uses "/Android/data/<package>/mtlab"
     * on external storage.
     */
    public static DetectCacheInfo getLabDir() {
        CollectionConfig collectionConfig = CollectionManager.getInstance().config;
        if (collectionConfig != null && collectionConfig.context != null) {
            DetectCacheInfo dirInfo = resolveStorageDir(collectionConfig.context);
            if (dirInfo.hasSaveDir()) {
                File labDir = new File(dirInfo.saveDir, "mtlab");
                if (!labDir.exists()) {
                    labDir.mkdir();
                    labDir.mkdirs();
                }
                return new DetectCacheInfo(labDir, dirInfo.cacheDir, dirInfo.cacheEnabled);
            }
        }
        File cacheParentDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/mtlab");
        return new DetectCacheInfo(cacheParentDir, false);
    }

    /**
     * Same resolution as getLabDir, for the "mtcom" subfolder.
     */
    public static DetectCacheInfo getComDir() {
        CollectionConfig collectionConfig = CollectionManager.getInstance().config;
        if (collectionConfig != null && collectionConfig.context != null) {
            DetectCacheInfo dirInfo = resolveStorageDir(collectionConfig.context);
            if (dirInfo.hasSaveDir()) {
                File comDir = new File(dirInfo.saveDir, "mtcom");
                if (!comDir.exists()) {
                    comDir.mkdir();
                    comDir.mkdirs();
                }
                return new DetectCacheInfo(comDir, dirInfo.cacheDir, dirInfo.cacheEnabled);
            }
        }
        File cacheParentDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/mtcom");
        return new DetectCacheInfo(cacheParentDir, false);
    }

    /**
     * Maps the whole file read-only and digests it in one update. It returns null for a path that
     * is not a regular file or on any exception, and the stream is closed in every case.
     */
    public static String computeMd5(File loadFile) {
        if (!loadFile.isFile()) {
            return null;
        }
        FileInputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            input = new FileInputStream(loadFile);
            MappedByteBuffer mappedByteBuffer = input.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, loadFile.length());
            digest.update(mappedByteBuffer);
            byte[] digestBuffer = digest.digest();
            int i = digest.digest().length;
            StringBuffer stringBuffer = new StringBuffer(i * 2);
            // Each byte becomes two hex characters, high nibble first: byte 0x3F gives "3" then
            // "f", so a 16-byte digest yields 32 characters.
            for (int i2 = 0; i2 < i; i2++) {
                char fristChar = hexDigits[(digestBuffer[i2] & 240) >> 4];
                stringBuffer.append(fristChar);
                stringBuffer.append(hexDigits[digestBuffer[i2] & 15]);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Orders files by lastModified ascending, so index 0 is the oldest after sorting.
     */
    public static class FileTimeComparator implements Comparator {

        @Override
        public boolean equals(Object o) {
            return true;
        }

        public FileTimeComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            long diffTime = ((File) obj).lastModified() - ((File) obj2).lastModified();
            // The sign of the long difference is mapped to -1, 0 or 1. Casting the difference to
            // int could flip the sign for gaps beyond the int range.
            return diffTime > 0 ? 1 : diffTime == 0 ? 0 : -1;
        }
    }

}
