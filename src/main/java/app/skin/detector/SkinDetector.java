/*
 * Describes the skin engine module and prepares per-face inputs for it. collectResult reads the
 * face result carried by the given engine result and stores the landmark points, ages and genders
 * of each face on the enable option, all in the same face order. The other methods handle the skin
 * option flags. createOption wraps a flag value in a new MTSkinOption, applyOption copies flags in
 * place, resetOption zeroes them, and attachOptions either installs the new option or zeroes the
 * current one.
 */
package app.skin.detector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTAge;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTGender;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import ai.engine.detector.BaseAiModule;
import i.a.c.g.a.camera.util.CameraLogger;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

public final class SkinDetector extends BaseAiModule {
    /**
     * Maps engine model keys to skin model file names. Two keys appear twice with the same file,
     * and mapOf keeps one entry per key, so each repeat collapses into a single entry.
     */
    public static final Map<String, String> modelFiles = MapsKt.mapOf(new Pair("MTAIENGINE_MODEL_SKIN_EYEWRINKLE", "EW.manis"), new Pair("MTAIENGINE_MODEL_SKIN_EYEFINELINE", "EFL.manis"), new Pair("MTAIENGINE_MODEL_SKIN_NEVUS", "NE.manis"), new Pair("MTAIENGINE_MODEL_SKIN_SKINTONE", "PSL107.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ACNE_FRONT", "GA.manis"), new Pair("MTAIENGINE_MODEL_SKIN_SKINTONE", "PSL107.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ROSACEA_NOSE_BACK", "RNS.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ROSACEA_CHEEK_BACK", "RCK.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ROSACEA_FOREHEAD_BACK", "RFH.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ROSACEA_CHIN_BACK", "RCN.manis"), new Pair("MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK", "FD2.manis"), new Pair("MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK", "FD2.manis"), new Pair("MTAIENGINE_MODEL_SKIN_FLAW_FFC_BACK", "FFC.manis"), new Pair("MTAIENGINE_MODEL_SKIN_EYEBAG_SEGMENTER_BACK", "EBS.manis"), new Pair("MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK_V3", "BH3.manis"), new Pair("MTAIENGINE_MODEL_SKIN_TEARTHROUGH_BACK", "TTS.manis"), new Pair("MTAIENGINE_MODEL_SKIN_FOREHEAD_WRINKLE", "FHW.manis"), new Pair("MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT", "FFH.manis"), new Pair("MTAIENGINE_MODEL_SKIN_CROWSFEET", "CF.manis"), new Pair("MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT", "FCF.manis"), new Pair("MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS", "NF.manis"), new Pair("MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS_FRONT", "FNS.manis"), new Pair("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_FOREHEAD_WRINKLE", "MTEveWrinkle_Forehead.manis"), new Pair("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_CROWSFEET", "MTEveWrinkle_Crowsfeet.manis"), new Pair("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_NASOLABIALFOLDS", "MTEveWrinkle_Nasolabial.manis"), new Pair("MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_EYEFRONT", "MTEveWrinkle_EyeFront.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PORES_CHEEKS_BACK", "P.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PORES_BETWEENBROW_BACK", "PBB.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PORES_FOREHEAD_BACK", "PFH.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PORES_CHEEK_FRONT", "PF_C.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT", "PF_FHBW.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PORES_SEGMENTATION", "pores_seg.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ACNEMARK_BACK", "PAD.manis"), new Pair("MTAIENGINE_MODEL_SKIN_ACNEMARK_FRONT", "FAD.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK", "PECFG.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PANDAEYE_FRONT", "front_pandaeyes.manis"), new Pair("MTAIENGINE_MODEL_SKIN_PANDAEYE_CLASSIFER_FRONT", "PEPEC.manis"));

    @Override 
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        MTFaceResult faceResult;

        MTFace[] faces;
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(option, "option");
        // Each of the three blocks below stores null, not an empty collection, when the result,
        // the face result or the faces array is null, or when the array is empty.
        if (result != null) {
            faceResult = result.faceResult;
        } else faceResult = null;
        if (faceResult != null) {
            faces = faceResult.faces;
        } else faces = null;
        ArrayList pointsList = null;
        if (faces != null) {
            Intrinsics.checkNotNullExpressionValue(faces, "faceResult.faces");
            if (!(faces.length == 0)) {
                // Point sets are added in face order, so with two faces the list holds
                // faces[0].facePoints and then faces[1].facePoints.
                pointsList = new ArrayList();

                for (MTFace face : faces) {
                    pointsList.add(face.facePoints);
                }
            }
        }
        // The field is assigned on every call, so a frame without faces overwrites earlier points
        // with null; the ages and genders fields below behave the same way.
        option.facePointsList = pointsList;

        MTFaceResult ageFaceResult;
        if (result != null) {
            ageFaceResult = result.faceResult;
        } else ageFaceResult = null;
        int[] ages = null;
        if ((ageFaceResult != null ? ageFaceResult.faces : null) != null) {
            MTFace[] ageFaces = ageFaceResult.faces;
            Intrinsics.checkNotNullExpressionValue(ageFaces, "faceResult.faces");
            if (!(ageFaces.length == 0)) {
                // Sized to the face count so that ages line up by index with the points list. For
                // example, faces with ages 25 and none give [25, -1].
                ages = new int[ageFaces.length];
                Intrinsics.checkNotNullExpressionValue(ageFaces, "faceResult.faces");

                // withIndex supplies each face's position, so every value lands at the same index
                // as its face.
                for (Iterator iterator = ArraysKt.withIndex(ageFaces).iterator(); iterator.hasNext(); ) {
                    IndexedValue indexedFace = (IndexedValue) iterator.next();
                    MTAge age = ((MTFace) indexedFace.getValue()).age;

                    // -1 marks a face without a detected age
                    ages[indexedFace.getIndex()] = (age != null) ? age.value : -1;
                }
            }
        }
        option.faceAges = ages;

        MTFaceResult genderFaceResult;
        if (result != null) {
            genderFaceResult = result.faceResult;
        } else genderFaceResult = null;
        int[] genders = null;
        if ((genderFaceResult != null ? genderFaceResult.faces : null) != null) {
            MTFace[] genderFaces = genderFaceResult.faces;
            Intrinsics.checkNotNullExpressionValue(genderFaces, "faceResult.faces");
            if (!(genderFaces.length == 0)) {
                genders = new int[genderFaces.length];
                Intrinsics.checkNotNullExpressionValue(genderFaces, "faceResult.faces");

                for (Iterator iterator = ArraysKt.withIndex(genderFaces).iterator(); iterator.hasNext(); ) {
                    IndexedValue indexedFace = (IndexedValue) iterator.next();
                    int index = indexedFace.getIndex();
                    MTFace face = (MTFace) indexedFace.getValue();
                    MTGender gender;

                    // Stores gender.top for each face, or -1 when the face or its gender is
                    // missing. For example, a second face with no gender gives genders[1] = -1.
                    genders[index] = (face != null && (gender = face.gender) != null) ? gender.top : -1;
                }
            }
        }

        option.faceGenders = genders;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTSkinOption oldSkinOption = (MTSkinOption) oldOption;
        MTSkinOption newSkinOption = (MTSkinOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // When both options are present, the new option object is installed. Otherwise the current
        // skinOption stays but its flags are zeroed, which needs detectOption.skinOption to be
        // non-null.
        if (oldSkinOption != null && newSkinOption != null) {
            detectOption.skinOption = newSkinOption;
        } else {
            detectOption.skinOption.option = 0;
        }
    }

    @Override 
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTSkinOption oldSkinOption = (MTSkinOption) oldOption;
        MTSkinOption newSkinOption = (MTSkinOption) newOption;
        Intrinsics.checkNotNullParameter(oldSkinOption, "oldOption");
        Intrinsics.checkNotNullParameter(newSkinOption, "newOption");
        // Flags are copied into the old option in place instead of replacing the object. The debug
        // log prints them in binary.
        oldSkinOption.option = newSkinOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]skinDetector", "register flag changed:" + Long.toBinaryString(newSkinOption.option));
        }
    }

    @Override
    public int getModuleId() {
        return 5;
    }

    @Override 
    public MTAiEngineOption createOption(long option) {
        // The new option carries only the given flag value; no other field is set here.
        MTSkinOption skinOption = new MTSkinOption();
        skinOption.option = option;
        return skinOption;
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        // Clears every flag and leaves the option object itself in place.
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTSkinOption) option).option = 0;
    }

    @Override 
    public String getTag() {
        return "[MTHubAi]skinDetector";
    }
}
