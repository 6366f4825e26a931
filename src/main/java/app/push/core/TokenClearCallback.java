/*
 * Handles the response to a token-clear request. When the server's JSON reports code 1, the local
 * marker files for the given tokens are deleted; failures and other codes are only logged.
 */
package app.push.core;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONObject;

public final class TokenClearCallback implements Callback {
    public final List tokens;

    public TokenClearCallback(List tokens) {
        this.tokens = tokens;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        PushLog.getLogger().e("reqTokenClear failure", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String result = response.body().string();

            PushLog.getLogger().d("reqTokenClear response=" + result);

            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");

            // optInt yields 0 when code is absent, so only an explicit 1 removes the files.
            if (code == 1) {
                PushLog.getLogger().d("reqTokenClear done");

                PushHelper.deleteTokenFiles(PushContext.appContext, tokens);
            }
        } catch (Exception e) {
            PushLog.getLogger().e("reqTokenClear failure2", e);
        }
    }
}
