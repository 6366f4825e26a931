// Stands in for the support library's Fragment, the type that arouter-compiler's RouteProcessor and
// arouter-api look up to tell a fragment route (jetifier would rename it to androidx's Fragment in an
// AndroidX app). No route of this app is a fragment: the type only has to exist.
package android.support.v4.app;

public class Fragment {
}
