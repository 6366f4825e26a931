/*
 * Connects AbTestProvider to the AB testing library. setCodes turns a comma-separated list of
 * integer codes into a set and joins those groups. getInfo reads the library's code string back as
 * JSON into an AbInfo. Both methods swallow any failure, so callers see no exception, only no
 * effect or null.
 */
package app.abtest;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.renvozo.library.abtesting.ABTestingManager;

import org.json.JSONObject;

public class AbTestImpl implements AbTestProvider {
    public final Context context;

    public AbTestImpl(Context context) {
        this.context = context;
    }

    @Override // app.abtest.AbTestProvider
    public void setCodes(String codes) {
        if (codes != null) {
            try {
                // Splits on a comma plus any whitespace after it, so "12, 34,56" yields 12, 34 and
                // 56. A non-numeric entry makes parseInt throw, and the whole call is dropped
                // before any group is joined.
                String[] split = codes.split(",\\s*");
                if (split.length > 0) {
                    SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(split.length);
                    for (int i = 0; i < split.length; i++) {
                        sparseBooleanArray.put(Integer.parseInt(split[i]), true);
                    }
                    ABTestingManager.joinAbTestingGroups(this.context, sparseBooleanArray);
                }
            } catch (Throwable unused) {
            }
        }
    }

    @Override // app.abtest.AbTestProvider
    public AbTestProvider.AbInfo getInfo() {
        try {
            String aBTestingCodeString = ABTestingManager.getABTestingCodeString(this.context, false);
            // A null or empty string means there is no info. JSON that lacks "version" or
            // "ab_codes" throws and also ends in null.
            if (aBTestingCodeString != null && aBTestingCodeString.length() > 0) {
                return new AbTestProvider.AbInfo(new JSONObject(aBTestingCodeString));
            }
        } catch (Throwable unused) {
        }
        return null;
    }
}
