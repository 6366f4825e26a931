/*
 * Defines the AB testing provider contract and its value types. AbInfo holds a version string and
 * an array of AbCode entries parsed from a JSON object, and each AbCode holds an integer code and
 * a count. getInfo returns that snapshot, and implementations may return null; setCodes takes the
 * codes to join. joinCodes turns an AbInfo back into the comma-separated form that
 * AbTestImpl.setCodes parses, and both value types compare and hash by field content.
 */
package app.abtest;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface AbTestProvider {

    public static final class AbInfo {
        public final String version;
        public final AbCode[] codes;

        public AbInfo(JSONObject jsonObject) throws JSONException {
            AbCode[] abCodeArr;
            // getString and getJSONArray throw JSONException when the key is absent, so both keys
            // are required. An empty "ab_codes" array gives a zero-length codes array, never null.
            String string = jsonObject.getString("version");
            JSONArray jSONArray = jsonObject.getJSONArray("ab_codes");
            if (jSONArray == null || jSONArray.length() == 0) {
                abCodeArr = new AbCode[0];
            } else {
                abCodeArr = new AbCode[jSONArray.length()];
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each element must be an object with integer "code" and "count" fields; one
                    // bad element fails the whole AbInfo.
                    abCodeArr[i] = new AbCode(jSONArray.getJSONObject(i));
                }
            }
            this.version = string;
            this.codes = abCodeArr;
        }

        /**
         * Returns null, not an empty string, when there are no codes. For codes 3, 7 and 9 it
         * yields "3,7,9", because a comma is added only when another code follows. Only each code
         * is joined; count is left out.
         */
        public String joinCodes() {
            if (this.codes.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (true) {
                AbCode[] abCodeArr = this.codes;
                if (i >= abCodeArr.length) {
                    return sb.toString();
                }
                sb.append(abCodeArr[i].code);
                int next = i + 1;
                if (next < this.codes.length) {
                    sb.append(',');
                }
                i = next;
            }
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || AbInfo.class != obj.getClass()) {
                return false;
            }
            AbInfo abInfo = (AbInfo) obj;
            String str = this.version;
            if (str != null) {
                if (!str.equals(abInfo.version)) {
                    return false;
                }
            } else if (abInfo.version != null) {
                return false;
            }
            // Arrays.equals compares elements with AbCode.equals in order, so two infos holding
            // the same codes in a different order are not equal.
            return Arrays.equals(this.codes, abInfo.codes);
        }

        @Override // java.lang.Object
        public int hashCode() {
            String str = this.version;
            int hashCode = str != null ? str.hashCode() : 0;
            // Multiplies the version hash by 31 and adds the array's content hash, covering the
            // same fields that equals compares.
            return Arrays.hashCode(this.codes) + (hashCode * 31);
        }

        @Override // java.lang.Object
        public String toString() {
            return "AbInfo{version='" + this.version + "', codes=" + Arrays.toString(this.codes) + "}";
        }
    }

    public static final class AbCode {
        public final int code;
        public final int count;

        public AbCode(JSONObject jsonObject) throws JSONException {
            this.code = jsonObject.getInt("code");
            this.count = jsonObject.getInt("count");
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || AbCode.class != obj.getClass()) {
                return false;
            }
            AbCode abCode = (AbCode) obj;
            return this.code == abCode.code && this.count == abCode.count;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // For example, code 2 and count 5 give 2*31+5 = 67.
            return (this.code * 31) + this.count;
        }

        @Override // java.lang.Object
        public String toString() {
            return "AbCode{code=" + this.code + ", count=" + this.count + "}";
        }
    }

    AbInfo getInfo();

    void setCodes(String codes);
}
