/*
 * Handles the result of a wake upload by writing both wake ids back to PushConfig, or clearing
 * them once the server confirms.
 */
package app.push.core;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONObject;

public final class WakeUploadCallback implements Callback {
    public final String firstWakeId;
    public final String secondWakeId;

    public WakeUploadCallback(String firstWakeId, String secondWakeId) {
        this.firstWakeId = firstWakeId;
        this.secondWakeId = secondWakeId;
    }

    /**
     * On a network failure both ids are stored again unchanged, so they stay recorded.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        PushLog.getLogger().e("upload wake1", e);
        PushConfig.getInstance().setToWake(firstWakeId);
        PushConfig.getInstance().setToWakeSuccess(secondWakeId);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int responseCode = 0;
        try {
            String result = response.body().string();

            PushLog.getLogger().d("wake response=" + result);

            JSONObject json = new JSONObject(result);
            responseCode = json.getInt("code");
        } catch (Exception e) {
            PushLog.getLogger().e("upload wake2", e);
        }

        String _firstWakeId = firstWakeId;
        String _secondWakeId = secondWakeId;
        // Only a JSON code of 1 clears both stored ids to empty strings. An unreadable body or a
        // missing code leaves responseCode at 0, so the original ids are written back.
        if (responseCode == 1) {
            _firstWakeId = "";
            _secondWakeId = "";
        }

        PushConfig.getInstance().setToWake(_firstWakeId);
        PushConfig.getInstance().setToWakeSuccess(_secondWakeId);
    }
}
