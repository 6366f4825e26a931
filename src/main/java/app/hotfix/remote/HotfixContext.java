/*
 * Builds the hotfix part of a fetch request and acts on the server's answer. handleResponse reads
 * patchAction and either schedules a patch download through WorkManager, cleans the installed
 * Tinker patch, or only logs. Downloads are tracked by two tags: a shared tag used to find every
 * hotfix download, and a tag with the patch file hash used to recognise one patch's download. The
 * shared tag is also the unique work name, so at most one hotfix download is enqueued under it at
 * a time.
 */
package app.hotfix.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.hotfix.FetchSettings;

import com.renvozo.remote.hotfix.internal.ScreenOffRestart;
import com.renvozo.remote.hotfix.internal.work.DownloadWorker;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

@SuppressLint("RestrictedApi")
public final class HotfixContext {

    public final Context context;

    public HotfixContext(Context context) {
        this.context = context;
    }

    /**
     * The result is nested under the "hotfix" key by HotfixFetcher.buildRequestBody; it carries
     * only the variant id, the patch id and the fixed SDK version.
     */
    JSONObject buildRequestBody() {
        Map<String, String> customAttributes = new LinkedHashMap<>();
        String patchId = TinkerUtils.getPatchId(context);
        String variantId = TinkerUtils.getTinkerId(context);

        Map<String, String> hashMap = MapsKt.mapOf(new Pair<>("variantId", variantId),
                new Pair<>("sdkVersion", "1.0"),
                new Pair<>("patchId", patchId));

        return new JSONObject(hashMap);
    }

    public void handleResponse(PatchInfo hotfixResponse) throws ExecutionException, InterruptedException {
        // A local patch flag stored in preferences makes every server action, including rollback,
        // be ignored.
        boolean localPatch = HotfixPreference.getInstance(context).preferences.getBoolean("isLocalPatch", false);
        if (localPatch) {
            return;
        }
        // 1 means update, 2 means rollback; any other value only logs "keep".
        int action = hotfixResponse.patchAction;
        switch (action) {
            case 1:
                TinkerLog.d("HotfixFetchRegistrar", "action: update");
                PatchInfo.PatchFile patch = hotfixResponse.patch;
                // An update action without a patch file is treated as malformed input and thrown
                // to the caller.
                if (patch == null) {
                    throw new IllegalArgumentException("`patch` MUST NOT be null.");
                }
                // When TinkerUtils reports this file hash as enabled, no download is scheduled.
                if (TinkerUtils.isConfigEnabled(context, patch.fileHash)) {
                    return;
                }
                PatchInfo.Strategies strategies = hotfixResponse.strategies;
                String currentPatchId = TinkerUtils.getPatchId(context);
                String cachedTinkerId = TinkerUtils.cachedTinkerId;
                String cachedPatchId = TinkerUtils.cachedPatchId;
                // The server's patch id is compared with the current patch id and both cached ids;
                // a match on any of them skips the download, so a patch already applied or pending
                // is not fetched again.
                if (TextUtils.equals(patch.patchId, currentPatchId) ||
                        TextUtils.equals(cachedTinkerId, patch.patchId) ||
                        TextUtils.equals(cachedPatchId, patch.patchId)) {
                    return;
                }
                // 同一补丁的下载任务正在运行时不再重复下载，其余下载任务取消
                WorkManager workManager = WorkManager.getInstance(context);
                // get() blocks until WorkManager answers; its ExecutionException or
                // InterruptedException propagates out of handleResponse.
                List<WorkInfo> workInfos = workManager.getWorkInfosByTag("remoteHotfixDownload").get();
                if (!workInfos.isEmpty()) {
                    for (WorkInfo workInfo : workInfos) {
                        String tag = "remoteHotfixDownload:" + patch.fileHash;
                        // Works are visited in list order, so any download cancelled before the
                        // running match is found stays cancelled even though the method returns
                        // here.
                        if (workInfo.getTags().contains(tag) && workInfo.getState() == WorkInfo.State.RUNNING) {
                            return;
                        }
                        // Any download for a different hash, or for this hash but not RUNNING (for
                        // example ENQUEUED), is cancelled before the new request is made.
                        workManager.cancelWorkById(workInfo.getId());
                    }
                }
                requestDownloadByWorkManager(patch, strategies);
                break;
            case 2:
                TinkerLog.d("HotfixFetchRegistrar", "action: rollback");
                // Rollback only acts when a patch is loaded; otherwise there is nothing to clean.
                Tinker tinker = Tinker.with(context);
                if (tinker.isTinkerLoaded()) {
                    TinkerInstaller.cleanPatch(context);
                    FetchSettings fetchSettings = HotfixPreference.getInstance(context).getFetchConfig();
                    // Restarting on screen off is optional, read from the fetch settings whose
                    // default is true.
                    if (fetchSettings.activateOnScreenOff) {
                        ScreenOffRestart.registerOnce(context);
                    }
                }
                break;
            default:
                TinkerLog.d("HotfixFetchRegistrar", "action: keep");
                break;
        }
    }

    /**
     * Packs the patch fields into the worker's input Data, maps the download strategy onto
     * WorkManager constraints, and enqueues the request.
     */
    private void requestDownloadByWorkManager(PatchInfo.PatchFile patch, PatchInfo.Strategies strategies) {
        TinkerLog.d("HotfixFetchRegistrar", "requestDownloadByWorkManager: %s", patch.patchId);
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(DownloadWorker.class);
        Data inputData = new Data.Builder()
                .putAll(MapsKt.<String, Object>mapOf(
                        new Pair<>("patchId", patch.patchId),
                        new Pair<>("fileUrl", patch.fileUrl),
                        new Pair<>("fileSize", patch.fileSize),
                        new Pair<>("fileHash", patch.fileHash)))
                .build();
        workRequestBuilder.setInputData(inputData);

        // The strategies object must be a DefaultStrategies whose download field is a
        // DownloadStrategy; any other type throws ClassCastException here.
        DownloadStrategy downloadStrategy = (DownloadStrategy) ((DefaultStrategies) strategies).download;
        Constraints.Builder downloadConstraintsBuilder = new Constraints.Builder();
        // 1: 不计费网络，2: 非漫游网络，其它: 任意可用网络
        switch (downloadStrategy.networkType) {
            case 1:
                downloadConstraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED);
                break;
            case 2:
                downloadConstraintsBuilder.setRequiredNetworkType(NetworkType.NOT_ROAMING);
                break;
            case 0:
            default:
                downloadConstraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
                break;
        }
        // The four device-state constraints are only set on API 23 and above; below that they keep
        // the builder defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            downloadConstraintsBuilder.setRequiresDeviceIdle(downloadStrategy.requiresDeviceIdle);
            downloadConstraintsBuilder.setRequiresBatteryNotLow(downloadStrategy.requiresBatteryNotLow);
            downloadConstraintsBuilder.setRequiresCharging(downloadStrategy.requiresCharging);
            downloadConstraintsBuilder.setRequiresStorageNotLow(downloadStrategy.requiresStorageNotLow);
        }
        Constraints constraints = downloadConstraintsBuilder.build();
        workRequestBuilder.setConstraints(constraints);
        // Finished work info is kept for at least 7 days, so the tag lookup in handleResponse can
        // still see completed downloads.
        workRequestBuilder.keepResultsForAtLeast(7L, TimeUnit.DAYS);
        workRequestBuilder.addTag("remoteHotfixDownload:" + patch.fileHash);
        workRequestBuilder.addTag("remoteHotfixDownload");
        // A failed attempt that asks for a retry waits 10 s, then 20 s, then 40 s and so on,
        // doubling each time.
        workRequestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS);
        OneTimeWorkRequest workRequest = workRequestBuilder.build();
        // REPLACE cancels whatever work is already queued or running under this unique name and
        // puts this request in its place.
        workManager.enqueueUniqueWork("remoteHotfixDownload", ExistingWorkPolicy.REPLACE, workRequest);
    }
}
