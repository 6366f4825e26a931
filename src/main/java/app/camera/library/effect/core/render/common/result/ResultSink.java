package app.camera.library.effect.core.render.common.result;

/**
 * The render state that the hubs of one camera share: the engine and its interface, the frame,
 * device and AI data, the material in use and the last applied result. Writes and reads of
 * result go under lock.
 */
public class ResultSink {
    public final Object lock = new Object();
    /** How many hubs hold the shared engine interface on a live GL context (under lock). */
    public int activeCount;
    public Object result;
    public boolean enabled = true;
    public Object engine;
    public Object helper;
    public Object source;
    public Object mteeInterface;
    public Object aiParams;
    public boolean gpuDetectSupported;
    public Object sharedParams;
    public Object frameData;
    public Object deviceData;
    public Object material;
    public Object materialStore;
    public Object interactionService;
    public Object canvasProperty;
}
