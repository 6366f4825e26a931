/*
 * Sends share-platform requests with OkHttp, one envelope at a time. request turns an envelope
 * into a GET or POST. send executes it and keeps the call in running so endSpecificTask can cancel
 * it. batch walks the envelopes in order and stops at the first one for which send returns false.
 * runSync and execute do this on the caller's thread, while runAsync and the other execute
 * variants hand the whole batch to a cached thread pool. One OkHttpClient, one id counter and one
 * running list are shared by every batch.
 */
package vendor.libs.sns.net.client;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import i.a.g.j.data.Envelope;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import vendor.libs.sns.net.callback.SnsHttpCallback;

/**
 * Sends the share platforms' requests: an envelope's label is the address, its extras the
 * parameters (none: GET; values: a form POST, multipart when one is a File). The run and execute
 * calls answer on the calling thread, the others on a worker thread. A batch stops at the first
 * answer that is not accepted and runs the callback's onStart when all were.
 */
public class HttpTaskRunner {
    /**
     * Eager singleton; getInstance returns this same object.
     */
    public static final HttpTaskRunner executor = new HttpTaskRunner();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /**
     * Request numbers are shared by all batches and threads, and the first request sent gets 1.
     */
    private final AtomicLong ids = new AtomicLong();
    /**
     * Holds the calls under way, guarded by synchronizing on the list itself, because sends on
     * several workers add and remove calls while endSpecificTask iterates over them.
     */
    private final List<Call> running = new ArrayList<>();

    public static HttpTaskRunner getInstance() {
        return executor;
    }

    public void runSync(SnsHttpCallback callback, Envelope... envelopes) {
        batch(callback, envelopes);
    }

    public void runAsync(final SnsHttpCallback callback, final Envelope... envelopes) {
        // The whole array goes to one worker, so its envelopes are sent in the caller's order; two
        // runAsync calls may run side by side on different threads.
        workers.execute(() -> batch(callback, envelopes));
    }

    public void execute(SnsHttpCallback callback, Envelope envelope) {
        runSync(callback, envelope);
    }

    public void executeBatch(SnsHttpCallback callback, Envelope[] envelopes) {
        runAsync(callback, envelopes);
    }

    public void executeForeground(SnsHttpCallback callback, Envelope envelope) {
        runAsync(callback, envelope);
    }

    public void executeBackground(SnsHttpCallback callback, Envelope envelope) {
        runAsync(callback, envelope);
    }

    /** Cancels the requests to this address that are still under way. */
    public void endSpecificTask(String url) {
        synchronized (running) {
            for (Call call : running) {
                // Matches by prefix on OkHttp's form of the address, so a shorter url cancels
                // every request beneath it. A cancelled execute throws IOException, which send
                // turns into onFailure with status -1, ending that batch.
                if (call.request().url().toString().startsWith(url)) {
                    call.cancel();
                }
            }
        }
    }

    private void batch(SnsHttpCallback callback, Envelope[] envelopes) {
        for (Envelope envelope : envelopes) {
            // A false from send ends the batch: later envelopes are never sent and onStart is not
            // called. With no envelopes, onStart runs at once.
            if (!send(callback, envelope)) {
                return;
            }
        }
        callback.onStart();
    }

    private boolean send(SnsHttpCallback callback, Envelope envelope) {
        long id = ids.incrementAndGet();
        Call call = client.newCall(request(envelope));
        synchronized (running) {
            running.add(call);
        }
        // try-with-resources closes the response, and the finally removes the call whether the
        // answer came, failed or was cancelled.
        try (Response response = call.execute()) {
            String body = response.body() == null ? null : response.body().string();
            // Only an unsuccessful status with no body counts as a failure here. An error status
            // that carries a body still reaches onProgress and onResult, and the return of
            // onResult decides the batch.
            if (!response.isSuccessful() && body == null) {
                callback.onFailure(envelope.label, id, response.code(), new IOException("HTTP " + response.code()));
                return false;
            }
            // Progress is reported once, as 100, after the whole body has been read.
            callback.onProgress(envelope.label, id, 100);
            return callback.onResult(envelope.label, id, body);
        } catch (IOException e) {
            callback.onFailure(envelope.label, id, -1, e);
            return false;
        } finally {
            synchronized (running) {
                running.remove(call);
            }
        }
    }

    private static Request request(Envelope envelope) {
        Request.Builder builder = new Request.Builder().url(envelope.label);
        Map<String, Object> extras = envelope.extras;
        // No extras, whether null or empty, means a plain GET to the label.
        if (extras == null || extras.isEmpty()) {
            return builder.get().build();
        }
        boolean withFile = false;
        for (Object value : extras.values()) {
            // A single File value switches the whole body to multipart. For example, {name=a,
            // img=File} sends name as a text part and img as a file part.
            withFile |= value instanceof File;
        }
        RequestBody body;
        if (withFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    // Non-file values become text through String.valueOf, so a null value is sent
                    // as the text null; the form branch below does the same.
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        return builder.post(body).build();
    }
}
