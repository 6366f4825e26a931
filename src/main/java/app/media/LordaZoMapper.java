/*
 * Converts one AI engine result into the report model held by
 * MirrorReportController.INSTANCE.getRootClass(), which every method here writes into. Each detect
 * method reads only the first skin entry, skins[0], builds a report object from one attribute and
 * stores it on the LordaZo section, replacing whatever was there. Area rectangles are checked with
 * isInFaceRect against the first face's landmarks, and only accepted ones are counted. fillEyeBags
 * and fillFaceReport instead write into the root's FaceReport, the latter also deriving landmark
 * distances and feature codes from the face result.
 */
package app.media;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatures;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneMark;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeBag;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTFlaw;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTForeheadWrinkle;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTNevus;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivity;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivityFront;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinTone;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinType;
import com.renvozo.youyanvirtualmirror.data.detect.MirrorReportController;
import com.renvozo.youyanvirtualmirror.data.detect.Rectangle;
import com.renvozo.youyanvirtualmirror.data.detect.StringValue;
import com.renvozo.youyanvirtualmirror.data.detect.face.FaceLatitudeDistance;
import com.renvozo.youyanvirtualmirror.data.detect.face.FaceReport;
import com.renvozo.youyanvirtualmirror.data.detect.skin.BlackHead;
import com.renvozo.youyanvirtualmirror.data.detect.skin.CrowFeet;
import com.renvozo.youyanvirtualmirror.data.detect.skin.Eyebag;
import com.renvozo.youyanvirtualmirror.data.detect.skin.ForeheadWrinkle;
import com.renvozo.youyanvirtualmirror.data.detect.skin.PandaEye;
import com.renvozo.youyanvirtualmirror.data.detect.skin.Shiny;
import com.renvozo.youyanvirtualmirror.data.detect.skin.SkinAcne;
import com.renvozo.youyanvirtualmirror.data.detect.skin.SkinPore;
import com.renvozo.youyanvirtualmirror.data.detect.skin.SkinSensitivity;
import com.renvozo.youyanvirtualmirror.ui.report.display.FaceRatio;

import app.log.Logger;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Stateless mapper: the static methods receive the instance explicitly and use it only for
 * isInFaceRect and logMessage.
 */
public final class LordaZoMapper {
    /**
     * Shared singleton passed as the mapper argument to the static methods; the class holds no
     * fields of its own to share.
     */
    public static final LordaZoMapper INSTANCE = new LordaZoMapper();

    /**
     * Returns false only when the engine produced no skin entry; a missing blackHeadDL still
     * counts as success but writes nothing.
     */
    public static final boolean detectBlackHead(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 黑头检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            mapper.logMessage("--- AI引擎 黑头检测失败 ---");
            return false;
        }
        // Only the first skin entry is read; any further entries in skins are ignored here and in
        // every other detect method.
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.blackHeadDL != null) {
            BlackHead blackHead = new BlackHead();
            blackHead.setBlackheadsAreaPercent(mtSkin.blackHeadDL.blackheads_area_percent);
            blackHead.setBlackheadsCount(mtSkin.blackHeadDL.blackheads_count);
            // The path points and the count are stored as the engine gave them; no face-rectangle
            // filtering is applied to blackheads.
            blackHead.setPathPoints(mtSkin.blackHeadDL.path_points);
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setBlackHead(blackHead);
        }
        mapper.logMessage("--- AI引擎 黑头检测成功 ---");
        return true;
    }

    /**
     * Unlike the detect methods, this updates the Eyebag objects already held by the FaceReport
     * rather than storing new ones, so it relies on getLeftEyebag and getRightEyebag returning
     * usable objects.
     */
    public static final void fillEyeBags(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin != null) {
            FaceReport faceReport = MirrorReportController.INSTANCE.getRootClass().getFaceReport();
            Eyebag leftEyeBag = faceReport.getLeftEyebag();
            FaceReport faceReport2 = MirrorReportController.INSTANCE.getRootClass().getFaceReport();
            Eyebag rightEyeBag = faceReport2.getRightEyebag();
            MTEyeBag eyeBag = mtSkin.eyeBag;
            if (eyeBag != null) {
                ArrayList<ArrayList<PointF>> leftPathPoints = eyeBag.left_path_points;
                if (leftPathPoints != null) {
                    // An empty or null path list leaves that eye's existing Eyebag values
                    // untouched, so earlier data survives rather than being reset to zero.
                    if (!leftPathPoints.isEmpty()) {
                        leftEyeBag.setPathPoints(mtSkin.eyeBag.left_path_points);
                        // Presence of paths is treated as a positive finding, with confidence
                        // fixed at 1.0 and value 1.
                        leftEyeBag.setConfidence(1.0f);
                        leftEyeBag.setValue(1);
                    }
                }
                ArrayList<ArrayList<PointF>> rightPathPoints = mtSkin.eyeBag.right_path_points;
                if (rightPathPoints != null) {
                    if (!rightPathPoints.isEmpty()) {
                        rightEyeBag.setPathPoints(mtSkin.eyeBag.right_path_points);
                        rightEyeBag.setConfidence(1.0f);
                        rightEyeBag.setValue(1);
                    }
                }
            }
        }
    }

    /**
     * Returns false only when there is no skin entry; a null acneMark also returns true but leaves
     * the previous acne-mark value in place.
     */
    public static final boolean detectAcne(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 痘印检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        MTAcneMark acneMark = mtSkin.acneMark;
        if (acneMark != null) {
            if (acneMark.acnemark_rect_conf != null) {
                // Confidence is the mean of acnemark_rect_conf, or 1.0 when that array is empty;
                // for example, [0.8, 0.6] gives 1.4 / 2 = 0.7.
                float f = 1.0f;
                if (mtSkin.acneMark.acnemark_rect_conf.length != 0) {
                    f = 0.0f;
                    for (float f2 : mtSkin.acneMark.acnemark_rect_conf) {
                        f += f2;
                    }
                    f /= (float) mtSkin.acneMark.acnemark_rect_conf.length;
                }
                SkinAcne skinAcne = new SkinAcne();
                skinAcne.setConfidence(f);
                int count = 0;
                if (!(mtSkin.acneMark.acnemark_rects == null || mtSkin.acneMark.acnemark_rects.length == 0)) {
                    // The output array has the same length as the input and keeps each rectangle
                    // at its original index, so entries for rectangles outside the face stay null.
                    Rectangle[] rectangleArr = new Rectangle[mtSkin.acneMark.acnemark_rects.length];
                    int length = rectangleArr.length;
                    int i = 0;
                    while (i < length) {
                        RectF rectF = mtSkin.acneMark.acnemark_rects[i];
                        // Only rectangles inside the face area are counted and converted; with
                        // rects [inside, outside, inside] the value becomes "2" and slot 1 stays
                        // null.
                        if (mapper.isInFaceRect(engineResult, rectF)) {
                            count++;
                            Rectangle rectangle = new Rectangle();
                            rectangle.setLeft(rectF.left);
                            rectangle.setTop(rectF.top);
                            rectangle.setWidth(rectF.width());
                            rectangle.setHeight(rectF.height());
                            rectangleArr[i] = rectangle;
                        }
                        i++;
                    }
                    skinAcne.setRectangle(rectangleArr);
                }
                skinAcne.setValue(String.valueOf(count));
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinAcneMark(skinAcne);
            } else {
                SkinAcne skinAcne2 = new SkinAcne();
                skinAcne2.setRectangle(new Rectangle[0]);
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinAcneMark(skinAcne2);
            }
        }
        return true;
    }

    /**
     * Stores a left and a right CrowFeet whenever crowFeet is present, so both sides are
     * overwritten together even if only one has a finding.
     */
    public static final boolean detectCrowFeet(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 鱼尾纹检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.crowFeet != null) {
            CrowFeet crowFeet = new CrowFeet();
            if (mtSkin.crowFeet.crowfeet_left) {
                crowFeet.setValue(1);
                crowFeet.setPathPoints(mtSkin.crowFeet.left_path_points);
                crowFeet.setAreaPercent(mtSkin.crowFeet.left_area_percent);
            } else {
                // A side without crow's feet gets value 0 and no path points or area percent.
                crowFeet.setValue(0);
            }
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setLeftCrowFeet(crowFeet);
            CrowFeet crowFeet2 = new CrowFeet();
            if (mtSkin.crowFeet.crowfeet_right) {
                crowFeet2.setValue(1);
                crowFeet2.setPathPoints(mtSkin.crowFeet.right_path_points);
                crowFeet2.setAreaPercent(mtSkin.crowFeet.right_area_percent);
            } else {
                crowFeet2.setValue(0);
            }
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setRightCrowFeet(crowFeet2);
        }
        return true;
    }

    /**
     * Any non-null foreheadWrinkle result is recorded as value "1", whatever its area percent,
     * together with that area and its paths.
     */
    public static final boolean detectForeheadWrinkle(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 抬头纹检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTForeheadWrinkle wrinkleResult = engineResult.skinResult.skins[0].foreheadWrinkle;
        if (wrinkleResult != null) {
            float areaPercent = wrinkleResult.wrinkle_area_percent;
            ArrayList<ArrayList<PointF>> pathPoints = wrinkleResult.path_points;
            ForeheadWrinkle foreheadWrinkle = new ForeheadWrinkle();
            foreheadWrinkle.setValue("1");
            foreheadWrinkle.setAreaPercent(areaPercent);
            foreheadWrinkle.setPathPoints(pathPoints);
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setForeheadWrinkle(foreheadWrinkle);
        }
        return true;
    }

    /**
     * Reuses the CrowFeet model for nasolabial folds, with the same per-side rule: value 1 plus
     * area ratio and path when present, otherwise value 0.
     */
    public static final boolean detectNasolabialFolds(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 法令纹检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.wrinkleLYHPort != null) {
            CrowFeet crowFeet = new CrowFeet();
            if (mtSkin.wrinkleLYHPort.nasolabial_left_have) {
                crowFeet.setValue(1);
                crowFeet.setAreaPercent(mtSkin.wrinkleLYHPort.nasolabial_left_area_ratio);
                crowFeet.setPathPoints(mtSkin.wrinkleLYHPort.nasolabial_left_path);
            } else {
                crowFeet.setValue(0);
            }
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setLeftNasolabialFold(crowFeet);
            CrowFeet crowFeet2 = new CrowFeet();
            if (mtSkin.wrinkleLYHPort.nasolabial_right_have) {
                crowFeet2.setValue(1);
                crowFeet2.setAreaPercent(mtSkin.wrinkleLYHPort.nasolabial_right_area_ratio);
                crowFeet2.setPathPoints(mtSkin.wrinkleLYHPort.nasolabial_right_path);
            } else {
                crowFeet2.setValue(0);
            }
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setRightNasolabialFold(crowFeet2);
        }
        return true;
    }

    /**
     * Handles two independent sources: stain boxes become the spot entry, and typed flaw
     * rectangles are split into the healthy, pimple, papule and tophus entries.
     */
    public static final boolean detectSpots(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 瑕疵(色斑等) ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        // The spot is written only when mtSkin.stain and its stain_bbox are both present.
        ArrayList<RectF> stainBoxes = mtSkin.stain != null ? mtSkin.stain.stain_bbox : null;
        if (stainBoxes != null) {
            int size = stainBoxes.size();
            // Same index-preserving layout as the other rectangle mappers: slots for boxes outside
            // the face stay null and spotCount counts only the filled ones.
            Rectangle[] spotRects = new Rectangle[size];
            int spotCount = 0;
            for (int i = 0; i < size; i++) {
                RectF rectF = stainBoxes.get(i);
                if (mapper.isInFaceRect(engineResult, rectF)) {
                    spotCount++;
                    spotRects[i] = new Rectangle(rectF.left, rectF.top, rectF.width(), rectF.height());
                }
            }
            SkinAcne spot = new SkinAcne();
            // Spot confidence is fixed at 1.0 because no per-box confidence is read here.
            spot.setConfidence(1.0f);
            spot.setValue(String.valueOf(spotCount));
            spot.setRectangle(spotRects);
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinSpot(spot);
        }
        MTFlaw flaw = mtSkin.flaw;
        // skinFlawType and skinFlawRect are parallel arrays; if their lengths differ, the whole
        // flaw section is skipped and none of the four entries below is written.
        if (flaw != null && flaw.skinFlawType != null && flaw.skinFlawRect != null && flaw.skinFlawType.length == flaw.skinFlawRect.length) {
            // flaw rectangles grouped by flaw type
            SparseArray<ArrayList<RectF>> flawRectsByType = new SparseArray<>();
            int length = mtSkin.flaw.skinFlawType.length;
            // Groups rectangles by type while keeping input order; for example, types [4, 0, 4]
            // give type 4 -> [rect0, rect2] and type 0 -> [rect1].
            for (int i = 0; i < length; i++) {
                int type = mtSkin.flaw.skinFlawType[i];
                ArrayList<RectF> rects = flawRectsByType.get(type);
                if (rects == null) {
                    rects = new ArrayList<>();
                    flawRectsByType.put(type, rects);
                }
                rects.add(mtSkin.flaw.skinFlawRect[i]);
            }
            // Type 0 feeds the healthy entry; an absent or empty group leaves the previous healthy
            // value unchanged.
            ArrayList<RectF> healthyDataList = flawRectsByType.get(0);
            if (healthyDataList != null && !healthyDataList.isEmpty()) {
                int listSize = healthyDataList.size();
                Rectangle[] rectangleArr = new Rectangle[listSize];
                int count = 0;
                for (int i = 0; i < listSize; i++) {
                    RectF rectF = healthyDataList.get(i);
                    if (mapper.isInFaceRect(engineResult, rectF)) {
                        count++;
                        rectangleArr[i] = new Rectangle(rectF.left, rectF.top, rectF.width(), rectF.height());
                    }
                }
                SkinAcne healthy = new SkinAcne();
                healthy.setConfidence(1.0f);
                healthy.setValue(String.valueOf(count));
                healthy.setRectangle(rectangleArr);
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setHealthy(healthy);
            }
            // Type 4 group is stored as the pimple entry with the same inside-face counting and
            // null gaps.
            ArrayList<RectF> pimpleList = flawRectsByType.get(4);
            if (pimpleList != null && !pimpleList.isEmpty()) {
                int listSize = pimpleList.size();
                Rectangle[] rectangleArr = new Rectangle[listSize];
                int count = 0;
                for (int i = 0; i < listSize; i++) {
                    RectF rectF = pimpleList.get(i);
                    if (mapper.isInFaceRect(engineResult, rectF)) {
                        count++;
                        rectangleArr[i] = new Rectangle(rectF.left, rectF.top, rectF.width(), rectF.height());
                    }
                }
                SkinAcne pimple = new SkinAcne();
                pimple.setConfidence(1.0f);
                pimple.setValue(String.valueOf(count));
                pimple.setRectangle(rectangleArr);
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinPimple(pimple);
            }
            // Type 6 group becomes the papule entry, built the same way.
            ArrayList<RectF> papuleList = flawRectsByType.get(6);
            if (papuleList != null && !papuleList.isEmpty()) {
                int listSize = papuleList.size();
                Rectangle[] rectangleArr = new Rectangle[listSize];
                int count = 0;
                for (int i = 0; i < listSize; i++) {
                    RectF rectF = papuleList.get(i);
                    if (mapper.isInFaceRect(engineResult, rectF)) {
                        count++;
                        rectangleArr[i] = new Rectangle(rectF.left, rectF.top, rectF.width(), rectF.height());
                    }
                }
                SkinAcne papule = new SkinAcne();
                papule.setConfidence(1.0f);
                papule.setValue(String.valueOf(count));
                papule.setRectangle(rectangleArr);
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setPapule(papule);
            }
            // Type 7 group becomes the tophus entry; flaw types other than 0, 4, 6 and 7 are
            // grouped but never written anywhere.
            ArrayList<RectF> tophusList = flawRectsByType.get(7);
            if (tophusList != null && !tophusList.isEmpty()) {
                int listSize = tophusList.size();
                Rectangle[] rectangleArr = new Rectangle[listSize];
                int count = 0;
                for (int i = 0; i < listSize; i++) {
                    RectF rectF = tophusList.get(i);
                    if (mapper.isInFaceRect(engineResult, rectF)) {
                        count++;
                        rectangleArr[i] = new Rectangle(rectF.left, rectF.top, rectF.width(), rectF.height());
                    }
                }
                SkinAcne tophus = new SkinAcne();
                tophus.setConfidence(1.0f);
                tophus.setValue(String.valueOf(count));
                tophus.setRectangle(rectangleArr);
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setTophus(tophus);
            }
        }
        return true;
    }

    /**
     * Maps acneSeg boxes to the skin-acne entry with a fixed confidence of 1.0, filtered by
     * isInFaceRect like the acne-mark boxes.
     */
    public static final boolean detectAcnePoints(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 痘痘检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.acneSeg != null) {
            SkinAcne skinAcne = new SkinAcne();
            int size = mtSkin.acneSeg.acne_bbox.size();
            // The array matches acne_bbox in size and position, so only in-face boxes get a
            // Rectangle and the rest stay null.
            Rectangle[] rectangleArr = new Rectangle[size];
            int count = 0;
            for (int i = 0; i < size; i++) {
                RectF rectF = mtSkin.acneSeg.acne_bbox.get(i);
                if (mapper.isInFaceRect(engineResult, rectF)) {
                    count++;
                    Rectangle rectangle = new Rectangle();
                    rectangle.setLeft(rectF.left);
                    rectangle.setTop(rectF.top);
                    rectangle.setWidth(rectF.width());
                    rectangle.setHeight(rectF.height());
                    rectangleArr[i] = rectangle;
                }
            }
            skinAcne.setRectangle(rectangleArr);
            skinAcne.setValue(String.valueOf(count));
            skinAcne.setConfidence(1.0f);
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinAcne(skinAcne);
        }
        return true;
    }

    /**
     * Stores the result as the mole entry on LordaZo, reusing the SkinAcne model.
     */
    public static final boolean detectNevus(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 痣检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        MTNevus nevus = mtSkin.nevus;
        if (nevus != null) {
            // Same averaging as for acne marks: mean of nevus_rect_conf, or 1.0 when that array is
            // null or empty.
            float f = 1.0f;
            if (!(nevus.nevus_rect_conf == null || nevus.nevus_rect_conf.length == 0)) {
                f = 0.0f;
                for (float f2 : mtSkin.nevus.nevus_rect_conf) {
                    f += f2;
                }
                f /= (float) mtSkin.nevus.nevus_rect_conf.length;
            }
            SkinAcne skinAcne = new SkinAcne();
            skinAcne.setConfidence(f);
            int count = 0;
            RectF[] nevusRects = mtSkin.nevus.nevus_rects;
            // Without any rectangles no array is set on the SkinAcne, and the value is "0".
            if (!(nevusRects == null || nevusRects.length == 0)) {
                int length = mtSkin.nevus.nevus_rects.length;
                Rectangle[] rectangleArr = new Rectangle[length];
                for (int i = 0; i < length; i++) {
                    RectF rectF = mtSkin.nevus.nevus_rects[i];
                    if (mapper.isInFaceRect(engineResult, rectF)) {
                        count++;
                        Rectangle rectangle = new Rectangle();
                        rectangle.setLeft(rectF.left);
                        rectangle.setTop(rectF.top);
                        rectangle.setWidth(rectF.width());
                        rectangle.setHeight(rectF.height());
                        rectangleArr[i] = rectangle;
                    }
                }
                skinAcne.setRectangle(rectangleArr);
            }
            skinAcne.setValue(String.valueOf(count));
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinMole(skinAcne);
        }
        return true;
    }

    /**
     * Builds string codes from the numeric tone fields and writes each only when it could be
     * built, so a missing one keeps its previous value.
     */
    public static final boolean detectSkinTone(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 肤色检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        MTSkinTone skinTone = mtSkin.skinTone;
        if (skinTone != null) {
            int brightLevel = skinTone.skinBrightLvl;
            String colorLevel = null;
            // Only positive levels produce a code, by plain string concatenation: level 3 gives
            // "fs003" and level 12 gives "fs0012"; 0 or below writes nothing.
            if (brightLevel > 0) {
                colorLevel = "fs00" + brightLevel;
            }
            String colorHue = null;
            // Any delta from 0 upwards is accepted: 0 gives "ch0" and 4 gives "ch4", while -1 or
            // below leaves the hue unset.
            if (mtSkin.skinTone.skinHueDelta > -1) {
                colorHue = "ch" + mtSkin.skinTone.skinHueDelta;
            }
            if (!TextUtils.isEmpty(colorLevel)) {
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinColorLevel(new StringValue(1, colorLevel));
            }
            if (!TextUtils.isEmpty(colorHue)) {
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinColorHue(new StringValue(1, colorHue));
            }
        }
        return true;
    }

    /**
     * Each of the four pore regions is reduced from a boolean to 1 or 0 on a fresh SkinPore.
     */
    public static final boolean detectPore(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 毛孔 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.pore != null) {
            SkinPore skinPore = new SkinPore();
            skinPore.setBetweenBrow(mtSkin.pore.betweenBrow ? 1 : 0);
            skinPore.setForehead(mtSkin.pore.forehead ? 1 : 0);
            skinPore.setLeftCheek(mtSkin.pore.leftCheek ? 1 : 0);
            skinPore.setRightCheek(mtSkin.pore.rightCheek ? 1 : 0);
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinPore(skinPore);
        }
        return true;
    }

    /**
     * Produces, for each eye, parallel arrays where type[i] names the finding and level[i] is its
     * level; both eyes are rewritten whenever pandaEye is present.
     */
    public static final boolean detectPandaEye(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 通用后置黑眼圈 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.pandaEye != null) {
            PandaEye pandaEye = new PandaEye();
            MTPandaEye pandaEyeResult = mtSkin.pandaEye;
            if (pandaEyeResult != null) {
                ArrayList<Integer> leftLevels = new ArrayList<>();
                ArrayList<Integer> leftTypes = new ArrayList<>();
                // Findings are appended in a fixed order, pigment (2), shadow (1), vessel (0);
                // with pigment and vessel present, type is [2, 0] and level is [pigmentLevel,
                // vesselLevel].
                if (pandaEyeResult.leftPigmentHave) {
                    leftTypes.add(2);
                    leftLevels.add(Integer.valueOf(pandaEyeResult.leftPigmentLevel));
                }
                if (pandaEyeResult.leftShadowHave) {
                    leftTypes.add(1);
                    leftLevels.add(Integer.valueOf(pandaEyeResult.leftShadowLevel));
                }
                if (pandaEyeResult.leftVesselHave) {
                    leftTypes.add(0);
                    leftLevels.add(Integer.valueOf(pandaEyeResult.leftVesselLevel));
                }
                // An eye with no findings still gets zero-length level and type arrays.
                pandaEye.setLevel(CollectionsKt.toIntArray(leftLevels));
                pandaEye.setType(CollectionsKt.toIntArray(leftTypes));
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setLeftPandaEye(pandaEye);
                PandaEye pandaEye2 = new PandaEye();
                ArrayList<Integer> rightLevels = new ArrayList<>();
                ArrayList<Integer> rightTypes = new ArrayList<>();
                if (pandaEyeResult.rightPigmentHave) {
                    rightTypes.add(2);
                    rightLevels.add(Integer.valueOf(pandaEyeResult.rightPigmentLevel));
                }
                if (pandaEyeResult.rightShadowHave) {
                    rightTypes.add(1);
                    rightLevels.add(Integer.valueOf(pandaEyeResult.rightShadowLevel));
                }
                if (pandaEyeResult.rightVesselHave) {
                    rightTypes.add(0);
                    rightLevels.add(Integer.valueOf(pandaEyeResult.rightVesselLevel));
                }
                pandaEye2.setLevel(CollectionsKt.toIntArray(rightLevels));
                pandaEye2.setType(CollectionsKt.toIntArray(rightTypes));
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setRightPandaEye(pandaEye2);
            }
        }
        return true;
    }

    /**
     * Unlike the other detect methods, this also returns false when both sensitivity results are
     * missing, and then stores nothing.
     */
    public static final boolean detectSensitivity(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI 敏感检测 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.skinSensitivity == null && mtSkin.skinSensitivityFront == null) {
            return false;
        }
        SkinSensitivity sensitivity = new SkinSensitivity();
        MTSkinSensitivityFront sensitivityFront = mtSkin.skinSensitivityFront;
        if (sensitivityFront != null) {
            float sensitiveArea = sensitivityFront.sensitiveArea;
            // A NaN area from the engine is stored as 0.0 so the report never holds NaN.
            sensitivity.setSensitiveArea(Float.isNaN(sensitiveArea) ? 0.0f : sensitiveArea);
            sensitivity.setIsSensitive(mtSkin.skinSensitivityFront.isSensitive ? 1 : 0);
        } else {
            // Without the front result the skin is marked not sensitive, and no sensitive area is
            // set.
            sensitivity.setIsSensitive(0);
        }
        MTSkinSensitivity skinSensitivity = mtSkin.skinSensitivity;
        if (skinSensitivity != null) {
            // The score comes from the other result object and is set only when that object
            // exists, independently of the front result.
            sensitivity.setSensitiveScore(skinSensitivity.sensitiveScore);
        }
        MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinSensitivity(sensitivity);
        return true;
    }

    /**
     * Copies the shiny count, rectangles and area percent as given; unlike the blemish mappers, no
     * rectangle is filtered by isInFaceRect.
     */
    public static final boolean detectShine(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 油光 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkin mtSkin = engineResult.skinResult.skins[0];
        if (mtSkin.shiny != null) {
            Shiny shiny = new Shiny();
            shiny.setShinyCount(mtSkin.shiny.shiny_count);
            RectF[] shinyRects = mtSkin.shiny.shiny_rects;
            // A null or empty rectangle array leaves the shiny rectangles unset on the new Shiny.
            if (!(shinyRects == null || shinyRects.length == 0)) {
                Rectangle[] rectangleArr = new Rectangle[shinyRects.length];
                int length = shinyRects.length;
                for (int i = 0; i < length; i++) {
                    RectF rectF = mtSkin.shiny.shiny_rects[i];
                    rectangleArr[i] = new Rectangle(rectF.left, rectF.top, rectF.width(), rectF.height());
                }
                shiny.setShinyRects(rectangleArr);
            }
            // The area percent is copied whether or not any rectangles were present.
            shiny.setSkinyAreaPercent(mtSkin.shiny.skiny_area_percent);
            MirrorReportController.INSTANCE.getRootClass().getLordaZo().setShiny(shiny);
        }
        return true;
    }

    /**
     * Maps the engine's numeric skin type to a fixed string code; types outside 0..3 write nothing
     * and keep the earlier value.
     */
    public static final boolean detectSkinType(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        mapper.logMessage("--- AI引擎 肤质 ---");
        if (engineResult == null || engineResult.skinResult == null || engineResult.skinResult.skins == null || engineResult.skinResult.skins.length == 0) {
            return false;
        }
        MTSkinType skinType = engineResult.skinResult.skins[0].skinType;
        if (skinType != null) {
            String typeCode = null;
            // The mapping is not in numeric order: 0 -> "fz003", 1 -> "fz001", 2 -> "fz002", 3 ->
            // "fz004".
            switch (skinType.skinType) {
                case 0:
                    typeCode = "fz003";
                    break;
                case 1:
                    typeCode = "fz001";
                    break;
                case 2:
                    typeCode = "fz002";
                    break;
                case 3:
                    typeCode = "fz004";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(typeCode)) {
                MirrorReportController.INSTANCE.getRootClass().getLordaZo().setSkinType(new StringValue(1, typeCode));
            }
        }
        return true;
    }

    /**
     * Fills face-level data in four independent stages: features and landmarks of the face chosen
     * by FaceUtils.largestFace, then vertical and horizontal landmark distances of the widest
     * face, then the facial-feature codes.
     */
    public static final void fillFaceReport(LordaZoMapper mapper, MTAiEngineResult engineResult) {
        boolean hasEntries = false;
        // Returns without touching the report when no face was detected.
        if (engineResult == null || engineResult.faceResult == null || engineResult.faceResult.faces == null || engineResult.faceResult.faces.length == 0) {
            return;
        }
        FaceUtils faceUtils = FaceUtils.INSTANCE;
        MTFace[] faces = engineResult.faceResult.faces;
        MTFace largestFace = FaceUtils.largestFace(faces);
        try {
            // The face features are written as JSON by serializing frData and parsing the text
            // back into a JsonArray; a failure is only logged, and the later stages still run.
            JsonArray parseJsonArray = JsonUtils.parseJsonArray(JsonUtils.toJson(largestFace.frData));
            MirrorReportController.INSTANCE.getRootClass().setFaceFeatures(parseJsonArray);
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Landmarks and the face rectangle share one try block, so if converting facePoints
            // fails the rectangle is not written either.
            JsonArray parseJsonArray2 = JsonUtils.parseJsonArray(JsonUtils.toJson(largestFace.facePoints));
            MirrorReportController.INSTANCE.getRootClass().getFaceReport().setFacePoints(parseJsonArray2);
            Rectangle rectangle = new Rectangle();
            rectangle.setTop(largestFace.faceBounds.top);
            rectangle.setLeft(largestFace.faceBounds.left);
            rectangle.setWidth(largestFace.faceBounds.width());
            rectangle.setHeight(largestFace.faceBounds.height());
            MirrorReportController.INSTANCE.getRootClass().getFaceReport().setFaceRectangle(rectangle);
        } catch (Exception e2) {
            Logger.logException(e2);
        }
        // The later stages all write into this same FaceReport instance.
        FaceReport faceReport3 = MirrorReportController.INSTANCE.getRootClass().getFaceReport();
        MTFaceResult faceResult = engineResult.faceResult;
        Pair<FaceRatio, FaceRatio> pair = null;
        MTFace[] faceArray = faceResult.faces;
        // A second face selection, independent of the one above: the face whose faceBounds is
        // strictly widest; ties keep the earlier face, and faces with null or zero-width bounds
        // are never chosen.
        if (!(faceArray == null || faceArray.length == 0)) {
            float maxWidth = 0.0f;
            int length = faceArray.length;
            MTFace widestFace = null;
            for (int i = 0; i < length; i++) {
                MTFace candidate = faceArray[i];
                RectF bounds = candidate.faceBounds;
                if (bounds != null) {
                    float width = bounds.width();
                    if (width > maxWidth) {
                        widestFace = candidate;
                        maxWidth = width;
                    }
                }
            }
            if (widestFace != null) {
                // lowest of the chin points 15..17
                PointF chinPoint = widestFace.facePoints[16];
                for (int i2 = 15; i2 <= 17; i2++) {
                    if (widestFace.facePoints[i2].y > chinPoint.y) {
                        chinPoint = widestFace.facePoints[i2];
                    }
                }
                // Four vertical reference points: landmarks 40, 48 and 80, then the chosen chin
                // point.
                ArrayList<PointF> verticalPoints = new ArrayList<>(4);
                verticalPoints.add(widestFace.facePoints[40]);
                verticalPoints.add(widestFace.facePoints[48]);
                verticalPoints.add(widestFace.facePoints[80]);
                verticalPoints.add(chinPoint);
                ArrayList<PointF> horizontalPoints = new ArrayList<>(6);
                // The left edge is the point with the smallest x among landmarks 0..5; the first
                // such point wins ties.
                PointF leftmostPoint = widestFace.facePoints[0];
                int i3 = 1;
                while (i3 <= 5) {
                    if (widestFace.facePoints[i3].x < leftmostPoint.x) {
                        leftmostPoint = widestFace.facePoints[i3];
                    }
                    i3++;
                }
                PointF point51 = widestFace.facePoints[51];
                PointF point55 = widestFace.facePoints[55];
                PointF point61 = widestFace.facePoints[61];
                PointF point65 = widestFace.facePoints[65];
                PointF rightmostPoint = widestFace.facePoints[32];
                // The right edge starts at landmark 32 and switches to any of 28..31 lying further
                // right.
                for (int i4 = 28; i4 <= 31; i4++) {
                    if (widestFace.facePoints[i4].x > rightmostPoint.x) {
                        rightmostPoint = widestFace.facePoints[i4];
                    }
                }
                horizontalPoints.add(leftmostPoint);
                horizontalPoints.add(point51);
                horizontalPoints.add(point55);
                horizontalPoints.add(point61);
                horizontalPoints.add(point65);
                horizontalPoints.add(rightmostPoint);
                // Horizontal points run left edge, 51, 55, 61, 65, right edge, giving five gaps
                // between neighbours below.
                pair = new Pair<>(new FaceRatio(verticalPoints), new FaceRatio(horizontalPoints));
            }
        }
        // With no usable widest face the pair stays null and neither distance value is written.
        if (!(pair == null)) {
            ArrayList<PointF> latitudePoints = pair.getFirst().getPoints();
            if (latitudePoints.size() == 4) {
                FaceLatitudeDistance latitudeDistance = new FaceLatitudeDistance();
                StringBuilder sb = new StringBuilder();
                sb.append("0:");
                // The latitude value has the form "0:a:b", where a is the distance between the y
                // values of vertical points 0 and 2, and b that between points 3 and 2, both
                // computed by FaceUtils.faceDistanceMeters.
                sb.append(String.valueOf(FaceUtils.faceDistanceMeters(latitudePoints.get(0).y, latitudePoints.get(2).y)));
                sb.append(':');
                sb.append(FaceUtils.faceDistanceMeters(latitudePoints.get(3).y, latitudePoints.get(2).y));
                latitudeDistance.setValue(sb.toString());
                faceReport3.setFaceLatitudeDistance(latitudeDistance);
            }
            ArrayList<PointF> longitudePoints = pair.getSecond().getPoints();
            // Walks the horizontal points in order and emits one value per neighbouring pair,
            // joined by ":", so six points produce five values.
            if (!(longitudePoints.isEmpty())) {
                FaceLatitudeDistance longitudeDistance = new FaceLatitudeDistance();
                StringBuilder sb2 = new StringBuilder();
                PointF previousPoint = null;
                for (PointF currentPoint : longitudePoints) {
                    if (previousPoint != null) {
                        // Each gap is the absolute x difference times 17; a gap of 2.0 gives 34.0.
                        float abs = Math.abs(previousPoint.x - currentPoint.x) * 17;
                        float value = (float) ((int) abs);
                        // The gap is reformatted unless abs / 10 equals its truncated integer; for
                        // 34.0, 3.4 differs from 34, so the FaceUtils.formatter output is parsed
                        // back to a float.
                        if (abs / 10.0f != value) {
                            try {
                                String format = FaceUtils.formatter.format(Float.valueOf(abs));
                                value = Float.parseFloat(format);
                            } catch (Throwable th) {
                                // If formatting or parsing throws, the decimal string is cut to
                                // its first four characters: 34.56789 becomes "34.5" and then
                                // 34.5, and a string that fails to parse keeps the raw value.
                                String valueOf = String.valueOf(abs);
                                if (valueOf.length() > 4) {
                                    try {
                                        String substring = valueOf.substring(0, 4);
                                        abs = Float.parseFloat(substring);
                                    } catch (Exception ignored) {
                                    }
                                }
                                value = abs;
                            }
                        }
                        // The value is followed by a separator every time, so the string always
                        // ends with an extra ":" once at least one gap was written.
                        sb2.append(value);
                        sb2.append(":");
                    }
                    previousPoint = currentPoint;
                }
                // hasEntries is true only when some value was appended; this prevents deleting a
                // character from an empty builder.
                if (sb2.length() > 0) {
                    hasEntries = true;
                }
                if (hasEntries) {
                    // Removes the trailing ":", turning "a:b:c:d:e:" into "a:b:c:d:e".
                    sb2.deleteCharAt(sb2.length() - 1);
                }
                longitudeDistance.setValue(sb2.toString());
                faceReport3.setFaceLongitudeDistance(longitudeDistance);
            }
        }
        // Feature codes come from the face chosen by largestFace, not from the widest face used
        // for the distances.
        MTFacialFeatures facialFeatures = largestFace.facialFeatures;
        try {
            // Each feature is wrapped in its own try block, so a failure is logged and the
            // remaining features are still written.
            if (!TextUtils.isEmpty(facialFeatures.eyeAreaCode)) {
                JsonObject json = new JsonObject();
                json.addProperty("value", facialFeatures.eyeAreaCode);
                float eyeScore = facialFeatures.eyeScore;
                // Scores above 1 are treated as percentages and divided by 100: 85 becomes 0.85,
                // while 0.9 is kept as it is.
                json.addProperty("confidence", Float.valueOf(eyeScore > 1.0f ? eyeScore / 100 : eyeScore));
                faceReport3.setEyeShape(new StringValue(json));
            }
        } catch (Exception e3) {
            Logger.logException(e3);
        }
        try {
            // Eye spacing reuses eyeScore, the same confidence as eye shape.
            if (!TextUtils.isEmpty(facialFeatures.eyeSpacingCode)) {
                JsonObject json2 = new JsonObject();
                json2.addProperty("value", facialFeatures.eyeSpacingCode);
                float eyeScore = facialFeatures.eyeScore;
                json2.addProperty("confidence", Float.valueOf(eyeScore > 1.0f ? eyeScore / 100 : eyeScore));
                faceReport3.setEyeDistance(new StringValue(json2));
            }
        } catch (Exception e4) {
            Logger.logException(e4);
        }
        try {
            if (!TextUtils.isEmpty(facialFeatures.noseWingCode)) {
                JsonObject json3 = new JsonObject();
                json3.addProperty("value", facialFeatures.noseWingCode);
                float noseWingScore = facialFeatures.noseWingScore;
                json3.addProperty("confidence", Float.valueOf(noseWingScore > 1.0f ? noseWingScore / 100 : noseWingScore));
                faceReport3.setNoseShape(new StringValue(json3));
            }
        } catch (Exception e5) {
            Logger.logException(e5);
        }
        try {
            // Lip peak and lip thickness both take their confidence from lipScore.
            if (!TextUtils.isEmpty(facialFeatures.lipPeakCode)) {
                JsonObject json4 = new JsonObject();
                json4.addProperty("value", facialFeatures.lipPeakCode);
                float lipScore = facialFeatures.lipScore;
                json4.addProperty("confidence", Float.valueOf(lipScore > 1.0f ? lipScore / 100 : lipScore));
                faceReport3.setLipPeak(new StringValue(json4));
            }
        } catch (Exception e6) {
            Logger.logException(e6);
        }
        try {
            if (!TextUtils.isEmpty(facialFeatures.lipThickCode)) {
                JsonObject json5 = new JsonObject();
                json5.addProperty("value", facialFeatures.lipThickCode);
                float lipScore = facialFeatures.lipScore;
                json5.addProperty("confidence", Float.valueOf(lipScore > 1.0f ? lipScore / 100 : lipScore));
                faceReport3.setMouthThickness(new StringValue(json5));
            }
        } catch (Exception e7) {
            Logger.logException(e7);
        }
        try {
            // All four eyebrow entries (distribution, spacing, shape, thickness) share
            // eyebrowScore as their confidence.
            if (!TextUtils.isEmpty(facialFeatures.eyebrowDistributeCode)) {
                JsonObject json6 = new JsonObject();
                json6.addProperty("value", facialFeatures.eyebrowDistributeCode);
                float eyebrowScore = facialFeatures.eyebrowScore;
                json6.addProperty("confidence", Float.valueOf(eyebrowScore > 1.0f ? eyebrowScore / 100 : eyebrowScore));
                faceReport3.setEyebrowConcentrationDistribution(new StringValue(json6));
            }
        } catch (Exception e8) {
            Logger.logException(e8);
        }
        try {
            if (!TextUtils.isEmpty(facialFeatures.eyebrowSpacingCode)) {
                JsonObject json7 = new JsonObject();
                json7.addProperty("value", facialFeatures.eyebrowSpacingCode);
                float eyebrowScore = facialFeatures.eyebrowScore;
                json7.addProperty("confidence", Float.valueOf(eyebrowScore > 1.0f ? eyebrowScore / 100 : eyebrowScore));
                faceReport3.setEyebrowDistance(new StringValue(json7));
            }
        } catch (Exception e9) {
            Logger.logException(e9);
        }
        try {
            if (!TextUtils.isEmpty(facialFeatures.eyebrowTypeCode)) {
                JsonObject json8 = new JsonObject();
                json8.addProperty("value", facialFeatures.eyebrowTypeCode);
                float eyebrowScore = facialFeatures.eyebrowScore;
                json8.addProperty("confidence", Float.valueOf(eyebrowScore > 1.0f ? eyebrowScore / 100 : eyebrowScore));
                faceReport3.setEyebrowShape(new StringValue(json8));
            }
        } catch (Exception e10) {
            Logger.logException(e10);
        }
        try {
            if (!TextUtils.isEmpty(facialFeatures.eyebrowThickCode)) {
                JsonObject json9 = new JsonObject();
                json9.addProperty("value", facialFeatures.eyebrowThickCode);
                float eyebrowScore = facialFeatures.eyebrowScore;
                json9.addProperty("confidence", Float.valueOf(eyebrowScore > 1.0f ? eyebrowScore / 100 : eyebrowScore));
                faceReport3.setEyebrowConcentration(new StringValue(json9));
            }
        } catch (Exception e11) {
            Logger.logException(e11);
        }
    }

    /**
     * Decides whether a rectangle lies within the region bounded by the first face's landmarks;
     * engineResult must be non-null, which the callers ensure before calling it.
     */
    public final boolean isInFaceRect(MTAiEngineResult engineResult, RectF rectF) {
        MTFaceResult faceResult = engineResult.faceResult;
        if (faceResult != null) {
            MTFace[] faces = faceResult.faces;
            // Without a first face that has both face points and head points, there is no region
            // to test against, and every rectangle is rejected.
            if (!(faces == null || faces.length <= 0 || faces[0].facePoints == null || faces[0].facePoints.length <= 0 || faces[0].headPoints == null || faces[0].headPoints.length <= 0)) {
                PointF[] facePoints = faces[0].facePoints;
                PointF[] headPoints = faces[0].headPoints;
                // The bounds are inclusive: left >= facePoints[0].x, top >= headPoints[26].y,
                // right <= facePoints[32].x, bottom <= facePoints[16].y; with x 100..500 and y
                // 50..600, a rect from (120, 80) to (320, 230) passes, and one starting at x 90
                // fails.
                return !((rectF.left < facePoints[0].x) || rectF.top < headPoints[26].y || rectF.right > facePoints[32].x || rectF.bottom > facePoints[16].y);
            }
        }
        // Returns false when face data is missing, so every blemish count becomes 0 and all
        // rectangle slots stay null.
        return false;
    }

    /**
     * Every message from this mapper goes out under the single tag "LabAnalysisUtils".
     */
    public final void logMessage(String message) {
        Logger.log("LabAnalysisUtils", message);
    }
}
