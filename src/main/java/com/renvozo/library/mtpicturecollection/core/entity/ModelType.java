/*
 * Maps numeric string ids to model file names and feature label names, and gathers them all into
 * one shared lookup table, modelMap, which getModelName reads. Each nested holder class owns a
 * per-group map; init fills those maps and copies their entries into modelMap. The label table is
 * rebuilt on every call, while the model groups are added only while modelMap is still empty. Each
 * group constant matches the leading digit of that group's ids, e.g. face ids start with 1 and
 * teeth ids with 7, and the is*Type checks compare a caller's group string against these
 * constants.
 */
package com.renvozo.library.mtpicturecollection.core.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模型 type
 */
@Keep
public class ModelType {
    public static final String GROUP_FACE       = "1";
    public static final String GROUP_SKIN       = "3";
    public static final String GROUP_SKIN_BCC   = "8";
    public static final String GROUP_MAKEUP     = "4";
    public static final String GROUP_ACCESSORY  = "5";
    public static final String GROUP_HAIR       = "6";
    public static final String GROUP_TEETH      = "7";
    public static final String TEST_GROUP_WUGUANG = "7";

    /**
     * Shared lookup from model id or label id to name. Model ids have four digits and label ids
     * run from 100 to 109, so the two kinds of key never collide.
     */
    public static final Map<String, String> modelMap = new ConcurrentHashMap<>();

    public static boolean isFaceType(String type) {
        return GROUP_FACE.equals(type);
    }

    public static boolean isSkinType(String type) {
        return GROUP_SKIN.equals(type);
    }

    public static boolean isSkinBCCType(String type) {
        return GROUP_SKIN_BCC.equals(type);
    }

    public static boolean isMakeupType(String type) {
        return GROUP_MAKEUP.equals(type);
    }

    public static boolean isAccessoryType(String type) {
        return GROUP_ACCESSORY.equals(type);
    }

    public static boolean isHairType(String type) {
        return GROUP_HAIR.equals(type);
    }

    public static boolean isTeethType(String type) {
        return GROUP_TEETH.equals(type);
    }

    public static String getModelName(String modelId) {
        // Every lookup calls init, which is synchronized on the class and re-registers the labels
        // each time, so the table is filled before the first read without a separate setup call.
        init();
        if (!TextUtils.isEmpty(modelId)) {
            // Label ids resolve here too: "105" gives "skin" and "1010" gives "mtface_gender.bin".
            // Null, empty or unknown ids all fall through to "".
            final String modelName = modelMap.get(modelId);
            if (modelName != null) {
                return modelName;
            }
        }
        return "";
    }

    public synchronized static void init() {
        // Despite its name, this flag is true when modelMap holds nothing yet. It is read before
        // the labels are registered because FeatureLabels.register puts entries into modelMap and
        // would otherwise make the map look already filled.
        boolean initDone = modelMap.isEmpty();
        // Runs on every call: clears and refills labelNames, then copies them into modelMap again.
        FeatureLabels.register();
        // Model groups are registered only on a call made while modelMap was empty; later calls
        // leave them as they are.
        if (initDone) {
            //人脸
            FaceModels.register();
            //彩妆
            MakeupModels.register();
            //皮肤
            SkinModels.register();
            //饰品
            AccessoryModels.models.put("5020", "epoch_22_1p0.manis");
            modelMap.putAll(AccessoryModels.models);
            //发型
            HairModels.register();
            //牙齿
            TeethModels.models.put("7010", "n2n_teeth.manis");
            TeethModels.models.put("7020", "squeezenet_teeth_classify.manis");
            modelMap.putAll(TeethModels.models);
            //皮肤BCC
            SkinBccModels.models.put("8010", "bcc.manis");
            modelMap.putAll(SkinBccModels.models);
        }
    }

    public static class FeatureLabels {

        /**
         * Label id to English name; cleared and rebuilt by each register call.
         */
        public static final ConcurrentHashMap<String, String> labelNames = new ConcurrentHashMap<>();

        /**
         * True only for label ids 105 to 108; 109 and any other id give false.
         */
        public static boolean isSkinFeature(String labelId) {
            return "105".equals(labelId)    /*皮肤*/
                    || "106".equals(labelId)/*敏感*/
                    || "107".equals(labelId)
                    || "108".equals(labelId)/*黑头*/;
        }

        public static void register() {
            // Clearing first keeps this map at exactly the ten entries below, however many times
            // init calls this method.
            labelNames.clear();

            labelNames.put("100", "eyebrow");       /*眉毛*/
            labelNames.put("101", "eye");           /*眼睛*/
            labelNames.put("102", "nose");          /*鼻子*/
            labelNames.put("103", "mouth");         /*嘴巴*/
            labelNames.put("104", "lip_makeup");    /*唇彩*/
            labelNames.put("105", "skin");          /*皮肤*/
            labelNames.put("106", "sensitivity");   /*敏感*/
            labelNames.put("107", "shiny");
            labelNames.put("108", "blackhead");     /*黑头*/
            labelNames.put("109", "lips");          /*唇部*/
            modelMap.putAll(labelNames);
        }
    }

    public static class FaceModels {

        public static final Map<String, String> models = new ConcurrentHashMap<>();

        /**
         * True only for ids 1120, 1130 and 1131, the eye bag, face shape and temple models; null
         * gives false.
         */
        public static boolean isSpecialFaceModel(String modelId) {

            return "1120".equals(modelId)   /*眼袋*/
                    || "1130".equals(modelId)   /*脸型*/
                    || "1131".equals(modelId);  /*太阳穴*/
        }

        /**
         * Uses put, so repeated calls overwrite the same keys rather than adding duplicates.
         */
        public static void register() {
            models.put("1000", "mtface_age_fast.bin");          /*年龄*/
            models.put("1010", "mtface_gender.bin");            /*性别*/
            models.put("1020", "mtface_race.bin");              /*种族*/
            models.put("1030", "mtface_fr.bin");                /*人脸识别*/
            models.put("1040", "MTJaw_model.manis");            /*下颚*/
            models.put("1050", "MTCheek_model.manis");          /*颧骨*/
            models.put("1060", "mtface_beauty.bin");            /*魅力值*/
            models.put("1070", "mtface_emotion.bin");           /*情感值*/
            models.put("1080", "mtface_eyelid.bin");            /*双眼皮*/
            models.put("1090", "mtface_glasses.bin");           /*眼镜*/
            models.put("1100", "mtface_mustache.bin");          /*胡子*/
            models.put("1110", "mtface_fd.bin");                /*人脸检测*/
            models.put("1120", "MTEyebags_model.manis");        /*眼袋*/
            models.put("1130", "MTFaceType_model.manis");       /*脸型*/
            models.put("1131", "MTTemple_model.manis");         /*太阳穴*/
            models.put("1132", "mtface_fa_heavy.bin");
            models.put("1133", "mtface_refine_mouth.bin");      /*嘴角点*/
            models.put("1134", "mtface_refine_eyes.bin");       /*眼皮点*/
            models.put("1135", "mtface_fa_light.bin");
            models.put("1136", "mtface_face_quality.bin");      /*人脸质量*/
            modelMap.putAll(models);
        }
    }

    public static class MakeupModels {
        /**
         * An ArrayMap here, where the face and skin groups use concurrent maps; its writes happen
         * inside the synchronized init.
         */
        public static final Map<String, String> models = new ArrayMap<>();

        public static void register() {
            models.put("4030", "makeup2.0.0.2_brow.manis"); //美妆-眉毛
            models.put("4040", "makeup2.0.0.2_eye.manis"); //美妆-眼睛
            models.put("4050", "makeup2.0.0.2_mouth.manis"); //美妆-嘴唇
            modelMap.putAll(models);
        }
    }

    /**
     * 皮肤模型数据
     */
    public static class SkinModels {

        public static final Map<String, String> models = new ConcurrentHashMap<>();

        public static void register() {
            models.put("3000", "GA.manis");
            models.put("3010", "NE.manis");
            models.put("3040", "FCF.manis");
            models.put("3050", "FNS.manis");
            models.put("3132", "PECFG.manis");
            models.put("3134", "PF_C.manis");
            models.put("3135", "PF_FHBW.manis");
            models.put("3136", "FD2.manis");
            models.put("3137", "FFC.manis");
            models.put("3110", "FAD.manis");
            models.put("3130", "FFH.manis");
            models.put("3140", "PSL107.manis");
            models.put("3141", "EW.manis");
            models.put("3142", "EFL.manis");
            models.put("3143", "RNS.manis");
            models.put("3144", "RCK.manis");
            models.put("3145", "RFH.manis");
            models.put("3146", "RCN.manis");

            modelMap.putAll(models);
        }
    }

    /**
     * 饰品模型数据
     */
    public static class AccessoryModels {
        public static final Map<String, String> models = new ArrayMap<>();
    }

    /**
     * 我是发型
     */
    public static class HairModels {
        public static final Map<String, String> models = new ArrayMap<>();

        public static void register() {
            // 发型
            models.put("6030", "PhotoHair.manis");
            models.put("6010", "mt_hclf_0.bin");
            models.put("6020", "mt_hclf_1.bin");
            modelMap.putAll(models);
        }
    }

    /**
     * 我是 牙齿
     */
    public static class TeethModels {
        public static final Map<String, String> models = new ArrayMap<>();
    }

    /**
     * skin BCC
     */
    public static class SkinBccModels {
        public static final Map<String, String> models = new ArrayMap<>();
    }
}
