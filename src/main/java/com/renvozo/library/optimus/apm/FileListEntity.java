/*
 * Wraps a list of file result JSON objects into one JSON text of the form {"file_list":[...]},
 * which DataProcessor.process passes to native code.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.utils.ApmLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListEntity {

    // 上传的文件列表
    public static final String FILE_LIST = "file_list";

    public static String buildFileListBody(ArrayList<JSONObject> fileList) {
        JSONObject result = new JSONObject();
        // A null or empty list becomes an empty array, so the output still carries the file_list
        // key.
        JSONArray fileJsonArray = fileList == null || fileList.size() == 0 ? new JSONArray() : new JSONArray(fileList);
        try {
            result.put(FILE_LIST, fileJsonArray);
        } catch (JSONException e) {
            ApmLogger.e("buildFileListBody errors.", e);
        }
        return result.toString();
    }
}
