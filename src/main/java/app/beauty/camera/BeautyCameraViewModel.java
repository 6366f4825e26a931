/*
 * Pushes face-reshaping parameters from the shared FacePartModel into the camera's
 * EffectProcessor. On every call the processor is looked up by walking from the host's
 * BeautyController to its SimpleCameraViewModel, so each apply path does nothing while no host or
 * processor is attached. applyParam pushes one value and applyFaceLiftParams pushes every selected
 * part at once. Both can reach applyPartModel, which resolves a part's model file and loads it.
 * applyEffect queues an ApplyEffectTask on a prepared render queue, and that task calls back into
 * applyFaceLiftParams.
 */
package app.beauty.camera;

import android.text.TextUtils;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;
import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FilterModelDownloadEntity;
import com.renvozo.library.medical.common.lifecycle.BaseViewModel;
import com.renvozo.library.medical.common.coroutine.TaskCoroutinesKt;
import com.renvozo.library.medical.medical.viewmodel.MedicalBeautyCameraViewModelKt;
import com.renvozo.library.util.Debug.Debug;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.camera.delegate.CameraDelegate;
import app.camera.model2.CameraBinding;
import app.beauty.effect.EffectProcessor;
import app.beauty.effect.FaceLiftApplier;
import app.camera.control.PanelListener;
import app.cache.config.CacheConfig;
import app.device.util.ArFilterModelUtil;
import app.beauty.facepart.model.FacePartManager;
import app.beauty.facepart.model.FacePartModel;
import app.cache.model.MaterialRegistry;
import app.cache.model.ModelData;
import beauty.controller.BeautyController;
import beauty.controller.BeautyControllerHelper;
import app.egl.engine.QueueProvider;
import camera.engine.host.CameraEngineHost;
import app.camera.render.CameraHubCore;
import app.render.material.controller.ControllerContract;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BeautyCameraViewModel extends BaseViewModel implements PanelListener {
    /**
     * Insertion-ordered cache of pushed values; only key 11 is written here, by applyParam and
     * applyFaceLiftParams.
     */
    public final Map<Integer, Float> floatParams = new LinkedHashMap<>();

    public BeautyCameraViewModel() {
        // Registering as a state callback only works if a host controller is already reachable at
        // construction time; otherwise no callback is registered.
        SimpleCameraViewModel cameraViewModel = getCameraViewModel();
        if (cameraViewModel != null) {
            cameraViewModel.addStateCallback(this);
        }
        // starts loading the data in a background coroutine
        TaskCoroutinesKt.taskLaunch(0L, continuation -> MedicalBeautyCameraViewModelKt.loadData(this, 0L, continuation));
    }

    /**
     * Default-argument bridge: when bit 4 of mask is set, forceApply is replaced with false, e.g.
     * mask 4 with forceApply true still calls applyParam(typeId, value, false).
     */
    public static void applyParam$default(BeautyCameraViewModel viewModel, int typeId, float value, boolean forceApply,
            int mask) {
        viewModel.applyParam(typeId, value, (mask & 4) != 0 ? false : forceApply);
    }

    public final void applyParam(int typeId, float value, boolean forceApply) {
        // Types that FacePartModel does not report as selected are ignored entirely, so neither
        // the cache nor the processor sees them.
        if (!FacePartModel.instance.isTypeSelected(typeId)) {
            return;
        }
        // A forced apply first reloads the part's resources: type 1 goes straight to
        // applyEffectConfig with an empty path, and every other type is left to applyPartModel to
        // decide whether it has a model.
        if (forceApply) {
            if (typeId == 1) {
                applyEffectConfig(typeId, "");
            } else {
                applyPartModel(typeId);
            }
        }
        if (typeId == 11) {
            floatParams.put(11, value);
        }
        EffectProcessor effectManager = getEffectManager();
        if (effectManager != null) {
            // The raw value goes to the processor unchanged; unlike applyFaceLiftParams there is
            // no mapping to engine types and no range check here.
            effectManager.applyFaceLiftParam(typeId, value);
        }
    }

    public final void applyFaceLiftParams(boolean isExport) {
        // When isExport is true, non-basic parts contribute their original value instead of their
        // current one, while basic effects always keep their current value.
        Iterable<FacePartBean> allFaceParts = FacePartModel.instance.getAllFaceParts(true);
        // Keyed by part type, so if two parts share a type, the one iterated last wins.
        HashMap<Integer, Float> hashMap = new HashMap<>(64);
        for (FacePartBean facePartBean : allFaceParts) {
            float coordinateCurFloatValue = (isExport && !facePartBean.getIsBasicEffect())
                ? facePartBean.getCoordinateOriginalFloatValue() : facePartBean.getCoordinateCurFloatValue();
            if (FacePartModel.instance.isTypeSelected(facePartBean.getType())) {
                if (facePartBean.getType() == 11) {
                    floatParams.put(11, coordinateCurFloatValue);
                }
                hashMap.put(facePartBean.getType(), coordinateCurFloatValue);
                // Loads the model for each selected part as it is collected, before any value
                // reaches the engine.
                applyPartModel(facePartBean.getType());
            }
        }
        EffectProcessor effectManager = getEffectManager();
        if (effectManager != null) {
            // Nothing is sent unless the processor has both its value table and its engine and at
            // least one selected part was found.
            if (effectManager.valuesByType != null && effectManager.engine != null && !hashMap.isEmpty()) {
                if (CacheConfig.isDebugMode()) {
                    Debug.j("MTEEProcessor", "applyFaceLiftParam size = " + hashMap.size(), null);
                }
                for (Map.Entry<Integer, Float> entry : hashMap.entrySet()) {
                    int intValue = entry.getKey();
                    float floatValue = entry.getValue();
                    // The map keeps the part type, while the processor's table and the acne call
                    // use this translated engine type.
                    int engineType = effectManager.mapFaceLiftType(intValue);
                    if (CacheConfig.isDebugMode()) {
                        Debug.f("MTEEProcessor", ">>>applyFaceLiftParam type = " + engineType + " value=" + floatValue,
                                null);
                    }
                    // In debug builds a value above 1 aborts with an exception whose message
                    // states the 0-1 range; release builds pass it through.
                    if (CacheConfig.isDebugMode() && floatValue > 1.0F) {
                        throw new RuntimeException(String.valueOf(engineType) + "精细化值范围为0-1f,当前值为" + floatValue);
                    }
                    // type 80 is applied right away instead of being collected
                    if (engineType == 80) {
                        effectManager.applyAcneAmount(engineType, floatValue);
                        continue;
                    }
                    // Staged here, then handed to the engine by the editParams call below.
                    effectManager.valuesByType.put(engineType, floatValue);
                }
                ControllerContract renderEngine = effectManager.engine;
                if (renderEngine != null) {
                    // FaceLiftApplier receives the map keyed by part type, including any entry
                    // whose engine type is 80.
                    renderEngine.editParams(new FaceLiftApplier(effectManager, hashMap));
                }
            }
        }
    }

    public final void applyPartModel(int typeId) {
        FacePartModel facePartModel = FacePartModel.instance;
        // A type counts as available only if its id, looked up as a string in the registry's
        // id-to-name table, names an item the registry contains.
        boolean available = MaterialRegistry.INSTANCE.containsItem(MaterialRegistry.INSTANCE.getIdToName().get(String.valueOf(typeId)));
        boolean shouldApply;
        if (available) {
            // Folder types and types 39 and 52 load their model whenever it is available; types 45
            // and 46 need the extra selection check below; all other types never load a model
            // here.
            if (!facePartModel.isFolderType(typeId) && typeId != 39 && typeId != 52) {
                if (typeId != 45 && typeId != 46) {
                    shouldApply = false;
                } else {
                    // dimple models are only applied when this type is the selected dimple
                    FacePartBean select = FacePartModel.typeFortyFourFolder.getSelect();
                    shouldApply = select != null && select.getType() == typeId;
                }
            } else {
                shouldApply = true;
            }
        } else {
            shouldApply = false;
        }
        String str = null;
        if (shouldApply) {
            ModelData modelData = MaterialRegistry.INSTANCE.getItemById(typeId);
            if (modelData != null) {
                // Models not marked required use the registry path directly; required ones are
                // resolved through the downloaded-model entry.
                if (!modelData.required) {
                    str = modelData.path;
                } else {
                    FilterModelDownloadEntity modelDownloadEntity = ArFilterModelUtil.getModel(modelData.modeKey);
                    if (modelDownloadEntity != null) {
                        // A host-supplied extra model takes priority over the downloaded one; if
                        // neither exists, str stays null and the method returns below.
                        if (modelDownloadEntity.isExtraModelExist()) {
                            str = modelDownloadEntity.getExtraModelPath();
                            if (CacheConfig.isDebugMode()) {
                                Debug.d("FacePartModel", "宿主配置的模型存在 getModelDestPath destPath=" + str, null);
                            }
                        } else if (modelDownloadEntity.isModelExists()) {
                            // The downloaded model lives at modular path + separator + key, e.g.
                            // modular path "m" with key "k" gives "m/k" on Android.
                            str = modelDownloadEntity.getModularPath() + File.separator + modelDownloadEntity.getKey();
                        }
                    }
                }
            }
        }
        // Stops when no model path could be resolved, including when shouldApply was false.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        EffectProcessor effectManager = getEffectManager();
        if (effectManager == null || str == null) {
            return;
        }
        if (typeId == 45 || typeId == 46) {
            String configPath;
            if (TextUtils.isEmpty(str)) {
                configPath = "";
            } else {
                // Worked example: a resolved path "p" for type 45 becomes
                // "p/ar/configuration.plist", applied under processor slot 26.
                configPath = str + "/ar/configuration.plist";
            }
            if (CacheConfig.isDebugMode()) {
                Debug.f("MTEEProcessor", ">>>applyDimpleConfig=" + configPath, null);
            }
            effectManager.applyTypedPath(26, configPath, null);
        } else if (typeId == 39) {
            // Types 39 and 52 both load their directory through the same 3D face config call.
            effectManager.apply3DFaceConfig(str);
        } else if (typeId == 52) {
            effectManager.apply3DFaceConfig(str);
        } else if (FacePartModel.instance.isFolderType(typeId)) {
            // Folder types fall through to the makeup-subitem route, keyed as in
            // applyEffectConfig.
            applyEffectConfig(typeId, str);
        }
    }

    public final void applyEffectConfig(int typeId, String path) {
        Map<String, String> hashMap = new LinkedHashMap<>();
        FacePartManager facePartManager = FacePartManager.INSTANCE;
        // The map holds exactly one entry: types 1 to 6 are keyed "EyeBrow" and every other type
        // gets an empty key.
        hashMap.put(typeId == 1 || typeId == 2 || typeId == 3 || typeId == 4 || typeId == 5 || typeId == 6 ? "EyeBrow" : "", path);
        EffectProcessor effectManager = getEffectManager();
        if (effectManager != null) {
            // Goes through the static helper rather than an instance call; the trailing false and
            // 2 are forwarded as given.
            EffectProcessor.applyMakeupSubitemsConfig(effectManager, hashMap, false, 2);
        }
    }

    /**
     * Returns null whenever the host chain is missing, so callers must null-check before each use.
     */
    public final EffectProcessor getEffectManager() {
        SimpleCameraViewModel cameraViewModel = getCameraViewModel();
        if (cameraViewModel == null) {
            return null;
        }
        return cameraViewModel.getStateListener();
    }

    public final SimpleCameraViewModel getCameraViewModel() {
        // Resolves the host through the interface helper; a host that is not a BeautyController
        // yields null rather than an error.
        BeautyController asBeautyController = BeautyControllerHelper.asBeautyController(getInterfaceHelper().getHost());
        if (asBeautyController == null) {
            return null;
        }
        return asBeautyController.getEffectState();
    }

    @Override
    public void applyEffect(boolean isExport) {
        QueueProvider config;
        CameraEngineHost engineQueue;
        CameraEngineHost asyncQueue;
        ApplyEffectTask task = new ApplyEffectTask(this, "applyEffect");
        SimpleCameraViewModel cameraViewModel = getCameraViewModel();
        if (cameraViewModel == null) {
            return;
        }
        CameraDelegate cameraDelegate = cameraViewModel.getCameraControlPanel();
        if (cameraDelegate == null) {
            return;
        }
        CameraBinding nullable = cameraDelegate.cameraHub;
        if (nullable == null) {
            return;
        }
        CameraHubCore hubCore = nullable.cameraSelector;
        // The engine queue is preferred when it exists and is prepared; the chain is then read a
        // second time before dispatch.
        if (hubCore != null && (config = hubCore.getConfig()) != null && (engineQueue = config.getEngineQueue()) != null && engineQueue.isPrepared()) {
            CameraHubCore hubCore2 = nullable.cameraSelector;
            QueueProvider config2 = hubCore2 == null ? null : hubCore2.getConfig();
            if (config2 == null || (asyncQueue = config2.getEngineQueue()) == null) {
                return;
            }
            asyncQueue.canProcess(task);
            return;
        }
        CameraHubCore hubCore3 = nullable.cameraSelector;
        // The async queue is a fallback used only when the engine queue is unusable; if it is
        // absent or not prepared, the task is dropped.
        if (hubCore3 != null && (config = hubCore3.getConfig()) != null && (asyncQueue = config.getAsyncQueue()) != null) {
            if (asyncQueue.isPrepared()) {
                CameraHubCore hubCore4 = nullable.cameraSelector;
                QueueProvider config3 = hubCore4 == null ? null : hubCore4.getConfig();
                if (config3 == null || (asyncQueue = config3.getAsyncQueue()) == null) {
                    return;
                }
                asyncQueue.canProcess(task);
            }
        }
    }

    /**
     * The camera lifecycle callbacks are all no-ops; of the PanelListener methods, only
     * applyEffect does work.
     */
    @Override
    public void onCameraReleased() {
    }

    @Override
    public void onFirstFrameRendered() {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onStateChanged(boolean isInit) {
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // Always builds a BeautyCameraViewModel whatever class is requested, through an
            // unchecked cast to T.
            return (T) new BeautyCameraViewModel();
        }
    }
}
