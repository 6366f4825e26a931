package app.ai.engine.cache;

import camera.input.source.SourceCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one engine camera component as a source callback; the constructor throws if the component
 * is null.
 */
public final class CameraComponentHolder implements SourceCallback {
    public final AiEngineCameraComponent component;

    public CameraComponentHolder(AiEngineCameraComponent aiEngineCameraComponent) {
        Intrinsics.checkNotNullParameter(aiEngineCameraComponent, "mMTAiEngineCameraComponent");
        this.component = aiEngineCameraComponent;
    }
}
