/*
 * Converts between TokenStore.TokenItem objects and PuffToken table rows, and supplies the table
 * schema and the SQL fragments TokenStore builds its query from. The token array is stored in one
 * text column as JSON through a shared Gson, and isTest is stored as the string "1" or "0".
 */
package puff.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.renvozo.puff.Puff;

public class TokenDbMapper {

    public static final String LIMIT_1 = "LIMIT 1 ";
    public static final String ORDER_BY = "ORDER BY expireTimemillis DESC ";
    /**
     * TokenStore joins these fragments in the order TAG_EQ, SUFFIX_EQ, IS_TEST_EQ, ORDER_BY,
     * LIMIT_1, so each one carries its own spacing.
     */
    public static final String IS_TEST_EQ = " AND isTest == ? ";
    public static final String SUFFIX_EQ = " AND suffix == ? ";
    public static final String TAG_EQ = " WHERE tag == ? ";
    public static final String TABLE_NAME = "PuffToken";
    public static final String WHERE_TOKEN = "tag=? AND suffix=?";
    public static Gson gson = new Gson();

    /**
     * The unchecked parameter is cast to TokenItem, so any other type throws ClassCastException.
     * rowId is not written, which leaves the AUTOINCREMENT column to assign _id.
     */
    public static <T> void toValues(T object, ContentValues values) {
        TokenStore.TokenItem tokenItem = (TokenStore.TokenItem) object;
        values.put("tag", tokenItem.tag);
        values.put("suffix", tokenItem.suffix);
        values.put("isTest", tokenItem.isTest ? "1" : "0");
        values.put("expireTimemillis", tokenItem.expireTime);
        values.put("tokens", gson.toJson(tokenItem.tokens));
    }

    public static TokenStore.TokenItem fromCursor(Cursor cursor) {
        String tokenJsons = cursor.getString(cursor.getColumnIndex("tokens"));
        Puff.Token[] tokens = gson.fromJson(tokenJsons, Puff.Token[].class);
        int rowId = cursor.getInt(cursor.getColumnIndex("_id"));

        // The TokenItem constructor reads tokens[0], so a row whose JSON holds no tokens fails
        // here. The suffix it derives is then overwritten by the stored column.
        TokenStore.TokenItem tokenItem = new TokenStore.TokenItem(tokens);
        tokenItem.rowId = rowId;
        tokenItem.tag = cursor.getString(cursor.getColumnIndex("tag"));
        tokenItem.suffix = cursor.getString(cursor.getColumnIndex("suffix"));
        // isTest is true only for the exact string "1".
        tokenItem.isTest = cursor.getString(cursor.getColumnIndex("isTest")).equals("1");
        tokenItem.expireTime = cursor.getLong(cursor.getColumnIndex("expireTimemillis"));
        return tokenItem;
    }

    public static String[] createTableSql() {
        return new String[]{
                "CREATE TABLE PuffToken(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "tag TEXT," +
                        "suffix TEXT," +
                        "isTest TEXT," +
                        "expireTimemillis INTEGER," +
                        "tokens TEXT)"
        };
    }
}
