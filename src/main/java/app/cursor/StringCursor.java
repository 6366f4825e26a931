/*
 * Exposes one string as a cursor with exactly one row and a single column named "pack_data".
 */
package app.cursor;

import android.database.AbstractCursor;

public final class StringCursor extends AbstractCursor {

    public final String data;

    public StringCursor(String _data) {
        data = _data;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"pack_data"};
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public double getDouble(int column) {
        return 0.0D;
    }

    @Override
    public float getFloat(int column) {
        return 0.0F;
    }

    @Override
    public int getInt(int column) {
        return 0;
    }

    @Override
    public long getLong(int column) {
        return 0;
    }

    @Override
    public short getShort(int column) {
        return 0;
    }

    @Override
    public String getString(int column) {
        // The same string comes back for any column index; the numeric getters all return zero and
        // isNull always reports false.
        return data;
    }

    @Override
    public boolean isNull(int column) {
        return false;
    }

}
