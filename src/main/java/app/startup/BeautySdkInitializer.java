/*
 * Configures the medical beauty SDK at app start by writing paths, mode and a device level score
 * into shared static config, then registers its listeners and model loader and requests the option
 * list. The device score is computed once from screen width, total memory and CPU/GPU levels, or
 * read back from stored settings, and is cached in ActivityState.state so later calls reuse it.
 * The nested CameraInitCallback serves as the model loader and hands out the GL engine. The static
 * fields must be set before the option-list request is launched at the end.
 */
package app.startup;

import android.app.Application;

import com.renvozo.library.medical.common.bean.ExtraModelEntity;
import com.renvozo.library.medical.common.coroutine.TaskCoroutinesKt;
import com.renvozo.library.medical.common.model.GetOptionListKt;
import com.renvozo.library.medical.medical.core.MedicalBeautySDK;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.DeviceInfo;
import com.renvozo.youyanvirtualmirror.manager.CameraInitManager.GLEngine;

import app.account.login.ActivityState;
import app.beauty.facepart.model.MedicalApiClient;
import app.cache.config.CacheConfig;
import app.cache.config.ModelLoader;
import i.a.c.g.b.a.share.ShareCallback;
import com.blankj.utilcode.util.SPUtils;
import app.core.AppManager;
import app.device.util.MemoryInfo;
import app.device.util.PathUtils;
import app.device.util.TextureLevelUtil;
import com.blankj.utilcode.util.ScreenUtils;
import app.hotfix.HotfixManager;
import app.launch.init.Initializer;
import beauty.rensarix.OptionListCallback;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class BeautySdkInitializer implements Initializer {
    @Override
    public void init(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        int i = AppManager.threadCount;
        // Mode is 0 only when threadCount is 3 or 4; any other value, including 2, gives 1.
        int mode = i != 2 && (i == 3 || i == 4) ? 0 : 1;
        MedicalBeautySDK instance = MedicalBeautySDK.getInstance();
        // A null SDK instance makes `throw null` throw a NullPointerException, which stops the
        // rest of the setup.
        if (instance == null) {
            throw null;
        }
        CacheConfig.mode = mode;
        String cachePath = PathUtils.getCachePath();
        Intrinsics.checkExpressionValueIsNotNull(cachePath, "PathUtils.getCachePath()");
        Intrinsics.checkParameterIsNotNull(cachePath, "cachePath");
        CacheConfig.modelPath = cachePath;
        String materialPath = PathUtils.getMaterialPath();
        Intrinsics.checkExpressionValueIsNotNull(materialPath, "PathUtils.getMaterialPath()");
        Intrinsics.checkParameterIsNotNull(materialPath, "materialPath");
        CacheConfig.modelVersion = materialPath;
        int deviceLevelScore = ActivityState.state;
        // A cached state of -1 means no score has been worked out in this process yet; any other
        // value skips the whole block.
        if (deviceLevelScore == -1) {
            // The score is recomputed only when device-level scoring is enabled and either no
            // score is stored yet or the report flag is set; otherwise the stored score is used.
            if (SPUtils.getInstance("SETTING_INFO").getBoolean("KEY_DEVICE_LEVEL_ENABLE", true)
                    && (SPUtils.getInstance("SETTING_INFO").getInt("KEY_DEVICE_LEVEL_SCORE", -1) == -1 ? true
                    : SPUtils.getInstance("SETTING_INFO").getBoolean("KEY_DEVICE_LEVEL_REPORT", true))) {
                long totalMemoryMb;
                // Locking on MemoryInfo.class lets only one thread fill the shared total-memory
                // cache; a value of 0 means it has not been read yet.
                synchronized (MemoryInfo.class) {
                    if (MemoryInfo.totalMemory == 0L) {
                        // the first line of /proc/meminfo holds the total memory in kB
                        BufferedReader reader = null;
                        String line = null;
                        try {
                            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
                            line = reader.readLine();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // If the read failed, line stays null, totalMemory stays 0, and the memory
                        // score falls to its lowest band.
                        if (line != null) {
                            // Takes the text between the colon and the first 'k', so "MemTotal:
                            // 3891240 kB" gives 3891240 kB.
                            MemoryInfo.totalMemory = Integer.parseInt(line.substring(line.indexOf(':') + 1, line.indexOf('k'))
                                    .trim());
                            Debug.b(">>>total memory=" + MemoryInfo.totalMemory);
                        }
                    }
                    // Integer division by 1024 gives whole megabytes, e.g. 3891240 kB becomes 3800
                    // MB.
                    totalMemoryMb = MemoryInfo.totalMemory / 1024L;
                }
                // base score from screen width and memory size
                int screenWidth = ScreenUtils.getScreenWidth();
                // Screens at least 1080 wide score 4000 from 5120 MB, 3000 from 3072 MB, 2000 from
                // 2048 MB and 1000 below that. Screens 720 to 1079 wide score 3000 from 4096 MB,
                // 2000 from 2048 MB and 1000 below. Narrower screens score 2000 from 2048 MB and
                // 1000 below.
                int memoryScore = 3000;
                if (screenWidth >= 1080) {
                    if (totalMemoryMb >= 5120) {
                        memoryScore = 4000;
                    } else if (totalMemoryMb < 3072) {
                        if (totalMemoryMb < 2048) {
                            memoryScore = 1000;
                        } else {
                            memoryScore = 2000;
                        }
                    }
                } else if (screenWidth >= 720) {
                    if (totalMemoryMb < 4096) {
                        if (totalMemoryMb < 2048) {
                            memoryScore = 1000;
                        } else {
                            memoryScore = 2000;
                        }
                    }
                } else if (totalMemoryMb < 2048) {
                    memoryScore = 1000;
                } else {
                    memoryScore = 2000;
                }
                DeviceInfo info = MeituAiEngine.GetCpuAndGpuInfo();
                Integer[] levels;
                if (info != null) {
                    levels = new Integer[]{info.cpu_level, info.gpu_level};
                } else {
                    // Without engine info both levels are -1, and the level formula below treats
                    // them as 0.
                    levels = new Integer[]{-1, -1};
                }
                int cpuLevel = levels[0];
                int gpuLevel = levels[1];
                Debug.i("DeviceLevelUtils", "computeLevel: cpu=" + cpuLevel + ",gpu=" + gpuLevel);
                // the adapter level override wins over the cpu/gpu levels; capped at 999
                int adapterLevel = SPUtils.getInstance("SETTING_INFO").getInt("KEY_DEVICE_ADAPTER_LEVEL_EXT", -1);
                int levelScore = 999;
                // A positive stored override replaces the CPU/GPU sum; values above 999, from
                // either source, leave levelScore at 999.
                if (adapterLevel > 0) {
                    int value = SPUtils.getInstance("SETTING_INFO").getInt("KEY_DEVICE_ADAPTER_LEVEL_EXT", -1);
                    if (value <= 999) {
                        levelScore = value;
                    }
                } else {
                    // Negative levels count as 0, so cpu 30 and gpu 40 give 300 + 400 = 700.
                    int value = (cpuLevel < 0 ? 0 : cpuLevel) * 10 + (gpuLevel >= 0 ? gpuLevel : 0) * 10;
                    if (value <= 999) {
                        levelScore = value;
                    }
                }
                // For example, a 1080-wide screen with 6000 MB (4000) plus a level score of 700
                // gives 4700.
                deviceLevelScore = memoryScore + levelScore;
                // Saving the score together with the raw CPU and GPU levels lets later starts take
                // the stored-score branch.
                SPUtils.getInstance("SETTING_INFO").put("KEY_DEVICE_LEVEL_SCORE", deviceLevelScore);
                SPUtils.getInstance("SETTING_INFO").put("KEY_DEVICE_LEVEL_CPU", cpuLevel);
                SPUtils.getInstance("SETTING_INFO").put("KEY_DEVICE_LEVEL_GPU", gpuLevel);
            } else {
                // This value can still be -1 when nothing was stored; it is cached and used as the
                // texture level as-is.
                deviceLevelScore = SPUtils.getInstance("SETTING_INFO").getInt("KEY_DEVICE_LEVEL_SCORE", -1);
            }
            ActivityState.state = deviceLevelScore;
        }
        TextureLevelUtil.textureLevel = deviceLevelScore;
        CacheConfig.threshold = 1.5f;
        Intrinsics.checkParameterIsNotNull("rensarix", "appId");
        CacheConfig.defaultMode = "rensarix";
        Intrinsics.checkParameterIsNotNull("pear_dimples", "key");
        Intrinsics.checkParameterIsNotNull("", "path");
        // Registers the extra model under its key with an empty path and 0 as its third argument.
        CacheConfig.extraModels.put("pear_dimples", new ExtraModelEntity("pear_dimples", "", 0L));
        MedicalBeautySDK medicalBeautySDK = MedicalBeautySDK.getInstance();
        CameraInitCallback cameraInitCallback = new CameraInitCallback();
        PlasticListener rensaRixListener = new PlasticListener();
        BeautyMessageListener messageListener = new BeautyMessageListener();
        if (medicalBeautySDK == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(cameraInitCallback, "cameraInitCallback");
        Intrinsics.checkParameterIsNotNull(rensaRixListener, "rensaRixListener");
        Intrinsics.checkParameterIsNotNull(messageListener, "medicalBeautyListener");
        medicalBeautySDK.rensaRixListener = rensaRixListener;
        // The boolean result is discarded; in this class it is always true.
        cameraInitCallback.isAvailable(application);
        HotfixManager.init(application);
        // The engine returned here is discarded.
        cameraInitCallback.getEngine();
        Intrinsics.checkParameterIsNotNull(cameraInitCallback, "cameraInitCallback");
        // The same callback object serves as the loader, and the toast listener receives progress
        // updates.
        CacheConfig.loader = cameraInitCallback;
        Intrinsics.checkParameterIsNotNull(messageListener, "medicalBeautyListener");
        CacheConfig.progressListener = messageListener;
        if (MedicalBeautySDK.getInstance() == null) {
            throw null;
        }
        MedicalApiClient apiClient = MedicalApiClient.Companion.getInstance();
        OptionListCallback optionListCallback = new OptionListCallback();
        Intrinsics.checkParameterIsNotNull(optionListCallback, "listener");
        // The option-list request is passed to taskLaunch as a lambda that ignores its
        // continuation and returns Unit.
        TaskCoroutinesKt.taskLaunch(0L, continuation -> {
            GetOptionListKt.getOptionList(apiClient, optionListCallback);
            return Unit.INSTANCE;
        });
    }

    /**
     * Model loader that reports every application as available and returns the engine field of the
     * GL engine singleton.
     */
    public final class CameraInitCallback implements ModelLoader {
        @Override
        public boolean isAvailable(Application application) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            return true;
        }

        @Override
        public ShareCallback getEngine() {
            return GLEngine.getInstance().mEngine;
        }
    }
}
