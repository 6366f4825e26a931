/*
 * Base ApiCallback with an empty onStart, so subclasses need only handle the three outcomes.
 */
package app.pay.net;

public abstract class DefaultApiCallback<T> implements ApiCallback<T> {

    @Override
    public void onStart() {
    }
}
