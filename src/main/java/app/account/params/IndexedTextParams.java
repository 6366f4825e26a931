/*
 * Holds an integer index in a public field set by the constructor.
 */
package app.account.params;

public class IndexedTextParams {

    public int index;

    public IndexedTextParams(int index, String text) {
        this.index = index;

    }
}
