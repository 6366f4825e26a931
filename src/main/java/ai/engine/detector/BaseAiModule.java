/*
 * Keeps one AI engine module's option state and registers it with the engine, either inline or on
 * the detector thread's Handler. updateOption stores the caller's option and asks shouldRegister
 * whether it differs from defaultOption and passes the feature check. If so, it builds a
 * RegisterTask whose registerModule sets model file paths once and then calls the engine's
 * registerModule. detect works only once registered is true: it copies options through
 * attachOptions and hands changed results to dispatchResult. registerScheduled limits work to one
 * task at a time, and lock guards the registered, registeredOption and registerTask updates made
 * by unregister and at the end of a task.
 */
package ai.engine.detector;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.camera.thread.NamedTask;

import i.a.c.g.a.camera.util.CameraLogger;

import media.camera.kit.lib.core.init.env.AppContextHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import kotlin.text.StringsKt;

/**
 * Subclasses supply the module id, option factory, option copying and model file map; this class
 * owns scheduling and the register, unregister and detect flow.
 */
public abstract class BaseAiModule<DetailOptionType extends MTAiEngineOption> implements EngineListener {

    /*
    各个组件设置的业务参数
    */
    public volatile DetailOptionType requestedOption;
    /*
    注册成功时的参数
    */
    public volatile DetailOptionType registeredOption;
    /* 默认的参数表 */
    public volatile DetailOptionType defaultOption;
    /* MTAi Engine 的句柄 */
    public AiDetectorManager engine;
    /*
     * 注册是否成功
     */
    public volatile boolean registered = false;
    /*
     是否正在注册, 同一时间只允许一个注册任务
     */
    public volatile boolean registerScheduled = false;
    /*
    将要注册的参数表信息
     */
    public volatile DetailOptionType pendingOption;
    /**
     * Task currently queued or running. It is cleared by unregister and at the end of
     * registerModule, and unregister marks it cancelled so that a late run does not leave the
     * module registered.
     */
    public volatile RegisterTask registerTask;

    /* AI 注册/注销时,防止修改冲突 */
    public final Object lock = new Object();

    /**
     * Fallback directory, used for any model type that has no entry in modelPaths.
     */
    public String modelDir;

    /**
     * Set only after getModelFiles returned a non-empty map and its paths were handed to the
     * engine, so later registrations skip the path setup.
     */
    public volatile boolean modelFilesLoaded;
    /**
     * Per-model-type directories from setModelPath; an entry here wins over modelDir for that
     * type.
     */
    public final HashMap<String, String> modelPaths = new HashMap<String, String>();

    /**
     * featureFlags lists the bit groups checked by isOptionSupported, and supportedFlags lists the
     * bits consumeFlags may clear; Vector makes each add and contains call synchronized.
     */
    public List<Long> supportedFlags = new Vector<Long>();
    public List<Long> featureFlags = new Vector<Long>();

    /**
     * Last result passed to dispatchResult; detect compares each new result against it to skip
     * repeats.
     */
    public MTAiEngineResult lastResult;

    public BaseAiModule() {
    }

    /**
     * Appends each flag that is not yet present, so adding [1, 2, 2] to [1] leaves [1, 2]; boxed
     * Long values are compared with equals, not by reference.
     */
    @Override
    public void addFeatures(List<Long> feature) {
        Iterator iterator = feature.iterator();
        while (iterator.hasNext()) {
            long feature1 = ((Number) iterator.next()).longValue();
            if (!this.featureFlags.contains(feature1)) {
                this.featureFlags.add(feature1);
            }
        }
    }

    /* 子类按检测结果补充检测参数 */
    public void collectResult(MTAiEngineEnableOption option,
            MTAiEngineResult result) {
    }

    @Override
    public void setModelDir(String modelPath) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(getTag(),
                    "[MTHubAi] setModelDir:\n " + modelPath);
        }
        this.modelDir = modelPath;
    }

    @Override
    public final boolean detect(MTAiEngineEnableOption detectOption,
            MTAiEngineResult result) {
        // Before the first successful registration, and after unregister, no options are attached
        // and the result is ignored.
        if (!registered) {
            return false;
        }

        attachOptions(detectOption, registeredOption, requestedOption);

        // Dispatch happens only when the result differs from the previous one by Objects.equals,
        // so the same object handed in twice is collected once; true is still returned for a
        // repeat.
        if (!Objects.equals(result, lastResult)) {
            dispatchResult(detectOption, result);
            lastResult = result;
        }
        return true;
    }

    /* 引擎 deviceType 为 0 时才收集结果 */
    public void dispatchResult(MTAiEngineEnableOption option,
            MTAiEngineResult result) {
        // Reads the field once, so the null check and the deviceType check use the same manager.
        AiDetectorManager engine = this.engine;
        if (engine != null && engine.deviceType == 0) {
            collectResult(option, result);
        }
    }

    @Override
    public final void unregister(MeituAiEngine meituAiEngine) {
        // Holding lock keeps this from interleaving with the state updates at the end of
        // registerModule and with the cancel check in RegisterTask.execute.
        synchronized (this.lock) {
            long t = System.nanoTime();

            // A task that is still queued will then skip registration, and one already inside
            // registerModule will unregister again once it finishes.
            if (this.registerTask != null) {
                /* 标志取消此任务 */
                this.registerTask.cancelled = true;
            }
            this.registerTask = null;
            meituAiEngine.unregisterModule(this.getModuleId());
            registered = false;
            // Returns the default option to the reset state defined by the subclass's resetOption,
            // so a later updateOption with other flags differs from it and schedules registration
            // again.
            if (defaultOption != null) {
                resetOption(defaultOption);
            }
            long cost = (System.nanoTime() - t) / 1000000L;
            // Logs only when the call took at least one millisecond, because the nanosecond
            // difference is truncated to whole milliseconds.
            if (CameraLogger.enabled && cost > 0L) {
                CameraLogger.debug(getTag(), "unregisterModule costTime:" + cost);
            }
        }
    }

    @Override
    public boolean canRegisterSync() {
        return false;
    }

    /**
     * One registration attempt for a fixed option, built with the module's tag.
     */
    public final class RegisterTask extends NamedTask {
        public volatile boolean cancelled;
        public final DetailOptionType option;

        public RegisterTask(DetailOptionType pendingRegisterOption) {
            super(BaseAiModule.this.getTag());
            this.option = pendingRegisterOption;
        }

        @Override
        public void execute() {

            // registerScheduled is cleared in finally on every path, including the cancelled and
            // null-engine returns, so updateOption can schedule the next task.
            try {
                if (this.cancelled) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(BaseAiModule.this.getTag(),
                                BaseAiModule.this.registered + " cancel register module");
                    }
                } else {
                    AiDetectorManager engine = BaseAiModule.this.engine;
                    if (engine == null && CameraLogger.enabled) {
                        CameraLogger.debug(BaseAiModule.this.getTag(), "engine is null, cancel register");
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(BaseAiModule.this.getTag(), "doRegisterModule");
                    }

                    // Without an engine nothing is registered, and registered keeps its earlier
                    // value.
                    if (engine == null) {
                        return;
                    }
                    registerModule(engine);
                    // If unregister ran while registerModule was working, the new registration is
                    // undone here under the same lock, so a task cancelled during registration
                    // does not leave the module registered.
                    synchronized (BaseAiModule.this.lock) {
                        if (this.cancelled) {
                            BaseAiModule.this.unregister(engine.getEngine());
                        }
                    }
                }

            } finally {
                BaseAiModule.this.registerScheduled = false;
            }

        }

        /**
         * Sets model file paths on the first pass that has a file map, then registers the module
         * with this task's option and records the outcome under lock.
         */
        public final void registerModule(AiDetectorManager engine) {
            BaseAiModule<DetailOptionType> module = BaseAiModule.this;
            MeituAiEngine aiEngine = engine.getEngine();
            DetailOptionType moduleOption = this.option;
            String modelDir = module.modelDir;

            // 还没设置过模型文件且指定了模型目录时,先设置各模型文件路径
            if (!module.modelFilesLoaded &&
                    (!(modelDir == null || modelDir.length() == 0)
                            || !(module.modelPaths == null || module.modelPaths.isEmpty()))) {
                long t = System.nanoTime();
                Map modelFiles = module.getModelFiles();
                // When getModelFiles returns null or an empty map, modelFilesLoaded stays false
                // and this block runs again on the next registration.
                if (!(modelFiles == null || modelFiles.isEmpty())) {
                    Iterator it = modelFiles.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String modelType = (String) entry.getKey();
                        String modelFileName = (String) entry.getValue();
                        // A directory set through setModelPath for this key takes priority;
                        // modelDir is used only when none is set.
                        String newModuleDir = module.modelPaths.get(modelType);
                        String modelFilePath;
                        if (!(newModuleDir == null || newModuleDir.length() == 0)) {
                            // When the directory already ends with the separator, the name
                            // is appended directly. Otherwise a separator is inserted, so "/a" and
                            // "x.manis" give "/a/x.manis".
                            if (StringsKt.endsWith(newModuleDir, File.separator, false)) {
                                modelFilePath = newModuleDir + modelFileName;
                            } else {
                                modelFilePath = newModuleDir + File.separator + modelFileName;
                            }
                        } else {
                            // Same joining against modelDir; with no directory at all the path is
                            // empty and is not passed to the engine.
                            modelFilePath = !(modelDir == null || modelDir.length() == 0) ?
                                    (StringsKt.endsWith(modelDir, File.separator, false) ?
                                            modelDir + modelFileName : modelDir
                                            + File.separator + modelFileName) : "";
                        }

                        boolean exists;
                        // The existence check only feeds the log: the path is still set below even
                        // when the file is missing or external storage is not mounted.
                        if (!(modelFilePath == null || modelFilePath.length() == 0)) {
                            String state = Environment.getExternalStorageState();
                            if (Objects.equals(state, "mounted")
                                    || Objects.equals(state, "mounted_ro")) {
                                exists = new File(modelFilePath).exists();
                            } else {
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                        if (!exists && CameraLogger.enabled) {
                            String msg = "register module not find key: " + modelType + ", file: " + modelFilePath;
                            CameraLogger.debug(module.getTag(), msg);
                        }
                        if (!(modelFilePath == null || modelFilePath.length() == 0)) {
                            aiEngine.setSingleModelPath(modelType, modelFilePath);
                            if (CameraLogger.enabled) {
                                String msg = "register module setSingleModelPath key: " +
                                        modelType + ", modelFilePath: " + modelFilePath;
                                CameraLogger.debug(module.getTag(), msg);
                            }
                        }
                    }
                    // Set after the loop even if some files were missing, so the paths are not
                    // rechecked on later registrations.
                    module.modelFilesLoaded = true;
                }

                long cost = (System.nanoTime() - t) / 1000000L;
                if (CameraLogger.enabled) {
                    String msg = "register setModelFile:" + module.modelFilesLoaded +
                            " costTime:" + cost;
                    CameraLogger.debug(module.getTag(), msg);
                }
            }

            long t = System.nanoTime();
            int moduleId = module.getModuleId();
            Context context = AppContextHolder.instance.context;
            // A return code of 0 counts as success; the app's AssetManager is passed when a
            // context is available, otherwise null.
            boolean isRegisterSuccess = aiEngine.registerModule(
                    moduleId, moduleOption, context != null ? context.getAssets() : null)
                    == 0;
            long cost = (System.nanoTime() - t) / 1000000L;
            synchronized (module.lock) {
                // An accepted registration with flags 0 still leaves registered false, so detect
                // stays off; for example return code 0 with flags 0 gives false, while with flags
                // 2 it gives true. registeredOption takes the option whenever the engine accepts
                // it.
                module.registered = isRegisterSuccess && moduleOption.option != 0L;
                if (isRegisterSuccess) {
                    module.registeredOption = moduleOption;
                }
                // Clearing the task means a later unregister has no finished task to mark
                // cancelled.
                module.registerTask = null;
            }

            if (CameraLogger.enabled) {
                CameraLogger.debug(module.getTag(),
                        "[MTHubAi] mtai isRegisterSuccess:" + isRegisterSuccess +
                                " ,camera isRegisterSuccess:" + module.registered +
                                " option:" + Long.toBinaryString(moduleOption.option) + " costTime:"
                                + cost + " this:" + module.hashCode() + " ");
                if (!isRegisterSuccess) {
                    // On failure, lists the model names the engine associates with this option, so
                    // the log shows which models the registration needed.
                    Map modelNameMap = aiEngine.getCurrentModelsName(moduleOption);
                    if (modelNameMap == null) {
                        CameraLogger.debug(module.getTag(),
                                "register option models name is null:" + moduleOption.option);
                    } else {
                        Iterator it = modelNameMap.entrySet().iterator();

                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            String name = (String) entry.getKey();
                            String msg =
                                    "register option failed, the relevant model include: " + name + ':' +
                                            ((String) entry.getValue());
                            CameraLogger.debug(module.getTag(), msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * No-op here; subclasses may react to enable changes or new results.
     */
    @Override
    public void onEnabledChanged(boolean enable) {
    }

    @Override
    public void onResultUpdated(MTAiEngineResult result) {
    }

    /* 去掉所有已支持的标志位后为 0 才算全部支持 */
    public final boolean consumeFlags(long option) {
        // Clears every supportedFlags bit found in option and passes only if nothing is left. With
        // supportedFlags [1, 4], option 5 becomes 4 and then 0 and passes, while option 7 leaves 2
        // and fails.
        for (Long item : this.supportedFlags) {
            long flag = item.longValue();
            boolean matches = ((option & flag) != 0L);
            if (matches) {
                option = option & ~flag;
            }
        }

        return option == 0L;
    }

    public final boolean isOptionSupported(long option) {
        if (option == 0L) {
            return true;
        } else {
            boolean supported = true;
            // Only bits that fall inside some featureFlags entry are checked, and each matching
            // entry is added whole. With featureFlags [1, 2] and supportedFlags [1], option 5
            // collects 1 and passes (bit 4 is ignored), while option 3 collects 3, leaves 2 and
            // fails. An empty featureFlags list accepts every option.
            if (!this.featureFlags.isEmpty()) {
                long flag = 0L;
                for (Long value : this.featureFlags) {
                    long feature = value.longValue();
                    if ((option & feature) != 0L) {
                        flag = flag | feature;
                    }
                }
                supported = this.consumeFlags(flag);
            }

            return supported;
        }
    }

    /*
     * 参数有变化且被支持时才需要重新注册
     */
    public boolean shouldRegister(DetailOptionType oldOption, DetailOptionType newOption) {
        // In updateOption, oldOption is defaultOption, which applyOption updates after each
        // scheduled task, so repeating the same flags does not register twice.
        long newState = newOption.option;
        long oldState = oldOption.option;
        return (newState != oldState)
                && this.isOptionSupported(newOption.option)
                && (newOption.option != 0L || this.allowsEmptyOption());
    }

    /**
     * Subclasses return false to refuse registering with flags 0.
     */
    public boolean allowsEmptyOption() {
        return true;
    }

    @Override
    public boolean updateOption(MTAiEngineOption option) {
        // Stored before any check, so attachOptions sees the latest request even when no
        // registration follows.
        this.requestedOption = (DetailOptionType) option;
        if (this.defaultOption == null) {
            // The default option starts with flags 0, so the first non-zero request differs from
            // it.
            this.defaultOption = createOption(0L);
        }
        if (shouldRegister(defaultOption, (DetailOptionType) option)) {
            boolean isSyncMode;
            // Runs inline when the module allows sync registration and the engine is not in shared
            // mode, or when no engine is set; otherwise the task goes to the detector thread.
            if (engine != null && (engine.sharedMode || !canRegisterSync())) {
                isSyncMode = false;
            } else {
                isSyncMode = true;
            }
            boolean updated;
            // While a task is pending, the new request is not queued: the call returns false and
            // defaultOption keeps its old flags, so repeating the request later still counts as a
            // change.
            if (registerScheduled) {
                updated = false;
            } else {
                registerScheduled = true;
                pendingOption = (DetailOptionType) option;
                registerTask = new RegisterTask((DetailOptionType) option);
                if (isSyncMode) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(getTag(), "require register sync");
                    }

                    final NamedTask task = registerTask;
                    // execute runs on the calling thread and clears registerScheduled in its
                    // finally block before this method continues.
                    task.execute();
                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(getTag(), "require register async");
                    }
                    AiDetectorManager detectorManager = engine;
                    RegisterTask task;
                    if (detectorManager != null && (task = registerTask) != null) {
                        Handler handler = detectorManager.getDetectorThread().handler;
                        if (handler != null) {
                            handler.post(task);
                        } else {
                            registerTask = null;
                            registerScheduled = false;
                            return false;
                        }
                    }
                }
                updated = true;
            }

            if (updated) {
                // The default option now holds the requested flags, which makes it the baseline
                // that the next shouldRegister call compares against.
                applyOption(this.defaultOption, (DetailOptionType) option);
                return true;
            }
        }
        return false;
    }

    @Override
    public MTAiEngineOption createDefaultOption() {
        return createOption(0L);
    }

    @Override
    public void setModelPath(String modelPath,
            String modelType) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(getTag(), "[MTHubAi] modelType:"
                    + modelType + " setModelDir:\n " + modelPath);
        }

        // Paths here are read only while modelFilesLoaded is false, so entries added after the
        // first successful path setup are not applied.
        this.modelPaths.put(modelType, modelPath);
    }

    @Override
    public void setEngine(AiDetectorManager aiEngine) {
        this.engine = aiEngine;
    }

    /*
     * 注册/注销时使用的 Module id
     */
    public abstract int getModuleId();

    /**
     * 注册任务发出后,把新参数应用到默认参数表上
     */
    public abstract void applyOption(DetailOptionType oldOption,
            DetailOptionType newOption);

    /* @param option 标识位
     * @return 创建参数
     */
    public abstract DetailOptionType createOption(long option);

    /*
     * 赋值检测所需参数给检测字段
     * @param   detectOption 检测参数
     * @param  registeredOption 注册参数
     * @param   requestedOption 组件输入
     */
    public abstract void attachOptions(MTAiEngineEnableOption detectOption,
            DetailOptionType registeredOption, DetailOptionType requestedOption);

}
