/*
 * Entry point for fetching remote hotfix patches. init starts the remote app runtime, and
 * getInstance takes the manager from that runtime's hotfix component. fetchPatch runs a FetchTask
 * on the fetch handler's executor, using the minimum interval read from stored fetch config.
 * isEnabled throws until a Tinker application has been set, so fetching must follow that setup.
 */
package app.hotfix;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.renvozo.remote.hotfix.internal.RemoteHotfixComponent;
import com.tencent.tinker.entry.ApplicationLike;

import app.hotfix.remote.ChatIdConverter;
import app.hotfix.remote.FetchBackoffStore;
import app.hotfix.remote.FetchTask;
import app.hotfix.remote.PatchResultInfo;
import app.hotfix.remote.TinkerUtils;
import app.remote.RemoteApp;

import java.util.concurrent.ExecutorService;

public final class HotfixManager {
    public static final HotfixManager instance = null;
    /**
     * Built once in the static block from whatever TinkerUtils.application holds when the class
     * loads; later changes to that field are not reflected here.
     */
    public static final DebugInfo debugInfo;
    public final Context context;
    public final ExecutorService executorService;
    public final ChatIdConverter fetchHandler;
    public final FetchBackoffStore metadataClient;

    static {
        ApplicationLike applicationLike = TinkerUtils.application;
        debugInfo = new PatchResultInfo(applicationLike);
    }

    public HotfixManager(Context context, RemoteApp remoteApp, ExecutorService executorService, ChatIdConverter chatIdConverter, FetchBackoffStore fetchBackoffStore) {
        this.context = context;
        this.executorService = executorService;
        this.fetchHandler = chatIdConverter;
        this.metadataClient = fetchBackoffStore;
    }

    @SuppressLint({"RestrictedApi"})
    /** Starts the remote component runtime that holds the manager, if RemoteInitProvider has not. */
    public static void init(Context context) {
        RemoteApp.initialize(context);
    }

    public static final HotfixManager getInstance() {
        // Looks up the component registered for RemoteHotfixComponent and returns the manager it
        // holds. RemoteApp must already be initialized, for example through init.
        return RemoteApp.getInstance().components.get(RemoteHotfixComponent.class).instance.getValue();
    }

    public final boolean isEnabled() {
        if (TinkerUtils.application != null) {
            return TinkerUtils.enabled;
        }
        // Fails fast instead of answering false when no Tinker application has been registered.
        throw new IllegalStateException("invoke setTinkerApplicationLike first.");
    }

    public final Task<Void> fetchPatch() {
        if (!isEnabled()) {
            // When disabled, returns an already-completed null task, so callers can still chain on
            // the result without any fetch running.
            return Tasks.forResult(null);
        }
        ChatIdConverter chatIdConverter = this.fetchHandler;
        // The interval is read from stored preferences on each call, so settings written by
        // PreferenceWriter apply to the next fetch.
        long minimumFetchInterval = chatIdConverter.metadataClient.preferences.getFetchConfig().minimumFetchInterval;
        // Starting from a completed task moves the FetchTask onto the handler's executor, and the
        // trailing continuation turns its success into a null result.
        return Tasks.forResult(null).onSuccessTask(chatIdConverter.executor, new FetchTask(chatIdConverter, minimumFetchInterval)).onSuccessTask(FetchResultIgnorer.instance);
    }
}
