package app.eva;

import android.util.TypedValue;

/**
 * Parses the text of a &lt;dimen&gt; ("16dp", "12.5sp", "3px", ...) or &lt;fraction&gt; ("50%",
 * "25%p") element into its complex TypedValue data, as the resource compiler does.
 */
public final class ResourceValueParser {
    private ResourceValueParser() {
    }

    /** Null when the text is no number with a unit of the element's kind (or, unit not required, a bare number). */
    public static ResourceValue parse(String element, String text, boolean requireUnit) {
        String value = text.trim();
        int end = value.length();
        while (end > 0 && !Character.isDigit(value.charAt(end - 1)) && value.charAt(end - 1) != '.') {
            end--;
        }
        String unit = value.substring(end).trim();
        float number;
        try {
            number = Float.parseFloat(value.substring(0, end));
        } catch (NumberFormatException e) {
            return null;
        }
        if ("fraction".equals(element)) {
            int kind;
            if ("%".equals(unit)) {
                kind = TypedValue.COMPLEX_UNIT_FRACTION;
            } else if ("%p".equals(unit)) {
                kind = TypedValue.COMPLEX_UNIT_FRACTION_PARENT;
            } else {
                return null;
            }
            return new ResourceValue(TypedValue.TYPE_FRACTION, TypedValue.createComplexDimension(number / 100f, kind));
        }
        int kind;
        switch (unit) {
            case "px":
                kind = TypedValue.COMPLEX_UNIT_PX;
                break;
            case "dp":
            case "dip":
                kind = TypedValue.COMPLEX_UNIT_DIP;
                break;
            case "sp":
                kind = TypedValue.COMPLEX_UNIT_SP;
                break;
            case "pt":
                kind = TypedValue.COMPLEX_UNIT_PT;
                break;
            case "in":
                kind = TypedValue.COMPLEX_UNIT_IN;
                break;
            case "mm":
                kind = TypedValue.COMPLEX_UNIT_MM;
                break;
            case "":
                if (requireUnit) {
                    return null;
                }
                kind = TypedValue.COMPLEX_UNIT_PX;
                break;
            default:
                return null;
        }
        return new ResourceValue(TypedValue.TYPE_DIMENSION, TypedValue.createComplexDimension(number, kind));
    }
}
