/*
 * Builds the camera input source. The constructor creates the status manager, the zoom holder and,
 * when focus sizes are set, the focus manager, binding each to the hub's CallbackSink. It then
 * chooses Camera2Impl or the base CameraImpl from the config flag, the strategy config and device
 * support, and wraps the choice in a StateCamera and a CameraFeatureDispatcher. That dispatcher is
 * the MTCamera that CameraActions and the gated event listener both use. onElementsChanged adds
 * the hub features, including the render binder whose input engine getEngine returns and isReady
 * checks. The inner InputListener reacts to a camera close by letting the InputSourceManager
 * finish a pending source switch on the main thread.
 */
package app.camera.render;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.base.BaseCamera;
import camera.capture.request.Camera2Impl;
import app.camera.base.StateCamera;
import app.camera.impl.CameraFeatureDispatcher;
import app.camera.nodes.CallbackSink;
import app.camera.impl.CameraImpl;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.strategy.StrategyAdapter;
import camera.params.CameraCapabilities;
import camera.params.AspectRatio;
import app.media.camera.core.render.producer.input.CameraEngine;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import i.a.c.g.a.v.i.job.CameraJobBase;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.MainThread;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.media.capture.sdk.camera.gesture2.ZoomController;
import app.camera.focus.MTCameraFocusManager;
import app.feature.CameraFeature;
import app.feature.RenderBinderBase;
import app.render.callback.ElementListCallback;
import app.render.config.EngineOptions;
import camera.config.strategy.CameraConfigManager;
import camera.config.strategy.base.BaseConfig;
import i.a.c.g.a.strategy.config.StrategyConfig;
import i.a.c.g.a.strategy.log.StrategyLog;
import i.a.c.g.a.strategy.config.camera.Camera2Config;
import camera.event.MTCameraEventListener;
import camera.event.GatedCameraEventListener;
import camera.input.source.BaseInputSource;
import camera.input.source.InputSourceClosedTask;
import camera.input.source.InputSourceManager;
import app.render.strategy.RenderStrategyBase;

import java.util.List;

/**
 * 相机输入源：创建相机实例及其相关组件。
 */
public class CameraController extends CameraJobBase implements ElementListCallback {

  /**
   * The render binder; its input engine is what getEngine returns and what isReady checks.
   */
  public CameraSourceRenderBinder sensorRelay;
  public CameraStatusManager cameraJob;
  public ConfigHolder zoomHandler;
  /**
   * Stays null unless the focus sizes pass the check in the constructor; setGestureEnabled skips
   * focus when it is null.
   */
  public FocusFaceManager exposureController;
  public MTCamera camera;
  public CameraActions actions;

  /**
   * 监听相机事件回调
   */
  public GatedCameraEventListener<MTCameraEventListener> cameraEventListener;

  /**
   * The hub's element list that the source binds its parts to (the source's listener).
   */
  public CallbackSink cameraRef;

  /**
   * params.source and its engine options' camera params must be non-null; both are dereferenced
   * unconditionally.
   */
  public CameraController(CameraParams params) {
    super("camera");
    // cameraRef is set first because every later binding goes through it.
    this.cameraRef = params.source.listener;
    sensorRelay = new CameraSourceRenderBinder(params.config);
    CameraRenderComponent cameraParams = params.source;
    EngineOptions config = cameraParams.config;
    app.render.config.CameraParams cameraConfig = config.cameraConfig;
    HubHolder holderRef = new HubHolder(cameraParams.listener);
    cameraJob = new CameraStatusManager(holderRef, config);
    zoomHandler = new ConfigHolder(cameraParams.renderBinderConfig);
    // Binding order is the status manager, the zoom controller, the optional focus manager and,
    // further down, the dispatcher.
    this.cameraRef.onSourceBound(cameraJob);
    this.cameraRef.onSourceBound(zoomHandler.cameraState);
    // focusViewId and focusAreaWidth are passed as the focus width and height; the manager is
    // built only when the first is non-zero and the second is positive.
    int focusRenderWidth = cameraConfig.focusViewId;
    int focusRenderHeight = cameraConfig.focusAreaWidth;
    if (focusRenderWidth != 0 && focusRenderHeight > 0) {
      exposureController = new FocusFaceManager(cameraParams.sourceConfig.getContext(),
          cameraConfig.faceDetect,
          focusRenderWidth,
          focusRenderHeight,
          false);
      this.cameraRef.onSourceBound(exposureController);
    }

    MTCamera.CameraOptions options = new MTCamera.CameraOptions(cameraParams.sourceConfig);
    // The options' settings sink is this same CallbackSink, so the dispatcher bound through
    // options.settings below also lands in the hub.
    options.settings = this.cameraRef;
    options.focusEnabled = cameraConfig.focusEnabled;
    options.flashEnabled = cameraConfig.flashEnabled;
    options.previewRotation = cameraConfig.previewRotation;
    // Camera2 needs both the config flag and device support.
    options.camera2Enabled = cameraConfig.camera2Enabled && CameraSupportChecker.isCamera2Supported(options.camera.getContext().getApplicationContext());
    options.requestParams = this.cameraJob.paramsProvider;
    options.coverEnabled = true;
    // The application context is stored globally before the strategy config is read and the camera
    // implementations are constructed.
    AppContextHolder.instance.context = options.camera.getContext().getApplicationContext();
    StrategyConfig strategyConfig = CameraConfigManager.getInstance().getConfig();
    StrategyAdapter reader = new StrategyAdapter(new BaseConfig.Builder());
    reader.init(strategyConfig);
    options.strategyAdapter = reader;
    // 策略配置可覆盖是否使用 Camera2
    boolean useCamera2 = options.camera2Enabled;
    // A non-null strategy value replaces the config flag, still gated on device support, so it can
    // turn Camera2 on or off. A null store or null value keeps options.camera2Enabled.
    if (strategyConfig != null && strategyConfig.cameraConfig != null) {
      Camera2Config store = strategyConfig.cameraConfig.camera2Config;
      Boolean needOpenCamera2;
      if (store == null) {
        needOpenCamera2 = null;
      } else {
        // The key is the store prefix followed by isNeedOpen; a null result leaves the flag as it
        // was.
        needOpenCamera2 = store.getBoolean(store.prefix + "isNeedOpen", null, null);
        if (StrategyLog.enabled) {
          StrategyLog.debug("MTCameraCoreStrategyAdapter", " isOpenCamera2:" + needOpenCamera2);
        }
      }

      if (needOpenCamera2 != null) {
        // Example: with the config flag false, a strategy value of true and a supported device,
        // useCamera2 becomes true; a strategy value of false turns it off even when the config
        // flag is on.
        useCamera2 = needOpenCamera2 && CameraSupportChecker.isCamera2Supported(options.camera.getContext().getApplicationContext());
      }
    }
    BaseCamera baseCamera = null;
    if (useCamera2) {
      // Either implementation gets the hub tag and the camera's context.
      baseCamera = new Camera2Impl(cameraRef.tag, options.camera.getContext());
    } else {
      baseCamera = new app.camera.base.CameraImpl(cameraRef.tag, options.camera.getContext());
    }
    StateCamera controller = new StateCamera(baseCamera);
    CameraFeatureDispatcher camera = new CameraFeatureDispatcher(controller, options);
    options.settings.onSourceBound(camera);
    this.camera = camera;

    // actions shares zoomHandler with this source, so setActive there and setGestureEnabled here
    // write the same ZoomController.
    this.actions = new CameraActions(camera, zoomHandler, exposureController);
    MTCameraEventListener delegate = new MTCameraEventListener();
    cameraEventListener = new GatedCameraEventListener<>(delegate);
    MTCameraEventListener reference = cameraEventListener.delegate;
    MTCamera eventCamera = this.camera;
    if (eventCamera != null) {
      reference.camera = eventCamera;
    }
  }

  /**
   * The argument is inverted: true turns tap-to-focus and pinch zoom off, and false turns both on.
   * Each part is skipped when its manager or controller is null.
   */
  public void setGestureEnabled(boolean enabled) {
    FocusFaceManager focusManager = exposureController;
    if (focusManager != null) {
      boolean focusEnabled = !enabled;
      MTCameraFocusManager focusController = focusManager.focusManager;
      if (focusController != null) {
        focusController.mFocusOnTouchEnabled = focusEnabled;
      }
    }

    ConfigHolder zoomHandler = this.zoomHandler;
    if (zoomHandler != null) {
      boolean zoomEnabled = !enabled;
      ZoomController zoomer = zoomHandler.cameraState;
      if (zoomer != null) {
        // Logs only when the value changes, but always writes it.
        if (zoomEnabled != zoomer.enabled) {
          CameraLogger.debug("MTCameraZoomer", "setPinchZoomEnabled:" + zoomEnabled);
        }
        zoomer.enabled = zoomEnabled;
      }
    }
  }

  /**
   * Whether the camera is busy: false only when its preview delivers frames, it is not busy and the
   * input engine is null or not started. Every other case, including a null camera, counts as busy.
   */
  @Override
  public boolean isReady() {
    MTCamera camera = this.camera;
    // Example: frames received, not busy and an engine that has started gives true; the same case
    // with a null engine gives false.
    if (camera != null && ((CameraImpl) camera).frameReceived.get() && !((CameraImpl) camera).isBusy()) {
      CameraInputEngine inputEngine = sensorRelay.input;
      if (!(inputEngine != null && inputEngine.started)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public void onElementsChanged(List<CameraFeature> cameraFeatures) {
    // Four features are appended in a fixed order; each call creates new InputListener and
    // ListenerAdapter objects, while the event listener and the binder are the same instances
    // every time.
    cameraFeatures.add(new InputListener());
    cameraFeatures.add(new ListenerAdapter());
    cameraFeatures.add(cameraEventListener);
    cameraFeatures.add(sensorRelay);
  }

  @Override
  public CameraEngine getEngine() {
    // May be null; isReady handles that case.
    return sensorRelay.input;
  }

  /** The preview's first frame on screen: the render binder tells the camera. */
  @Override
  public void onFirstFrame() {
    sensorRelay.onRelease();
  }

  /**
   * Holds the render strategy that the render binder is built from and the render component that
   * supplies the listener, config and context.
   */
  public static class CameraParams {
    public RenderStrategyBase config;
    public CameraRenderComponent source;

    public CameraParams(CameraRenderComponent source) {
      this.source = source;
    }
  }

  /**
   * Declared as an inner class so it can read the enclosing source's tag and name. Only
   * onCameraClosed acts; the other callbacks either do nothing or only require a non-null manager
   * when a tag is set.
   */
  public class InputListener extends RenderBinderBase implements CameraDeviceEventListener, CameraLifecycle {

    @Override
    public void onCameraClosed() {
      BaseInputSource.SourceTag sourceTag = CameraController.this.tag;
      if (sourceTag != null) {
        // The tag must be an InputSourceManager.SourceTagImpl, or the cast throws.
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        String cameraType = CameraController.this.sourceName;
        // A close from a source that is not the manager's current type is logged as an error and
        // ignored. For the current source, the closed task is posted only while the manager is
        // switching, so an ordinary close does nothing.
        if (!cameraType.equals(helper.currentType)) {
          if (CameraLogger.enabled) {
            CameraLogger.error("InputSourceManager",
                "receiver error callback handleInputSourceClosed:" + cameraType);
          }
        } else if (helper.isInSwitchState("switching")) {
          // The task runs on the main thread, not on the thread that delivered the close callback.
          MainThread.post(new InputSourceClosedTask(helper));
        }
      }
    }

    public void beforeCameraClosed() {
      BaseInputSource.SourceTag sourceTag = CameraController.this.tag;
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        // Throws NullPointerException when a tag is set but carries no manager; with no tag,
        // nothing happens.
        if (helper == null) {
          throw new NullPointerException();
        }
      }
    }

    @Override
    public void onCameraOpened(MTCamera cameraProxy, CameraCapabilities deviceInfo) {
      BaseInputSource.SourceTag sourceTag = CameraController.this.tag;
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        if (helper == null) {
          throw new NullPointerException();
        }
      }
    }

    public void onCameraOpened(String cameraId) {
      BaseInputSource.SourceTag sourceTag = CameraController.this.tag;
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        if (helper == null) {
          throw new NullPointerException();
        }
      }
    }

    @Override
    public void onCameraOpenSuccess() {
    }

    @Override
    public void afterCameraStartPreview() {
    }

    @Override
    public void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio) {
    }

    @Override
    public void onCameraPreviewStarted() {
    }

    @Override
    public void onAspectRatioSwitched(AspectRatio ratio) {
    }

    @Override
    public void onCameraRestart() {
    }

    @Override
    public void onSwitchCameraSuccess() {
    }

    @Override
    public void onReleaseHook() {
    }

    @Override
    public void onCameraReleased() {
    }

    @Override
    public void onCameraInfoError(String error) {
    }

    @Override
    public void onOpenCameraError(String error) {
    }
  }

  /**
   * The second part the source adds to the hub's features; the tree holds no members of it.
   */
  public class ListenerAdapter extends RenderBinderBase {
  }
}
