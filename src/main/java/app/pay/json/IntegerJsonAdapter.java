/*
 * Gson type adapter that writes Integers as JSON numbers and reads integer fields leniently,
 * filtering the string form before parsing it.
 */
package app.pay.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 空字符串或非数字字符串反序列化为 0
 */
public class IntegerJsonAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        // Only digit strings, optionally with a leading minus, reach getAsInt, so "" and "12.0" give 0. If
        // getAsString fails, the error is swallowed and execution falls through to getAsInt.
        try {
            String jsonString = json.getAsString();
            // Only one leading minus is removed: "-5" leaves "5" and reaches getAsInt, giving -5,
            // while "-" leaves "" and "--5" leaves "-5", both returning 0.
            String digits = jsonString != null && jsonString.startsWith("-") ? jsonString.substring(1) : jsonString;
            if (TextUtils.isEmpty(digits) || !TextUtils.isDigitsOnly(digits)) {
                return 0;
            }
        } catch (Exception e) {
        }
        try {
            // Digit strings can still overflow int: "2147483648" passes the check,
            // Integer.parseInt throws NumberFormatException, and it surfaces as
            // JsonSyntaxException.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast requires src to be an Integer; the value is written as a JSON number, not as a
        // string.
        return new JsonPrimitive((Integer) src);
    }
}
