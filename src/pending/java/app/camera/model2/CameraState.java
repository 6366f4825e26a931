package app.camera.model2;

import app.beauty.effect.EffectProcessor;
import engine.camera.callback.AiProviderBase;
import engine.camera.callback.CameraEventListener;
import engine.camera.callback.CaptureCallback;
import i.a.c.g.a.v.i.holder.CameraHolder;
import app.render.config.EngineDelegate;
import app.render.config.EngineOptions;
import app.nodes.core.NodeItem;

import java.util.ArrayList;

/**
 * Mutable per-camera state. mirrored starts true, and the callback lists are created once and
 * never replaced.
 */
public final class CameraState {
	public int cameraId;
	public int orientation;
	public EffectProcessor session;
	public EngineOptions faceListener;
	public EngineDelegate sceneListener;
	public boolean mirrored = true;
	public CameraHolder parameters = new CameraHolder();
	public final ArrayList<CameraEventListener> previewCallbacks = new ArrayList();
	public final ArrayList<CaptureCallback> pictureCallbacks = new ArrayList();
	public final ArrayList<AiProviderBase> errorCallbacks = new ArrayList();
	public final ArrayList<NodeItem> stateCallbacks = new ArrayList();
}
