package i.a.c.d.u.storage;

/** The analytics key-value store (one JSON file per process); the put methods chain. */
public interface Storage {

    Storage putString(String name, String value);

    Storage putBoolean(String name, boolean value);

    Storage putInt(String name, int value);

    Storage putLong(String name, long value);

    String getString(String name, String def);

    boolean getBoolean(String name, boolean def);

    int getInt(String name, int def);

    long getLong(String name, long def);

    boolean isInitialized();
}
