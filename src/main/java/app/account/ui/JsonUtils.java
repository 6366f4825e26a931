/*
 * Wraps one shared Gson instance. The two parse methods log any parse failure together with the
 * raw input and return null instead of throwing.
 */
package app.account.ui;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.renvozo.library.account.open.AccountLogReport;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

public final class JsonUtils {

    public static Gson gson = new Gson();

    public static <T> T fromJson(String jsonString, Class<T> classOfT) {
        try {
            return gson.fromJson(jsonString, classOfT);
        } catch (Exception e) {
            AccountLogReport.report(
                AccountLogReport.Level.E,
                AccountLogReport.Sense.INVALID_DATA,
                AccountLogReport.Field.ERROR_INFO,
                "fromJson",
                e.getMessage() + ", RawData:" + jsonString);
            return null;
        }
    }

    public static <T> ArrayList<T> fromJsonList(String jsonString, Class<T> classOfT) {
        // Builds the ArrayList<T> type at runtime so Gson knows the element class, which type
        // erasure would otherwise hide.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, classOfT);
        try {
            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            AccountLogReport.report(
                AccountLogReport.Level.E,
                AccountLogReport.Sense.INVALID_DATA,
                AccountLogReport.Field.ERROR_INFO,
                "fromJsonToList",
                e.getMessage() + ", RawData:" + jsonString);
            return null;
        }
    }

    public static String toJson(Object bean) {
        // Unlike the two parse methods, this method does not catch exceptions.
        return gson.toJson(bean);
    }
}
