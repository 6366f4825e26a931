/*
 * Audio message payload holding an audio path string and a float duration. The single constructor
 * sets both and overwrites the field defaults, and setters can change them afterwards. Only the
 * path is null-checked; the duration accepts any float.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BasePayload;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AudioIMMessage extends BasePayload {
    public String audio = "";

    public float duration = -1.0f;

    public AudioIMMessage(String path, float duration) {
        // A null path throws before any field is assigned.
        Intrinsics.checkNotNullParameter(path, "path");
        this.audio = path;
        this.duration = duration;
    }

    public final String getAudio() {
        return this.audio;
    }

    public final void setAudio(String audio) {
        Intrinsics.checkNotNullParameter(audio, "<set-?>");
        this.audio = audio;
    }

    public final float getDuration() {
        return this.duration;
    }

    public final void setDuration(float duration) {
        this.duration = duration;
    }
}
