package app.eva;

/** A dimension or fraction read from a resources XML: its TypedValue type and complex data. */
public final class ResourceValue {
    public final int type;
    public final int data;

    public ResourceValue(int type, int data) {
        this.type = type;
        this.data = data;
    }
}
