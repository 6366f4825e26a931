/*
 * Runs the patch fetch handler against a local HttpServer and counts the requests it receives.
 * setUp installs Tinker once per process with a loader result saying no patch exists, drops the
 * HotfixPreference singleton, and starts the server on a free port whose fetch path answers a
 * fixed JSON body with the current status. The test then fetches with different minimum intervals
 * and switches the status to 503 to see when the handler goes to the network.
 */
package app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.renvozo.remote.hotfix.exception.RemoteHotfixFetchThrottledException;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.hotfix.remote.ChatIdConverter;
import app.hotfix.remote.FetchBackoffStore;
import app.hotfix.remote.HotfixContext;
import app.hotfix.remote.HotfixHttpClient;
import app.hotfix.remote.HotfixPreference;
import app.remote.AppConfig;
import app.sdk.remote.common.logging.LoggerDefaults;
import app.sdk.remote.installations.InstanceId;

/**
 * The patch fetch asks the hotfix server at most once per minimum interval, and while the server
 * is overloaded it backs off without calling it. Tinker is installed as the app's shell does.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchFetchTest {

    private HttpServer server;
    /**
     * Counts server-side hits; comparing it with the number of fetch calls tells network fetches
     * from answers kept local.
     */
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * Volatile because the server's handler thread reads it while the test thread switches it to
     * 503.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Tinker is a process-wide singleton, so it is installed only if no earlier test in this
        // JVM already did.
        if (!Tinker.isTinkerInstalled()) {
            // what Tinker's loader hands the shell when no patch is installed
            Intent loadResult = new Intent();
            // The return code tells the installer that no patch info exists.
            ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
            TinkerInstaller.install(new ApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, loadResult) {
            });
        }
        // Clearing the singleton makes getInstance in the test build a fresh one over this
        // application's preferences.
        HotfixPreference.instance = null; // one per process: an earlier test's app made one over its own preferences
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The path carries 123, the same number that sits in the app id given to AppConfig, and a
        // request must hit this path to be counted.
        server.createContext("/v1/projects/123/fetch", exchange -> {
            calls.incrementAndGet();
            byte[] body = "{\"hotfix\":{\"patchAction\":0}}".getBytes();
            // The content length matches the body exactly; the status is whatever the test last
            // set.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void fetchesOncePerIntervalAndBacksOffWhenOverloaded() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig("1:123:android:abc", "http://127.0.0.1:" + server.getAddress().getPort());
        // The seeded Random makes whatever the handler draws from it repeat from run to run.
        ChatIdConverter handler = new ChatIdConverter(new InstanceId(app), Executors.newSingleThreadExecutor(),
                LoggerDefaults.defaultLogger, new Random(1), null,
                new HotfixHttpClient(app, config, 5, 5, new HotfixContext(app)),
                new FetchBackoffStore(HotfixPreference.getInstance(app)), Collections.emptyMap());

        // The first fetch reaches the server (calls becomes 1); the second falls within the same
        // minimum interval of 1800 and is answered locally, so calls stays 1.
        assertTrue(handler.fetch(1800).isSuccessful());
        assertTrue(handler.fetch(1800).isSuccessful());
        assertEquals("a second fetch within the interval stays local", 1, calls.get());

        status = 503;
        // With an interval of 0 the earlier result is no bar, so this fetch reaches the server,
        // gets 503 and fails as throttled; calls becomes 2.
        Task<Void> overloaded = handler.fetch(0);
        assertTrue(overloaded.getException() instanceof RemoteHotfixFetchThrottledException);
        // The back-off recorded in FetchBackoffStore after the 503 makes this fetch fail at once
        // without a request, so calls stays 2.
        Task<Void> throttled = handler.fetch(0);
        assertTrue(throttled.getException() instanceof RemoteHotfixFetchThrottledException);
        assertEquals("a throttled fetch does not call the server", 2, calls.get());
    }
}
