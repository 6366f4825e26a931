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
    // The original table's integer type (0x0b) is style in the table that aapt v1 builds, so these
    // ids cannot be pinned: they are the built table's.
    teemo_ab_aes_version = com.renvozo.yyym.R.integer.teemo_ab_aes_version;
    teemo_et_version = com.renvozo.yyym.R.integer.teemo_et_version;
    teemo_test_ab_aes_version = com.renvozo.yyym.R.integer.teemo_test_ab_aes_version;
    teemo_test_et_version = com.renvozo.yyym.R.integer.teemo_test_et_version;
  }
}
