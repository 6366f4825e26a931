/*
 * One-method, argument-free callback for signalling that work has finished.
 */
package app.media;

public interface CompleteCallback {

    void onComplete();

}
