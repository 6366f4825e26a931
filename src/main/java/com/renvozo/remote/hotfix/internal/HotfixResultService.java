package com.renvozo.remote.hotfix.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import app.sdk.core.event.EventDispatcher;
import app.hotfix.remote.HotfixPreference;
import app.hotfix.remote.TinkerUtils;
import app.hotfix.remote.ProcessUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;


/**
 * 结果处理Service
 */
public final class HotfixResultService extends AbstractResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        TinkerLog.i("Tinker.DefaultTinkerResultService", "DefaultTinkerResultService received a result:%s ", result.toString());

        //第一步需要杀死patch service的进程
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Result code 0 means success and -1 failure; listeners of event 7 read the keys result,
        // exception, time_spent and patch_hash.
        Bundle bundle = new Bundle();
        if (result.isSuccess) {
            bundle.putInt("result", 0);
        } else {
            bundle.putInt("result", -1);
        }
        Throwable e = result.e;
        if (e != null) {
            bundle.putSerializable("exception", e);
        }
        bundle.putLong("time_spent", result.costTime);
        String patchVersion = result.patchVersion;
        if (patchVersion != null) {
            bundle.putString("patch_hash", patchVersion);
        }
        EventDispatcher.dispatchEventToProcess(7, bundle);

        if (result.isSuccess) {
            // The installed patch version becomes the cached Tinker id, and cachedPatchId is reset
            // to null.
            TinkerUtils.cachedTinkerId = result.patchVersion;
            TinkerUtils.cachedPatchId = null;

            File rawFile = new File(result.rawPatchFilePath);
            if (SharePatchFileUtil.isLegalFile(rawFile)) {
                TinkerLog.w("Tinker.DefaultTinkerResultService", "deleteRawPatchFile rawFile path: %s", rawFile.getPath());
                String fileName = rawFile.getName();
                // Example: tinker/patch-abc/patch-abc.apk passes all three name checks and is
                // kept. A file named download.apk is deleted, as is patch-x.apk in a folder not
                // starting with patch-, or in a patch- folder whose parent is not named tinker.
                if (!fileName.startsWith("patch-") || !fileName.endsWith(".apk")) {
                    // 文件名与预期不符时直接删除
                    SharePatchFileUtil.safeDeleteFile(rawFile);
                } else {
                    File parentFile = rawFile.getParentFile();
                    Intrinsics.checkExpressionValueIsNotNull(parentFile, "parentFile");
                    String name = parentFile.getName();
                    Intrinsics.checkExpressionValueIsNotNull(name, "parentFile.name");
                    if (!name.startsWith("patch-")) {
                        // rawFile的父目录非patch-开头时则直接删除
                        SharePatchFileUtil.safeDeleteFile(rawFile);
                    } else {
                        File grandFile = parentFile.getParentFile();
                        Intrinsics.checkExpressionValueIsNotNull(grandFile, "grandFile");
                        if (!Intrinsics.areEqual(grandFile.getName(), "tinker")) {
                            // rawFile的祖父目录非tinker时则直接删除
                            SharePatchFileUtil.safeDeleteFile(rawFile);
                        }
                    }
                }
            }

            Tinker tinker = Tinker.with(getApplicationContext());
            Intrinsics.checkExpressionValueIsNotNull(tinker, "tinker");
            // A restart is assumed to be needed. Only a loaded Tinker whose current version equals
            // the new non-null patch version clears it; with no load result, the default stands.
            boolean needRestart = true;
            if (tinker.isTinkerLoaded()) {
                TinkerLoadResult tinkerLoadResultIfPresent = tinker.getTinkerLoadResultIfPresent();
                if (tinkerLoadResultIfPresent != null) {
                    String currentVersion = tinkerLoadResultIfPresent.currentVersion;
                    String resultPatchVersion = result.patchVersion;
                    if (resultPatchVersion != null && Intrinsics.areEqual(resultPatchVersion, currentVersion)) {
                        // tinkerVersion相同，默认已经是新的dex了
                        needRestart = false;
                    }
                }
            }

            if (needRestart) {
                // Both checks must return false before the process is killed, so a single false
                // reading 500 ms earlier is not enough.
                if (!ProcessUtils.isProcessRunning(getApplicationContext())) {
                    // 稍作延时后再次检查，仍不满足时退出进程
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException interrupted) {
                        // sneakyThrow rethrows the InterruptedException as is, even though
                        // onPatchResult declares no checked exceptions. The throw keyword only
                        // lets the compiler see that this branch ends.
                        throw sneakyThrow(interrupted);
                    }
                    if (!ProcessUtils.isProcessRunning(getApplicationContext())) {
                        Process.killProcess(Process.myPid());
                    }
                } else if (HotfixPreference.getInstance(getApplicationContext()).getFetchConfig().activateOnScreenOff) {
                    // 按配置在锁屏时退出进程
                    ScreenOffRestart.Registrar registrar = ScreenOffRestart.registrar;
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                    // While the process is still running, a restart is set up only when
                    // activateOnScreenOff is enabled; otherwise this method does nothing more.
                    registrar.registerOnce(applicationContext);
                }
            } else {
                TinkerLog.i("Tinker.DefaultTinkerResultService", "I have already install the newly patch version!");
            }
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no cast check happens and the original Throwable
        // is thrown; the RuntimeException return type is never actually returned.
        throw (T) thrown;
    }
}
