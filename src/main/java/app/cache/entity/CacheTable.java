/*
 * Plain row holder for the cache table, with public mutable fields and a toString that prints all
 * three values.
 */
package app.cache.entity;

public final class CacheTable {
    public String key;
    public String owner;
    public String value;

    /**
     * The constructor takes key, value, owner in that order, which differs from the field
     * declaration order.
     */
    public CacheTable(String key, String value, String owner) {
        this.key = key;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CacheTable(key='");
        builder.append(this.key);
        builder.append("', value='");
        builder.append(this.value);
        builder.append("', owner='");
        builder.append(this.owner);
        builder.append("')");
        return builder.toString();
    }
}
