/*
 * Collects face, skin, colour and makeup analysis results for the current thread in ThreadLocal
 * holders and assembles them into one upload payload. Analysis steps store their output through
 * collectReportData, setFace, setFacePoints, setPictureInfo, saveFrData, or by setting the public
 * holders directly. buildResultInfo then reads the holders on the same thread and converts the
 * face and skin reports into JSON objects. clearAll runs afterwards so a reused thread does not
 * carry one picture's results into the next. saveFrData also keeps a small face-feature table in
 * the database, matching a new feature vector against stored ones to reuse or issue a numeric face
 * id.
 */
package collection.lab;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultInfo;
import com.renvozo.library.mtpicturecollection.core.entity.CollectionResultListInfo;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinRuntime;

import collection.CollectionManager;
import collection.CollectionConfig;
import app.face.report.FaceDetectionReport;
import app.face.report.FaceRectangle;
import app.face.report.ConfidenceIntValue;
import app.face.report.attribute.StringValue;
import app.face.report.attribute.ConfidenceIntResult;
import app.face.report.attribute.FaceAttributes;
import app.face.report.attribute.FaceIdsRequest;
import app.face.report.skin.AreaPercentPathResult;
import app.face.report.skin.StringPathValue;
import app.face.report.skin.RegionScores;
import app.face.report.skin.SensitivityResult;
import app.face.report.skin.ValueAreaPercent;
import app.face.report.skin.LordaZo;
import app.analysis.report.SkinStatistic;
import app.analysis.report.StatisticsReport;
import app.common.util.JsonUtils;
import app.common.util.PictureLog;
import app.face.ratio.AiImageUtils;
import app.collection.db.FrDbHelper;
import app.collection.db.dao.FrDao;
import app.collection.db.dao.FrDaoImpl;
import app.collection.db.entity.PictureRecord;
import camera.sdk.device.PictureUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 以 ThreadLocal 保存当前线程的检测结果，并组装采集上报数据。
 */
public class LabAnalysisUtils {

    /**
     * Output keys in fixed order: the n-th group of four floats passed to collectReportData is
     * stored under the n-th key, so reordering this array relabels the colour results.
     */
    public static final String[] FEATURE_KEYS = new String[]{
            "face_skin_means",
            "hair_means",
            "mouth_means",
            "eye_means",
            "brow_means"
    };

    /**
     * Splits plist into consecutive groups of four floats and stores them under FEATURE_KEYS. It
     * keeps at most five groups and drops a trailing group shorter than four. For example, 22
     * values give five groups (starting at 0, 4, 8, 12 and 16) and the last two values are
     * ignored; 9 values give two groups. The result goes into meansReport only when at least one
     * group was built and hasFaceData() is true; otherwise meansReport keeps its previous value.
     */
    public static void collectReportData(float[] plist) {

        if (plist == null || plist.length == 0) {
            return;
        }

        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "collectReportData:" + Arrays.toString(plist));
        }

        final JsonObject jsonObject = new JsonObject();
        int featureCount = FEATURE_KEYS.length;
        int listSize = plist.length;

        // 每个特征占 4 个数值
        int index = 0;
        // The i + 3 < listSize bound guarantees all four indices exist, while index stops the loop
        // once every key is used; for example, 28 values stop at i = 20.
        for (int i = 0; i + 3 < listSize; i += 4) {
            if (index < featureCount) {
                final JsonArray jsonArray = new JsonArray();
                jsonArray.add(plist[i]);
                jsonArray.add(plist[i + 1]);
                jsonArray.add(plist[i + 2]);
                jsonArray.add(plist[i + 3]);
                jsonObject.add(FEATURE_KEYS[index], jsonArray);
                index++;
            } else {
                break;
            }
        }

        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "皮肤、头发、嘴巴、眼睛、眉毛颜色识别结果:\n" + jsonObject.toString());
        }

        final int jsonObjectSize = jsonObject.size();
        if (jsonObjectSize > 0 && LabAnalysisUtils.hasFaceData()) {
            LabAnalysisUtils.meansReport.set(jsonObject);
        }
    }

    /**
     * Written by setPictureInfo, which skips the write when hasFaceData() is false, so it can be
     * null when buildResultInfo reads it.
     */
    public static final ThreadLocal<CollectionPictureInfo> currentPictureInfo = new ThreadLocal<>();

    /**
     * Creates one FaceDetectionReport per thread on the first get(), so getReport and
     * buildResultInfo find a report until clearAll removes it; the next get() then creates a fresh
     * empty one.
     */
    public static final ThreadLocal<FaceDetectionReport> faceReportHolder = new ThreadLocal<FaceDetectionReport>() {
        @Override
        protected FaceDetectionReport initialValue() {
            return new FaceDetectionReport();
        }
    };

    /**
     * Per-thread map from a makeup result name to its JSON; buildResultInfo writes makeup_report
     * only when the map has entries.
     */
    public static final ThreadLocal<HashMap<String, JsonObject>> makeupReportHolder = new ThreadLocal<HashMap<String, JsonObject>>() {
        @Override
        protected HashMap<String, JsonObject> initialValue() {
            return new HashMap<>();
        }
    };
    /**
     * These holders start out null on each thread, and buildResultInfo passes their current values
     * unchanged to the result setters.
     */
    public static final ThreadLocal<JsonObject> accessoriesReport = new ThreadLocal<>();
    public static final ThreadLocal<JsonObject> hairReport = new ThreadLocal<>();
    public static final ThreadLocal<JsonObject> meansReport = new ThreadLocal<>();
    public static final ThreadLocal<MTFace> currentFace = new ThreadLocal<>();
    public static final ThreadLocal<JsonObject> teethReport = new ThreadLocal<>();
    public static final ThreadLocal<JsonObject> skinbccReport = new ThreadLocal<>();

    /**
     * Returns true when the manager's config exists and has a non-empty sceneFilter or a non-empty
     * uid (TextUtils.isEmpty treats null and empty alike). It gates the meansReport write in
     * collectReportData and the picture info write in setPictureInfo.
     */
    public static boolean hasFaceData() {
        CollectionManager manager = CollectionManager.getInstance();
        CollectionConfig config = manager.config;
        if (config != null) {
            if (!TextUtils.isEmpty(config.sceneFilter)) {
                return true;
            }
            if (!TextUtils.isEmpty(config.uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the upload payload for the picture at path from the current thread's holders. It
     * includes the picture source and scene, the request id as picId, the face-record total, the
     * face attribute report, the skin report, the accessories, hair, colour, teeth and skinbcc
     * reports, a statistics report with a rebuilt skin_statistic, the makeup reports and EXIF
     * data. It must run on the thread that filled the holders and before clearAll. Face features
     * are included only when forceUploadFeatureV5 is true.
     */
    public static CollectionResultListInfo buildResultInfo(String path, boolean forceUploadFeatureV5) {
        CollectionResultListInfo resultListInfo = new CollectionResultListInfo();
        resultListInfo.setFace_features_version(getReport().faceFeaturesVersion);
        //图片来源可能为空
        CollectionPictureInfo pictureInfo = currentPictureInfo.get();
        if (pictureInfo != null) {
            resultListInfo.setPic_source(pictureInfo.pic_source);
            resultListInfo.setSceneId(pictureInfo.sceneId);
        }

        resultListInfo.setPicId(getReport().getRequestId());
        if (PictureLog.enabled) {
            PictureLog.info("LabAnalysisUtils", "generate picId=" + getReport().getRequestId());
        }

        CollectionResultInfo result = new CollectionResultInfo();
        if (forceUploadFeatureV5) {
            result.setFace_features(getReport().faceFeatures);
        }
        // frTotal is set by saveFrData to the number of stored face records before it added the
        // new one.
        resultListInfo.setFr_total(getReport().frTotal);

        FaceAttributes faceAttributes = getReport().getFaceReport();
        JsonObject faceReport = new JsonObject();
        ConfidenceIntResult age = faceAttributes.age;
        if (age != null) {
            JsonObject ageJson = new JsonObject();
            double confidence = age.confidence;
            // -1 marks a missing number: confidence and value are each written only when above -1,
            // so an age with both at -1 is sent as an empty age object.
            if (confidence > -1.0) {
                ageJson.addProperty("confidence", confidence);
            }
            int ageValue = age.value;
            if (ageValue > -1) {
                ageJson.addProperty("value", ageValue);
            }
            faceReport.add("age", ageJson);
        }
        if (faceAttributes.beautyScore != null) {
            faceReport.add("beauty_score", faceAttributes.beautyScore.toJson());
        }
        if (faceAttributes.cheekShape != null) {
            faceReport.add("cheek_shape", faceAttributes.cheekShape.toJson());
        }
        if (faceAttributes.eyeDistance != null) {
            faceReport.add("eye_distance", faceAttributes.eyeDistance.toJson());
        }
        if (faceAttributes.eyeShape != null) {
            faceReport.add("eye_shape", faceAttributes.eyeShape.toJson());
        }
        if (faceAttributes.eyebrowConcentration != null) {
            faceReport.add("eyebrow_concentration", faceAttributes.eyebrowConcentration.toJson());
        }
        if (faceAttributes.eyebrowConcentrationDistribution != null) {
            faceReport.add("eyebrow_concentration_distribution", faceAttributes.eyebrowConcentrationDistribution.toJson());
        }
        if (faceAttributes.eyebrowDistance != null) {
            faceReport.add("eyebrow_distance", faceAttributes.eyebrowDistance.toJson());
        }
        if (faceAttributes.eyebrowShape != null) {
            faceReport.add("eyebrow_shape", faceAttributes.eyebrowShape.toJson());
        }
        // The two distance attributes are written as plain value objects rather than through
        // toJson.
        StringValue latitudeDistance = faceAttributes.faceLatitudeDistance;
        if (latitudeDistance != null) {
            JsonObject latitudeJson = new JsonObject();
            latitudeJson.addProperty("value", latitudeDistance.value);
            faceReport.add("face_latitude_distance", latitudeJson);
        }
        StringValue longitudeDistance = faceAttributes.faceLongitudeDistance;
        if (longitudeDistance != null) {
            JsonObject longitudeJson = new JsonObject();
            longitudeJson.addProperty("value", longitudeDistance.value);
            faceReport.add("face_longitude_distance", longitudeJson);
        }
        FaceRectangle faceRectangle = faceAttributes.faceRectangle;
        if (faceRectangle != null) {
            JsonObject rectangleJson = new JsonObject();
            rectangleJson.addProperty("height", faceRectangle.height);
            rectangleJson.addProperty("left", faceRectangle.left);
            rectangleJson.addProperty("top", faceRectangle.top);
            rectangleJson.addProperty("width", faceRectangle.width);
            faceReport.add("face_rectangle", rectangleJson);
        }
        if (faceAttributes.faceShape != null) {
            faceReport.add("face_shape", faceAttributes.faceShape.toJson());
        }
        if (faceAttributes.gender != null) {
            faceReport.add("gender", faceAttributes.gender.toJson());
        }
        if (faceAttributes.glassFrame != null) {
            faceReport.add("glass_frame", faceAttributes.glassFrame.toJson());
        }
        if (faceAttributes.glassShape != null) {
            faceReport.add("glass_shape", faceAttributes.glassShape.toJson());
        }
        if (faceAttributes.glassSize != null) {
            faceReport.add("glass_size", faceAttributes.glassSize.toJson());
        }
        if (faceAttributes.glassThickness != null) {
            faceReport.add("glass_thickness", faceAttributes.glassThickness.toJson());
        }
        if (faceAttributes.jawShape != null) {
            faceReport.add("jaw_shape", faceAttributes.jawShape.toJson());
        }
        if (faceAttributes.leftEyebag != null) {
            faceReport.add("left_eyebag", faceAttributes.leftEyebag.toJson());
        }
        if (faceAttributes.leftEyelid != null) {
            faceReport.add("left_eyelid", faceAttributes.leftEyelid.toJson());
        }
        if (faceAttributes.lipPeak != null) {
            faceReport.add("lip_peak", faceAttributes.lipPeak.toJson());
        }
        if (faceAttributes.mouthThickness != null) {
            faceReport.add("mouth_thickness", faceAttributes.mouthThickness.toJson());
        }
        if (faceAttributes.noseShape != null) {
            faceReport.add("nose_shape", faceAttributes.noseShape.toJson());
        }
        if (faceAttributes.race != null) {
            faceReport.add("race", faceAttributes.race.toJson());
        }
        if (faceAttributes.rightEyebag != null) {
            faceReport.add("right_eyebag", faceAttributes.rightEyebag.toJson());
        }
        if (faceAttributes.rightEyelid != null) {
            faceReport.add("right_eyelid", faceAttributes.rightEyelid.toJson());
        }
        if (faceAttributes.temple != null) {
            faceReport.add("temple", faceAttributes.temple.toJson());
        }
        // saveFrData fills this from the face ids it collected and whether an existing id was
        // reused.
        FaceIdsRequest faceRecognition = faceAttributes.faceRecognition;
        if (faceRecognition != null) {
            JsonObject frJson = new JsonObject();
            frJson.addProperty("type", faceRecognition.type);
            frJson.add("ids", faceRecognition.ids);
            faceReport.add("fr", frJson);
        }
        result.setFace_report(faceReport);

        // Each skin attribute is added only when present; the composite ones are built field by
        // field and the rest through toJson.
        LordaZo lordaZo = getReport().getLordaZo();
        JsonObject skin = new JsonObject();
        AreaPercentPathResult blackhead = lordaZo.blackhead;
        if (blackhead != null) {
            JsonObject blackheadJson = new JsonObject();
            blackheadJson.addProperty("area_percent", blackhead.areaPercent);
            blackheadJson.addProperty("value", blackhead.value);
            skin.add("blackhead", blackheadJson);
        }
        StringPathValue foreheadWrinkle = lordaZo.foreheadWrinkle;
        if (foreheadWrinkle != null) {
            JsonObject wrinkleJson = new JsonObject();
            wrinkleJson.addProperty("value", foreheadWrinkle.value);
            wrinkleJson.addProperty("area_percent", foreheadWrinkle.areaPercent);
            skin.add("forehead_wrinkle", wrinkleJson);
        }
        if (lordaZo.leftCrowfeet != null) {
            skin.add("left_crowfeet", lordaZo.leftCrowfeet.toJson());
        }
        if (lordaZo.leftNasolabialFold != null) {
            skin.add("left_nasolabial_fold", lordaZo.leftNasolabialFold.toJson());
        }
        if (lordaZo.leftPandaeye != null) {
            skin.add("left_pandaeye", lordaZo.leftPandaeye.toJson());
        }
        if (lordaZo.rightCrowfeet != null) {
            skin.add("right_crowfeet", lordaZo.rightCrowfeet.toJson());
        }
        if (lordaZo.rightNasolabialFold != null) {
            skin.add("right_nasolabial_fold", lordaZo.rightNasolabialFold.toJson());
        }
        if (lordaZo.rightPandaeye != null) {
            skin.add("right_pandaeye", lordaZo.rightPandaeye.toJson());
        }
        ValueAreaPercent shiny = lordaZo.shiny;
        if (shiny != null) {
            JsonObject shinyJson = new JsonObject();
            shinyJson.addProperty("value", shiny.value);
            shinyJson.addProperty("area_percent", shiny.areaPercent);
            skin.add("shiny", shinyJson);
        }
        if (lordaZo.acne != null) {
            skin.add("acne", lordaZo.acne.toJson());
        }
        if (lordaZo.acnemark != null) {
            skin.add("acnemark", lordaZo.acnemark.toJson());
        }
        if (lordaZo.colorHue != null) {
            skin.add("color_hue", lordaZo.colorHue.toJson());
        }
        if (lordaZo.colorLevel != null) {
            skin.add("color_level", lordaZo.colorLevel.toJson());
        }
        if (lordaZo.mole != null) {
            skin.add("mole", lordaZo.mole.toJson());
        }
        if (lordaZo.pimple != null) {
            skin.add("pimple", lordaZo.pimple.toJson());
        }
        RegionScores pore = lordaZo.pore;
        if (pore != null) {
            JsonObject poreJson = new JsonObject();
            poreJson.addProperty("betweenBrow", pore.betweenBrow);
            poreJson.addProperty("forehead", pore.forehead);
            poreJson.addProperty("leftCheek", pore.leftCheek);
            poreJson.addProperty("rightCheek", pore.rightCheek);
            skin.add("pore", poreJson);
        }
        SensitivityResult sensitivity = lordaZo.sensitivity;
        if (sensitivity != null) {
            JsonObject sensitivityJson = new JsonObject();
            sensitivityJson.addProperty("is_sensitive", sensitivity.isSensitive);
            sensitivityJson.addProperty("sensitive_area", sensitivity.sensitiveArea);
            sensitivityJson.addProperty("sensitive_score", sensitivity.sensitiveScore);
            skin.add("sensitivity", sensitivityJson);
        }
        if (lordaZo.spot != null) {
            skin.add("spot", lordaZo.spot.toJson());
        }
        if (lordaZo.papule != null) {
            skin.add("papule", lordaZo.papule.toJson());
        }
        if (lordaZo.tophus != null) {
            skin.add("tophus", lordaZo.tophus.toJson());
        }
        if (lordaZo.healthy != null) {
            skin.add("healthy", lordaZo.healthy.toJson());
        }
        if (lordaZo.skinType != null) {
            skin.add("skin_type", lordaZo.skinType.toJson());
        }
        result.setSkin_report(skin);

        result.setAccessories_report(accessoriesReport.get());

        result.setHair_report(hairReport.get());

        result.setMeans_report(meansReport.get());

        StatisticsReport statisticsReport = getReport().getStatisticReport();
        // Serialises the whole statistics report and parses it back into a JsonObject, so
        // skin_statistic can be replaced below without touching the report object.
        JsonObject statistic_report = JsonUtils.parseObject(JsonUtils.toJson(statisticsReport));

        // 扫描 MTSkinRuntime 的 float 字段，构造一个新的 skin_statistic json，重新 insert 到总的 json
        SkinStatistic skinStatistic = statisticsReport.skinStatistic;
        // Replaces the serialised skin_statistic with an object holding each float field declared
        // on the skin runtime, truncated to a whole number (72.9 becomes 72), plus skin_analyze.
        // When the runtime is null, the object holds skin_analyze alone. Fields of other types are
        // skipped, and a field that cannot be read is printed and left out.
        if (skinStatistic != null) {
            MTSkinRuntime skinRuntime = skinStatistic.skinRuntime;
            JsonObject jsonObject = null;
            if (skinRuntime != null) {
                Field[] declaredFields = MTSkinRuntime.class.getDeclaredFields();
                jsonObject = new JsonObject();
                for (Field field : declaredFields) {
                    try {
                        if (field.getType() != float.class) {
                            continue;
                        }
                        float value = (float) field.get(skinRuntime);
                        jsonObject.addProperty(field.getName(), (long) value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }
            jsonObject.addProperty("skin_analyze", skinStatistic.skinAnalyze);
            statistic_report.add("skin_statistic", jsonObject);
        }

        result.setStatistic_report(statistic_report);

        result.setTeeth_report(teethReport.get());

        result.setSkinbcc_report(skinbccReport.get());


        // Each makeup entry is serialised, wrapped with its name into a one-key object string,
        // parsed back, and the element under that name is added. makeup_report therefore holds
        // parsed JSON rather than the map's own objects.
        HashMap<String, JsonObject> makup = makeupReportHolder.get();
        if (makup != null && makup.size() > 0) {
            JsonObject jsonElements = new JsonObject();

            for (Map.Entry<String, JsonObject> entry : makup.entrySet()) {
                String oriName = entry.getKey();
                // 以 key 包一层后重新解析，再取出对应的值
                String temp1 = "{\"" + oriName + "\":";
                String temp2 = JsonUtils.toJson(entry.getValue());
                String temp3 = temp1 + temp2 + "}";
                JsonObject temp4 = JsonUtils.parseObject(temp3);
                JsonElement temp5 = temp4.get(oriName);
                jsonElements.add(oriName, temp5);
            }
            result.setMakeup_report(jsonElements);
        }

        // The list carries a single result, the one for this picture.
        resultListInfo.data.add(result);

        // EXIF reading from the file at path is best effort: any Throwable is printed and the
        // payload is returned without EXIF data.
        try {
            CollectionPictureInfo exif = PictureUtils.readPictureInfo(new File(path));
            if (exif != null) {
                PictureUtils.fillExtraInfo(resultListInfo.getExif(), exif, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return resultListInfo;
    }

    public static CollectionPictureInfo getPictureInfo() {
        return currentPictureInfo.get();
    }

    /**
     * Returns the thread's report; the fallback object created for a null value is not put into
     * the holder.
     */
    public static FaceDetectionReport getReport() {
        FaceDetectionReport report = faceReportHolder.get();
        if (report == null) {
            report = new FaceDetectionReport();
        }
        return report;
    }

    /**
     * Removes the per-thread report holders and the current face, then releases AiImageUtils, so
     * the next picture on this thread starts with a new empty report and makeup map. Call it after
     * buildResultInfo.
     */
    public static void clearAll() {
        meansReport.remove();
        accessoriesReport.remove();
        meansReport.remove();
        faceReportHolder.remove();
        makeupReportHolder.remove();
        hairReport.remove();
        teethReport.remove();
        currentFace.remove();
        teethReport.remove();
        skinbccReport.remove();
        AiImageUtils.release();
    }

    /**
     * Matches a new face feature vector against the stored ones and records it under a face id.
     * Stored records are read under the helper's lock, and each stored label (a JSON array of
     * floats) is compared with frFeature; a score of at least 0.4 counts as the same face. A match
     * reuses the first matched record's version as the id and deletes every matched record.
     * Otherwise a new id is issued, and when 20 or more records exist the oldest is deleted. The
     * new vector is then saved, and the thread's report gets the ids, the record count and the
     * features. Null or empty input does nothing.
     */
    public static void saveFrData(Context context, float[] frFeature) {
        if (frFeature == null || frFeature.length == 0) {
            return;
        }
        FrDbHelper db = FrDbHelper.getInstance(context);
        // Records are copied out under the lock, so the comparison loop below runs without holding
        // it.
        ArrayList<PictureRecord> records = null;
        db.lock.lock();
        try {
            Collection<PictureRecord> recordCandidates;
            FrDao frDao = db.getDatabase().getFRDao();
            if (frDao == null) {
                recordCandidates = null;
            } else {
                recordCandidates = ((FrDaoImpl) frDao).getAll();
            }
            if (recordCandidates != null && !recordCandidates.isEmpty()) {
                records = new ArrayList<>();
                records.addAll(recordCandidates);
            }
        } finally {
            db.lock.unlock();
        }

        // 查询已经匹配的 FR 记录
        ArrayList<PictureRecord> matchedRecords = null;
        // records stays null when the table has no rows or the DAO is null, which skips matching
        // and leads to a new id.
        if (records != null && !records.isEmpty()) {
            matchedRecords = new ArrayList<>();
            for (PictureRecord record : records) {
                if (record.label == null) {
                    continue;
                }
                // Rebuilds the float vector from the stored JSON array so it can be compared with
                // frFeature.
                JsonArray faceFeatures = new JsonParser().parse(record.label).getAsJsonArray();

                float[] featureForCompare = new float[faceFeatures.size()];
                for (int i = 0; i < faceFeatures.size(); i++) {
                    featureForCompare[i] = faceFeatures.get(i).getAsFloat();
                }
                float score = MTFaceResult.compare(featureForCompare, frFeature);
                // Several records can pass the threshold, and all of them are collected.
                if (score >= 0.4f) {
                    matchedRecords.add(record);
                }
            }
        }

        // An empty list lets the counting and new-id code below treat a missing table as zero
        // records.
        if (records == null) {
            records = new ArrayList<>();
        }
        JsonArray all = new JsonArray();
        for (float f : frFeature) {
            all.add(f);
        }

        if (PictureLog.enabled) {
            PictureLog.printLong("LabAnalysisUtils", "FR data:" + all.toString());
        }

        // Counted before any delete or insert, so it is the number of records that existed when
        // this call started.
        int frTotal = records.size();
        JsonArray recomendFrIds = new JsonArray();
        boolean frUpdate = false;
        int frId;
        if (matchedRecords != null && !matchedRecords.isEmpty()) {
            // 如果已经存在，那么替换ID即可
            PictureRecord oldRecord = matchedRecords.get(0);
            // The new vector takes over this face's id. Every matched version is reported and its
            // record deleted, so duplicate matches collapse into the one id.
            frId = oldRecord.version;
            frUpdate = true;
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", "replace FR " + frId + " " + matchedRecords.size());
            }
            for (PictureRecord record : matchedRecords) {
                recomendFrIds.add(record.version);
                // 删除对应记录
                FrDbHelper.getInstance(context).deleteById(record.version);
            }

        } else {
            // 没有匹配，那么新增一个 FR ID
            if (!records.isEmpty()) {
                // The new id is one more than the version of the first record returned by getAll;
                // for example, 7 gives 8. With no stored records the first id is 1.
                frId = records.get(0).version + 1;
            } else {
                frId = 0 + 1;
            }
            if (PictureLog.enabled) {
                PictureLog.debug("LabAnalysisUtils", "insert new FR " + frId);
            }
            recomendFrIds.add(frId);

            // Keeps the table bounded. At 20 or more records, the one with the smallest timestamp
            // is deleted before the insert. A null timestamp counts as 0, so such a record is
            // chosen before any later one.
            if (records.size() >= 20) {
                // 删除时间最早的记录
                PictureRecord toDeleteRecord = null;
                Long oldTime = 0L;
                for (PictureRecord record : records) {
                    if (record == null) {
                        continue;
                    }
                    Long tempTime = record.timestamp == null ? 0 : record.timestamp;
                    if (toDeleteRecord == null || tempTime < oldTime) {
                        toDeleteRecord = record;
                        oldTime = tempTime;
                    }
                }
                PictureLog.debug("LabAnalysisUtils", "delete FR " + toDeleteRecord.version);
                FrDbHelper.getInstance(context).deleteById(toDeleteRecord.version);
            }

        }

        // The saved label is the same JSON array text that later calls parse back for comparison.
        PictureRecord toSaveRecord = new PictureRecord();
        toSaveRecord.version = frId;
        toSaveRecord.label = all.toString();
        toSaveRecord.timestamp = System.currentTimeMillis();
        FrDbHelper saveDb = FrDbHelper.getInstance(context);
        // Under the lock, deletes any record with this id and then inserts the new one inside a
        // transaction.
        saveDb.lock.lock();
        try {
            String label = toSaveRecord.label;
            if (label != null && label.length() > 0) {
                // 先删除同 ID 的记录，再插入新记录
                FrDao frDao = saveDb.getDatabase().getFRDao();
                if (frDao != null) {
                    ((FrDaoImpl) frDao).deleteById(toSaveRecord.version);
                }
                FrDao insertDao = saveDb.getDatabase().getFRDao();
                if (insertDao != null) {
                    FrDaoImpl daoImpl = (FrDaoImpl) insertDao;
                    daoImpl.__db.beginTransaction();
                    try {
                        daoImpl.__insertionAdapterOfFrData.insert(toSaveRecord);
                        daoImpl.__db.setTransactionSuccessful();
                    } finally {
                        daoImpl.__db.endTransaction();
                    }
                }
            }
        } finally {
            saveDb.lock.unlock();
        }
        // Changes only the local list; frTotal was taken earlier and stays as counted.
        records.add(toSaveRecord);

        // Writes the outcome into the thread's report for buildResultInfo: the reported ids with
        // the reuse flag, the record count from before this call, and the new feature array.
        FaceDetectionReport report = getReport();
        FaceIdsRequest faceRequest = new FaceIdsRequest(recomendFrIds, frUpdate);
        report.getFaceReport().faceRecognition = faceRequest;
        getReport().frTotal = frTotal;
        getReport().faceFeatures = all;
    }

    /**
     * Stores face landmarks as an array of x/y objects on the face report; a null or empty array
     * leaves any earlier points in place.
     */
    public static void setFacePoints(PointF[] facePoints) {
        if (facePoints != null && facePoints.length > 0) {
            JsonArray array = new JsonArray();
            for (PointF point : facePoints) {
                JsonObject json = new JsonObject();
                json.addProperty("x", point.x);
                json.addProperty("y", point.y);
                array.add(json);
            }
            getReport().getFaceReport().facePoints = array;
        }
    }

    /**
     * Passing null clears the thread's face instead of storing null.
     */
    public static void setFace(MTFace face) {
        if (face != null) {
            currentFace.set(face);
        } else {
            currentFace.remove();
        }
    }

    /**
     * Skipped when hasFaceData() is false, leaving any earlier value on this thread.
     */
    public static void setPictureInfo(CollectionPictureInfo pictureInfo) {
        if (!hasFaceData()) {
            return;
        }
        currentPictureInfo.set(pictureInfo);
    }
}
