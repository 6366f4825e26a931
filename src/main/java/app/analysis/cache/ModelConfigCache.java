/*
 * Holds one cache per Business, each with a raw config JSON string and an hourly execution limit.
 * parseModelMap reads configJson, either an array of objects or one object, each carrying a
 * "name". It matches each name against the values of ModelType.modelMap, and the matching key
 * becomes the model id. The category that key falls into picks a detection type code. The result
 * maps each code to a pair of model-id and label-id lists. getMaxExecutionsPerHour falls back to 5
 * when no limit is set.
 */
package app.analysis.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.common.util.PictureLog;

import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.core.entity.ModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModelConfigCache {

    /**
     * One instance per Business key, shared by all callers of getInstance.
     */
    public static final ConcurrentHashMap<Business, ModelConfigCache> instances = new ConcurrentHashMap();
    public String configJson;
    public int maxExecutionsPerHour;

    /**
     * The second lookup inside the class lock ensures two threads asking for the same business end
     * up with the same instance.
     */
    public static ModelConfigCache getInstance(Context context, Business business) {
        ModelConfigCache cache = instances.get(business);
        if (cache == null) {
            synchronized (ModelConfigCache.class) {
                cache = instances.get(business);
                if (cache == null) {
                    cache = new ModelConfigCache();
                    instances.put(business, cache);
                }
            }
        }
        return cache;
    }

    /**
     * 解析模型ID列表config，生成以检测类型为键，模型id List 与标签 List 为值的 map。
     */
    public Map<String, Pair<List<String>, List<String>>> parseModelMap() {
        Map<String, Pair<List<String>, List<String>>> map = new HashMap<>();
        // A null or empty config yields an empty map, not null.
        if (TextUtils.isEmpty(configJson)) {
            return map;
        }
        // The format is recognised only by its first and last characters, so text with surrounding
        // whitespace, or an empty array "[]", matches neither branch and yields an empty map.
        if (configJson.startsWith("[{") && configJson.endsWith("}]")) {
            try {
                JSONArray array = new JSONArray(configJson);
                for (int i = 0; i < array.length(); i++) {
                    // Array elements that are not JSON objects are skipped.
                    JSONObject object = array.optJSONObject(i);
                    if (object == null)
                        continue;
                    // A missing or empty "name" skips the element.
                    String modelName = object.optString("name", null);
                    String dtype = null;
                    String modelId = null;
                    String labelName = null;
                    if (TextUtils.isEmpty(modelName)) {
                        continue;
                    }
                    // The first entry, in iteration order, whose value equals the name is used,
                    // and the loop stops there.
                    for (Map.Entry<String, String> entry : ModelType.modelMap.entrySet()) {
                        if (entry.getValue().equals(modelName)) {
                            modelId = entry.getKey();
                            // The checks run in order and the first category containing the key
                            // decides; a key found in none of the five model maps and not a skin
                            // feature, such as "101", gets type "1" and is recorded as a label.
                            if (ModelType.FaceModels.models.containsKey(entry.getKey())) {
                                dtype = "1";
                            } else if (ModelType.SkinModels.models.containsKey(entry.getKey())) {
                                dtype = "3";
                            } else if (ModelType.AccessoryModels.models.containsKey(entry.getKey())) {
                                dtype = "5";
                            } else if (ModelType.MakeupModels.models.containsKey(entry.getKey())) {
                                dtype = "4";
                            } else if (ModelType.HairModels.models.containsKey(entry.getKey())) {
                                dtype = "6";
                            } else if (ModelType.FeatureLabels.isSkinFeature(entry.getKey())) {
                                labelName = entry.getKey();
                                dtype = "3";
                            } else if ("100".equals(entry.getKey())
                                    || "101".equals(entry.getKey())
                                    || "102".equals(entry.getKey())
                                    || "103".equals(entry.getKey())
                                    || "109".equals(entry.getKey())) {
                                labelName = entry.getKey();
                                dtype = "1";
                            } else if ("104".equals(entry.getKey())) {
                                labelName = entry.getKey();
                                dtype = "4";
                            } else if (ModelType.TeethModels.models.containsKey(entry.getKey())) {
                                dtype = "7";
                            } else if (ModelType.SkinBccModels.models.containsKey(entry.getKey())) {
                                dtype = "8";
                            }
                            // The loop breaks on the first name match even when no category
                            // matched, leaving modelId set but dtype null.
                            break;
                        }
                    }

                    // Skips names that matched no key, or whose key fell into no category.
                    if (dtype == null || TextUtils.isEmpty(dtype) || TextUtils.isEmpty(modelId)) {
                        continue;
                    }
                    Pair<List<String>, List<String>> modelPair = map.get(dtype);
                    if (modelPair == null) {
                        modelPair = new Pair<>(new ArrayList<String>(), new ArrayList<String>());
                        map.put(dtype, modelPair);
                    }
                    if (!TextUtils.isEmpty(modelId)) {
                        if (labelName != null) {
                            // Duplicates are ignored, so a name repeated in the array appears once
                            // in its list; label keys go to the second list and model ids to the
                            // first.
                            if (!modelPair.second.contains(labelName)) {
                                modelPair.second.add(labelName);
                            }
                        } else if (!modelPair.first.contains(modelId)) {
                            modelPair.first.add(modelId);
                        }
                    }
                }
            } catch (JSONException e1) {
                // A malformed array fails in the JSONArray constructor before any element is read,
                // so the map comes back empty.
                e1.printStackTrace();
            }
        } else if (configJson.startsWith("{") && configJson.endsWith("}")) {
            try {
                // The single-object form uses the same mapping, but each early exit returns the
                // still-empty map.
                JSONObject object = new JSONObject(configJson);
                String modelName = object.optString("name", null);
                String dtype = null;
                String modelId = null;
                String labelName = null;
                if (TextUtils.isEmpty(modelName)) {
                    return map;
                }
                for (Map.Entry<String, String> entry : ModelType.modelMap.entrySet()) {
                    if (entry.getValue().equals(modelName)) {
                        modelId = entry.getKey();
                        if (ModelType.FaceModels.models.containsKey(entry.getKey())) {
                            dtype = "1";
                        } else if (ModelType.SkinModels.models.containsKey(entry.getKey())) {
                            dtype = "3";
                        } else if (ModelType.AccessoryModels.models.containsKey(entry.getKey())) {
                            dtype = "5";
                        } else if (ModelType.MakeupModels.models.containsKey(entry.getKey())) {
                            dtype = "4";
                        } else if (ModelType.HairModels.models.containsKey(entry.getKey())) {
                            dtype = "6";
                        } else if (ModelType.FeatureLabels.isSkinFeature(entry.getKey())) {
                            labelName = entry.getKey();
                            dtype = "3";
                        } else if ("100".equals(entry.getKey())
                                || "101".equals(entry.getKey())
                                || "102".equals(entry.getKey())
                                || "103".equals(entry.getKey())
                                || "109".equals(entry.getKey())) {
                            labelName = entry.getKey();
                            dtype = "1";
                        } else if ("104".equals(entry.getKey())) {
                            labelName = entry.getKey();
                            dtype = "4";
                        } else if (ModelType.TeethModels.models.containsKey(entry.getKey())) {
                            dtype = "7";
                        } else if (ModelType.SkinBccModels.models.containsKey(entry.getKey())) {
                            dtype = "8";
                        }
                        break;
                    }
                }

                if (dtype == null || TextUtils.isEmpty(dtype) || TextUtils.isEmpty(modelId)) {
                    return map;
                }
                Pair<List<String>, List<String>> modelPair = map.get(dtype);
                if (modelPair == null) {
                    modelPair = new Pair<>(new ArrayList<String>(), new ArrayList<String>());
                    map.put(dtype, modelPair);
                }
                if (!TextUtils.isEmpty(modelId)) {
                    if (labelName != null) {
                        if (!modelPair.second.contains(labelName)) {
                            modelPair.second.add(labelName);
                        }
                    } else if (!modelPair.first.contains(modelId)) {
                        modelPair.first.add(modelId);
                    }
                }
            } catch (JSONException e) {
                // A malformed object leaves the map empty.
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * 获取每小时最多载入模型进行算法执行的次数
     */
    public int getMaxExecutionsPerHour() {
        // Zero is treated as unset and replaced by 5 in the field, so later calls also return 5;
        // other values, including negatives, are returned as stored.
        if (maxExecutionsPerHour == 0) {
            maxExecutionsPerHour = 5;
        }
        if (PictureLog.enabled)
            PictureLog.info("LabAnalysisUtils", "每小时最多执行算法次数 " + maxExecutionsPerHour);
        return maxExecutionsPerHour;
    }
}
