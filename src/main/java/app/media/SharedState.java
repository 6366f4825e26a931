package app.media;

public final class SharedState {

    public static String text;

    public static final SharedState instance;

    static {
        SharedState state = new SharedState();
        instance = state;
        // text starts as an empty string, not null.
        text = "";
    }
}
