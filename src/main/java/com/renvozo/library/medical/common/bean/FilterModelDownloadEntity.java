/*
 * Describes one downloadable filter model archive and how it is checked once installed. The
 * download framework reads its URL, its zip save path under the cache path and a key derived from
 * `key`, and it records progress and state here. After the download, `Postprocessor` installs the
 * zip, validates the result through `isFileLegal` and deletes the zip. `isFileLegal` checks either
 * the directory size against registry data or per-file MD5s, and stores the outcome in
 * `mModelExists`. `isNewDownloaded` reads that flag, and the groups this entity joins are kept in
 * a concurrent map keyed by group id.
 */
package com.renvozo.library.medical.common.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.renvozo.library.medical.common.downloader.group.Group;
import com.renvozo.library.util.Debug.Debug;

import app.common.util.CommonUtils;
import app.cache.config.CacheConfig;
import app.cache.download.ExtraModelChecker;
import app.download.process.ArchiveProcessor;
import app.download.process.EntityGroups;
import app.download.process.GroupEntity;
import app.download.process.Preprocessor;
import app.core.lib.medical.common.event.ModelDownloadEvent;
import app.cache.model.MaterialRegistry;
import app.cache.model.ModelData;
import app.device.util.ArFilterModelUtil;
import app.webh5.modular.LogUtil;
import app.device.util.PathUtils;
import app.sdk.helper.SdkHelper;
import camera.sdk.device.PictureUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 滤镜模块下载数据实体类
 */
@SuppressLint("UnnaturalSemanticCharacter")
public class FilterModelDownloadEntity extends BaseBean implements GroupEntity, ExtraModelChecker {

    public static final long serialVersionUID = 7525852421950002600L;
    public String key;
    public String fileName;
    public String zip_url;
    public long size;
    public int mProgress;
    public int downloadState;
    public String mModelPath;//模块存储地址
    public boolean mModelExists = false;
    public boolean mExtraModelExists = false;
    public String mUniqueKey;
    public transient ArchiveProcessor mUnzipStrategy;
    public Map<String, String> mModelFileMD5Map;
    /**
     * Keyed by `group.id`, so joining a second group with the same id replaces the first one; the
     * concurrent map lets callers on other threads add and read groups.
     */
    public Map<String, Group> mGroups = new ConcurrentHashMap<>(16);

    @Override
    public Group belongsTo(Group group) {
        // `Map.put` returns the group previously stored under this id, or null if there was none.
        return mGroups.put(group.id, group);
    }

    @Override
    public void generateExtraDownloadEntity(Group group) {

    }

    @Override
    public String getId() {
        return getUniqueKey();
    }

    @Override
    public ArchiveProcessor getPostprocessor() {
        // `mUnzipStrategy` is transient, so after deserialization it is null and is rebuilt here
        // on the next call.
        if (mUnzipStrategy == null) {
            mUnzipStrategy = new Postprocessor(this);
        }
        return mUnzipStrategy;
    }

    @Override
    public Preprocessor getPreprocessor() {
        return null;
    }

    @Override
    public String getAbsoluteSavePath() {
        // Both tests look at `zip_url`, because `getDownloadUrl` returns it; a null or empty URL
        // gives no save path.
        if (getDownloadUrl() == null || TextUtils.isEmpty(zip_url)) {
            return null;
        }
        String basePath = PathUtils.getCachePath();
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        // For example, with key "abc" the result is the cache path, a separator, then
        // "FilterModelabc.zip".
        return basePath + File.separator + getUniqueKey() + ".zip";
    }

    @Override
    public String getDownloadUrl() {
        return zip_url;
    }

    @Override
    public String getUniqueKey() {
        if (mUniqueKey == null) {
            // Computed once and cached, so a later `setKey` does not change the id; a null key
            // yields "FilterModelnull".
            mUniqueKey = "FilterModel" + key;
        }
        return mUniqueKey;
    }

    @Override
    public int getDownloadProgress() {
        return mProgress;
    }

    @Override
    public void setDownloadProgress(int progress) {
        mProgress = progress;
    }

    @Override
    public void setDownloadState(int state) {
        downloadState = state;
    }

    @Override
    public int getCommonDownloadState() {
        return downloadState;
    }

    public int getDownloadState() {
        return downloadState;
    }

    @Override
    public boolean isSupportDownload() {
        return true;
    }

    public boolean canAutoDownload() {
        return isSupportDownload();
    }

    public String getMinVersion() {
        return null;
    }

    public String getMaxVersion() {
        return null;
    }

    public boolean isExtraModelExist() {
        return mExtraModelExists;
    }

    @Override
    public boolean checkExtraModelExist() {
        // Looks up this key's extra model and caches the result, which `isExtraModelExist` returns
        // without checking again.
        mExtraModelExists = ArFilterModelUtil
                .isModelReady(CacheConfig.extraModels.get(getKey()));
        return mExtraModelExists;
    }

    public boolean isDownloading() {
        // Only state codes 5 and 2 count as downloading.
        return downloadState == 5 || downloadState == 2;
    }

    @Override
    public boolean isNewDownloaded() {
        // A state other than 1 is raised to 1 when `mModelExists` is already true, so this depends
        // on `isFileLegal` or `onDownLoadSuccess` having set the flag first.
        if (getCommonDownloadState() != 1) {
            if (isModelExists()) {
                setDownloadState(1);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDownLoadSuccess() {
        // The flag is set before posting, so subscribers that call `isModelExists` see true.
        setModelExists(true);
        EventBus.getDefault().post(new ModelDownloadEvent(this, true));
    }

    public void refreshGroup() {
        // The group returned by `wrapGroup` is discarded; only the side effects of building it
        // remain.
        wrapGroup();
    }

    @Override
    public Group wrapGroup() {
        return EntityGroups.buildGroup(this);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDestPath() {
        return getModularPath() + File.separator + getKey();
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean isFileLegal() {
        // The path comes from the model that `ArFilterModelUtil` returns for the same key, not
        // from this instance's own `mModelPath`.
        FilterModelDownloadEntity entity = ArFilterModelUtil.getModel(getKey());
        String destPath = entity == null ? null : entity.getModularPath() + File.separator + entity.getKey();
        boolean legalModel = false;
        if (CommonUtils.fileExists(destPath)) {
            Map<String, String> modelFileMD5Map = getModelFileMD5Map();
            if (!TextUtils.isEmpty(destPath)) {
                // Registered models are verified by directory size, the others by per-file MD5
                if (MaterialRegistry.INSTANCE.containsItem(getKey())) {
                    ModelData modelData = MaterialRegistry.INSTANCE.getItemsByName().get(getKey());
                    long dirSize = LogUtil.getFolderSize(new File(destPath));
                    if (CacheConfig.isDebugMode()) {
                        Debug.f("ARFilterModelDownloadUtil",
                                "isDependModelExists ->isBeautyFacePartModel:  dirSize = " + dirSize + " model " + getKey(),
                                null);
                    }
                    // The model counts as legal only if the registry has an entry for the key and
                    // its `checkFileSize` accepts the measured directory size.
                    legalModel = modelData != null && modelData.checkFileSize(dirSize);
                } else if (modelFileMD5Map != null) {
                    Map<String, String> pathMD5Map = PictureUtils.getFileMd5Map(new File(destPath), true);
                    if (pathMD5Map != null && !pathMD5Map.isEmpty()) {
                        // The result starts true and any mismatch makes it false. The loop does
                        // not stop early, so every entry is logged in debug mode. An expected file
                        // that is missing on disk compares a null MD5. Extra files on disk are
                        // ignored.
                        legalModel = true;
                        for (Map.Entry<String, String> entry : modelFileMD5Map.entrySet()) {
                            String pathMD5 = pathMD5Map.get(entry.getKey());
                            if (CacheConfig.isDebugMode()) {
                                Debug.h("ARFilterModelDownloadUtil",
                                        "isDependModelExists : " + getKey() + " pathMD5 : " + pathMD5 + " value : "
                                        + entry.getValue());
                            }
                            if (!SdkHelper.stringEquals(pathMD5, entry.getValue())) {
                                legalModel = false;
                            }
                        }
                    }
                }
            }
        }
        // The result is stored even when it is false, so a failed check clears an earlier true.
        setModelExists(legalModel);
        return legalModel;
    }

    public String getModularPath() {
        if (TextUtils.isEmpty(mModelPath)) {
            // When no path has been set, `CacheConfig.modelVersion` is used as the base directory
            // if it is non-null; otherwise the material path is used.
            return CacheConfig.modelVersion == null
                    ? PathUtils.getMaterialPath() : CacheConfig.modelVersion;
        }
        return mModelPath;
    }

    public void setModularPath(String modelPath) {
        mModelPath = modelPath;
    }

    public boolean isModelExists() {
        return mModelExists;
    }

    public void setModelExists(boolean modelExists) {
        mModelExists = modelExists;
    }

    public String getExtraModelPath() {
        ExtraModelEntity dependency = CacheConfig.extraModels.get(getKey());
        // Returns an empty string, not null, when no extra model is registered for the key.
        return dependency != null ? dependency.getPath() : "";
    }

    public Map<String, String> getModelFileMD5Map() {
        return mModelFileMD5Map;
    }

    public void setModelFileMD5Map(Map<String, String> modelFileMD5Map) {
        mModelFileMD5Map = modelFileMD5Map;
    }

    public Group getGroup() {
        return EntityGroups.findGroup(this);
    }

    @Override
    public Map<String, Group> getAllGroups() {
        return mGroups;
    }

    /**
     * Runs after the archive is downloaded: it installs the zip, validates the installed files and
     * removes the zip.
     */
    public static class Postprocessor extends ArchiveProcessor {

        public FilterModelDownloadEntity mTemplate;

        /**
         * Private, so the only way to create one is through `getPostprocessor`.
         */
        private Postprocessor(FilterModelDownloadEntity template) {
            super(template);
            mTemplate = template;
        }

        @Override
        public boolean process() {
            String zipFile = mTemplate.getAbsoluteSavePath();
            boolean result = false;
            if (MaterialRegistry.INSTANCE.containsItem(mTemplate.getKey())) {
                // For registered models the old directory is cleared first, so leftover files do
                // not inflate the folder size that `isFileLegal` measures.
                CommonUtils.deleteFile(new File(mTemplate.getDestPath()), false);
            }
            result = ArFilterModelUtil.installModel(zipFile, mTemplate);
            if (result) {
                // Validation runs only if the install succeeded; a failed install returns false
                // without touching `mModelExists`.
                result = mTemplate.isFileLegal();
            }
            // The zip is deleted whether or not the install and validation succeed, so a failed
            // model has to be downloaded again.
            CommonUtils.deleteFileByPath(zipFile);
            return result;
        }

    }
}
