package i.a.i.http;

import i1.r.b.o;

public final class UrlUtils {

  /**
   * Plain concatenation with no slash handling, so "h/" + "/push" gives "h//push".
   */
  public static final String join(String str, String str2) {
    o.f(str, "prefix");
    o.f(str2, "concat");
    return str + str2;
  }
}
