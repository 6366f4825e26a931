package app.callback;

public interface ValueCallback2<T> {

    /**
     * Same single-method shape as ResultCallback, under another name.
     */
    void accept(T value);
}
