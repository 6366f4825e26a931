package ai.engine.util;

import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegment;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public final class ReflectionDumper {

    /**
     * Null input gives an empty string. Otherwise the output is "{a: 1,b: null,}", with a trailing
     * comma before the closing brace.
     */
    public static final String toDebugString(Object obj) throws IllegalAccessException {
        Field[] declaredFields;
        StringBuilder stringBuilder = new StringBuilder();
        if (!(obj == null || obj.getClass() == null || (declaredFields = obj.getClass().getDeclaredFields()) == null)) {
            stringBuilder.append("{");
            for (Field field : declaredFields) {
                Intrinsics.checkNotNullExpressionValue(field, "it");
                // Needed so private fields can be read; otherwise field.get throws
                // IllegalAccessException.
                field.setAccessible(true);
                Object object = field.get(obj);
                // Nested segment and size values are dumped field by field as well.
                if ((object instanceof MTSegment) || (object instanceof MTAiEngineSize)) {
                    stringBuilder.append(field.getName());
                    stringBuilder.append(": ");
                    stringBuilder.append(toDebugString(object));
                    stringBuilder.append(",");
                } else {
                    // Other values use string concatenation, so null prints as "null".
                    stringBuilder.append(field.getName() + ": " + object + ',');
                }
            }
            stringBuilder.append("}");
        }
        String stringBuilder2 = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuilder2, "stringBuilder.toString()");
        return stringBuilder2;
    }
}
