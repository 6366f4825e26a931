package app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.renvozo.remote.hotfix.internal.HotfixResultService;
import com.renvozo.remote.hotfix.internal.ScreenOffRestart;
import com.renvozo.remote.hotfix.internal.work.DownloadWorker;
import com.renvozo.remote.hotfix.internal.work.FetchWorker;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.hotfix.remote.HotfixPreference;
import app.sdk.core.event.EventDispatcher;
import server.AppEnv;
import server.MainLooperWaitKt;

/**
 * The hotfix jobs: the start (AppInitializer, after the privacy consent) schedules the periodic patch fetch
 * (on the remote components' config from the app's resources and the server setting),
 * WorkManager runs FetchWorker, the server stand-in offers a patch and the DownloadWorker that the
 * fetch enqueues stores the patch file; a patch result that Tinker's patch service hands to
 * HotfixResultService defers the restart to the next screen-off (ScreenOffRestart).
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixJobsTest {

    /** One per process: forget what an earlier test's app left (a screen-off restart registered with that app). */
    @Before
    @After
    public void forgetStart() {
        WorkManagerImpl.setDelegate(null);
        ScreenOffRestart.instance = null;
        EventDispatcher.callback = null;
    }

    @Test
    public void startSchedulesFetchWhichDownloadsThePublishedPatch() throws Exception {
        // a fresh install: no fetch yet, no back-off
        HotfixPreference.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
        // the app's start with the privacy terms agreed (AppInitializer schedules the fetch)
        Application app = AppEnv.agreedStart();

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        List<WorkInfo> fetch = workManager.getWorkInfosForUniqueWork("remoteHotfixFetch").get();
        assertEquals(1, fetch.size());
        assertTrue(fetch.get(0).getTags().contains(FetchWorker.class.getName()));

        // what the job scheduler's SystemJobService does when the periodic job is due
        workManager.startWork(fetch.get(0).getId().toString());
        MainLooperWaitKt.waitFor(() -> !workInfos(workManager, "remoteHotfixDownload").isEmpty());
        WorkInfo download = workInfos(workManager, "remoteHotfixDownload").get(0);
        assertTrue(download.getTags().contains(DownloadWorker.class.getName()));
        // the start's own fetches run beside the worker's and may replace the download with a fresh
        // request (REPLACE): start whichever request is current, as the scheduler would
        MainLooperWaitKt.waitFor(() -> {
            WorkInfo current = workInfos(workManager, "remoteHotfixDownload").get(0);
            if (current.getState() == WorkInfo.State.ENQUEUED) {
                workManager.startWork(current.getId().toString());
            }
            return current.getState().isFinished();
        });

        assertEquals(WorkInfo.State.SUCCEEDED, workInfos(workManager, "remoteHotfixDownload").get(0).getState());
        File patch = new File(app.getFilesDir(), "remote/hotfix_patch_files/p-1.mppk");
        assertEquals("yyym patch p-1", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void appliedPatchRestartsTheAppWhenTheScreenGoesOff() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        EventDispatcher.callback = (event, data) -> events.add(event + ":" + data.getInt("result"));
        // the app is in the foreground: the restart waits for the screen to go off
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.patchVersion = "p-1";
        result.rawPatchFilePath = new File(app.getFilesDir(), "remote/hotfix_patch_files/p-1.mppk").getPath();
        // what Tinker's patch service does once a patch is applied
        AbstractResultService.runResultService(app, result, HotfixResultService.class.getName());
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(HotfixResultService.class, intent).create().startCommand(0, 1);
        MainLooperWaitKt.waitFor(() -> ScreenOffRestart.instance != null);
        assertEquals(List.of("7:0"), events);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static List<WorkInfo> workInfos(WorkManager workManager, String uniqueName) {
        try {
            return workManager.getWorkInfosForUniqueWork(uniqueName).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
