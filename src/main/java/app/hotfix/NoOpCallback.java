/*
 * Provides one shared instance of this empty interface.
 */
package app.hotfix;

public interface NoOpCallback {
    public static final NoOpCallback noOp = new NoOpCallback() {
    };
}
