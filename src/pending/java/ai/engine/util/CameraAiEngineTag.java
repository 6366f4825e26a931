package ai.engine.util;

import i.a.c.g.a.camera.util.NamedWorker;

import kotlin.jvm.internal.Intrinsics;

public final class CameraAiEngineTag extends NamedWorker {
    public CameraAiEngineTag(String nameSuffix) {
        // Worker name is "CameraSDK-ai-" plus the suffix, for example "CameraSDK-ai-face".
        super("CameraSDK-ai-" + nameSuffix);
        Intrinsics.checkNotNullParameter(nameSuffix, "nameSuffix");
    }

}
