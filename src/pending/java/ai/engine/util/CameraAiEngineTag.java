package ai.engine.util;

import i.a.c.g.a.camera.util.NamedWorker;

import i1.r.b.o;

public final class CameraAiEngineTag extends NamedWorker {
    public CameraAiEngineTag(String nameSuffix) {
        // Worker name is "CameraSDK-ai-" plus the suffix, for example "CameraSDK-ai-face".
        super("CameraSDK-ai-" + nameSuffix);
        o.f(nameSuffix, "nameSuffix");
    }

}
