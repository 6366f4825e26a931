/*
 * Used when AB testing is unavailable: setCodes ignores its input and getInfo always returns null.
 */
package app.abtest;

public class NoOpAbTest implements AbTestProvider {
    @Override // app.abtest.AbTestProvider
    public void setCodes(String codes) {
    }

    @Override // app.abtest.AbTestProvider
    public AbTestProvider.AbInfo getInfo() {
        return null;
    }
}
