/*
 * Mutable per-camera record: id, orientation, mirroring (true by default), the effect session, an
 * EngineOptions and an EngineDelegate, a CameraHolder created up front, and four listener lists
 * that start empty.
 */
package app.camera.model2;

import app.beauty.effect.EffectProcessor;
import app.provider.AiProviderBase;
import app.render.callback.ElementBase;
import i.a.c.g.a.v.i.listener.CameraListener;
import i.a.c.g.a.v.i.holder.CameraHolder;
import app.render.config.EngineDelegate;
import app.render.config.EngineOptions;
import app.nodes.core.NodeRegistry.NodeItem;

import java.util.ArrayList;

public final class CameraState {
	public int cameraId;
	public int orientation;
	public EffectProcessor session;
	public EngineOptions faceListener;
	public EngineDelegate sceneListener;
	public boolean mirrored = true;
	public CameraHolder parameters = new CameraHolder();
	/**
	 * The lists are final, so callers change their contents rather than replace them.
	 */
	public final ArrayList<CameraListener> previewCallbacks = new ArrayList();
	public final ArrayList<ElementBase> pictureCallbacks = new ArrayList();
	public final ArrayList<AiProviderBase> errorCallbacks = new ArrayList();
	public final ArrayList<NodeItem> stateCallbacks = new ArrayList();
}
