/*
 * Keeps one client per storage name that reads and writes a JSON config file on an executor,
 * sharing one cached load task between callers. loadCachedConfigs reads the file and hands back
 * the same task while it runs or after it succeeds. persistConfigs writes new configs and can
 * replace the cached task with a completed one holding them. Both file paths hold the storage
 * monitor and storage.lock() around file access, so reads and writes for one name do not
 * interleave. await lets a caller block on any of these tasks with a timeout.
 */
package fetch;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import android.content.Context;

import app.util.common.helper.ScreenUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and stores configs in a cache file, one instance per file name.
 */
public class ConfigCacheClient {

  /**
   * Runs listeners on the thread that completes the task, so await's latch is released without
   * needing another thread.
   */
  public static final Executor directExecutor = new Executor() {
    @Override
    public void execute(Runnable r) {
      r.run();
    }
  };

  /**
   * Keyed by storage.name and filled only through the static synchronized getInstance.
   */
  public static final Map<String, ConfigCacheClient> instances = new HashMap<>();

  public final Executor executor;
  public final NamedFileLock storage;
  /**
   * Last load or save task: null until the first call, and read or replaced only while holding
   * this instance's monitor.
   */
  public Task<DefaultsMap> cachedTask;

  public ConfigCacheClient(Executor executor, NamedFileLock storage) {
    this.executor = executor;
    this.storage = storage;
    this.cachedTask = null;
  }

  /**
   * Blocks until a listener callback fires or the timeout passes. A timeout throws
   * TimeoutException. Otherwise it returns task.getResult() on the h() branch and wraps task.getException() in an
   * ExecutionException.
   */
  public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    BlockingListener<TResult> waiter = new BlockingListener<>();

    // Registering for success, failure and cancellation means every way the task can finish counts
    // the latch down; with only the success listener, a failed task would wait out the full
    // timeout.
    task.addOnSuccessListener(directExecutor, waiter);
    task.addOnFailureListener(directExecutor, waiter);
    task.addOnCanceledListener(directExecutor, waiter);

    if (!waiter.latch.await(timeout, unit)) {
      throw new TimeoutException("Task await timed out.");
    }
    if (task.isSuccessful()) {
      return task.getResult();
    } else {
      throw new ExecutionException(task.getException());
    }
  }

  /**
   * The first executor and storage given for a name are kept; later calls with the same name
   * return that instance and ignore their arguments.
   */
  public static synchronized ConfigCacheClient getInstance(Executor executor,
      NamedFileLock storage) {
    String identifier = storage.name;
    if (!instances.containsKey(identifier)) {
      instances.put(identifier, new ConfigCacheClient(executor, storage));
    }
    return instances.get(identifier);
  }

  public synchronized Task<DefaultsMap> loadCachedConfigs() {
    if (cachedTask != null) {
      boolean complete = cachedTask.isComplete();
      // Reuse the task while it is still running or once it has succeeded.
      if (!complete || cachedTask.isSuccessful()) {
        return cachedTask;
      }
    }
    // Start a load from the cache.
    cachedTask = ScreenUtils.call(executor, new Callable<DefaultsMap>() {
      @Override
      public DefaultsMap call() throws Exception {
        synchronized (storage) {
          FileInputStream inputStream = null;
          DefaultsMap defaultsMap = null;
          try {
            storage.lock();
            inputStream = storage.context.openFileInput(storage.name);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            String contentString = new String(bytes, "UTF-8");
            // A missing file or unparsable JSON is caught below and leaves defaultsMap null, so
            // the task succeeds with a null result rather than failing.
            defaultsMap = DefaultsMap.fromJson(new JSONObject(contentString));
          } catch (JSONException | FileNotFoundException e) {
            // ignore
          } finally {
            if (inputStream != null) {
              inputStream.close();
            }
            storage.unlock();
          }
          return defaultsMap;
        }
      }
    });

    return cachedTask;
  }

  public Task<DefaultsMap> saveConfigs(DefaultsMap defaultsMap) {
    return persistConfigs(defaultsMap, true);
  }
  public Task<DefaultsMap> persistConfigs(final DefaultsMap newConfigs,
      final boolean updateCache) {
    return ScreenUtils.call(executor, new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        synchronized (storage) {
          FileOutputStream outputStream = null;
          try {
            storage.lock();
            outputStream = storage.context.openFileOutput(storage.name, Context.MODE_PRIVATE);
            // MODE_PRIVATE replaces any existing file, so each save overwrites the previous
            // configs rather than appending.
            outputStream.write(newConfigs.toString().getBytes("UTF-8"));
          } finally {
            try {
              if (outputStream != null) {
                outputStream.close();
              }
            } finally {
              storage.unlock();
            }
          }
          return null;
        }
      }
    }).onSuccessTask(executor, new SuccessContinuation<Void, DefaultsMap>() {
      @Override
      public Task<DefaultsMap> then(Void aVoid) {
        // With updateCache set, later loadCachedConfigs calls get a completed task holding
        // newConfigs and skip the file read.
        if (updateCache) {
          synchronized (ConfigCacheClient.this) {
            cachedTask = ScreenUtils.forResult(newConfigs);
          }
        }
        return ScreenUtils.forResult(newConfigs);
      }
    });
  }

  public static class BlockingListener<TResult>
      implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onCanceled() {
      latch.countDown();
    }

    @Override
    public void onFailure(Exception e) {
      latch.countDown();
    }

    @Override
    public void onSuccess(TResult result) {
      latch.countDown();
    }
  }
}
