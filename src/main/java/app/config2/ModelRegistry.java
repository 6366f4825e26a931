/*
 * Holds a fixed table of bundled face-detection and skin-analysis model files, mapping each asset
 * path under FaceDetectModel/ or SkinAnalysisModel/ to its bare file name. The static block copies
 * the paths into an ordered list and registers every file name with an empty stored value.
 * getModelPath resolves an asset path through its file name to that stored value, returning null
 * while it is empty. preloadModels hands the whole path list to the app bridge.
 */
package app.config2;

import android.text.TextUtils;

import app.callback.EmptyCallback;
import app.core.AppManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//
// 模型加载
//
public final class ModelRegistry {
    /**
     * Every member is static, so callers use the class directly rather than an instance.
     */
    public static final ModelRegistry INSTANCE = null;
    // 全路径 文件名
    public static final Map<String, String> modelPaths = new LinkedHashMap<>();
    // 全路径列表
    public static final List<String> modelNames = new ArrayList<>();

    // 文件名 文件路径
    public static final Map<String, String> modelFileNames = new LinkedHashMap<>();

    static {
        // Each key is the asset-relative path and each value is the part after the folder name.
        modelPaths.put("FaceDetectModel/mtface_age_fast.bin", "mtface_age_fast.bin");
        modelPaths.put("FaceDetectModel/mtface_fa_heavy.bin", "mtface_fa_heavy.bin");
        modelPaths.put("FaceDetectModel/mtface_fa_light.bin", "mtface_fa_light.bin");
        modelPaths.put("FaceDetectModel/mtface_fa_medium.bin", "mtface_fa_medium.bin");
        modelPaths.put("FaceDetectModel/mtface_fd.bin", "mtface_fd.bin");
        modelPaths.put("FaceDetectModel/mtface_fr.bin", "mtface_fr.bin");
        modelPaths.put("FaceDetectModel/mtface_gender.bin", "mtface_gender.bin");
        modelPaths.put("FaceDetectModel/mtface_head.bin", "mtface_head.bin");
        modelPaths.put("FaceDetectModel/mtface_refine_eyes.bin", "mtface_refine_eyes.bin");
        modelPaths.put("FaceDetectModel/mtface_refine_mouth.bin", "mtface_refine_mouth.bin");

        modelPaths.put("SkinAnalysisModel/PSL107.manis", "PSL107.manis");
        modelPaths.put("SkinAnalysisModel/stain_v1.manis", "stain_v1.manis");
        modelPaths.put("SkinAnalysisModel/FD2.manis", "FD2.manis");
        modelPaths.put("SkinAnalysisModel/EW.manis", "EW.manis");
        modelPaths.put("SkinAnalysisModel/EFL.manis", "EFL.manis");
        modelPaths.put("SkinAnalysisModel/FFH.manis", "FFH.manis");
        modelPaths.put("SkinAnalysisModel/FCF.manis", "FCF.manis");
        modelPaths.put("SkinAnalysisModel/EBS.manis", "EBS.manis");
        modelPaths.put("SkinAnalysisModel/front_pandaeyes.manis", "front_pandaeyes.manis");
        modelPaths.put("SkinAnalysisModel/pores_seg.manis", "pores_seg.manis");
        modelPaths.put("SkinAnalysisModel/PF_C.manis", "PF_C.manis");
        modelPaths.put("SkinAnalysisModel/PF_FHBW.manis", "PF_FHBW.manis");
        modelPaths.put("SkinAnalysisModel/BH3.manis", "BH3.manis");
        modelPaths.put("SkinAnalysisModel/FFC.manis", "FFC.manis");
        modelPaths.put("SkinAnalysisModel/NE.manis", "NE.manis");
        modelPaths.put("SkinAnalysisModel/PECFG.manis", "PECFG.manis");
        modelPaths.put("SkinAnalysisModel/Wrinkle_Forehead.manis", "Wrinkle_Forehead.manis");
        modelPaths.put("SkinAnalysisModel/Wrinkle_Crowsfeet.manis", "Wrinkle_Crowsfeet.manis");
        modelPaths.put("SkinAnalysisModel/MTEveWrinkle_Nasolabial.manis", "MTEveWrinkle_Nasolabial.manis");
        modelPaths.put("SkinAnalysisModel/Wrinkle_Eye.manis", "Wrinkle_Eye.manis");
        modelPaths.put("SkinAnalysisModel/Wrinkle_MouthCorner.manis", "Wrinkle_MouthCorner.manis");
        modelPaths.put("SkinAnalysisModel/Wrinkle_Nasolabial.manis", "Wrinkle_Nasolabial.manis");
        modelPaths.put("SkinAnalysisModel/eyebrowline_kitty_ipad.manis", "eyebrowline_kitty_ipad.manis");
        modelPaths.put("SkinAnalysisModel/TTS.manis", "TTS.manis");
        modelPaths.put("SkinAnalysisModel/acne_v1.manis", "acne_v1.manis");

        // 模型集合赋值
        for (Map.Entry<String, String> entry : modelPaths.entrySet()) {
            modelNames.add(entry.getKey());
            // An empty string marks a file with no stored path, which getModelPath reports as
            // null.
            modelFileNames.put(entry.getValue(), "");
        }
    }

    /**
     * 根据名字获取文件本地路径
     */
    public static final String getModelPath(String modelConstants) {
        Intrinsics.checkNotNullParameter(modelConstants, "modelConstants");
        String value = null;
        String fileName = modelPaths.get(modelConstants);
        // fileName is reused: first the bare name from modelPaths, then the stored value looked up
        // by that name.
        if (fileName != null && (fileName = modelFileNames.get(fileName)) != null) {
            value = TextUtils.isEmpty(fileName) ? null : fileName;
        }
        return value;
    }


    /**
     * 预加载全部模型
     */
    public static final void preloadModels() {
        List<String> models = modelNames;
        EmptyCallback callback = new EmptyCallback() {
        };
        Intrinsics.checkNotNullParameter(models, "models");
        Intrinsics.checkNotNullParameter(callback, "onSuccessListener");
        AppManager.MainBridge mainBridge = AppManager.bridge;
        if (mainBridge != null) {
            mainBridge.requestPermissions(models, callback);
        }
    }
}
