/*
 * Maps each AudioTipsEnum constant to the android.resource URI of a raw audio clip in the app's
 * own package. The choice is made by ordinal, so reordering or inserting enum constants changes
 * which clip plays without any error. Any ordinal past 11 throws, and inside
 * AudioTipsPlayer.play() that exception ends in release().
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import com.renvozo.youyanvirtualmirror.data.detect.skin.AudioTipsEnum;

import app.sdk.mirror.R;

import kotlin.NoWhenBranchMatchedException;

public final class AudioUriResolver {

    public static final Uri resolveUri(Context context, AudioTipsEnum tips) {
        Uri uri;
        // cases follow the declaration order of AudioTipsEnum
        switch (tips.ordinal()) {
            case 0:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" +  R.raw.head_up_lens);
                return uri;
            case 1:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" +  R.raw.keep_upright);
                return uri;
            case 2:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/"+ R.raw.stay_away);
                return uri;
            case 3:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.closer);
                return uri;
            case 4:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.turn_left);
                return uri;
            case 5:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.turn_right);
                return uri;
            case 6:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rise);
                return uri;
            case 7:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bow_your_head);
                return uri;
            case 8:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.face_is_covered);
                return uri;
            case 9:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.close_eyes);
                return uri;
            case 10:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.take_photo);
                return uri;
            case 11:
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.commit_photo);
                return uri;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
