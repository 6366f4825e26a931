/*
 * Adapts a push SDK PushInfo to PushData; every getter returns null when no PushInfo is held.
 */
package i.a.t.push;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;

public final class PushDataImpl implements PushData {

    public PushInfo pushInfo;

    public PushDataImpl(PushInfo pushInfo, PushChannel pushChannel) {
        this.pushInfo = pushInfo;
    }

    @Override
    public String getHost() {
        if (TextUtils.isEmpty(getUri())) {
            return null;
        } else {
            Uri uri = Uri.parse(getUri());
            return uri.getHost();
        }
    }

    @Override
    public String getTitle() {
        return pushInfo != null ? pushInfo.title : null;
    }

    @Override
    public String getDescription() {
        return pushInfo != null ? pushInfo.desc : null;
    }

    @Override
    public String getAttachment() {
        return pushInfo != null ? pushInfo.attachment : null;
    }

    @Override
    public String getUri() {
        return pushInfo != null ? pushInfo.uri : null;
    }

}
