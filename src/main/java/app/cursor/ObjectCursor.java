/*
 * Wraps one object as a read-only cursor with a single column named "single": one row when the
 * object is non-null, none when it is null.
 */
package app.cursor;

import android.database.AbstractCursor;

public final class ObjectCursor extends AbstractCursor {

    public final Object value;

    public ObjectCursor(Object obj) {
        value = obj;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] {"single"};
    }

    @Override
    public int getCount() {
        return value != null ? 1 : 0;
    }

    @Override
    public double getDouble(int column) {
        // Typed getters return the value only for column 0 and an exact boxed-type match; an
        // Integer read through getLong, for example, yields 0L.
        return column > 0 ? 0.0D : value instanceof Double ? (double)value : 0.0D;
    }

    @Override
    public float getFloat(int column) {
        return column > 0 ? 0.0F : value instanceof Float ? (float)value : 0.0F;
    }

    @Override
    public int getInt(int column) {
        return column > 0 ? 0 : value instanceof Integer ? (int)value : 0;
    }

    @Override
    public long getLong(int column) {
        return column > 0 ? 0L : value instanceof Long ? (long)value : 0L;
    }

    @Override
    public short getShort(int column) {
        return column > 0 ? 0 : value instanceof Short ? (short)value : 0;
    }

    @Override
    public String getString(int column) {
        // Values that are not strings are converted with toString, so an Integer 5 gives "5".
        return column > 0 ? null : value instanceof String ? (String)value : value.toString();
    }

    @Override
    public boolean isNull(int column) {
        return column > 0 || value == null;
    }

}
