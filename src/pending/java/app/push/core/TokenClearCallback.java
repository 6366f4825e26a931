package app.push.core;

import java.io.IOException;
import java.util.List;

import m1.h0;
import m1.j;
import m1.k;

import org.json.JSONObject;

/**
 * Deletes the given tokens' local files once the server confirms the clear.
 */
public final class TokenClearCallback implements k {
    public final List tokens;

    public TokenClearCallback(List tokens) {
        this.tokens = tokens;
    }

    @Override
    public void onFailure(j call, IOException e) {
        PushKitUtils.getLogger().e("reqTokenClear failure", e);
    }

    @Override
    public void onResponse(j call, h0 response) throws IOException {
        try {
            String result = response.g.string();

            PushKitUtils.getLogger().d("reqTokenClear response=" + result);

            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");

            // Files are deleted only when the server answers code 1. A missing code reads as 0,
            // and any failure keeps the files.
            if (code == 1) {
                PushKitUtils.getLogger().d("reqTokenClear done");

                PushHelper.deleteTokenFiles(PushContext.appContext, tokens);
            }
        } catch (Exception e) {
            PushKitUtils.getLogger().e("reqTokenClear failure2", e);
        }
    }
}
