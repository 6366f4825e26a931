/*
 * Holds a single process-wide start/failure/success callback in a mutable static field, which
 * stays null until assigned.
 */
package app.city;

public final class CallbackHolder {

    public static Callback2 callback = null;

    public interface Callback2 {
        void onStart();

        void onFailure();

        void onSuccess();
    }
}
