/*
 * Immutable description of a route: a version range, a path, a timeout, a priority and a varargs
 * list of name/value parameters. RouteParam has a plain pair constructor and a multi-value
 * constructor that prefixes the name with "$" and joins the values with character 7.
 */
package i.a.c.d.u.n.intent;

public class RouteInfo {

    public final int versionFrom;
    public final int versionTo;
    public final String path;
    public final RouteParam[] params;
    public final long timeout;
    public final int priority;

    public RouteInfo(int versionFrom, int versionTo, String path, long timeout, int priority, RouteParam... params) {
        this.versionFrom = versionFrom;
        this.versionTo = versionTo;
        this.path = path;
        // The varargs array is stored as passed; a call with no params stores an empty array, not
        // null.
        this.params = params;
        this.timeout = timeout;
        this.priority = priority;
    }

    public static class RouteParam {
        public final String name;
        public final String value;

        public RouteParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Java overload resolution picks the two-String constructor for a call like ("k","v"), so
         * only calls with zero or several values land here. Example: ("k","a","b") gives name "$k"
         * and value "a", char 7, "b"; a null array gives "".
         */
        public RouteParam(String name, String... value) {
            name = "$" + name;
            this.name = name;
            String valueBuilder = "";
            if (value != null) {
                StringBuilder sb = new StringBuilder(Math.max(16, value.length));
                for (int i = 0; i < value.length; i++) {
                    if (i != 0) {
                        sb.append((char)7);
                    }

                    sb.append(value[i]);
                }

                valueBuilder = sb.toString();
            }
            this.value = valueBuilder;
        }
    }
}
