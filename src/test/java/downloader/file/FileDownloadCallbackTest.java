/*
 * Feeds FileDownloadCallback.onSuccess hand-built OkHttp responses wrapped in the app's
 * HttpResponse. It checks the file on disk, the counts passed to onFinished and the resume record
 * in DownloadDatabase. A 200 response writes the body from the start, even over a longer old file.
 * A 206 response with a stored record appends after the recorded bytes. Each finished download
 * must leave no record behind.
 */
package downloader.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.download.DownloadDatabase;
import app.http2.HttpRequest;
import app.http2.HttpResponse;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadCallbackTest {

    /**
     * onFinished's real and written counts land here; -1 means it never ran.
     */
    private final long[] finished = {-1, -1};

    /**
     * Only onFinished records anything; since onError does nothing, a failure shows as finished
     * staying at -1.
     */
    private FileDownloadCallback callback(String path) {
        return new FileDownloadCallback(path) {
            public void onDownloading(long real, long total, long written) { }
            public void onFinished(long real, long total, long written) { finished[0] = real; finished[1] = written; }
            public void onError(HttpRequest r, int code, Exception e) { }
            public void onSeek(long real, long total) { }
        };
    }

    /**
     * A non-null contentRange makes the response a 206 partial answer, otherwise 200. rangeHeader,
     * when given, goes on the request that the response points back to.
     */
    private HttpResponse response(String url, String rangeHeader, String lengthHeader, String contentRange, byte[] body) {
        Context context = RuntimeEnvironment.getApplication();
        HttpRequest request = new HttpRequest("GET");
        request.url = url;
        request.context = context;
        Request.Builder rb = new Request.Builder().url(url);
        if (rangeHeader != null) rb.header("Range", rangeHeader);
        Response.Builder b = new Response.Builder().request(rb.build()).protocol(Protocol.HTTP_1_1)
                .code(contentRange == null ? 200 : 206).message("OK")
                .body(ResponseBody.create(MediaType.get("application/octet-stream"), body));
        if (lengthHeader != null) b.header("Content-Length", lengthHeader);
        if (contentRange != null) b.header("Content-Range", contentRange);
        return new HttpResponse(request, b.build());
    }

    @Test
    public void freshDownloadWritesFileAndDropsRecord() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/a.bin");
        FileDownloadCallback cb = callback(file.getPath());
        HttpResponse resp = response("http://localhost/a.bin", null, "4", null, new byte[]{1, 2, 3, 4});
        // The callback gets the same request the response carries.
        cb.request = resp.request;
        cb.onSuccess(resp);

        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
        assertEquals(4, finished[0]);
        assertEquals(4, finished[1]);
        assertNull(new DownloadDatabase(RuntimeEnvironment.getApplication()).queryRecord("http://localhost/a.bin"));
    }

    @Test
    public void resumeAppendsAfterRecordedBytes() throws Exception {
        // An 8-byte file with 4 written stands for an interrupted download; the first four bytes
        // go on disk to match it.
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("url", "http://localhost/b.bin");
        row.put("filesize", 8L);
        row.put("write", 4L);
        db.database.insert("filedownloader", null, row);
        db.closeDatabase();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        FileDownloadCallback cb = callback(file.getPath());
        // The server answers bytes 4-7 of 8, so the four new bytes go after the four already
        // there.
        HttpResponse resp = response("http://localhost/b.bin", "bytes=4-", "4", "bytes 4-7/8", new byte[]{5, 6, 7, 8});
        cb.request = resp.request;
        cb.onSuccess(resp);

        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Files.readAllBytes(file.toPath()));
        // real is the whole file, 8, while written counts only this response's 4.
        assertEquals(8, finished[0]);
        assertEquals(4, finished[1]);
        assertNull(db.queryRecord("http://localhost/b.bin"));
    }

    @Test
    public void freshDownloadReplacesLongerOldFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        // Six old bytes against a 4-byte answer: writing from the start without truncating would
        // leave the last two 9s, so the file must end up exactly 4 bytes.
        Files.write(file.toPath(), new byte[]{9, 9, 9, 9, 9, 9});
        FileDownloadCallback cb = callback(file.getPath());
        HttpResponse resp = response("http://localhost/c.bin", null, "4", null, new byte[]{1, 2, 3, 4});
        cb.request = resp.request;
        cb.onSuccess(resp);

        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
    }
}
