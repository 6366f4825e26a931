/*
 * Integer resource id constants. Only app_name is a compile-time constant; the other fields are
 * blank finals set in the static initializer, so callers read them at run time rather than having
 * the values inlined.
 */
package app.analytics.core;

public final class ResourceKeys {
  public static final int app_name = 2131820936;
  public static final int teemo_ab_aes_key;
  public static final int teemo_app_key;
  public static final int teemo_app_password;
  public static final int teemo_rsa_key;
  public static final int teemo_test_ab_aes_key;
  public static final int teemo_test_app_key;
  public static final int teemo_test_app_password;
  public static final int teemo_test_rsa_key;
  static {
    // These assignments run once, when the class is first initialized, and every field must be
    // assigned here exactly once.
    teemo_ab_aes_key = 2131821351;
    teemo_app_key = 2131821352;
    teemo_app_password = 2131821353;
    teemo_rsa_key = 2131821354;
    teemo_test_ab_aes_key = 2131821355;
    teemo_test_app_key = 2131821356;
    teemo_test_app_password = 2131821357;
    teemo_test_rsa_key = 2131821358;
  }
}
