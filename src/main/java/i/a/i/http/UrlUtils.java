/*
 * Concatenates prefix and suffix with no separator, rejecting null arguments through Kotlin's
 * parameter check.
 */
package i.a.i.http;

import kotlin.jvm.internal.Intrinsics;

public final class UrlUtils {

  public static final String join(String str, String str2) {
    Intrinsics.checkNotNullParameter(str, "prefix");
    Intrinsics.checkNotNullParameter(str2, "concat");
    return str + str2;
  }
}
