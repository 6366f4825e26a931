/*
 * Wraps one string under the JSON key value; it starts null.
 */
package app.face.report.attribute;

import com.google.gson.annotations.SerializedName;

public class StringValue {
    
    @SerializedName("value")
    public String value;
}
