/*
 * Collects camera statistics from lifecycle, device and render callbacks and forwards them to a
 * BaseStatistics reporter and an ApmEventReporter. onCameraBuilt creates the session id, finds the
 * CameraPreviewEngine in the bound pipeline and hooks FPS callbacks that feed fpsLogger, while
 * onCameraReleased marks the first-frame time that holds those samples back for 3000 ms. dispatch
 * counts frames and stuck frames per preview or record mode into cameraStateReporter under its
 * lock, and onCameraRestart flushes and resets those counters. onCameraOpened fills
 * deviceInfoCollector's map when collection is switched on by onCreate from the strategy config,
 * and reportDeviceInfo sends and clears that map. Many callbacks only clear
 * EventLifecycleCorrector state or record APM steps.
 */
package camera.sdk.statistics;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.basecamera.v2.CameraInfoImpl2;
import com.renvozo.library.media.camera.statistics.StatisticsTeemoImpl;
import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;
import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;
import com.renvozo.library.media.renderarch.arch.input.camerainput.SecondAnalysisEntity;
import com.renvozo.library.media.renderarch.arch.input.camerainput.StringAnalysisEntity;

import app.camera.impl.CameraContext;
import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import app.media.camera.render.base.feature.CameraEventCallback;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.params.Size2;
import camera.sdk.ReporterOwner;
import camera.sdk.device.DeviceInfoCollector;
import camera.sdk.device.DeviceInfoStore;
import camera.sdk.device.DeviceWrapper;
import camera.sdk.device.PictureUtils;
import camera.sdk.device.RangeEntryComparator;
import camera.statistics.event.CaptureEvent;
import camera.statistics.event.EventLifecycleCorrector;
import camera.statistics.event.QuitCameraEvent;
import camera.statistics.event.StatisticsEvent;
import camera.statistics.fps.FpsStatistics;
import camera.statistics.fps.StatisticsBase;
import camera.config.strategy.CameraConfigManager;
import i.a.c.g.a.strategy.config.StrategyConfig;
import sdk.lib.media.camera.core.ChannelHandler;
import i.a.c.g.a.strategy.config.ConfigReader;
import i.a.c.g.a.strategy.log.StrategyLog;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.TaskExecutor;
import app.egl.engine.EngineListener;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.RenderRequest;
import i.a.c.g.b.a.frame.state.SnapshotState;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.FpsManager;
import app.render.monitor.DefaultSizeErrorReporter;
import app.render.monitor.SizeErrorReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单文件管理统计事件的收集
 */
public class CameraStatisticsManager
		implements LifecycleListener, CameraEventCallback, CameraLifecycle, CameraDeviceEventListener {

	/**
	 * Copied from the options; together with fpsStats.hasFpsSample it decides whether
	 * onCameraBuilt registers the FPS callbacks and what isStatisticsEnabled returns.
	 */
	public boolean enabled = true;
	/**
	 * Either the strategy supplied in the options or the lazily created shared StatisticsTeemoImpl
	 * singleton; every event and resolution report in this class goes through it.
	 */
	public final BaseStatistics statisticsImpl;
	public final StatisticsBase fpsLogger;
	public CameraCapabilities cameraInfo;
	public final DeviceWrapper deviceInfoCollector;
	public boolean isRecording;
	/**
	 * A fresh id is made in onCameraBuilt and cleared in onDestroy, but only while customSessionId
	 * is empty; callers should read it through getSessionId.
	 */
	public String sessionId;
	/**
	 * Written by setSessionTag and cleared by onRecordingStop; dispatch copies it into the frame
	 * reporter's recordMode on steady frames.
	 */
	public volatile String sessionTag;
	/** The hub's monitor level; the pipeline binds statistics only at level 0. */
	public int monitorLevel;
	/**
	 * Bound by onPreviewParamsChanged and cleared by onDestroy; onCameraBuilt searches its
	 * elements for the preview engine and the data receivers.
	 */
	public CallbackSink pipeline;
	/**
	 * The last "txsz" string seen by the output FPS callback; any different value, including one
	 * after an empty one, marks the texture size as changed.
	 */
	public String lastTextureSize;
	/**
	 * Holds the latest "txsz" value; it is passed as extras with every counted output report and
	 * copied into the logger's extraParams after a size change.
	 */
	public final Map<String, String> extraStats = new HashMap<>(2);
	/**
	 * Set when a new texture size arrives and cleared at the end of the output callback, unless
	 * that sample was dropped by the warm-up, a null start time or the one-shot reported flag, so
	 * the change survives until a sample is counted.
	 */
	public boolean textureSizeChanged;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the manager;
	 * recording start and stop post their fpsLogger updates there.
	 */
	public final Handler mainHandler = new Handler();
	/**
	 * Together with lastTextureHeight this holds the last size sent as event_name_resolution_info;
	 * dispatch stores the buffer's height here and its width in lastTextureHeight.
	 */
	public int lastTextureWidth;
	public int lastTextureHeight;
	/**
	 * When true, onOpenCameraError drops the nine listed open failures without sending a metric;
	 * other error strings are still reported.
	 */
	public volatile boolean ignoreOpenErrors = false;
	/**
	 * When non-empty it replaces sessionId in getSessionId and stops onCameraBuilt and onDestroy
	 * from regenerating or clearing sessionId.
	 */
	public String customSessionId;
	/**
	 * Taken from the camera in onCameraBuilt; onCameraOpened and onOpenCameraError read it for the
	 * "Camera2"/"Camera1" label and the size stats level, so it reflects the last built camera.
	 */
	public boolean isCamera2;

	/**
	 * Only assigned when a CameraPreviewEngine is found, so a later pipeline without one leaves
	 * the previous engine in place.
	 */
	public CameraPreviewEngine fpsAnalysisNode;
	/**
	 * The sampler chain that last received listeners; a chain equal to it gets no new listeners,
	 * so rebuilding over the same engine does not stack duplicate callbacks.
	 */
	private FpsManager registeredFpsChain;
	/**
	 * A single instance, so the listener set on the render host in onCameraBuilt can be removed by
	 * the same reference in onDestroy.
	 */
	public EngineListener glInfoCallback = new GpuInfoCallback();
	/**
	 * Frame-rate and stuck-frame counters per preview or record mode; every read-modify-write in
	 * dispatch and onCameraRestart holds its lock.
	 */
	public FpsMetrics cameraStateReporter;
	public ApmEventReporter apmReporter;

	/**
	 * options.reporter must be set before construction: its strategy field is read first and its
	 * preview reporter receives the quit listener.
	 */
	public CameraStatisticsManager(StatisticsOptions options) {
		enabled = options.enabled;
		customSessionId = null;

		BaseStatistics strategy = options.reporter.strategy;
		if (strategy == null) {
			if (StatisticsTeemoImpl.instance == null) {
				// 双重锁校验
				synchronized (StatisticsTeemoImpl.class) {
					if (StatisticsTeemoImpl.instance == null) {
						StatisticsTeemoImpl.instance = new StatisticsTeemoImpl();
					}
				}
			}
			// 单例模式
			statisticsImpl = StatisticsTeemoImpl.instance;
			// Writing the singleton back means later managers built from the same options reuse it
			// instead of taking the default path again.
			options.reporter.strategy = statisticsImpl;
		} else {
			statisticsImpl = strategy;
		}

		// An APM instance is only attached to the default singleton; a failure in getApm is logged
		// and construction continues with the apm field left unchanged.
		if (statisticsImpl instanceof StatisticsTeemoImpl) {
			if (CameraLogger.enabled) {
				CameraLogger.debug("MTCameraStatisticsManager",
						"[ApmApplicationNPE]initApm,application:" + ApmEventReporter.application);
			}
			StatisticsTeemoImpl teemoImpl = (StatisticsTeemoImpl) statisticsImpl;
			Application application = ApmEventReporter.application;
			if (CameraLogger.enabled) {
				CameraLogger.debug("StatisticsTeemoImpl", "[ApmApplicationNPE]apm create,application:" + application);
			}
			try {
				teemoImpl.apm = ApmHolder.getApm(application);
			} catch (Exception e) {
				CameraLogger.errorThrowable("StatisticsTeemoImpl", e);
			}
		}

		// PictureUtils.factory and apmReporter point to the same reporter, and onCameraOpened
		// later reaches it again through PictureUtils.getFactory().
		PictureUtils.factory = apmReporter = options.reporter;

		fpsLogger = new StatisticsBase(statisticsImpl, null);
		// hasFpsSample starts equal to enabled, so a manager built with statistics disabled never
		// registers the FPS callbacks in onCameraBuilt.
		fpsLogger.fpsStats.hasFpsSample = enabled;

		// The quit event reads the fps statistics through this listener; onDestroy removes it
		// again.
		apmReporter.previewReporter.quitCameraListener = new QuitCameraEvent.QuitCameraListener() {
			@Override
			public FpsStatistics getFpsStatistics() {
				return fpsLogger.fpsStats;
			}
		};


		deviceInfoCollector = new DeviceWrapper();
		// Shares statisticsImpl, so frame-rate reports from dispatch go to the same reporter as
		// the other events.
		cameraStateReporter = new FpsMetrics(statisticsImpl);
	}

	/**
	 * A null startTime (the first frame's time) makes both FPS callbacks skip every sample until
	 * onCameraReleased (the first frame) records a new one.
	 */
	public void onFpsReset() {
		StatisticsBase logger = fpsLogger;
		logger.active = true;
		logger.startTime = null;
	}

	/**
	 * Does the same reset as onFpsReset: both FPS callbacks drop samples until the next
	 * onCameraReleased records a first-frame time.
	 */
	public void onPreviewSizeChanged(AspectRatio size, AspectRatio oldSize) {
		StatisticsBase logger = fpsLogger;
		logger.active = true;
		logger.startTime = null;
	}

	/**
	 * At the first frame the capture, open and preview events start over, as the render stop,
	 * screen output and EGL stop callbacks below clear them.
	 */
	public void onCameraSetup() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onDispatchFirstFrameAvailable");
		}
		corrector.captureEvent.clearState();
		corrector.openCameraEvent.clearState();
		corrector.previewEvent.clearState();
	}

	public void onStopRenderPartner() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onStopRenderPartnerInvoke");
		}
		corrector.captureEvent.clearState();
		corrector.openCameraEvent.clearState();
		corrector.previewEvent.clearState();
	}

	@Override
	public void onStop(CameraContext cameraContext) {
	}

	@Override
	public void onDestroy(CameraContext cameraContext) {
		// onCameraBuilt skips applyTraceId and applySessionId while pipeline is null, until
		// onPreviewParamsChanged hands it on again.
		pipeline = null;
		// Detaches fpsLogger from the quit event, which must happen before the manager is dropped
		// so the event stops reading stale fps statistics.
		apmReporter.previewReporter.quitCameraListener = null;

		CameraPreviewEngine fpsAnalysisNode = this.fpsAnalysisNode;
		if (fpsAnalysisNode != null) {
			// Only the engine found by the last build is touched; a null engine means no GPU
			// listener was ever set.
			fpsAnalysisNode.dispatcher.renderHost.removeListener(glInfoCallback);
		}

		// A custom session id survives destroy; only the generated one is dropped so the next
		// build creates a new one.
		if (TextUtils.isEmpty(customSessionId)) {
			sessionId = null;
		}
	}

	public void onCameraBuilt(MTCamera camera, long buildTime) {
		if (TextUtils.isEmpty(customSessionId)) {
			// 重新创建sessionId
			sessionId = UUID.randomUUID().toString().replaceAll("[\\s*\t\n\r]", "");
		}

		// The owner looks up the session id and pipeline each time it is asked, so size-error
		// reports use the values current at report time, not those of this build.
		final SizeErrorReporter.Owner listenerOwner = new ReporterOwner(apmReporter, statisticsImpl) {
			@Override
			public String getSessionId() {
				return CameraStatisticsManager.this.getSessionId();
			}

			@Override
			public CallbackSink getPipeline() {
				return pipeline;
			}
		};
		CameraImpl cameraImpl = (CameraImpl) camera;
		SizeErrorReporter sizeReporter = new DefaultSizeErrorReporter(listenerOwner);
		// The trace id is fixed once per build; a later custom id change does not reach this
		// reporter's traceId field.
		sizeReporter.traceId = getSessionId();
		isCamera2 = camera.isCamera2();

		// The loop does not stop at the first match, so with several engines the last one in
		// element order wins.
		if (pipeline != null) {
			int size = pipeline.getElements().size();
			for (int i = 0; i < size; i++) {
				if (pipeline.getElements().get(i) instanceof CameraPreviewEngine) {
					fpsAnalysisNode = (CameraPreviewEngine) pipeline.getElements().get(i);
				}
			}
		}
		// The preview engine reports its EGL engines' size errors through it.
		if (fpsAnalysisNode != null) {
			fpsAnalysisNode.setStatistics(sizeReporter);
		}
		if (fpsAnalysisNode != null) { // 有fps节点，统计fps
			if (enabled && fpsLogger.fpsStats.hasFpsSample) {
				CameraPreviewEngine outputNode = fpsAnalysisNode;
				// Output-side callback: it first tracks the texture size from the "txsz" entry,
				// then, once the warm-up has passed, merges each sample's entities into
				// fpsStats.analysisEntities and sends a report.
				FpsManager.FpsCallback callback = new FpsManager.FpsCallback() {
					@Override
					public void onFps(long dateTakenMillis, Map<String, FpsSampler.AnalysisEntity> fpsInfo) {
						StringAnalysisEntity strObject = (StringAnalysisEntity) fpsInfo.get("txsz");
						boolean calculateFps = true;
						if (strObject != null) {
							String textureSize = strObject.getStrValue();
							if (TextUtils.isEmpty(textureSize)) {
								if (CameraLogger.enabled) {
									CameraLogger.error("MTCameraStatisticsManager", "textureSize is null");
								}
							} else if (!textureSize.equals(lastTextureSize)) {
								textureSizeChanged = true;
								extraStats.put("txsz", textureSize);
							}
							// An empty value is stored too, so the next non-empty size compares
							// unequal and is treated as a change.
							lastTextureSize = textureSize;
							strObject.setStrValue(null);
						}
						StatisticsBase logger = fpsLogger;
						Map<String, String> extra = extraStats;
						boolean sizeChanged = textureSizeChanged;
						// Samples are only counted while the fps statistics allow reporting,
						// sampling is on and the sample map is non-empty; a failed check leaves
						// calculateFps true and so clears textureSizeChanged.
						if (logger.fpsStats.shouldReport() && logger.fpsStats.hasFpsSample
								&& fpsInfo.size() != 0) {
							Long frameAvailableTime = logger.startTime;
							// Samples are dropped until onCameraReleased sets a time. Example:
							// with the first frame at t, a sample at t+2.5 s is skipped and one at
							// t+3.2 s is counted.
							if (frameAvailableTime != null) {
								// 首帧可用后的前3000ms不统计
								if (!logger.active && (System.nanoTime() - frameAvailableTime) / 1000000L < 3000L) {
									if (CameraLogger.enabled) {
										CameraLogger.debug("FpsStatisticsLogger",
												"skip log fps,cuz must skip first 3000 ms after frame available");
									}
									calculateFps = false;
								} else if (!logger.reported) {
									// Once the 3000 ms warm-up has passed, later samples skip the
									// time check until onCameraReleased clears this flag again.
									logger.active = true;
									// On a texture size change, the data gathered so far is
									// reported first under the previous extras. Only then are the
									// current extras copied in as the new extraParams.
									if (sizeChanged) {
										logger.reportEvent(logger.extraParams, true, false);
										logger.extraParams.clear();
										for (Map.Entry<String, String> entry : extra.entrySet()) {
											logger.extraParams.put(entry.getKey(), entry.getValue());
										}
									}
									FpsStatistics statistics = logger.fpsStats;
									for (Map.Entry<String, FpsSampler.AnalysisEntity> entry : fpsInfo.entrySet()) {
										String key = entry.getKey();
										FpsSampler.AnalysisEntity value = entry.getValue();
										// Entries without data are skipped and leave the stored
										// entity untouched.
										if (!value.hasData()) {
											continue;
										}
										FpsSampler.AnalysisEntity entity = statistics.analysisEntities.get(key);
										// When no frame_render_interval entity exists yet, the
										// stuck_frame entity is reused; after the put below both
										// keys can point to the same object.
										if (entity == null && "frame_render_interval".equals(key)) {
											entity = statistics.analysisEntities.get("stuck_frame");
										}
										if (entity == null) {
											entity = new FpsSampler.AnalysisEntity();
											entity.generateReportKey(key);
										}
										if ("max_second_time".equals(key)) {
											// Keeps the maximum rather than a sum: a stored 120
											// with a sample of 90 stays 120, while a sample of 150
											// replaces it.
											if (value.getSumTimeConsuming() > entity.getSumTimeConsuming()) {
												entity.setSumTimeConsuming(value.getSumTimeConsuming());
											}
										} else if ("frame_render_interval".equals(key)) {
											List<Long> renderIntervalList = ((SecondAnalysisEntity) value)
													.getRenderIntervalList();
											// Every interval is kept in frameIntervals and added
											// to frameIntervalTotal, stuck or not.
											statistics.frameIntervals.addAll(renderIntervalList);
											long stuckTime = 0L;
											int stuckCount = 0;
											// Example: intervals 16, 250, 33 and 300 add 599 to
											// the total and give stuckCount 2 with stuckTime 550.
											for (Long interval : renderIntervalList) {
												statistics.frameIntervalTotal += interval;
												// 超过200ms的帧间隔算作卡顿
												if (interval > 200L) {
													stuckCount++;
													stuckTime += interval;
												}
											}
											// The stuck entity is only refreshed when at least one
											// interval was over 200 ms, so a smooth sample leaves
											// earlier stuck data as it was.
											if (stuckTime > 0L && stuckCount > 0) {
												entity.refreshTime(stuckTime, stuckCount);
												entity.generateReportKey("stuck_frame");
												statistics.analysisEntities.put("stuck_frame", entity);
											}
										} else {
											// Every other key accumulates through plus into the
											// entity kept across samples.
											entity.plus(value);
										}
										statistics.analysisEntities.put(key, entity);
									}
									FpsSampler.AnalysisEntity outputFps = statistics.analysisEntities.get("output_fps");
									if (outputFps == null) {
										outputFps = new FpsSampler.AnalysisEntity();
										outputFps.generateReportKey("output_fps");
									}
									// output_fps is fed the sample's own timestamp, once per
									// counted sample.
									outputFps.refreshTime(dateTakenMillis);
									statistics.analysisEntities.put("output_fps", outputFps);
									calculateFps = true;
									// enabled (ready to report) turns true on the 11th counted sample, while
									// report is still called for every counted sample.
									if (++statistics.fpsReportCount > 10) {
										statistics.enabled = true;
									}
									// The current extras go with every counted report, whether or
									// not the size changed.
									logger.reportEvent(extra, false, true);
								} else {
									// reported (a state change report just went out) drops exactly one sample and then clears
									// itself.
									logger.reported = false;
									calculateFps = false;
								}
							} else {
								calculateFps = false;
							}
						}
						if (calculateFps) {
							textureSizeChanged = false;
						}
					}

					public void onReset() {
						FpsMetrics reporter = cameraStateReporter;
						// The stuck flag is only ever set here, never cleared; a preview/record
						// mode change in onPreviewFrame or reset in onCameraRestart clears it.
						if (reporter.checkStuck(System.nanoTime())) {
							if (CameraLogger.enabled) {
								CameraLogger.debug("CameraStateReporter", "frame stuck!");
							}
							reporter.fpsStuck = true;
						}
					}
				};
				FpsManager outputChain = outputNode.samplerChain;
				// Listeners are only added to a non-null chain that has not already received them
				// in an earlier build.
				if (outputChain != null && outputChain != registeredFpsChain) {
					outputChain.addInputListener(callback);
				}

				CameraPreviewEngine inputNode = fpsAnalysisNode;
				// Input-side callback: it uses the same 3000 ms warm-up gate but only records the
				// input_fps timestamp, never sets active, never reports and ignores the reported
				// flag.
				FpsManager.FpsCallback inputFPSCallback = new FpsManager.FpsCallback() {
					@Override
					public void onFps(long timeStamp, Map<String, FpsSampler.AnalysisEntity> fpsInfo) {
						StatisticsBase logger = fpsLogger;
						if (logger.fpsStats.shouldReport() && logger.fpsStats.hasFpsSample) {
							Long frameAvailableTime = logger.startTime;
							if (frameAvailableTime != null) {
								if (!logger.active && (System.nanoTime() - frameAvailableTime) / 1000000L < 3000L) {
									if (CameraLogger.enabled) {
										CameraLogger.debug("FpsStatisticsLogger",
												"skip log input fps,cuz must skip first 3000 ms after frame available");
									}
								} else {
									FpsStatistics statistics = logger.fpsStats;
									FpsSampler.AnalysisEntity entity = statistics.analysisEntities.get("input_fps");
									if (entity == null) {
										entity = new FpsSampler.AnalysisEntity();
										entity.generateReportKey("input_fps");
									}
									entity.refreshTime(timeStamp);
									statistics.analysisEntities.put("input_fps", entity);
								}
							}
						}
					}
				};
				FpsManager inputChain = inputNode.samplerChain;
				if (inputChain != null && inputChain != registeredFpsChain) {
					inputChain.addOutputListener(inputFPSCallback);
				}
				// Updated even when the chain is null, which lets a later non-null chain register
				// again.
				registeredFpsChain = inputChain;
			}
			// GPU info is read whenever an engine node exists, even with statistics disabled.
			// onDestroy removes this listener.
			fpsAnalysisNode.dispatcher.renderHost.setListener(glInfoCallback);
		}
		// Starts "build_to_create", which onCreate stops before it starts
		// "create_to_resume".
		apmReporter.cameraStateReporter.recordStep("before_camera_build", 1, true, getSessionId(), buildTime);
		apmReporter.cameraStateReporter.recordStep("camera_build", 2);
		apmReporter.cameraStateReporter.startEvent("build_to_create");
		// A global APM session id, when set, is pushed to the data receivers. The trace id is
		// pushed whenever a pipeline is bound and comes from getSessionId.
		if (pipeline != null) {
			// The global APM session id is only pushed when non-empty, while the trace id is
			// pushed whenever a pipeline is bound.
			if (!TextUtils.isEmpty(ApmEventReporter.sessionId)) {
				applySessionId(ApmEventReporter.sessionId);
			}
			applyTraceId(getSessionId());
		}
	}

	/**
	 * Requires a non-null pipeline; the only caller checks it first. Elements that are not
	 * CameraDataReceiver are skipped.
	 */
	private void applyTraceId(String traceId) {
		ArrayList<ElementBase> elements = pipeline.getElements();
		for (int i = 0; i < elements.size(); i++) {
			if (elements.get(i) instanceof CameraDataReceiver) {
				((CameraDataReceiver) elements.get(i)).setTraceId(traceId);
			}
		}
	}

	private void applySessionId(String sessionId) {
		ArrayList<ElementBase> elements = pipeline.getElements();
		for (int i = 0; i < elements.size(); i++) {
			if (elements.get(i) instanceof CameraDataReceiver) {
				((CameraDataReceiver) elements.get(i)).setSessionId(sessionId);
			}
		}
	}

	/**
	 * Unlike the first-frame and stop callbacks, this clears the scene and effect events with open
	 * and preview, and leaves the capture event alone.
	 */
	public void onPrepareRender() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onPrepareRenderPartnerInvoke");
		}
		corrector.sceneEvent.clearState();
		corrector.effectEvent.clearState();
		corrector.openCameraEvent.clearState();
		corrector.previewEvent.clearState();
	}

	@Override
	public void onReleaseHook() {
		// The release step carries the current session id as its trace id.
		apmReporter.previewReporter.recordStepWithTraceId("before_camera_release", 1, getSessionId());
	}

	@Override
	public void onAspectRatioSwitched(AspectRatio ratio) {
		// A null ratio keeps the label stored from an earlier switch.
		CaptureEvent takePictureReporter = apmReporter.takePictureReporter;
		if (ratio != null) {
			takePictureReporter.ratio = ratio.label;
		}
	}

	/**
	 * 是否开启统计
	 */
	public boolean isStatisticsEnabled() {
		return enabled && fpsLogger.fpsStats.hasFpsSample;
	}

	public void onBeforeOpenPreview(CameraContext context) {
		// Closes the create_to_resume span that onCreate started.
		apmReporter.cameraStateReporter.recordStep("before_open_preview", 3);
		apmReporter.cameraStateReporter.endEvent("create_to_resume");
	}

	@Override
	public void dispatch(RenderRequest request) {
		// cameraInfo is null before onCameraOpened and after reportDeviceInfo or onCameraError,
		// and such frames are ignored.
		CameraCapabilities cameraInfo = this.cameraInfo;
		FrameBuffer frameBuffer = request.frameBuffer;
		if (frameBuffer == null || cameraInfo == null) {
			return;
		}
		// Capture frames only store the buffer size on the capture event, height as pictureWidth
		// and width as pictureHeight, and are not counted as preview frames.
		if (request.captureRequested) {
			CaptureEvent takePictureReporter = apmReporter.takePictureReporter;
			int pictureWidth = frameBuffer.getHeight();
			int pictureHeight = request.frameBuffer.getWidth();
			takePictureReporter.pictureWidth = pictureWidth;
			takePictureReporter.pictureHeight = pictureHeight;
			return;
		}
		PreviewSize previewSize = cameraInfo.getPreviewSize();
		PictureSize pictureSize = cameraInfo.getPictureSize();

		FpsMetrics reporter = cameraStateReporter;
		String mode = isRecording ? "record" : "preview";
		String sessionTag = this.sessionTag;
		SnapshotState snapshot = request.snapshot;
		AspectRatio aspectRatio = snapshot.filter;
		Size2 inputSize = snapshot.firstRect;
		Size2 outputSize = snapshot.secondRect;
		float scale = snapshot.scale;
		int textureHeight = request.frameBuffer.getHeight();
		int textureWidth = request.frameBuffer.getWidth();
		String traceId = getSessionId();
		// The lock is shared with onCameraRestart, so a report or reset cannot interleave with
		// frame counting.
		synchronized (reporter.lock) {
			// Frames with a zero texture side are not counted; mode is always "record" or
			// "preview", so the empty check never drops a frame.
			if (!TextUtils.isEmpty(mode) && textureHeight != 0 && textureWidth != 0) {
				// On a preview/record switch the previous segment is reported under its old type
				// and all counters are reseeded; the switching frame itself is not counted, and
				// the next frame sets the new startTime.
				if (reporter.previewType != null && !reporter.previewType.equals(mode)) {
					// 预览与录制切换时先上报上一段的数据
					reporter.reportFps(traceId);
					reporter.previewVideoHeight = textureHeight;
					reporter.previewVideoWidth = textureWidth;
					reporter.previewType = mode;
					// In this branch a missing size resets the stored values to 0, while the
					// steady branch below keeps the previous values.
					if (inputSize != null) {
						reporter.originalVideoHeight = inputSize.height;
						reporter.originalVideoWidth = inputSize.width;
					} else {
						reporter.originalVideoHeight = 0;
						reporter.originalVideoWidth = 0;
					}
					if (outputSize != null) {
						reporter.pictureHeight = outputSize.height;
						reporter.pictureWidth = outputSize.width;
					} else {
						reporter.pictureHeight = 0;
						reporter.pictureWidth = 0;
					}
					if (aspectRatio != null) {
						reporter.aspectRatio = aspectRatio.label;
					} else {
						reporter.aspectRatio = null;
					}
					reporter.previewScale = scale;
					reporter.fpsCount = 0;
					reporter.stuckCount = 0;
					reporter.fpsStuck = false;
					reporter.forceReport = true;
				} else {
					if (aspectRatio != null) {
						reporter.aspectRatio = aspectRatio.label;
					}
					reporter.recordMode = sessionTag;
					reporter.previewType = mode;
					reporter.previewVideoHeight = textureHeight;
					reporter.previewVideoWidth = textureWidth;
					if (inputSize != null) {
						reporter.originalVideoHeight = inputSize.height;
						reporter.originalVideoWidth = inputSize.width;
					}
					if (outputSize != null) {
						reporter.pictureHeight = outputSize.height;
						reporter.pictureWidth = outputSize.width;
					}
					reporter.previewScale = scale;
					long nanoTime = System.nanoTime();
					// The first counted frame after a reset or mode switch marks the segment's
					// start time.
					if (reporter.fpsCount == 0) {
						reporter.startTime = nanoTime;
					}
					// Example: a first stuck frame at 5.000 s stores firstStuckTime, and a second
					// at 5.900 s sets stuckDuration to 900 ms and stuckCount to 2.
					if (reporter.checkStuck(nanoTime)) {
						if (reporter.stuckCount == 0) {
							reporter.firstStuckTime = nanoTime;
						} else {
							reporter.stuckDuration = (nanoTime - reporter.firstStuckTime) / 1000000L;
						}
						reporter.stuckCount++;
					}
					reporter.fpsCount++;
				}
			}
		}

		// The resolution event is only built when both capability sizes are known.
		if (previewSize != null && pictureSize != null) {
			// 比较纹理大小，相同不上报
			if (lastTextureHeight != request.frameBuffer.getWidth() || lastTextureWidth != request.frameBuffer.getHeight()) {
				lastTextureHeight = request.frameBuffer.getWidth();
				lastTextureWidth = request.frameBuffer.getHeight();
				Map<String, String> params = new HashMap<>(3);
				// Both capability sizes are written height first, then width.
				params.put("PreviewSize", previewSize.height + "x" + previewSize.width);
				params.put("PictureSize", pictureSize.height + "x" + pictureSize.width);
				params.put("TextureSize", lastTextureWidth + "x" + lastTextureHeight);
				statisticsImpl.onReport("event_name_resolution_info", params);
			}
		}
		return;
	}

	public void onScreenOutputReceiver() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onScreenOutputReceiverInvoke");
		}
		corrector.captureEvent.clearState();
		corrector.openCameraEvent.clearState();
		corrector.previewEvent.clearState();
	}

	public void onCameraStopPreview() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onCameraStopPreviewInvoke");
		}
		// Stopping preview only clears the capture event, while open and preview state are kept.
		corrector.captureEvent.clearState();
	}

	public void reportDeviceInfo() {
		// Clearing cameraInfo stops dispatch from counting until onCameraOpened supplies
		// capabilities again.
		cameraInfo = null;
		Map<String, String> cameraInfoMap = deviceInfoCollector.infoMap;
		Map<String, String> deviceInfo = DeviceInfoStore.infoMap;
		// A report needs entries in both maps; on a shared key the static device entry overwrites
		// the camera entry.
		if (cameraInfoMap.size() > 0 && deviceInfo.size() > 0) {
			Map<String, String> logMap = new HashMap<String, String>(cameraInfoMap);
			logMap.putAll(deviceInfo);
			if (CameraLogger.enabled) {
				CameraLogger.debug("MTCameraStatisticsManager", "[DeviceInfoCollect]report to teemo:" + logMap);
			}
			statisticsImpl.onReport("camera_sdk_device_info_by_camera", logMap);
		} else if (CameraLogger.enabled) {
			CameraLogger.debug("MTCameraStatisticsManager", "[DeviceInfoCollect]cameraInfo or deviceInfo size 0");
		}
		// The camera map is cleared even when nothing was sent, so each report needs a fresh
		// onCameraOpened.
		deviceInfoCollector.infoMap.clear();
	}

	public void onCameraStartPreview() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onCameraStartPreviewInvoke");
		}
		// Starting preview clears only the scene and effect events.
		corrector.sceneEvent.clearState();
		corrector.effectEvent.clearState();
	}

	@Override
	public void onCameraReleased() {
		// 记录首帧可用的时间
		StatisticsBase logger = fpsLogger;
		// active false starts the 3000 ms warm-up for both FPS callbacks, measured from the time
		// recorded next.
		logger.active = false;
		logger.startTime = System.nanoTime();
	}

	@Override
	public void onCameraRestart() {
		FpsMetrics reporter = cameraStateReporter;
		String traceId = getSessionId();
		// Reporting and resetting under the frame lock keeps dispatch from counting a frame
		// between the flush and the reset.
		synchronized (reporter.lock) {
			reporter.reportFps(traceId);
			reporter.reset();
		}
	}

	public void onSwitchCamera() {
		CameraCapabilities cameraInfo = this.cameraInfo;
		if (cameraInfo != null) {
			// frontToBack is true for the front camera, false for other facings, and null when no
			// capabilities are known.
			apmReporter.captureReporter.frontToBack = "FRONT_FACING".equals(cameraInfo.getFacing());
		} else {
			apmReporter.captureReporter.frontToBack = null;
		}
		apmReporter.captureReporter.recordStepWithTraceId("before_switch_camera", 1, getSessionId());
	}

	@Override
	public void onCreate(CameraContext context, Bundle savedInstanceState) {
		// Ends build_to_create started in onCameraBuilt and starts create_to_resume, which
		// onBeforeOpenPreview ends.
		apmReporter.cameraStateReporter.endEvent("build_to_create");
		apmReporter.cameraStateReporter.startEvent("create_to_resume");
		Context appContext = context.getContext().getApplicationContext();
		if (appContext != null) {
			PictureUtils.appContext = appContext;
		}
		// The simple strategy's reader of the camera config. Collection stays off when there is no
		// config reader or the key is absent.
		StrategyConfig strategyConfig = CameraConfigManager.getInstance().getConfig();
		ConfigReader configReader = strategyConfig == null || strategyConfig.cameraConfig == null
				? null : strategyConfig.cameraConfig.simpleConfig;
		boolean collectOpen = false;
		if (configReader != null) {
			// A missing key returns null and leaves collection off, so only an explicit true
			// switches it on.
			Boolean open = configReader.getBoolean(configReader.prefix + "infoCollectionOpen", null, null);
			if (open != null) {
				collectOpen = open;
			}
			if (StrategyLog.enabled) {
				StrategyLog.debug("MTCameraSimpleStrategyAdapter", " infoCollectionOpen:" + collectOpen);
			}
		}
		if (CameraLogger.enabled) {
			CameraLogger.debug("MTCameraStatisticsManager", "[DeviceInfoCollect]collectOpen：" + collectOpen);
		}
		// DeviceInfoStore is static, so this flag also governs GpuInfoCallback and any other
		// manager in the process.
		DeviceInfoStore.enabled = collectOpen;
		deviceInfoCollector.enabled = collectOpen;

		Context deviceInfoContext = context.getContext();
		if (DeviceInfoStore.enabled) {
			// This check only logs; the collector task is submitted on every enabled create.
			if (DeviceInfoStore.infoMap.containsKey("camera2_level") && CameraLogger.enabled) {
				CameraLogger.debug("BaseDeviceInfo", "[DeviceInfoCollect]tryInit,base device info is inited");
			}
			TaskExecutor.submit(new DeviceInfoCollector("deviceInfoThread", deviceInfoContext));
		}
	}

	public void onStopEgl() {
		EventLifecycleCorrector corrector = apmReporter.lifecycleCallbacks;
		if (CameraLogger.enabled) {
			Log.d("EventLifecycleCorrector", "[StatisticsLog]onStopEGLInvoke");
		}
		corrector.captureEvent.clearState();
		corrector.openCameraEvent.clearState();
		corrector.previewEvent.clearState();
	}

	public void onSessionChanged() {
		StatisticsEvent takePictureReporter = apmReporter.takePictureReporter;
		String traceId = getSessionId();
		// An empty id leaves the capture event's previous trace id in place.
		if (!TextUtils.isEmpty(traceId)) {
			takePictureReporter.traceId = traceId;
		}
	}

	@Override
	public void onCameraOpened(MTCamera camera, CameraCapabilities cameraCapabilities) {
		// Null capabilities skip device collection and leave cameraInfo as it was, but the open
		// metric below is still sent.
		if (cameraCapabilities != null) {
			cameraInfo = cameraCapabilities;
			// is_back_camera is 1 for the back camera, 0 for the front camera and -1 for any other
			// facing.
			int isBack = -1;
			if ("BACK_FACING".equals(cameraCapabilities.getFacing())) {
				isBack = 1;
			} else if ("FRONT_FACING".equals(cameraCapabilities.getFacing())) {
				isBack = 0;
			}
			DeviceWrapper deviceWrapper = this.deviceInfoCollector;
			// Parameters are read through the CameraImpl controller whether or not collection is
			// on, so the camera must be a CameraImpl.
			Camera.Parameters parameters = ((CameraImpl) camera).controller.getParameters();
			if (deviceWrapper.enabled) {
				if (cameraCapabilities.getCameraId() != null) {
					deviceWrapper.infoMap.put("camera_id", cameraCapabilities.getCameraId());
				}
				deviceWrapper.infoMap.put("is_back_camera", "" + isBack);
				// The first camera of its side (the device's "initialized" config) is the primary one.
				deviceWrapper.infoMap.put("is_primary_camera", "" + (cameraCapabilities instanceof ChannelHandler
						&& ((ChannelHandler) cameraCapabilities).isInitialized()));
				List fpsRanges = cameraCapabilities.getSupportedPreviewFpsRanges();
				// Ranges are sorted before joining so the same device gives the same string on
				// every open.
				deviceWrapper.sortRanges(fpsRanges);
				String fpsRangeText = deviceWrapper.joinRanges(fpsRanges, "~");
				if (fpsRangeText != null) {
					deviceWrapper.infoMap.put("fps_range", fpsRangeText);
				}
				List<PreviewSize> previewSizes = cameraCapabilities.getSupportedPreviewSizes();
				ArrayList<int[]> previewSizeArrays;
				if (previewSizes != null) {
					previewSizeArrays = new ArrayList<>();
					for (int i = 0; i < previewSizes.size(); i++) {
						// Each size becomes a width/height pair so the same sort and join used for
						// fps ranges can render it.
						previewSizeArrays.add(new int[]{previewSizes.get(i).width, previewSizes.get(i).height});
					}
				} else {
					previewSizeArrays = null;
				}
				deviceWrapper.sortRanges(previewSizeArrays);
				String previewSizeText = deviceWrapper.joinRanges(previewSizeArrays, "x");
				if (previewSizeText != null) {
					deviceWrapper.infoMap.put("preview_size", previewSizeText);
				}
				List<PictureSize> pictureSizes = cameraCapabilities.getSupportedPictureSizes();
				ArrayList<int[]> pictureSizeArrays;
				if (pictureSizes != null) {
					pictureSizeArrays = new ArrayList<>();
					for (int i = 0; i < pictureSizes.size(); i++) {
						pictureSizeArrays.add(new int[]{pictureSizes.get(i).width, pictureSizes.get(i).height});
					}
				} else {
					pictureSizeArrays = null;
				}
				deviceWrapper.sortRanges(pictureSizeArrays);
				String pictureSizeText = deviceWrapper.joinRanges(pictureSizeArrays, "x");
				if (pictureSizeText != null) {
					deviceWrapper.infoMap.put("picture_size", pictureSizeText);
				}
				List flashModes = cameraCapabilities.getSupportedFlashModes();
				String flashModeText = null;
				if (flashModes != null && flashModes.size() != 0) {
					// Sorting is skipped when a null is present, since natural ordering cannot
					// compare null; the join below then stops at it.
					if (!flashModes.contains(null)) {
						Collections.sort(flashModes);
					}
					StringBuilder joined = new StringBuilder();
					boolean complete = true;
					// Example: "torch", "auto", "off" become "auto|off|torch"; a null entry logs
					// an error and leaves flash_mode unset.
					for (int i = 0; i < flashModes.size(); i++) {
						if (flashModes.get(i) == null) {
							if (CameraLogger.enabled) {
								CameraLogger.error("DeviceWrapper", "error when join list,array:" + (String) flashModes.get(i));
							}
							complete = false;
							break;
						}
						joined.append((String) flashModes.get(i));
						if (i != flashModes.size() - 1) {
							joined.append("|");
						}
					}
					if (complete) {
						flashModeText = joined.toString();
					}
				} else if (CameraLogger.enabled) {
					CameraLogger.error("DeviceWrapper", "error when join list,list:" + flashModes);
				}
				if (flashModeText != null) {
					deviceWrapper.infoMap.put("flash_mode", flashModeText);
				}
				// Each zero-shutter-lag key is stored only when the camera parameters contain it.
				if (parameters != null) {
					String zsl = parameters.get("zsl");
					String zsd = parameters.get("zsd");
					String zslValues = parameters.get("zsl-values");
					String zslHdrSupported = parameters.get("zsl-hdr-supported");
					String zsdModeValues = parameters.get("zsd-mode-values");
					String zsdMode = parameters.get("zsd-mode");
					if (zsl != null) {
						deviceWrapper.infoMap.put("zsl", zsl);
					}
					if (zsd != null) {
						deviceWrapper.infoMap.put("zsd", zsd);
					}
					if (zslValues != null) {
						deviceWrapper.infoMap.put("zsl_values", zslValues);
					}
					if (zslHdrSupported != null) {
						deviceWrapper.infoMap.put("zsl_hdr_supported", zslHdrSupported);
					}
					if (zsdModeValues != null) {
						deviceWrapper.infoMap.put("zsd_mode_values", zsdModeValues);
					}
					if (zsdMode != null) {
						deviceWrapper.infoMap.put("zsd_mode", zsdMode);
					}
					if (CameraLogger.enabled) {
						CameraLogger.debug("DeviceWrapper", "[DeviceInfoCollect]init camera info finish");
					}
				}
			}

			// Camera2 extras need both a Camera2 camera and CameraInfoImpl2 capabilities; any
			// other case marks the collector as not using Camera2.
			if (camera.isCamera2() && cameraCapabilities instanceof CameraInfoImpl2) {
				CameraInfoImpl2 cameraInfo2 = (CameraInfoImpl2) cameraCapabilities;
				deviceInfoCollector.setUseCamera2(true);
				DeviceWrapper camera2Wrapper = this.deviceInfoCollector;
				Range sensitivityRange = cameraInfo2.sensitivityRange;
				Range exposureTimeRange = cameraInfo2.exposureTimeRange;
				int[] awbAvailableModes = cameraInfo2.awbAvailableModes;
				Float minFocusDistance = cameraInfo2.minFocusDistance;
				Map highSpeedSizesByFps = cameraInfo2.highSpeedSizesByFps;
				int pendingCount = cameraInfo2.pendingCount;
				boolean pendingFlag = cameraInfo2.pendingFlag;
				int[] availableControlModes = cameraInfo2.availableControlModes;
				int[] availableSceneModes = cameraInfo2.availableSceneModes;
				if (camera2Wrapper.enabled) {
					camera2Wrapper.infoMap.put("camera_num", "" + pendingCount);
					camera2Wrapper.infoMap.put("fov_support", "" + pendingFlag);
					if (sensitivityRange != null) {
						camera2Wrapper.infoMap.put("sensitivity_range",
								sensitivityRange.getLower() + "~" + sensitivityRange.getUpper());
					}
					if (exposureTimeRange != null) {
						camera2Wrapper.infoMap.put("exposure_range",
								exposureTimeRange.getLower() + "~" + exposureTimeRange.getUpper());
					}
					if (awbAvailableModes != null) {
						// Arrays.sort orders the capability arrays in place, so later readers of
						// cameraInfo2 see them sorted.
						Arrays.sort(awbAvailableModes);
						String awbModesText = camera2Wrapper.joinArray(awbAvailableModes, "|");
						if (awbModesText != null) {
							camera2Wrapper.infoMap.put("awb_modes", awbModesText);
						}
					}
					if (availableControlModes != null) {
						Arrays.sort(availableControlModes);
						String controlModesText = camera2Wrapper.joinArray(availableControlModes, "|");
						if (controlModesText != null) {
							camera2Wrapper.infoMap.put("control_available_modes", controlModesText);
						}
					}
					if (availableSceneModes != null) {
						Arrays.sort(availableSceneModes);
						String sceneModesText = camera2Wrapper.joinArray(availableSceneModes, "|");
						if (sceneModesText != null) {
							camera2Wrapper.infoMap.put("control_available_scene_modes", sceneModesText);
						}
					}
					if (minFocusDistance != null) {
						camera2Wrapper.infoMap.put("min_focus_dist", minFocusDistance.toString());
					}
					if (highSpeedSizesByFps != null) {
						ArrayList entries = new ArrayList<>(highSpeedSizesByFps.entrySet());
						Collections.sort(entries, new RangeEntryComparator());
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < entries.size(); i++) {
							List sizes = (List) ((Map.Entry) entries.get(i)).getValue();
							if (((Map.Entry) entries.get(i)).getKey() != null && sizes != null && sizes.size() > 0) {
								builder.append(((Range) ((Map.Entry) entries.get(i)).getKey()).getLower());
								builder.append("~");
								builder.append(((Range) ((Map.Entry) entries.get(i)).getKey()).getUpper());
								builder.append(":");
								for (int j = 0; j < sizes.size(); j++) {
									builder.append(((PreviewSize) sizes.get(j)).width);
									builder.append("x");
									builder.append(((PreviewSize) sizes.get(j)).height);
									if (j != sizes.size() - 1) {
										builder.append(",");
									}
								}
							}
							if (i != entries.size() - 1) {
								builder.append("|");
							}
						}
					}
				}
			} else {
				deviceInfoCollector.setUseCamera2(false);
			}
		}

		// Sends the open-success metric with camera_state 1, the camera type label and the trace
		// id in the baggage.
		FpsMetrics reporter = cameraStateReporter;
		String cameraType = isCamera2 ? "Camera2" : "Camera1";
		String traceId = getSessionId();
		reporter.camType = cameraType;
		try {
			JSONObject json = new JSONObject();
			json.put("category", "metric");
			json.put("name", "camera_sdk_open_camera");
			JSONObject label = new JSONObject();
			label.put("camera_type", reporter.camType);
			json.put("label", label);
			JSONObject metric = new JSONObject();
			metric.put("camera_state", 1);
			json.put("metric", metric);
			JSONObject baggage = new JSONObject();
			baggage.put("trace_id", traceId);
			json.put("baggage", baggage);
			reporter.statistics.attachSessionId("camera_sdk_operate", json, "camera_sdk_open_camera");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//渲染阶段的相机API信息采集
		PictureUtils.getFactory().getSizeStatsImpl().setLevel(isCamera2 ? 2 : 1);
	}

	@Override
	public void onOpenCameraError(String error) {
		// With ignoreOpenErrors off every error string is reported; with it on, only strings
		// outside the listed cases get through.
		if (ignoreOpenErrors) {
			switch (error) {
				case "OPEN_CAMERA_ERROR":
				case "OPEN_ERROR_CAMERA_2":
				case "OPEN_ERROR_CAMERA_IN_USE":
				case "OPEN_ERROR_MAX_CAMERAS_IN_USE":
				case "OPEN_ERROR_CAMERA_DISABLED":
				case "OPEN_ERROR_CAMERA_DEVICE":
				case "OPEN_ERROR_CAMERA_SERVICE":
				case "CAMERA_PERMISSION_DENIED":
				case "OPEN_CAMERA_TIMEOUT":
					return;
				default:
					break;
			}
		}

		FpsMetrics reporter = cameraStateReporter;
		String cameraType = isCamera2 ? "Camera2" : "Camera1";
		String traceId = getSessionId();
		reporter.camType = cameraType;
		try {
			JSONObject json = new JSONObject();
			json.put("category", "metric");
			json.put("name", "camera_sdk_open_camera");
			JSONObject label = new JSONObject();
			label.put("camera_type", reporter.camType);
			json.put("label", label);
			JSONObject metric = new JSONObject();
			// A failed open sends camera_state 0 and carries the error string as fail_type
			// alongside the trace id.
			metric.put("camera_state", 0);
			json.put("metric", metric);
			JSONObject baggage = new JSONObject();
			baggage.put("fail_type", error);
			baggage.put("trace_id", traceId);
			json.put("baggage", baggage);
			reporter.statistics.attachSessionId("camera_sdk_operate", json, "camera_sdk_open_camera");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 画幅发生切换
	 */
	public void onSwitchRatio(AspectRatio oldRatio, AspectRatio newRatio, boolean hasAddedPic, boolean isRecordIgnore) {
		// changeSize is true when either flag is set.
		apmReporter.renderReporter.changeSize = hasAddedPic || isRecordIgnore;
		// The switch step is recorded after changeSize is set, so it carries the new flag.
		apmReporter.renderReporter.recordStepWithTraceId("before_switch_ratio", 1, getSessionId());
	}

	public void onDetach() {
	}

	/**
	 * 视频录制停止
	 */
	public void onRecordingStop(String sessionTag) {
		isRecording = false;
		// Clearing the tag means steady frames after recording carry a null recordMode.
		this.sessionTag = null;

		// The fpsLogger state change runs later on the handler's looper thread, not on the calling
		// thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				fpsLogger.onCameraStateChanged(false);
			}
		});
	}

	@Override
	public void onStart(CameraContext cameraContext) {
	}

	public String getSessionId() {
		// A non-empty custom id always wins; otherwise the generated id, which is null after
		// onDestroy until the next build.
		return TextUtils.isEmpty(customSessionId) ? sessionId : customSessionId;
	}

	public void onResumeStatistics() {
	}

	public void onCameraDetached(MTCamera camera) {
	}

	@Override
	public void onResume(CameraContext cameraContext) {
	}

	public void setIgnoreOpenErrors(boolean ignore) {
		ignoreOpenErrors = ignore;
	}

	public void setSessionTag(String sessionTag) {
		this.sessionTag = sessionTag;
	}

	@Override
	public boolean isEnabled() {
		// Always true, independent of the enabled field, which only gates the FPS statistics.
		return true;
	}

	@Override
	public void onSaveInstanceState(CameraContext cameraContext, Bundle outState) {
	}

	@Override
	public String getName() {
		return "Statistics_Process_Texture";
	}

	public void onCameraReady(MTCamera camera) {
	}

	@Override
	public void onActivityCreated(CameraContext cameraContext, Bundle savedInstanceState) {
	}

	public void onCameraIdle() {
	}

	/**
	 * 视频录制开始
	 */
	public void onRecordingStart(String sessionTag) {
		// Starting a recording does not set sessionTag; setSessionTag has to supply it for
		// dispatch.
		isRecording = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				fpsLogger.onCameraStateChanged(true);
			}
		});
	}

	public void onRenderStart() {
	}

	public void onCameraFrame(MTCamera camera, PictureInfo pictureInfo) {
	}

	public void onRawFrame(byte[] data, int width, int height) {
	}

	@Override
	public void onPreviewParamsChanged(CallbackSink pipeline) {
		this.pipeline = pipeline;
	}

	public void onRenderRelease() {
	}

	@Override
	public void onPause(CameraContext cameraContext) {
	}

	@Override
	public void onCameraInfoError(String error) {
		// Clearing cameraInfo makes dispatch ignore frames until onCameraOpened supplies
		// capabilities again.
		cameraInfo = null;
	}

	public void onCameraPaused(MTCamera camera) {
	}

	@Override
	public void afterCameraStartPreview() {
	}

	@Override
	public void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio) {
	}

	@Override
	public void onCameraClosed() {
	}

	@Override
	public void onCameraOpenSuccess() {
	}

	@Override
	public void onCameraPreviewStarted() {
	}

	@Override
	public void onSwitchCameraSuccess() {
	}

	/**
	 * reporter has to be set before the options reach the constructor, which dereferences it.
	 */
	public static class StatisticsOptions {
		public ApmEventReporter reporter;
		public boolean enabled = true;
	}
}
