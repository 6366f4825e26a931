/*
 * Downloads the file of a DownloadEntity on the calling thread and reports the outcome to
 * registered listeners. startDownload stores the entity in entities and runs a blocking OkHttp
 * request through the shared HttpRequestManager with per-call timeouts. It then removes the entity
 * and either reports failure or, on success, hands the optional post-download verifier to a
 * coroutine task before notifyResult. DownloadCallbackAdapter handles connection and progress
 * events during the request. If the entity is removed from entities while its request runs, the
 * download counts as cancelled and no result is reported.
 */
package app.cache.download;

import android.app.Application;
import android.text.TextUtils;

import app.cache.config.CacheConfig;
import app.net.request2.DownloadCallback;
import app.net.request2.HttpRequestManager;
import app.net.request2.RequestInfo;
import app.net.request2.ResultDispatcher;
import app.device.util.MainThreadHelper;
import app.common.util.CommonUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.http2.HttpResponse;
import app.net.callback.RequestCallback;

import camera.sdk.device.PictureUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.medical.common.coroutine.TaskCoroutinesKt;
import com.renvozo.library.util.Debug.Debug;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class BaseDownloader<Ob extends DownloadListener> {

    /**
     * 所有监听事件
     */
    public CopyOnWriteArrayList<Ob> listeners = new CopyOnWriteArrayList<Ob>();
    /**
     * Every listener dispatch in this package synchronizes on this lock, so dispatches run one at
     * a time.
     */
    public final Object listenerLock = new Object();
    /**
     * 当前下载任务信息
     */
    public ConcurrentHashMap<String, DownloadEntity> entities = new ConcurrentHashMap<>();
    /**
     * Guards writes to entities; reads such as isDownloading go straight to the concurrent map.
     */
    public final Object entityLock = new Object();

    /**
     * 交换或添加下载保存任务
     *
     * @param key    下载唯一key
     * @param entity 下载实体
     */
    public final void putEntity(String key, DownloadEntity entity) {
        synchronized (entityLock) {
            entities.put(key, entity);
        }
    }

    /**
     * 根据 entity 删除对应的 key
     */
    public final void removeEntity(DownloadEntity entity) {
        synchronized (entityLock) {
            // The entry is looked up by getUniqueKey, so any entity with the same key is removed,
            // not only this instance. Removing a running entry makes startDownload treat that
            // download as cancelled.
            entities.remove(entity.getUniqueKey());
        }
    }

    public boolean isDownloading(DownloadEntity entity) {
        // Presence in entities is the in-progress marker; a null entity counts as not downloading.
        return entity == null ? false : entities.containsKey(entity.getUniqueKey());
    }

    /**
     * Pre-download check: returning false makes startDownload drop the entity and report error
     * code -1 before any request is made.
     */
    public static interface Verifier<T> {
        boolean verify(T entity);
    }

    /**
     * With sync true the success or failure path runs on the current thread; otherwise it is
     * posted to the UI thread first. Either way the listeners themselves are reached from a
     * UI-thread runnable, and a false result is reported as error -2.
     */
    public final void notifyResult(boolean sync, final DownloadEntity entity, final boolean success) {
        if (sync) {
            if (success) {
                onDownloadSucceed(entity);
            } else {
                onDownloadFail(entity, new DownloadError(-2, "数据校验发生错误"));
            }
        } else {
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        onDownloadSucceed(entity);
                    } else {
                        onDownloadFail(entity, new DownloadError(-2, "数据校验发生错误"));
                    }
                }
            });
        }
    }

    /**
     * 回调给前端下载成功
     *
     * @param entity
     */
    public final void onDownloadSucceed(final DownloadEntity entity) {
        if (CacheConfig.isDebugMode()) {
            Debug.b("DownLoader : invoke onDownLoadSucceed , key = " + entity.getUniqueKey());
        }
        // Progress and state are set on the calling thread before the dispatch is posted, so
        // listeners read the final values when the runnable runs.
        entity.setDownloadProgress(100);
        // 1: 下载完成
        entity.setDownloadState(1);
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (listenerLock) {
                    if (listeners != null && listeners.size() > 0) {
                        for (Ob ob : listeners) {
                            if (ob != null) {
                                ob.onDownloadSucceed(entity);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 回调给前端下载失败
     *
     * @param entity
     */
    public final void onDownloadFail(final DownloadEntity entity, final DownloadError error) {
        if (CacheConfig.isDebugMode()) {
            Debug.b("DownLoader : invoke onDownLoadFail , key = " + entity.getUniqueKey());
        }
        // Resetting to state 0 lets the entity be started again, because startDownload only skips
        // state 2 and treats state 1 as already done.
        entity.setDownloadProgress(0);
        // 0: 未下载
        entity.setDownloadState(0);
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (listenerLock) {
                    if (listeners != null && listeners.size() > 0) {
                        for (Ob ob : listeners) {
                            if (ob != null) {
                                ob.onDownloadFail(entity, error);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Time in milliseconds of the last posted progress dispatch per unique key, which
     * DownloadCallbackAdapter uses to throttle progress to one update per 100 ms. The entry is
     * cleared when a download ends.
     */
    public ConcurrentHashMap<String, Long> lastProgressTimes = new ConcurrentHashMap<>(32);

    /**
     * Blocks for the whole transfer. State 2 returns at once without any callback, and state 1
     * only drops the stored entry; any other state starts a download. Example: an entity in state
     * 0 is stored, checked by preVerifier, downloaded and then removed again; if it was removed in
     * the meantime, the method returns silently.
     */
    public static final void startDownload(final BaseDownloader downloader, boolean sync, DownloadEntity entity, Verifier preVerifier, EntityVerifier afterVerifier) {
        // 2: 下载中
        if (entity.getCommonDownloadState() != 2) {
            // 1: 下载完成
            if (entity.getCommonDownloadState() == 1) {
                //删除下载保存信息
                downloader.removeEntity(entity);
            } else {
                // Stored before the request so that isDownloading is true and the adapter's
                // progress handling, which needs a non-empty entities map, is active.
                downloader.putEntity(entity.getUniqueKey(), entity);

                //check net
                if (preVerifier != null && !preVerifier.verify(entity)) {
                    downloader.removeEntity(entity);
                    downloader.onDownloadFail(entity, new DownloadError(-1, "网络发生错误"));
                    return;
                }
                if (CacheConfig.isDebugMode()) {
                    if (TextUtils.isEmpty(entity.getDownloadUrl())) {
                        Debug.f("BaseDownLoader", "Start download -> url: " + entity.getDownloadUrl() + " path: " + entity.getAbsoluteSavePath(), null);
                    } else {
                        Debug.d("BaseDownLoader", "Start download -> url: " + entity.getDownloadUrl() + " path: " + entity.getAbsoluteSavePath(), null);
                    }
                }
                HttpRequestManager requestManager = HttpRequestManager.getInstance();
                final String url = entity.getDownloadUrl();
                final String absSavePath = entity.getAbsoluteSavePath();
                final DownloadCallbackAdapter downloadListener = new DownloadCallbackAdapter(downloader, entity);

                HttpRequest request = new HttpRequest();
                final Application context = BaseApplication.getApplication();
                request.addHeader("RFBP", "enable");
                request.context = context;
                request.setUrl(url);
                // The request is registered under its URL, so a second download of the same URL
                // replaces the entry. removeCachedRequest deletes an entry only if it is still
                // this request.
                synchronized (requestManager) {
                    if (requestManager.cachedRequests == null) {
                        requestManager.cachedRequests = new HashMap<String, HttpRequest>(16);
                    }
                    requestManager.cachedRequests.put(url, request);
                }

                // Combines URL and save path, and is used only to record state 5 in
                // ResultDispatcher when the outer try fails.
                final String observerId = url + absSavePath;
                String result;

                try {
                    // If the target file cannot be ensured, no request is made and the result is
                    // error_unwriteable.
                    if (PictureUtils.ensureFile(absSavePath)) {
                        // This holder is handed to DownloadCallback, and the transfer counts as
                        // completed only if its slot holds success afterwards.
                        final String[] resultHolder = new String[1];
                        HttpManager httpManager = requestManager.httpClient;
                        RequestCallback callback = new DownloadCallback(requestManager, absSavePath, resultHolder, downloadListener);
                        if (httpManager == null) {
                            throw new NullPointerException();
                        }
                        //捕获下载过程中的异常
                        try {
                            httpManager.bindCallback(request, callback);
                            OkHttpClient client = httpManager.client;
                            if (client == null) {
                                throw new NullPointerException("okhttpclient instance is null.");
                            }
                            // A derived client is built for each call, so these timeouts (20 s
                            // connect, 30 s read, 60 s write) and system DNS apply only to this
                            // download while it shares the base client's connection pool.
                            OkHttpClient.Builder builder = client.newBuilder();
                            builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
                            builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
                            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
                            builder.dns(Dns.SYSTEM);
                            Response response = httpManager.executeRequest(request, builder.build());
                            callback.onSuccess(new HttpResponse(request, response));
                        } catch (Exception e) {
                            if (request.isCanceled()) {
                                callback.onCancelled(request);
                            } else {
                                callback.onError(request, e);
                            }
                        }
                        // Removal is repeated after the outer try, so the entry is also cleared
                        // when an exception skips this line. The identity check makes the second
                        // call harmless.
                        removeCachedRequest(requestManager, url, request);

                        if ("success".equals(resultHolder[0])) {
                            downloadListener.onFinish();
                            result = resultHolder[0];
                        } else {
                            result = "error_net";
                            downloadListener.onError(result, null);
                        }
                    } else {
                        result = "error_unwriteable";
                        downloadListener.onError(result, null);
                    }
                } catch (Exception e) {
                    // Double-checked locking creates a single dispatcher. The observer state is
                    // set to 5 and dispatched only when it is not already 5.
                    if (ResultDispatcher.instance == null) {
                        synchronized (ResultDispatcher.class) {
                            if (ResultDispatcher.instance == null) {
                                ResultDispatcher.instance = new ResultDispatcher();
                            }
                        }
                    }
                    ResultDispatcher dispatcher = ResultDispatcher.instance;
                    Debug.d("DownloadManager", "[setState] observerId = " + observerId + " state=5", null);
                    RequestInfo state = dispatcher.results.get(observerId);
                    if (state == null) {
                        RequestInfo newState = new RequestInfo(5);
                        dispatcher.results.put(observerId, newState);
                        dispatcher.dispatchResult(observerId);
                    } else if (state.code != 5) {
                        state.code = 5;
                        dispatcher.results.put(observerId, state);
                        dispatcher.dispatchResult(observerId);
                    }
                    Debug.d("httpclient", "exception: " + e.getClass().getName() + " " + e.getMessage(), null);
                    Debug.g(e);
                    downloadListener.onError("error_unknow", e);
                    result = "error_unknow";
                }
                removeCachedRequest(requestManager, url, request);
                downloader.lastProgressTimes.remove(entity.getUniqueKey());
                // If the entry disappeared while the request ran, the download was cancelled from
                // outside, and neither success nor failure is reported.
                boolean previouslyCancel = !downloader.isDownloading(entity);
                downloader.removeEntity(entity);
                if (previouslyCancel) {
                    if (CacheConfig.isDebugMode()) {
                        Debug.d("BaseDownLoader", "DownLoader : invoke onDownLoadCancel , key = " + entity.getUniqueKey(), null);
                    }
                    return;
                }

                // Only a success result goes on to verification; every other result is reported as
                // error -1.
                if ("success".equals(result)) {
                    //校验完成回调结果
                    if (afterVerifier == null) {
                        downloader.notifyResult(sync, entity, true);
                    } else {
                        final EntityVerifier verifier = afterVerifier;
                        final DownloadEntity verifiedEntity = entity;
                        final boolean atSameThread = sync;
                        // The verifier runs through taskLaunch instead of inline, and
                        // doDownloadAction reports its result exactly once.
                        TaskCoroutinesKt.taskLaunch(0L, new Function1<Continuation<? super Unit>, Object>() {
                            @Override
                            public Object invoke(Continuation<? super Unit> continuation) {
                                doDownloadAction(downloader, verifier, verifiedEntity, atSameThread);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                } else {
                    //删除无法下载
                    if (entity.getDownloadProgress() == 0) {
                        CommonUtils.deleteFileByPath(entity.getAbsoluteSavePath());
                    }
                    if (CacheConfig.isDebugMode()) {
                        Debug.d("BaseDownLoader", "DownLoader : invoke onDownLoadFail , key = " + entity.getUniqueKey(), null);
                    }
                    downloader.onDownloadFail(entity, new DownloadError(-1, "网络发生错误"));
                }
            }
        }
    }


    /**
     * Verifies the downloaded entity and reports the result once, whether verify returned true,
     * returned false or threw (a throw counts as false).
     */
    public static void doDownloadAction(BaseDownloader downloader, EntityVerifier verifier, DownloadEntity entity, boolean atSameThread) {
        boolean result = false;
        try {
            result = verifier.verify(entity);
            if (CacheConfig.isDebugMode()) {
                Debug.h("BaseDownLoader", "BaseDownLoader.run: " + result);
            }
        } catch (Exception e) {
            if (CacheConfig.isDebugMode()) {
                e.printStackTrace();
                Debug.f("BaseDownLoader", "BaseDownLoader.run: Exception " + e, null);
            }
        }
        // When atSameThread is true, onDownloadSucceed or onDownloadFail is called directly on the
        // thread that ran the verifier.
        downloader.notifyResult(atSameThread, entity, result);
    }

    public BaseDownloader() {
    }

    /**
     * The URL entry is removed only if it still maps to this request, so a newer request for the
     * same URL stays registered.
     */
    private static void removeCachedRequest(HttpRequestManager requestManager, String url, HttpRequest request) {
        synchronized (requestManager) {
            Map<String, HttpRequest> cachedRequests = requestManager.cachedRequests;
            if (cachedRequests != null && cachedRequests.get(url) == request) {
                cachedRequests.remove(url);
            }
        }
    }
}
