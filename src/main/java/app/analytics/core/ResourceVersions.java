package app.analytics.core;

/**
 * These fields are assigned in a static block rather than inline, so they are not compile-time
 * constants and callers read them at runtime.
 */
public final class ResourceVersions {
  public static final int teemo_ab_aes_version;
  public static final int teemo_et_version;
  public static final int teemo_test_ab_aes_version;
  public static final int teemo_test_et_version;
  static {
    teemo_ab_aes_version = 2131427345;
    teemo_et_version = 2131427346;
    teemo_test_ab_aes_version = 2131427347;
    teemo_test_et_version = 2131427348;
  }
}
