/*
 * Downloads analysis model files for one business. startDownload2 reads the cached strategy JSON
 * and turns it into algorithm entries. It then lets the shared download server match those entries
 * against each model family's names to fill a download list, and queues one HTTP task per entry
 * into a CollectionTask that writes into the model directory. The object registers itself in the
 * server's callback map under its business and relays progress, error and completion to its
 * listeners. Two flags gate a start: the instance field downloading, set by onError and cleared by
 * onComplete, and the server's static isDownloading, which startDownload2 sets before building the
 * list.
 */
package app.analysis.model;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer;
import com.renvozo.library.mtpicturecollection.core.entity.AlgorithmInfo;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;


import lib.media.kit.collection.CollectionTask;
import app.analysis.LabAnalysisUtils2;
import app.analysis.ModelRegistry;
import app.analysis.cache.ModelConfigCache;
import app.common.util.CommonUtils;
import app.common.util.JsonUtils;
import app.common.util.PictureLog;
import app.http2.HttpRequest;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class ModelDownloader implements ModelDownloadController, ModelFileDownloadServer.DownloadCallback {
    private static final String TAG = "LabAnalysisUtils";

    public final ProxyConfig config;

    public final HashSet<String> requestedModels = new HashSet<>();

    /**
     * 0 means idle and 1 means busy; onError sets 1, onComplete resets 0, and startDownload2
     * returns at once while it is 1.
     */
    public int downloading = 0;
    /**
     * Every relayed callback goes to these in list order; with no listeners the callbacks only
     * update downloading.
     */
    public final ArrayList<ModelFileDownloadServer.DownloadCallback> listeners = new ArrayList<>();

    /**
     * Registering here replaces whatever callback was stored for this business, so the server's
     * per-business calls reach this object from construction on.
     */
    public ModelDownloader(ProxyConfig config) {
        this.config = config;
        ModelFileDownloadServer.INSTANCE.getCallbackMap().put(this.config.business, this);
    }

    @Override
    public void onProgress(float progress) {
        if (!listeners.isEmpty()) {
            for (ModelFileDownloadServer.DownloadCallback l : listeners) {
                l.onProgress(progress);
            }
        }
    }

    @Override
    public void onError(int downloadedCount) {
        // Marks the downloader busy before relaying. startDownload2 sends the total file count
        // through the registered callback's onError when a download begins, so a call here does
        // not by itself mean failure.
        downloading = 1;
        if (!listeners.isEmpty()) {
            for (ModelFileDownloadServer.DownloadCallback l : listeners) {
                l.onError(downloadedCount);
            }
        }
    }

    @Override
    public void startDownload2() {
        Intrinsics.checkNotNullParameter(this, "callback");
        ModelFileDownloadServer instance = ModelFileDownloadServer.INSTANCE;
        Business business = this.config.business;
        Intrinsics.checkNotNullParameter(business, "business");
        // Re-registers before any check, so even a call that returns early leaves this object as
        // the business's callback.
        instance.getCallbackMap().put(business, this);

        // Without both storage permissions it reports completion at once through onComplete, which
        // also resets downloading and notifies listeners.
        if (ContextCompat.checkSelfPermission(this.config.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this.config.context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PictureLog.warn(TAG, "startDownload() but no permissions.");
            onComplete();
            return;
        }
        // A start while busy returns with no callback at all, unlike the permission and
        // empty-strategy exits.
        if (downloading == 1) {
            PictureLog.warn(TAG, "startDownload() is isDownloading ...");
            return;
        }

        // The strategy JSON comes from the per-business config cache; an empty or null value ends
        // the call through onComplete.
        ModelConfigCache configCache = ModelConfigCache.getInstance(this.config.context, this.config.business);
        Intrinsics.checkNotNullExpressionValue(configCache, "AlgorithmManager.getInst\u2026context, config.business)");
        String openAlgorithm = configCache.configJson;
        if (TextUtils.isEmpty(openAlgorithm)) {
            PictureLog.warn(TAG, "startDownload() but no strategy.");
            onComplete();
            return;
        }

        ArrayList linkedList = null;
        if (!TextUtils.isEmpty(openAlgorithm)) {
            linkedList = new ArrayList();
            // Each array element must be a JSON object, because getAsJsonObject throws otherwise
            // and nothing here catches that.
            JsonArray jsonArray = JsonUtils.parseArray(openAlgorithm);
            int length = jsonArray.size();

            for (int i = 0; i < length; ++i) {
                JsonElement item = jsonArray.get(i);
                JsonObject jsonObject = item.getAsJsonObject();
                // Elements without a "name" key are dropped. An element whose full decode throws
                // still adds a bare AlgorithmInfo carrying only its name.
                if (jsonObject.has("name")) {
                    try {
                        linkedList.add((AlgorithmInfo) JsonUtils.fromJson3(jsonObject.toString(), AlgorithmInfo.class));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AlgorithmInfo info = new AlgorithmInfo();
                        info.setName(jsonObject.get("name").getAsString());
                        linkedList.add(info);
                    }
                }
            }
        }

        if (linkedList == null) {
            linkedList = new ArrayList();
        }

        Intrinsics.checkNotNullExpressionValue(linkedList, "AlgorithmManager.getAlgorithmInfos(openAlgorithm)");
        ArrayList algorithms = linkedList;
        Context context = this.config.context;
        Business business2 = this.config.business;
        // An empty algorithm list skips straight to the closing log and notifyComplete.
        if (!algorithms.isEmpty()) {
            boolean isPermit = false;
            // The first failing check among write permission, read permission and network leaves
            // isPermit false and logs only when PictureLog.enabled, then falls through to the
            // closing notifyComplete.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (PictureLog.enabled) {
                    PictureLog.warn(TAG, "ModelFileDownloadServer : 无写存储卡权限");
                }
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (PictureLog.enabled) {
                    PictureLog.warn(TAG, "ModelFileDownloadServer : 无读取存储卡权限");
                }
            } else if (!CommonUtils.isNetworkUsable(context)) {
                if (PictureLog.enabled) {
                    PictureLog.warn(TAG, "ModelFileDownloadServer : wifi is not enabled");
                }
            } else {
                isPermit = true;
            }

            if (isPermit) {
                // isDownloading is static on the server, so a download already running for any
                // business makes this call return with no callback.
                if (ModelFileDownloadServer.isDownloading) {
                    PictureLog.info(TAG, "download but already downloading...");
                    return;
                }

                // Set before the list is built. This method clears it only on an empty list, a
                // lock timeout or an interrupt; otherwise it stays set here.
                ModelFileDownloadServer.isDownloading = true;
                // 准备下载模型列表
                ArrayList downloadList = new ArrayList();
                // The family model maps below are read only after this init call.
                ModelType.init();

                Map faceMap = ModelType.FaceModels.models; // 人脸
                Intrinsics.checkNotNullExpressionValue(faceMap, "faceMap");
                Iterator iterator = faceMap.entrySet().iterator();

                String value;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    value = (String) entry.getValue();
                    // Face keys marked special go to the FaceAnalysisModel folder and all others
                    // to FaceDetectModel. collectModelsToDownload gets the folder, the model name,
                    // the algorithm entries and the list to fill.
                    if (ModelType.FaceModels.isSpecialFaceModel(key)) {
                        instance.collectModelsToDownload(context, "MTAiModel/FaceAnalysisModel", value, algorithms, downloadList);
                    } else {
                        instance.collectModelsToDownload(context, "MTAiModel/FaceDetectModel", value, algorithms, downloadList);
                    }
                }

                // Each remaining family below follows the same pattern, with one fixed folder per
                // family and only the map values used.
                Map skinMap = ModelType.SkinModels.models; // 皮肤
                Intrinsics.checkNotNullExpressionValue(skinMap, "skinMap");
                iterator = skinMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry e = (Map.Entry) iterator.next();
                    value = (String) e.getValue();
                    instance.collectModelsToDownload(context, "MTAiModel/SkinAnalysisModel", value, algorithms, downloadList);
                }

                // 美妆
                Map makeupMap = ModelType.MakeupModels.models;
                Intrinsics.checkNotNullExpressionValue(makeupMap, "makeupMap");
                iterator = makeupMap.entrySet().iterator();

                String modelName;
                while (iterator.hasNext()) {
                    modelName = (String) ((Map.Entry) iterator.next()).getValue();
                    instance.collectModelsToDownload(context, "MTAiModel/MakeupRecognitionModel", modelName, algorithms, downloadList);
                }

                // 配饰
                Map accessoryMap = ModelType.AccessoryModels.models;
                Intrinsics.checkNotNullExpressionValue(accessoryMap, "accessoryMap");
                iterator = accessoryMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    modelName = (String) ((Map.Entry) iterator.next()).getValue();
                    instance.collectModelsToDownload(context, "MTAiModel/OrnamentModel", modelName, algorithms, downloadList);
                }

                // 头发
                Map hairMap = ModelType.HairModels.models;
                Intrinsics.checkNotNullExpressionValue(hairMap, "hairMap");
                iterator = hairMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    modelName = (String) ((Map.Entry) iterator.next()).getValue();
                    instance.collectModelsToDownload(context, "MTAiModel/HairClassifierModel", modelName, algorithms, downloadList);
                }

                // 牙齿
                Map teethMap = ModelType.TeethModels.models;
                Intrinsics.checkNotNullExpressionValue(teethMap, "teethMap");
                iterator = teethMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    modelName = (String) ((Map.Entry) iterator.next()).getValue();
                    instance.collectModelsToDownload(context, "MTAiModel/TeethDetectModel", modelName, algorithms, downloadList);
                }

                // 皮肤 BCC
                Map skinBccMap = ModelType.SkinBccModels.models;
                Intrinsics.checkNotNullExpressionValue(skinBccMap, "skinBccMap");
                iterator = skinBccMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    value = (String) ((Map.Entry) iterator.next()).getValue();
                    instance.collectModelsToDownload(context, "MTAiModel/SkinBccDetectModel", value, algorithms, downloadList);
                }

                // 测肤 (the skin test's models, which the host's bridge then knows by their paths here)
                for (String path : app.config2.ModelRegistry.modelNames) {
                    // The loop variable holds a registry name whose text before the first '/'
                    // names the folder, e.g. "SkinTest/a" gives "MTAiModel/SkinTest". A name
                    // without '/' makes indexOf return -1, and substring then throws.
                    value = app.config2.ModelRegistry.modelPaths.get(path);
                    // Skips a model whose matching algorithm entry is already in the list, so
                    // entries added by the family maps are not collected twice.
                    if (!downloadList.contains(LabAnalysisUtils2.findAlgorithm(value, algorithms))) {
                        instance.collectModelsToDownload(context, "MTAiModel/" + path.substring(0, path.indexOf('/')), value, algorithms, downloadList);
                    }
                }

                PictureLog.info(TAG, "ModelFileDownloadServer start download model size " + downloadList.size() + " ");

                // 准备完成，开始下载
                if (!downloadList.isEmpty()) {
                    // Both counters start at the list size, e.g. 4 files set downloadedCount and
                    // totalCount to 4.
                    int total = downloadList.size();
                    ModelFileDownloadServer.downloadedCount.set(total);
                    ModelFileDownloadServer.totalCount.set(total);

                    int downloaded = ModelFileDownloadServer.totalCount.get();
                    // This fetches the callback registered for the business, which is this object
                    // as set at the top of the method unless something replaced it since. Passing
                    // the total through onError marks downloading busy.
                    ModelFileDownloadServer.DownloadCallback d = (ModelFileDownloadServer.DownloadCallback)
                            ModelFileDownloadServer.INSTANCE.getCallbackMap().get(business2);
                    if (d != null) {
                        d.onError(downloaded);
                    }

                    try {
                        // Waits up to 300000 ms, which is five minutes, for the server's shared
                        // download lock. On timeout it clears the flag, reports completion and
                        // queues nothing.
                        if (!ModelFileDownloadServer.downloadLock.tryAcquire(300000L, TimeUnit.MILLISECONDS)) {
                            ModelFileDownloadServer.isDownloading = false;
                            ModelFileDownloadServer.notifyComplete(business2);
                            return;
                        }
                    } catch (InterruptedException ex) {
                        ModelFileDownloadServer.isDownloading = false;
                        // Clears the flag, then rethrows the InterruptedException unchanged even
                        // though the method declares no checked exceptions.
                        throw sneakyThrow(ex);
                    }

                    CollectionTask queue = new CollectionTask(business2, downloadList, context, context, 10);
                    if (downloadList.size() > 0) {
                        ModelRegistry.prepare();
                        Iterator iterator2 = downloadList.iterator();

                        while (iterator2.hasNext()) {
                            AlgorithmInfo algInfo = (AlgorithmInfo) iterator2.next();
                            // Entries with an empty url or name get no task and are passed over
                            // silently.
                            if (!TextUtils.isEmpty(algInfo.getUrl()) && !TextUtils.isEmpty(algInfo.getName())) {
                                HttpRequest task = new HttpRequest();
                                task.setUrl(algInfo.getUrl());

                                String picName = algInfo.getName();
                                // The three directories are checked on every entry; mkdirs results
                                // are not checked.
                                File localDir = new File(LabAnalysisUtils2.getModelDir());
                                if (!localDir.exists()) {
                                    localDir.mkdirs();
                                }

                                File labDir = LabAnalysisUtils2.getLabDir().saveDir;
                                if (!labDir.exists()) {
                                    labDir.mkdirs();
                                }

                                File comDir = LabAnalysisUtils2.getComDir().saveDir;
                                if (!comDir.exists()) {
                                    comDir.mkdirs();
                                }

                                // The temporary name swaps every occurrence of the file type for
                                // ".download", e.g. "face.bin" with type ".bin" becomes
                                // "face.download".
                                String path = LabAnalysisUtils2.getModelDir() + picName.replace(algInfo.getFileType(), ".download");
                                File temp = new File(path);
                                // A name whose canonical temporary path lands outside the model
                                // directory, such as one containing "../", is skipped with a
                                // warning.
                                if (!isInsideDir(localDir, temp)) {
                                    PictureLog.warn(TAG, "skip model with invalid name: " + picName);
                                    continue;
                                }
                                // An empty placeholder file is created; an IOException is only
                                // printed and the task is still queued.
                                if (!temp.exists()) {
                                    try {
                                        temp.createNewFile();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // 添加到队列
                                synchronized(queue) {
                                    // Task and path are added under the queue's monitor, so a
                                    // thread locking the queue sees each waiting task together
                                    // with its path.
                                    queue.waitingTasks.add(task);
                                    queue.taskPaths.put(task, path);
                                }
                            }
                        }

                        synchronized(queue) {
                            // Dispatch runs under the same monitor, and only after every entry has
                            // been queued.
                            queue.dispatch();
                        }
                    }
                } else {
                    // With nothing to fetch, the shared flag is released and completion is
                    // reported right away.
                    ModelFileDownloadServer.isDownloading = false;
                    ModelFileDownloadServer.notifyComplete(business2);
                }
                return;
            }
        }
        // Reached when the algorithm list is empty or a permission or network check failed; the
        // log checks the network a second time.
        PictureLog.info(TAG, "download but list count is empty? " + algorithms.isEmpty() + " , and network is:" + CommonUtils.isNetworkUsable(context));
        ModelFileDownloadServer.notifyComplete(business2);
    }

    @Override
    public void onProxyReady(StrategySource proxy) {
    }

    @Override
    public void onComplete() {
        // Clearing the busy mark lets the next startDownload2 get past its busy check.
        downloading = 0;
        if (!listeners.isEmpty()) {
            for (ModelFileDownloadServer.DownloadCallback l : listeners) {
                l.onComplete();
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved first. The added separator makes a
     * sibling such as "/d/models2/x" fail against "/d/models", and the directory itself also
     * fails. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so the checked exception passes the
        // compiler. The RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(ex)".
        throw (T) thrown;
    }
}
