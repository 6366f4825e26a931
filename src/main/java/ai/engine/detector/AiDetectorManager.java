/*
 * Builds a table of detector modules from factory-made instances, keyed by each module's tag, and
 * runs the engine once per frame on their behalf. The constructor filters modules by the builder's
 * skip flags and binds each one to this manager. Later calls route model paths and feature lists
 * to modules by tag. Before a run in engine mode 0, detect waits on a two-party barrier until the
 * detector thread's handler has run a posted task. It then asks every module whether to detect,
 * runs the engine only if one agreed, and passes a non-null result back to all modules.
 */
package ai.engine.detector;

import android.os.Handler;

import com.renvozo.library.media.camera.detector.core.AiEngineFactory;
import com.renvozo.library.media.camera.detector.core.EngineModelThreadFactory;
import com.renvozo.library.media.camera.detector.core.DetectOptionFactory;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.media.camera.sdk.core.config.global.GlobalDetectConfig;
import app.talrevia.detector.DetectorComponentRegistry;
import app.talrevia.detector.DetectorFactory;
import ai.engine.util.CameraAiEngineTag;
import ai.engine.util.CameraSizeUtil;
import ai.engine.util.IndexHolder;
import app.media.camera.sdk.core.monitor.detect.DetectTracker;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.FastCameraLogger;
import app.render.config.AiEngineConfiguration;
import app.render.config.ModelKey;

import kotlin.LazyKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class AiDetectorManager {

    public final Builder options;
    public final String tag;
    /**
     * Created by AiEngineFactory with this manager passed in; synchronized mode means concurrent
     * first calls to getEngine share one instance.
     */
    public final Lazy engine = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AiEngineFactory(this));
    /**
     * A single enable option object is handed to every module's detect call and then to the engine
     * run for the same frame.
     */
    public final Lazy detectOption = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DetectOptionFactory.INSTANCE);
    /**
     * Keyed by module tag, so a later module with an existing tag replaces the earlier one.
     */
    public final HashMap<String, BaseAiModule> detectors = new HashMap<>();
    /**
     * The two parties are the thread calling detect and the task posted to the detector thread;
     * neither passes await until both arrive.
     */
    public final CyclicBarrier barrier = new CyclicBarrier(2);
    public final Lazy detectorThread;
    /**
     * Its index holds the face count last logged, so the fast log fires only when the count
     * changes.
     */
    public final IndexHolder frameStats = new IndexHolder();
    public final int deviceType;
    public final boolean sharedMode;
    /**
     * Previous engine result, given to each module's detect on the next frame; it is overwritten
     * on every run, including with null.
     */
    public MTAiEngineResult lastResult;
    /**
     * Null until isSupported first queries the engine, then the cached answer.
     */
    public Boolean supported;
    public boolean checked;
    /**
     * Null before any log, TRUE after the start message, FALSE after the ignore message, so each
     * message prints once per change of state.
     */
    public Boolean loggedState;
    public String modelDir;

    /**
     * The name argument only names the detector thread; the tag is built from the builder's name,
     * and build passes that same name for both.
     */
    private AiDetectorManager(String name, Builder engineConfiguration) {
        this.options = engineConfiguration;
        this.tag = "[MTHubAi]Manager-" + this.options.name;
        this.detectorThread = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EngineModelThreadFactory(name));
        this.deviceType = this.options.mode;
        this.sharedMode = this.options.enabled;

        ArrayList<BaseAiModule> list = new ArrayList<>();
        // factories are loaded once, shared by all managers
        if (DetectorComponentRegistry.cameraDetectorFactories == null) {
            synchronized (DetectorComponentRegistry.class) {
                // The second null check inside the lock keeps two threads that both saw null from
                // building the factory list twice.
                if (DetectorComponentRegistry.cameraDetectorFactories == null) {
                    long nanoTime = System.nanoTime();
                    DetectorComponentRegistry.cameraDetectorFactories = CameraSizeUtil.createDetectorFactories();
                    if (CameraLogger.enabled) {
                        // Nanoseconds divided by 1,000,000 gives whole milliseconds, e.g.
                        // 3,500,000 ns logs 3.
                        CameraLogger.debug("cameraDetectorFactories",
                                "init cost time:" + (System.nanoTime() - nanoTime) / 1000000L);
                    }
                }
            }
        }
        List<DetectorFactory> factories = DetectorComponentRegistry.cameraDetectorFactories;
        for (DetectorFactory factory : factories) {
            // Factories may return null, and those are skipped; any non-null module is cast to
            // BaseAiModule.
            AiModule created = factory.createDetector();
            if (created != null) {
                list.add((BaseAiModule) created);
            }
        }

        for (BaseAiModule detector : list) {
            // skipGeneral drops modules whose canRegisterSync is false and skipSpecial drops those
            // where it is true; with skipGeneral set alone only canRegisterSync modules remain,
            // and with both set none do.
            if (this.options.skipGeneral && !detector.canRegisterSync() ||
                    this.options.skipSpecial && detector.canRegisterSync()) {
                continue;
            }

            // A duplicate tag is only logged; put still replaces the earlier module.
            BaseAiModule prevRegistered = this.detectors.get(detector.getTag());
            if (prevRegistered != null && CameraLogger.enabled) {
                CameraLogger.error(this.tag, "duplicate add detector:" + detector.getTag());
            }
            this.detectors.put(detector.getTag(), detector);
            detector.setEngine(this);
        }
    }

    public final MTAiEngineResult detect(MTAiEngineFrame aiFrame) {
        if (this.getEngine().GetAiEngineMode() == 0) {
            // Reset starts each wait from a fresh barrier, clearing a broken state left by an
            // earlier interrupted wait.
            this.barrier.reset();

            // waits until the detector thread has handled the tasks posted before this one
            CameraAiEngineTag engineTag = this.getDetectorThread();
            Runnable barrierTask = new Runnable() {

                @Override
                public final void run() {
                    try {
                        AiDetectorManager.this.barrier.await();
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    } catch (BrokenBarrierException exception1) {
                        exception1.printStackTrace();
                    }
                }
            };
            Handler handler = engineTag.handler;
            // If there is no handler or the post fails, detect goes on without waiting; otherwise
            // this thread blocks until the task runs, i.e. after messages posted to that handler
            // earlier.
            if (handler != null && handler.post(barrierTask)) {
                try {
                    this.barrier.await();
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(this.tag, "check module registered end");
                    }
                } catch (InterruptedException exception) {
                    // An interrupted or broken wait is only printed, and detection carries on.
                    exception.printStackTrace();
                } catch (BrokenBarrierException exception1) {
                    exception1.printStackTrace();
                }
            }
        }

        // Acts as a flag set to 1 when any module asks for detection; there is no early exit, so
        // every module still gets its call.
        int index = 0;
        if (!(this.detectors.isEmpty())) {
            Iterator<Map.Entry<String, BaseAiModule>> iterator = this.detectors.entrySet().iterator();

            while (iterator.hasNext()) {
                BaseAiModule detector = iterator.next().getValue();
                if (detector.detect(this.getDetectOption(), this.lastResult)) {
                    index = 1;
                }
            }
        }

        if (index != 0) {
            if (CameraLogger.enabled) {
                if (this.loggedState == null || Boolean.FALSE.equals(this.loggedState)) {
                    this.loggedState = Boolean.TRUE;
                    CameraLogger.debug(this.tag, "registered detector is not zero!!! start detect");
                }
            }

            DetectTracker.onDetectStart();
            // Reflection prints each declared field of the option that holds an MTAiEngineOption
            // as "{ name :value}", only while logging is on and in mode 0.
            if (CameraLogger.enabled && this.getEngine().GetAiEngineMode() == 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("aiEngine.run,mDetectOption: \n ");
                MTAiEngineEnableOption option = this.getDetectOption();
                StringBuilder optionText = new StringBuilder();
                Field[] fields = MTAiEngineEnableOption.class.getDeclaredFields();

                for (Field field : fields) {
                    field.setAccessible(true);
                    Object obj;
                    try {
                        obj = field.get(option);
                    } catch (IllegalAccessException exception) {
                        // sneakyThrow rethrows the access failure as-is without a checked
                        // declaration.
                        throw sneakyThrow(exception);
                    }
                    if (obj instanceof MTAiEngineOption) {
                        optionText.append("{ " + field.getName() + " :" + ((MTAiEngineOption) obj).option + "},\n");
                    }
                }

                String optionString = optionText.toString();
                builder.append(optionString);
                CameraLogger.debug(this.tag, builder.toString());
            }
            // Runs with the same option object the modules just received, and stores the result
            // even when null.
            MTAiEngineResult result = this.getEngine().run(aiFrame, this.getDetectOption());
            this.lastResult = result;

            if (result != null) {
                // Modules are notified only when the run produced a result.
                Iterator<Map.Entry<String, BaseAiModule>> iterator = this.detectors.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, BaseAiModule> entry = iterator.next();
                    entry.getValue().onResultUpdated(result);
                }
            }

            // logs the face count only when it changed since the last frame
            if (FastCameraLogger.enabled) {
                StringBuilder builder = new StringBuilder();
                if (result != null) {
                    MTFaceResult faceResult = result.faceResult;
                    if (faceResult != null) {
                        MTFace[] faces = faceResult.faces;
                        int faceCount;
                        // A null face array counts as zero faces.
                        if (faces == null) {
                            faceCount = 0;
                        } else {
                            faceCount = faces.length;
                        }
                        // With a stored count of 2, a frame with 2 faces logs nothing, while 3
                        // faces stores 3 and logs MTFaceSize:3.
                        if (this.frameStats.index != faceCount) {
                            this.frameStats.index = faceCount;
                            builder.append("MTFaceSize:" + faceCount);
                            builder.append("\n");
                        }
                        // The builder holds text only when the count changed.
                        if (builder.length() != 0) {
                            String msg = builder.append("detect result").toString();
                            FastCameraLogger.debug(this.tag, msg);
                        }
                    }
                }
            }
            return result;
        } else {
            if (CameraLogger.enabled) {
                if (this.loggedState == null || Boolean.TRUE.equals(this.loggedState)) {
                    this.loggedState = Boolean.FALSE;
                    CameraLogger.debug(this.tag, "registered detector is zero!!! ignore detect");
                }
            }

            // Null tells the caller that no module asked for detection and the engine did not run.
            return null;
        }
    }

    /**
     * Returns null for a tag with no registered module.
     */
    public final AiModule getDetector(String type) {
        return this.detectors.get(type);
    }

    /**
     * Stores the shared model directory, then per-tag directories, then per-tag model files; tags
     * without a registered module are ignored.
     */
    public final void applyConfiguration(AiEngineConfiguration config) {
        this.modelDir = config.modelDir;
        if (CameraLogger.enabled) {
            String msg = "setModelDir:\n " + config.modelDir;
            CameraLogger.debug(this.tag, msg);
        }

        for (Map.Entry<String, String> item : config.modelDirs.entrySet()) {
            BaseAiModule detector = this.detectors.get(item.getKey());
            if (detector != null) {
                detector.setModelDir(item.getValue());
            }
        }

        for (Map.Entry<String, Set<ModelKey>> item : config.modelFiles.entrySet()) {
            Set<ModelKey> modelKeys = item.getValue();
            // Null key sets and null entries are skipped instead of failing the whole
            // configuration.
            if (modelKeys == null) {
                continue;
            }

            for (ModelKey modelConfig : modelKeys) {
                if (modelConfig == null) {
                    continue;
                }
                String key = item.getKey();
                String modelKey = modelConfig.key;
                String modelPath = modelConfig.label;
                BaseAiModule detector = this.detectors.get(key);
                if (detector != null) {
                    // Each ModelKey's label is passed as the path and its key as the model key.
                    detector.setModelPath(modelPath, modelKey);
                }
            }
        }
    }

    public final boolean isSupported() {
        // Once the engine's support check has filled this, later calls return the cached value.
        if (this.supported == null) {
            this.supported = MeituAiEngine.isSupport();
        }
        return this.supported;
    }

    public final void setCheckFeatures(String type, List<Long> features) {
        if (CameraLogger.enabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("setNeedCheckModelDetectorList ").append(type).append(" feature:");
            String tagVar = this.tag;
            // The list is copied into a long array only to print it with Arrays.toString.
            long[] values = new long[features.size()];
            Iterator<Long> iterator = features.iterator();
            int position = 0;
            while (iterator.hasNext()) {
                values[position] = iterator.next().longValue();
                position++;
            }
            String msg = builder.append(Arrays.toString(values)).toString();
            CameraLogger.debug(tagVar, msg);
        }

        // An unknown type is ignored once the log line is written.
        BaseAiModule detector = this.detectors.get(type);
        if (detector != null) {
            detector.addFeatures(features);
        }
    }

    public final MeituAiEngine getEngine() {
        // The first call creates the engine through the lazy holder.
        return (MeituAiEngine) this.engine.getValue();
    }

    public final CameraAiEngineTag getDetectorThread() {
        return (CameraAiEngineTag) this.detectorThread.getValue();
    }

    public final MTAiEngineEnableOption getDetectOption() {
        return (MTAiEngineEnableOption) this.detectOption.getValue();
    }

    // rethrows a checked exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic T lets the compiler treat the checked exception as unchecked; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), though the method
        // never returns.
        throw (T) thrown;
    }

    /**
     * mode becomes the manager's deviceType, enabled its sharedMode, and the skip flags filter
     * modules during construction.
     */
    public static final class Builder {

        public final int mode;
        public boolean skipGeneral;
        public boolean skipSpecial;
        public String name = "independent";
        public AiEngineConfiguration configuration;
        public boolean enabled;
        public int engineOption;

        public Builder(int deviceMode) {
            this.mode = deviceMode;
            // enabled defaults to true; engineOption is read from the global detect config when
            // the builder is created.
            this.enabled = true;
            this.engineOption = GlobalDetectConfig.config.engine.option;
        }

        public final Builder setConfiguration(AiEngineConfiguration config) {
            this.configuration = config;
            return this;
        }

        public final Builder setName(String engineName) {
            this.name = engineName;
            return this;
        }

        public final AiDetectorManager build() {
            // The builder's current name is passed both as the thread name and, through the
            // builder, into the tag.
            return new AiDetectorManager(this.name, this);
        }
    }
}
