/*
 * Receives download failures and whole-number percent progress from DownloadCallback.
 */
package app.common;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface DownloadListener {

    void onFailure(Call call, IOException e);

    void onProgress(Call call, Response response, int progress);
}
