/*
 * Marks which page a refresh targets: the plain base type, or one of two shared singleton
 * subclasses for the first and next page.
 */
package app.load.state;

public class RefreshType {

    public final static class FirstPage extends RefreshType {
        public final static FirstPage instance = new FirstPage();
    }

    public final static class NextPage extends RefreshType {
        public final static NextPage instance = new NextPage();
    }
}
