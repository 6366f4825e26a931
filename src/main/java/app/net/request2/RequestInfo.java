/*
 * Carries a result code for a request, which is 1 unless the constructor is given another, and
 * prints its fields by reflection.
 */
package app.net.request2;

import java.lang.reflect.Field;

public class RequestInfo {
    public int code = 1;

    public RequestInfo(int code) {
        this.code = code;
    }


    @Override
    public String toString() {
        // Lists only the fields declared on the runtime class, so a subclass shows its own fields
        // and not code. Any reflection failure returns an empty string.
        StringBuilder sb = new StringBuilder();
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            int len = fields.length;
            for (int i = 0; i < len; i++) {
                sb.append(fields[i].getName()).append("=").append(fields[i].get(this)).append("  ");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
