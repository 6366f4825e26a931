/*
 * Runs an image-analysis pass over a collected picture. runAnalysis checks the context,
 * configuration, model-deletion state, privacy options and minimum image size, and rebuilds the
 * static model plan in modelMap. It then does one of three things: it only caches the picture, it
 * compresses the picture and analyses it at once, or it re-analyses the newest cached pictures.
 * detectImage turns each model group of modelMap into a detector task once that group's model
 * files are found. It runs a first detection pass, then runs the queued tasks on the decoded
 * bitmap. Afterwards it reports the outcome, updates a run counter, deletes or keeps the image,
 * posts an event on success and drops the cached statistics for that path.
 */
package app.analysis;

import app.common.util.PictureLog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.core.ImageSizeException;
import com.renvozo.library.mtpicturecollection.core.analysis.AnalysisResultEvent;
import com.renvozo.library.mtpicturecollection.core.analysis.AnalysisStatistics;
import com.renvozo.library.mtpicturecollection.core.analysis.ModelDetectorTask;
import com.renvozo.library.mtpicturecollection.core.cache.DiskCache;
import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;

import camera.sdk.device.PictureUtils;
import app.face.ratio.AiImageUtils;
import collection.CollectionConfig;
import collection.CollectionManager;
import collection.Options;
import collection.PictureSaver;
import app.teeth.detect.model.ResultBox;
import app.analysis.cache.ModelConfigCache;
import app.analysis.cache.ModelVersionChecker;
import app.analysis.cache.StatisticsCacheStore;
import collection.extra.CollectionExtraInfo;
import collection.listener.CollectionListener;
import app.common.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static-only helper; its two static fields carry state from runAnalysis into detectImage,
 * hasAlgModels and buildCachePath.
 */
public class LabAnalysisUtils {

    /**
     * Maps an algorithm group key (such as "1" or "5") to the models planned for that group.
     * runAnalysis rebuilds it on every call, and hasAlgModels rebuilds it when it is empty.
     * detectImage prunes these lists in place, because entryList and modelCodes are the very
     * objects held here.
     */
    public static Map<String, List<AlgModel>> modelMap;

    /**
     * Strategy used for cache file names and cache copies. It starts as a builder default and is
     * replaced by the last non-null strategy passed to runAnalysis; it is never reset.
     */
    public static CollectionExtraInfo defaultStrategy;

    static {
        // Gives defaultStrategy a value before any call, so buildCachePath and file naming have a
        // strategy even when callers pass null.
        defaultStrategy = new CollectionExtraInfo.Builder(0).build();
    }

    /**
     * Entry point for one picture. Being static synchronized, concurrent calls run one at a time
     * on the class lock, which also covers the detectImage calls made from here. With a null
     * saver, no new picture is handled and the cached pictures are analysed instead. Every
     * exception is caught at the end, so callers never see a failure except through reports, logs
     * and listener callbacks.
     */
    public static synchronized void runAnalysis(Context context,
                                                PictureSaver saver,
                                                CollectionExtraInfo strategy,
                                                boolean isRunNow,
                                                CollectionListener listener,
                                                Options uploadConfig,
                                                AnalysisStatistics analysisStatistics) {
        try {
            // With no context, nothing can be cached or analysed. Report 1001 is sent with picture
            // info only when a saver exists to build it.
            if (context == null) {
                Date now = new Date();
                PictureUtils.postReport("1001", "context is null", saver != null ? saver.buildInfo(now, strategy) : null);
                PictureLog.error("LabAnalysisUtils", "collectionAnalysisResult failed ! context is null !");
                return;
            }

            // The per-business collection config must exist, because the size check below reads
            // getMinPixels from it without a null check.
            if (app.collection.cache.CollectionConfig.getInstance(Business.PIC_COLLECTION) == null) {
                // throw null raises a NullPointerException, which the outer catch absorbs, so this
                // case ends the call with at most a log line and no report.
                throw null;
            }

            // While old model files are being deleted, no algorithm may run, so the call stops
            // after report 1017.
            if (ModelVersionChecker.isModelDeleted()) {
                Date now = new Date();
                PictureUtils.postReport("1017", "deleting old model",
                        saver != null ? saver.buildInfo(now, strategy) : null);
                PictureLog.warn("LabAnalysisUtils", "--- 算法检测入口:由于正在删除旧模型文件，本次算法不跑 ---");
                return;
            }

            // CollectionManager's config supplies the uid used in cache file names; without it the
            // collection module was not initialised.
            CollectionConfig config = CollectionManager.getInstance().config;
            if (config == null) {
                Date now = new Date();
                PictureUtils.postReport("1001", "config is null", saver != null ? saver.buildInfo(now, strategy) : null);
                PictureLog.error("LabAnalysisUtils", "collectionAnalysisResult failed ! Not init before !");
                return;
            }

            //隐私配置
            if (uploadConfig != null) {
                // The reporting switch follows uploadConfig.enabled on every call that passes a
                // config. When it is true, the stored location is also cleared. When uploadConfig
                // is null, the earlier reporting setting stays as it was.
                boolean privacyEnable = uploadConfig.enabled;
                PictureUtils.setReportEnabled(privacyEnable);
                if (privacyEnable) {
                    //明确关闭隐私
                    PictureLog.warn("LabAnalysisUtils", "Privacy is disabled");
                    PictureLog.debug("LabAnalysisUtils", ">>> location is null");
                    PictureUtils.clearLocation();
                }
            } else {
                PictureLog.warn("LabAnalysisUtils", ">>>> uploadConfig is null !! ");
            }

            PictureLog.debug("LabAnalysisUtils", "---算法检测入口:--- | isRunNow?" + isRunNow);

            //check image size
            if (saver != null) {
                // getSize is read as [width, height]. A picture passes when its longer side
                // reaches minPixel. For example, minPixel 720 with 640x480 gives max 640 < 720, so
                // the listener gets an ImageSizeException and report 1006 is sent. A minPixel of 0
                // or less turns the check off.
                int[] imageSize = saver.getSize();
                int minPixel = app.collection.cache.CollectionConfig.getInstance(Business.PIC_COLLECTION).getMinPixels();
                if (minPixel > 0 && Math.max(imageSize[0], imageSize[1]) < minPixel) {
                    String errorMsg = "图片尺寸不满足策略要求.策略限制最小边:" + minPixel + ".当前尺寸:" + Arrays.toString(imageSize);
                    if (listener != null) {
                        ImageSizeException sizeException = new ImageSizeException(errorMsg);
                        PictureLog.warn("LabAnalysisUtils", "ImageSizeException: " + sizeException.getMessage());
                        listener.onSizeError(sizeException);
                    }

                    PictureUtils.postReport("1006", "illegal image size: " + imageSize[0] + " " + imageSize[1] + " " + minPixel,
                            saver.buildInfo(new Date(), strategy));
                    return;
                }

                // Stores the picture info globally. The later reports that call getPictureInfo
                // depend on this step having run first for this picture. When saver is null, they
                // see whatever info an earlier run or cached-file read left behind.
                collection.lab.LabAnalysisUtils.setPictureInfo(saver.buildInfo(new Date(), strategy));
            }

            // This must run before file names are built below, because buildFileName reads
            // cameraLocate, picSource and collectSource from defaultStrategy rather than from the
            // strategy argument.
            if (strategy != null) {
                defaultStrategy = strategy;
            }

            ModelType.init();

            // Rebuilds the model plan from the cached model configuration on every call,
            // discarding any pruning done by an earlier detectImage run.
            Map<String, androidx.core.util.Pair<List<String>, List<String>>> alg_model_map = ModelConfigCache.getInstance(context, Business.PIC_COLLECTION).parseModelMap();
            modelMap = PictureUtils.buildAlgModels(alg_model_map);
            // hasAlgModels counts every AlgModel across all groups. With none, the picture is only
            // copied to the cache and its statistics saved under that path, and report 1007 is
            // sent.
            if (!hasAlgModels(context)) {
                String path = buildCachePath(saver);
                PictureLog.error("LabAnalysisUtils", "---算法策略不合法，缓存图片 ---");
                StatisticsCacheStore.saveStatistics(context, path, analysisStatistics);
                PictureUtils.postReport("1007", "error algorithm strategy", collection.lab.LabAnalysisUtils.getPictureInfo());
                return;
            }

            // && binds tighter than ||, so this reads as (the plan holds only group "5") or (the
            // base face-detect model file exists). When neither holds, the else branch only caches
            // the picture and sends report 1008.
            if (modelMap.size() == 1 && modelMap.containsKey("5") || LabAnalysisUtils2.hasModel(context, "MTAiModel/FaceDetectModel", ModelType.getModelName("1110"))) {
                // isRunNow false means cache only. The picture is copied via buildCachePath and
                // its statistics are keyed by that path for a later run.
                if (!isRunNow) {
                    //only cache image
                    StatisticsCacheStore.saveStatistics(context, buildCachePath(saver), analysisStatistics);
                    return;
                }

                //cache image and run algorithm
                if (saver != null) {
                    // getComDir supplies the compressed-cache directory, which the space check
                    // below uses together with the saver.
                    DetectCacheInfo compressInfo = LabAnalysisUtils2.getComDir();

                    File cacheDir = compressInfo.saveDir;
                    // If the cache directory cannot be created, the call returns without sending
                    // any report.
                    if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                        return;
                    }

                    if (!LabAnalysisUtils2.isSpaceAvailable(saver, compressInfo)) {
                        PictureUtils.postReport("1009", "not enough space", collection.lab.LabAnalysisUtils.getPictureInfo());
                        return;
                    }

                    Date now = new Date();
                    // Names the file from uid, current time and the three strategy fields, so two
                    // pictures saved in the same millisecond with the same strategy get the same
                    // name.
                    String fileName = PictureUtils.buildFileName(config.uid, now.getTime(), defaultStrategy.cameraLocate, defaultStrategy.picSource, defaultStrategy.collectSource);
                    File cacheFile = new File(cacheDir, fileName);
                    // save(true, file) writes the compressed copy. On failure, any partial file is
                    // removed so a broken image is never analysed or trimmed later.
                    boolean result = saver.save(true, cacheFile);
                    if (!result) {
                        if (PictureLog.enabled) {
                            PictureLog.error("LabAnalysisUtils", "---压缩缓存图片失败，本次不执行算法 --");
                        }
                        PictureUtils.postReport("1010", "compress image failed", collection.lab.LabAnalysisUtils.getPictureInfo());
                        DiskCache.deleteFile(cacheFile);
                        return;
                    }

                    if (PictureLog.enabled) {
                        PictureLog.debug("LabAnalysisUtils", "---压缩缓存图片成功:" + cacheFile.getPath());
                    }

                    // Trims the directory after the new file is written, so the trim already sees
                    // the newest picture.
                    DiskCache.trimCacheFiles(cacheDir);

                    // Statistics are keyed by the image path before detection. detectImage removes
                    // this key when it finishes, whatever the outcome.
                    StatisticsCacheStore.saveStatistics(context, cacheFile.getPath(), analysisStatistics);
                    detectImage(analysisStatistics, context, cacheFile.getPath(), listener);
                    return;
                }

                // no new picture: run the cached pictures
                if (PictureLog.enabled) {
                    PictureLog.info("LabAnalysisUtils", "--- 跑缓存图片 ---");
                }
                // Fallback statistics for the cached runs. If no statistics were stored for a
                // cached path, the caller's object is used instead.
                AnalysisStatistics statistics = analysisStatistics;
                ArrayList<String> cachedPaths = LabAnalysisUtils2.listCachedPaths();
                // Only the last path in the list is analysed here. The other cached paths wait for
                // later calls.
                if (cachedPaths.size() > 0) {
                    String cachePath = cachedPaths.get(cachedPaths.size() - 1);

                    //拉取图片信息
                    CollectionPictureInfo info = PictureUtils.readPictureInfo(new File(cachePath));
                    collection.lab.LabAnalysisUtils.setPictureInfo(info);

                    // Prefer the statistics saved with that picture. If none are found, the ones
                    // passed in are kept.
                    statistics = StatisticsCacheStore.getStatistics(context, cachePath);
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "---最新缓存图片地址为" + cachePath + " , analysisStatistics = " + statistics);
                    }
                    if (statistics == null) {
                        statistics = analysisStatistics;
                    }
                    detectImage(statistics, context, cachePath, listener);
                }
                // A second cache listing is processed independently of the first. Its last file
                // gets its own picture info, statistics lookup and detectImage call, even when the
                // first block already ran.
                List<File> cachedFiles = LabAnalysisUtils2.listCachedFiles();
                if (!cachedFiles.isEmpty()) {
                    File cacheFile = cachedFiles.get(cachedFiles.size() - 1);
                    CollectionPictureInfo info = PictureUtils.readPictureInfo(cacheFile);
                    collection.lab.LabAnalysisUtils.setPictureInfo(info);
                    AnalysisStatistics lastStatistics = StatisticsCacheStore.getStatistics(context, cacheFile.getPath());
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "---上次未跑成功的缓存图片地址为：" + cacheFile.getPath() + " , analysisStatistics = " + lastStatistics);
                    }
                    // Falls back to statistics as set above, which may already hold the first
                    // cached picture's saved statistics rather than the caller's.
                    detectImage(lastStatistics != null ? lastStatistics : statistics, context, cacheFile.getPath(), listener);
                }
            } else {
                if (PictureLog.enabled) {
                    PictureLog.debug("LabAnalysisUtils", "---基础人脸模型文件不全，只缓存图片---");
                }
                StatisticsCacheStore.saveStatistics(context, buildCachePath(saver), analysisStatistics);
                PictureUtils.postReport("1008", "face model is not exists", collection.lab.LabAnalysisUtils.getPictureInfo());
            }
        } catch (Exception e) {
            // Exceptions are only logged when PictureLog is enabled; otherwise they vanish
            // silently.
            if (PictureLog.enabled) {
                Log.e("LabAnalysisUtils", "算法检测异常", e);
            }
        }
    }

    /**
     * Must be called after modelMap is built, since it reads modelMap.size() and iterates the map
     * directly. cachedImagPath may be null or point to a missing file. In that case no task runs,
     * successCount stays 0, and the failure reports and the statistics cleanup still happen.
     */
    public static void detectImage(AnalysisStatistics statistics, Context context, String cachedImagPath, CollectionListener listener) {
        if (PictureLog.enabled) {
            PictureLog.debug("LabAnalysisUtils", "---进入算法检测---");
            PictureLog.debug("LabAnalysisUtils", "---算法类型为：" + modelMap.size() + "---");
        }
        long startTimeStamp = System.currentTimeMillis();
        Map<String, List<AlgModel>> map = LabAnalysisUtils.modelMap;
        // Resets FR_Server_Enable to false on every run. It becomes true only if group "1" holds a
        // model whose codes include "1030"; the first match ends the search.
        CommonUtils.getSharedPrefs("ReportConfig")
                .edit().putBoolean("FR_Server_Enable", false).apply();
        if (map.containsKey("1")) {
            List<AlgModel> list = map.get("1");
            if (list != null && !list.isEmpty()) {
                for (AlgModel model : list) {
                    List<String> codes = model.modelCodes;
                    if (codes != null && codes.contains("1030")) {
                        CommonUtils.getSharedPrefs("ReportConfig")
                                .edit().putBoolean("FR_Server_Enable", true).apply();
                        break;
                    }
                }
            }
        }

        // Progress is counted per model group, not per task. With three groups the listener gets
        // (1,3), (2,3), (3,3), each before that group's task is built, even when no task is
        // created for a group.
        int total = map.entrySet().size();
        int sum = 0;
        DetectorTaskManager detectorTaskManager = new DetectorTaskManager();
        for (Map.Entry<String, List<AlgModel>> map2 : map.entrySet()) {
            List<AlgModel> entryList = map2.getValue();
            sum++;
            if (listener != null) {
                listener.onProgress(sum, total);
            }

            ModelDetectorTask detectorTask = null;
            String algType = map2.getKey();
            //创建算法任务,需要确保模型文件存在
            boolean isReady = false;
            // Face group: each face model key found in an AlgModel's codes is checked on disk, in
            // FaceAnalysisModel for special keys and in FaceDetectModel otherwise. Any key whose
            // file is missing is removed from the codes.
            if (ModelType.isFaceType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑人脸/五官算法检测---");
                if (!entryList.isEmpty()) {
                    Iterator<AlgModel> iterator = entryList.iterator();
                    Map<String, String> maps = ModelType.FaceModels.models;
                    while (iterator.hasNext()) {
                        AlgModel next = iterator.next();
                        List<String> modelCodes = next.modelCodes;
                        if (modelCodes != null && !modelCodes.isEmpty()) {
                            for (Map.Entry<String, String> entry : maps.entrySet()) {
                                String key = entry.getKey();
                                String modelName = entry.getValue();
                                // indexOf finds the code's position, so remove(int) deletes
                                // exactly that entry. Only the first occurrence of a duplicated
                                // code is checked and removed.
                                int modelIndex = modelCodes.indexOf(key);
                                if (modelIndex > -1) {
                                    if (ModelType.FaceModels.isSpecialFaceModel(key)) {
                                        boolean exists = LabAnalysisUtils2.hasModel(context, "MTAiModel/FaceAnalysisModel", modelName);
                                        if (!exists) {
                                            PictureLog.warn("LabAnalysisUtils", "五官模型:" + modelName + " 文件未找到");
                                            modelCodes.remove(modelIndex);
                                        }
                                    } else {
                                        boolean exists = LabAnalysisUtils2.hasModel(context, "MTAiModel/FaceDetectModel", modelName);
                                        if (!exists) {
                                            PictureLog.warn("LabAnalysisUtils", "人脸模型:" + modelName + " 文件未找到");
                                            modelCodes.remove(modelIndex);
                                        }
                                    }
                                }
                            }
                            // An AlgModel left with no codes, or that had none to begin with, is
                            // dropped from the group. The face task is built only if at least one
                            // model survives.
                            if (modelCodes.isEmpty()) {
                                iterator.remove();
                            }
                        } else {
                            iterator.remove();
                        }
                    }

                    if (!entryList.isEmpty()) {
                        isReady = true;
                    } else {
                        PictureLog.error("LabAnalysisUtils", "---人脸模型文件不全 ---");
                    }
                }

                if (isReady) {
                    detectorTask = new FaceAnalysisTask(entryList);
                }
            } else if (ModelType.isSkinType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑皮肤算法检测---");
                //皮肤类型
                Iterator<AlgModel> iterator = entryList.iterator();
                // Skin group: a model with no codes stays only if it has virtual types.
                while (iterator.hasNext()) {
                    AlgModel next = iterator.next();
                    List<String> modelCodes = next.modelCodes;
                    if (modelCodes == null || modelCodes.isEmpty()) {
                        List<String> virtualTypes = next.virtualTypes;
                        if (virtualTypes == null || virtualTypes.isEmpty()) {
                            iterator.remove();
                            continue;
                        }
                    }

                    if (modelCodes != null && !modelCodes.isEmpty()) {
                        Map<String, String> maps = ModelType.SkinModels.models;
                        // Codes are checked in order, and the loop stops at the first code whose
                        // model file exists. For example, with [A, B, C] where A is missing and B
                        // exists, the result is [B, C], and C is never checked.
                        Iterator<String> codeIt = modelCodes.iterator();
                        while (codeIt.hasNext()) {
                            String code = codeIt.next();
                            String modelName = maps.get(code);
                            boolean exists = !TextUtils.isEmpty(modelName) && LabAnalysisUtils2.hasModel(context, "MTAiModel/SkinAnalysisModel", modelName);
                            if (!exists) {
                                codeIt.remove();
                            } else {
                                break;
                            }
                        }
                        // A model whose codes all failed is kept only when it still has virtual
                        // types. Any surviving model makes the group eligible for
                        // SkinDetectorTask.
                        if (modelCodes.isEmpty()) {
                            List<String> virtualTypes = next.virtualTypes;
                            if (virtualTypes == null || virtualTypes.isEmpty()) {
                                iterator.remove();
                            }
                        }
                    }
                }

                if (entryList.isEmpty()) {
                    PictureLog.error("LabAnalysisUtils", "---皮肤模型文件不全，只缓存图片！！！！！---");
                }

                if (!entryList.isEmpty()) {
                    detectorTask = new SkinDetectorTask(entryList);
                }
            } else if (ModelType.isMakeupType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑妆容或唇妆色系算法检测---");
                // A makeup group holding exactly one model with virtual type "104" is ready with
                // no file checks at all.
                if (entryList.size() == 1 && entryList.get(0).virtualTypes != null && entryList.get(0).virtualTypes.contains("104")) {
                    isReady = true;
                } else {
                    Iterator<AlgModel> iterator = entryList.iterator();
                    Map<String, String> maps = ModelType.MakeupModels.models;
                    while (iterator.hasNext()) {
                        AlgModel next = iterator.next();
                        List<String> modelCodes = next.modelCodes;
                        if (modelCodes == null || modelCodes.isEmpty()) {
                            iterator.remove();
                            continue;
                        }

                        Iterator<String> codeIt = modelCodes.iterator();
                        while (codeIt.hasNext()) {
                            String code = codeIt.next();
                            String modelName = maps.get(code);
                            boolean isEmpty = TextUtils.isEmpty(modelName);
                            // An empty folder argument is passed here, unlike the face and skin
                            // lookups. A code is removed only when it has no mapped model name. A
                            // mapped code whose file is missing stays in the list, and the scan
                            // stops at the first code whose file exists.
                            boolean exists = !isEmpty && LabAnalysisUtils2.hasModel(context, "", modelName);
                            if (!exists) {
                                if (isEmpty) {
                                    codeIt.remove();
                                }
                            } else {
                                break;
                            }
                        }

                        if (modelCodes.isEmpty()) {
                            iterator.remove();
                        }
                    }

                    if (entryList.isEmpty()) {
                        PictureLog.error("LabAnalysisUtils", "---妆容模型文件不全 ---");
                    }

                    isReady = !entryList.isEmpty();
                }

                if (isReady) {
                    detectorTask = new MakeupDetectorTask(entryList);
                }
            } else if (ModelType.isHairType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑发型算法检测---");
                //判断模型文件都要存在
                Map<String, String> models = ModelType.HairModels.models;
                // Hair, accessory, teeth and skin-BCC groups all use the same rule: every file in
                // the type's model table must be on disk, and the first missing one cancels the
                // group. Hair also needs ModelRegistry.isEngineSupported.
                isReady = true;
                for (Map.Entry<String, String> entry : models.entrySet()) {
                    String modelName = entry.getValue();
                    boolean exists = LabAnalysisUtils2.isModelOnDisk(modelName);
                    if (!exists) {
                        if (PictureLog.enabled) {
                            PictureLog.error("LabAnalysisUtils", "---发型模型不全，不能跑算法!---");
                        }
                        isReady = false;
                        break;
                    }
                }
                if (isReady) {
                    boolean enabled = ModelRegistry.isEngineSupported();
                    if (!enabled) {
                        PictureLog.info("LabAnalysisUtils", "--- 发型算法检测AI引擎版本不支持---");
                    } else {
                        detectorTask = new HairDetectorTask();
                    }
                }
            } else if (ModelType.isAccessoryType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑配饰算法检测---");
                Map<String, String> models = ModelType.AccessoryModels.models;
                isReady = true;
                for (Map.Entry<String, String> entry : models.entrySet()) {
                    String modelFileName = entry.getValue();
                    boolean exists = LabAnalysisUtils2.isModelOnDisk(modelFileName);
                    if (!exists) {
                        if (PictureLog.enabled) {
                            PictureLog.error("LabAnalysisUtils", "---配饰模型不全，不能跑算法!---");
                        }
                        isReady = false;
                        break;
                    }
                }

                if (isReady) {
                    detectorTask = new OrnamentDetector();
                }
            } else if (ModelType.isTeethType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑美牙算法检测---");
                Map<String, String> models = ModelType.TeethModels.models;
                isReady = true;
                for (Map.Entry<String, String> entry : models.entrySet()) {
                    String modelFileName = entry.getValue();
                    boolean exists = LabAnalysisUtils2.isModelOnDisk(modelFileName);
                    if (!exists) {
                        if (PictureLog.enabled) {
                            PictureLog.error("LabAnalysisUtils", "---美牙模型不全，不能跑算法!---");
                        }
                        isReady = false;
                        break;
                    }
                }

                if (isReady) {
                    detectorTask = new PritaLixTask();
                }
            } else if (ModelType.isSkinBCCType(algType)) {
                PictureLog.info("LabAnalysisUtils", "--- 需要跑皮肤癌算法检测---");
                Map<String, String> models = ModelType.SkinBccModels.models;
                isReady = true;
                for (Map.Entry<String, String> entry : models.entrySet()) {
                    String modelFileName = entry.getValue();
                    boolean exists = LabAnalysisUtils2.isModelOnDisk(modelFileName);
                    if (!exists) {
                        if (PictureLog.enabled) {
                            PictureLog.error("LabAnalysisUtils", "---皮肤癌模型不全，不能跑算法!---");
                        }
                        isReady = false;
                        break;
                    }
                }

                if (isReady) {
                    detectorTask = new SkinBccDetectorTask();
                }
            }

            // Tasks are queued in group-iteration order, which is the order they run in below.
            if (detectorTask != null) {
                detectorTaskManager.pendingTasks.offer(detectorTask);
            }
        }
        // running is false here and is set true only when the first pass produces no detection
        // results. The failure report later uses it to choose code 1016 over 1011.
        detectorTaskManager.running = false;

        int sucessCount = 0;

        if (!TextUtils.isEmpty(cachedImagPath) && new File(cachedImagPath).exists()) {
            // Registry preparation and bitmap decoding happen only when the image file exists on
            // disk.
            ModelRegistry.prepare();

            // Clears failed tasks left in this list, so getTaskNames later names only tasks that
            // failed on this picture.
            if (detectorTaskManager.tasks != null && !detectorTaskManager.tasks.isEmpty()) {
                detectorTaskManager.tasks.clear();
            }

            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "检测图片: " + cachedImagPath);
            }

            Bitmap bitmap = AiImageUtils.decodeBitmap(cachedImagPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                // One ResultBox wraps the decoded bitmap and is handed to the first pass and to
                // every task, so every step works on the same image holder.
                ResultBox<Bitmap> resultBox = new ResultBox<>(bitmap);

                try {
                    //first run
                    detectorTaskManager.executor.execute(context, resultBox, detectorTaskManager.detectResults, detectorTaskManager.config);

                    // The executor's run fills detectResults, whose size is later reported as the
                    // face count. An empty result marks the faces as invalid.
                    boolean facesInvalid = false;
                    int size = detectorTaskManager.detectResults.size();
                    if (size == 0) {
                        //人脸文件失败
                        detectorTaskManager.running = true;
                        facesInvalid = true;
                    }

                    // Tasks that need face data are skipped while faces are invalid. A skipped
                    // task is neither counted nor added to the failed list.
                    while (detectorTaskManager.pendingTasks.size() > 0) {
                        ModelDetectorTask task = detectorTaskManager.pendingTasks.poll();
                        if (task != null) {
                            if (task.mustDetectFaceData() && facesInvalid) {
                                PictureLog.info("LabAnalysisUtils", "execute task fail." + "facesInvalid !! " + task);
                                continue;
                            }

                            // A successful task clears facesInvalid, so face-dependent tasks
                            // queued after it can run even when the first pass found nothing. A
                            // failed task is added to tasks, which feeds getTaskNames.
                            boolean reslt = task.execute(context, resultBox, detectorTaskManager.detectResults, detectorTaskManager.config);
                            PictureLog.info("LabAnalysisUtils", "execute task state:" + reslt + " =>" + task);
                            if (reslt) {
                                facesInvalid = false;
                                ++sucessCount;
                            } else {
                                if (detectorTaskManager.tasks == null) {
                                    detectorTaskManager.tasks = new ArrayList<>();
                                }
                                detectorTaskManager.tasks.add(task);
                            }
                        }
                    }
                    detectorTaskManager.clearTasks();
                } finally {
                    // AiImageUtils is released even when a task throws. The exception still
                    // propagates, and because detectImage has no catch of its own, the caller's
                    // catch handles it.
                    AiImageUtils.release();
                }
            }
        }

        boolean isSuccess;
        try {
            CollectionConfig config = CollectionManager.getInstance().config;

            // The run counts as a success when at least one task succeeded. The image is then
            // deleted whether or not the upload works.
            if (sucessCount > 0) {
                // The result upload happens only when face data was recorded; otherwise report
                // 1001 is sent. The collected data is cleared after the upload attempt, even if
                // the upload throws.
                if (!collection.lab.LabAnalysisUtils.hasFaceData()) {
                    PictureUtils.postReport("1001", "report: illegal argument", collection.lab.LabAnalysisUtils.getPictureInfo());
                } else {
                    try {
                        PictureUtils.uploadReport("PIC_COLLECT_RESULT", "LabAnalysisUtils", collection.lab.LabAnalysisUtils.buildResultInfo(cachedImagPath, false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        collection.lab.LabAnalysisUtils.clearAll();
                    }
                }


                //到此为止，本次缓存图片可以删除了
                CommonUtils.deleteFileByPath(cachedImagPath);

                //累加接口次数
                int prefInt = CommonUtils.getIntPref("AnalysisCounter", "currentExecutedCounts");
                // Negative stored values are clamped to 0 before the increment. For example, a
                // stored 4 becomes 5, and a stored negative value becomes 1.
                int currentExecutedCounts = Math.max(0, prefInt);
                if (currentExecutedCounts == -1) {
                    currentExecutedCounts = 0;
                }
                ++currentExecutedCounts;
                CommonUtils.getSharedPrefs("AnalysisCounter").edit().putInt("currentExecutedCounts", currentExecutedCounts).apply();

                if (PictureLog.enabled) {
                    PictureLog.info("LabAnalysisUtils", "算法跑完了，一共执行了 " + Math.max(0, CommonUtils.getIntPref("AnalysisCounter", "currentExecutedCounts")) + " 次 ");
                }
                isSuccess = true;
            } else {
                if (PictureLog.enabled) {
                    PictureLog.error("LabAnalysisUtils", "算法执行失败，本次不累加次数!");
                }
                // On failure, the face count is the number of first-pass results, and the report
                // lists the names of the failed tasks.
                int faceCount = detectorTaskManager.detectResults.size();
                if (detectorTaskManager.running) {
                    PictureUtils.postReport("1016", "algorithm execute failed, faceCount: " + faceCount + " , failed info : " + detectorTaskManager.getTaskNames(), collection.lab.LabAnalysisUtils.getPictureInfo());
                } else {
                    PictureUtils.postReport("1011", "algorithm execute failed, faceCount: " + faceCount + " , failed info : " + detectorTaskManager.getTaskNames(), collection.lab.LabAnalysisUtils.getPictureInfo());
                }

                //记录所有算法失败的原因
                if (PictureLog.enabled) {
                    PictureLog.error("LabAnalysisUtils", "可能失败的原因:(1)人脸数=" + faceCount + ";(2)执行失败的任务有:" + detectorTaskManager.getTaskNames() + " " + detectorTaskManager.running);
                }

                // On failure, the image is deleted unless exactly one face was detected. With one
                // face, the file stays on disk.
                if (faceCount != 1) {
                    //人脸个数不为1，缓存图片需要删除
                    CommonUtils.deleteFileByPath(cachedImagPath);
                    if (PictureLog.enabled) {
                        PictureLog.info("LabAnalysisUtils", "人脸个数异常，删除缓存图片!");
                    }
                }

                try {
                    Runtime.getRuntime().gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isSuccess = false;
            }
        } finally {
            // clearTasks also runs on this path, after it already ran inside the detection block
            // on the normal path.
            detectorTaskManager.clearTasks();
        }

        // The result event is posted only on success, and only when statistics exist. A failed run
        // posts nothing.
        if (isSuccess && statistics != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AnalysisResultEvent(statistics, true, ""));
        }

        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "-- 本次跑算法结果是否成功？" + isSuccess + " , statistics:" + statistics);
        }

        // drop the cached statistics of this picture
        if (cachedImagPath != null) {
            // The statistics entry keyed by this path in StatisticsCache is removed after every
            // run, success or failure.
            SharedPreferences sharedPreferences = context.getSharedPreferences("StatisticsCache", Context.MODE_PRIVATE);
            sharedPreferences.edit().remove(cachedImagPath).apply();
            if (PictureLog.enabled) {
                PictureLog.info("LabAnalysisUtils", "delete statistics with file:" + cachedImagPath);
            }
        }

        if (PictureLog.enabled) {
            PictureLog.debug("LabAnalysisUtils", "---本次所有算法的总耗时(算法接口耗时+额外图片开销耗时+数据采集耗时)：" + (System.currentTimeMillis() - startTimeStamp) + " ms");
        }
    }

    /**
     * Returns true when the plan holds at least one AlgModel in total. If modelMap is empty, it
     * rebuilds the map from the cached configuration first. For example, {"1": [a, b], "2": []}
     * counts 2 and returns true, while a map whose lists are all empty or null returns false.
     */
    public static boolean hasAlgModels(Context context) {
        if (modelMap.isEmpty()) {
            //build again
            ModelType.init();

            Map<String, androidx.core.util.Pair<List<String>, List<String>>> alg_model_map = ModelConfigCache.getInstance(context, Business.PIC_COLLECTION).parseModelMap();
            modelMap = PictureUtils.buildAlgModels(alg_model_map);
        }

        int count = 0;
        for (Map.Entry<String, List<AlgModel>> entry : modelMap.entrySet()) {
            List<AlgModel> list = entry.getValue();
            if (list != null && !list.isEmpty()) {
                count += list.size();
            }
        }

        return count != 0;
    }

    /**
     * Copies the saver's picture into the cache using the current picture info and
     * defaultStrategy, and returns the cached path. It returns null only when defaultStrategy is
     * null; the callers pass that path straight on to saveStatistics.
     */
    public static String buildCachePath(PictureSaver saver) {
        String path = null;
        if (defaultStrategy != null) {
            path = LabAnalysisUtils2.copyFileToCache(saver, collection.lab.LabAnalysisUtils.getPictureInfo(), defaultStrategy);
        }
        return path;
    }


}
