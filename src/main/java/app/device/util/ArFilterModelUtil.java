/*
 * Keeps a static table of downloadable filter models, checks whether a model's files are ready,
 * and installs a model's files from a zip. The static initializer fills modelMap with one
 * pear_dimples entry. That entry's zip URL comes from Hosts.modelHost, and its base path comes
 * from CacheConfig.modelVersion or else the material path. isModelReady checks an extra model's
 * declared size and its folder size against the registry entry. installModel unpacks a downloaded
 * zip into an entry's destination directory.
 */
package app.device.util;

import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.medical.common.bean.ExtraModelEntity;
import com.renvozo.library.medical.common.bean.FilterModelDownloadEntity;
import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;
import app.cache.model.MaterialRegistry;
import app.cache.model.ModelData;
import camera.sdk.device.PictureUtils;
import app.common.util.CommonUtils;

import java.io.File;

import app.webh5.modular.LogUtil;
import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;

public class ArFilterModelUtil {

    private static final String TAG = "ARFilterModelDownloadUtil";

    /**
     * Keyed by model key. getModel returns null for any key the static block did not put in.
     */
    public static HashMap<String, FilterModelDownloadEntity> modelMap;

    /** The model host of a release build; apart, so that a setting points it elsewhere before the models are listed. */
    static final class Hosts {
        static String modelHost = "http://models.example/";
    }

    static {
        synchronized (ArFilterModelUtil.class) {
            if (modelMap == null) {
                modelMap = new HashMap<>(16);
                // CacheConfig.modelVersion serves as the base path when it is set. Otherwise the
                // material path is used, and it is checked to be non-null.
                String modularPath = CacheConfig.modelVersion;
                if (modularPath == null) {
                    modularPath = PathUtils.getMaterialPath();
                    Intrinsics.checkNotNullExpressionValue(modularPath, "PathUtils.getMaterialPath()");
                }
                if (CacheConfig.isDebugMode()) {
                    Debug.h(TAG, "initModelData " + modularPath);
                }
                HashMap<String, FilterModelDownloadEntity> hashMap = modelMap;
                FilterModelDownloadEntity filterModelDownloadEntity = new FilterModelDownloadEntity();
                filterModelDownloadEntity.setModularPath(modularPath);
                filterModelDownloadEntity.setKey("pear_dimples");
                // The URL is built once, when the class loads, so a later change to
                // Hosts.modelHost does not reach this entry.
                filterModelDownloadEntity.setZip_url(Hosts.modelHost + "model/zip/v2/dimple_small/630ed01663b7d96.zip");
                hashMap.put("pear_dimples", filterModelDownloadEntity);
            } else {
                // Marks each non-null entry as not present.
                for (String key : modelMap.keySet()) {
                    FilterModelDownloadEntity entity = modelMap.get(key);
                    if (entity != null) {
                        entity.setModelExists(false);
                    }
                }
            }
        }
    }

    public static FilterModelDownloadEntity getModel(String key) {
        return modelMap.get(key);
    }

    /**
     * Ready only when the model is registered, its declared size passes the registry entry's size
     * check, and the measured size of its folder on disk passes that same check. A null entity
     * gives false.
     */
    public static boolean isModelReady(ExtraModelEntity extraModelEntity) {
        if (extraModelEntity != null && MaterialRegistry.INSTANCE.containsItem(extraModelEntity.getKey())) {
            ModelData materialItem = MaterialRegistry.INSTANCE.getItemsByName().get(extraModelEntity.getKey());
            if (materialItem == null) {
                return false;
            }
            if (!materialItem.checkFileSize(extraModelEntity.getSize())) {
                return false;
            }
            long dirSize = LogUtil.getFolderSize(new File(extraModelEntity.getPath()));
            if (CacheConfig.isDebugMode()) {
                Debug.f(TAG, "isDependModelExists ->isBeautyFacePartModel:  dirSize = " + dirSize + " model " + extraModelEntity.getKey(), null);
            }
            return materialItem.checkFileSize(dirSize);
        }
        return false;
    }

    /**
     * Returns false for a null entity, an empty zip path or an empty modular path. Otherwise it
     * creates the destination directory if needed and returns whether unpacking succeeded.
     */
    public static boolean installModel(String zipPath, FilterModelDownloadEntity filterModelDownloadEntity) {
        if (filterModelDownloadEntity == null) {
            return false;
        }
        if (TextUtils.isEmpty(zipPath)) {
            return false;
        }
        if (TextUtils.isEmpty(filterModelDownloadEntity.getModularPath())) {
            return false;
        }
        String path = filterModelDownloadEntity.getDestPath();
        if (!CommonUtils.fileExists(path)) {
            // The destination directory must exist before unpacking into it.
            CommonUtils.ensureDirectory(path);
        }
        boolean unzipped = PictureUtils.unzipMaterial(zipPath, path);
        if (!unzipped) {
            // retry from a copy moved to external storage
            String filePath = Environment.getExternalStorageDirectory() + File.separator + filterModelDownloadEntity.getUniqueKey() + ".zip";
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            File originFile = new File(zipPath);
            File newFile = new File(filePath);
            // After the move, the original zip is no longer at zipPath, and the moved copy is
            // deleted after the second attempt whatever its outcome.
            originFile.renameTo(newFile);
            unzipped = PictureUtils.unzipMaterial(filePath, path);
            CommonUtils.deleteFileByPath(filePath);
        }
        return unzipped;
    }
}
