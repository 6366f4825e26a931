/*
 * Gives names to a long run of int values so other code can refer to a number by a word instead of
 * writing the number itself. Every field is a public static final int set from a hex literal, so
 * each is a compile-time constant: the compiler copies the number into any class that uses it.
 * Changing a value here therefore reaches those classes only after they are recompiled as well.
 * The class has no methods and no mutable state, so no call order applies. Every value has the
 * upper half 0x7f0a, and the lower half climbs as the list goes on, with gaps. Several names
 * differ only in letter case or underscores yet hold different numbers.
 */
package app.ids.drawable;

/**
 * Declared final, so no subclass can add to or shadow this table, and callers reach the members as
 * ViewIds.NAME without an instance. The members are plain ints rather than an enum, so the
 * compiler accepts any int wherever one of these is expected. Swapping one name for another still
 * compiles and only shows up at run time. Lookups by value have to compare against the named
 * constants here, because nothing in the class maps a number back to its name.
 */
public final class ViewIds {
  /**
   * The lowest value in the table, 0x7f0a0000, which is 2131361792 in decimal. Any other
   * constant's decimal form is 2131361792 plus its lower four hex digits. For example, a log line
   * showing 2131361819 is 27 above this, which is 0x1b, the value of
   * accessibility_custom_action_0. All values are below 0x80000000, so none is negative and signed
   * comparisons order them the same way as their hex forms.
   */
  public static final int ALT = 0x7f0a0000;

  public static final int BLOCK = 0x7f0a0001;

  public static final int BOTH = 0x7f0a0002;

  /**
   * Java names are case-sensitive, so BOTTOM (0x0003) and the lowercase bottom further down
   * (0x009b) are separate constants with different numbers. Code that compares a stored int
   * against one of them will not match the other.
   */
  public static final int BOTTOM = 0x7f0a0003;

  /**
   * The four BaseQuickAdapter_ names take the consecutive values 0x0004 to 0x0007. They come after
   * the all-capital names and before the lowercase ones, which matches ordering by character code,
   * where every capital letter sorts before every lowercase letter. The list as a whole is not
   * ordered that way throughout, so name order cannot be used to predict a value.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0006;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0007;

  public static final int CTRL = 0x7f0a0008;

  public static final int FUNCTION = 0x7f0a0009;

  /**
   * FixedBehind and FixedFront sit at 0x000a and 0x000b. The lowercase fixed further down holds
   * 0x017d, so the capitalised and lowercase spellings are unrelated numbers.
   */
  public static final int FixedBehind = 0x7f0a000a;

  public static final int FixedFront = 0x7f0a000b;

  /**
   * FrameLayout1 (0x000c) and the later frameLayout (0x019c) differ in case and in the trailing
   * digit. They are two separate constants, 0x0190 apart, not a base name plus a suffix.
   */
  public static final int FrameLayout1 = 0x7f0a000c;

  /**
   * LEFT here (0x000d) and left (0x02ae) are distinct. RIGHT (0x0012) and right (0x04df), and TOP
   * (0x0017) and top (0x05d7), follow the same pattern. Choosing the wrong case yields a different
   * number with no compile error.
   */
  public static final int LEFT = 0x7f0a000d;

  public static final int META = 0x7f0a000e;

  public static final int MatchLayout = 0x7f0a000f;

  /**
   * NONE (0x0010) and NORMAL (0x0011) are adjacent, as are their lowercase counterparts none
   * (0x0475) and normal (0x0476). Each capitalised name still differs from its lowercase twin, so
   * they cannot be used interchangeably.
   */
  public static final int NONE = 0x7f0a0010;

  public static final int NORMAL = 0x7f0a0011;

  public static final int RIGHT = 0x7f0a0012;

  public static final int SELECT = 0x7f0a0013;

  public static final int SHIFT = 0x7f0a0014;

  public static final int SYM = 0x7f0a0015;

  public static final int Scale = 0x7f0a0016;

  public static final int TOP = 0x7f0a0017;

  /**
   * TRIANGLE (0x0018) is a single constant. The lowercase triangle_0 to triangle_3 further down
   * (0x05f4 to 0x05f7) are a separate run that does not start from this value.
   */
  public static final int TRIANGLE = 0x7f0a0018;

  public static final int Translate = 0x7f0a0019;

  /**
   * Placed at 0x001a, directly before the accessibility_custom_action_ run. The values follow the
   * text order of the names, and "action_c" sorts before "custom".
   */
  public static final int accessibility_action_clickable_span = 0x7f0a001a;

  /**
   * Starts a run of 32 names, suffixes 0 to 31, filling 0x001b to 0x003a without a break. The
   * order is by text, not by number: _1 is 0x001c, _10 is 0x001d and _2 is only 0x0027. So the
   * constant for suffix k is not this value plus k. Code that picks one by index needs an explicit
   * array of the 32 names in numeric order.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a001b;

  /**
   * 0x001c is one above _0, but the next value, 0x001d, belongs to _10, not _2. That is where
   * adding the index to this value goes wrong.
   */
  public static final int accessibility_custom_action_1 = 0x7f0a001c;

  /**
   * _10 to _19 take 0x001d to 0x0026, ten consecutive values wedged between _1 and _2 because "10"
   * sorts before "2" as text.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a001d;

  public static final int accessibility_custom_action_11 = 0x7f0a001e;

  public static final int accessibility_custom_action_12 = 0x7f0a001f;

  public static final int accessibility_custom_action_13 = 0x7f0a0020;

  public static final int accessibility_custom_action_14 = 0x7f0a0021;

  public static final int accessibility_custom_action_15 = 0x7f0a0022;

  public static final int accessibility_custom_action_16 = 0x7f0a0023;

  public static final int accessibility_custom_action_17 = 0x7f0a0024;

  public static final int accessibility_custom_action_18 = 0x7f0a0025;

  public static final int accessibility_custom_action_19 = 0x7f0a0026;

  /**
   * Worked example of the text ordering: 0x0027 - 0x001b = 12, because _2 comes after _0, _1 and
   * the ten names _10 to _19.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0027;

  /**
   * _20 to _29 take 0x0028 to 0x0031, again ten consecutive values that sit between _2 and _3.
   */
  public static final int accessibility_custom_action_20 = 0x7f0a0028;

  public static final int accessibility_custom_action_21 = 0x7f0a0029;

  public static final int accessibility_custom_action_22 = 0x7f0a002a;

  public static final int accessibility_custom_action_23 = 0x7f0a002b;

  public static final int accessibility_custom_action_24 = 0x7f0a002c;

  public static final int accessibility_custom_action_25 = 0x7f0a002d;

  public static final int accessibility_custom_action_26 = 0x7f0a002e;

  public static final int accessibility_custom_action_27 = 0x7f0a002f;

  public static final int accessibility_custom_action_28 = 0x7f0a0030;

  public static final int accessibility_custom_action_29 = 0x7f0a0031;

  /**
   * 0x0032 is _2 (0x0027) plus 11, since _20 to _29 come in between. From _3 on, the single-digit
   * names are interleaved only with _30 and _31.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0032;

  /**
   * _30 (0x0033) and _31 (0x0034) are the last two-digit suffixes, followed by _4 at 0x0035.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a0033;

  public static final int accessibility_custom_action_31 = 0x7f0a0034;

  public static final int accessibility_custom_action_4 = 0x7f0a0035;

  public static final int accessibility_custom_action_5 = 0x7f0a0036;

  public static final int accessibility_custom_action_6 = 0x7f0a0037;

  public static final int accessibility_custom_action_7 = 0x7f0a0038;

  public static final int accessibility_custom_action_8 = 0x7f0a0039;

  /**
   * _9 holds the highest value in the run, 0x003a, not _31. A range check such as "value between
   * _0 and _31" would leave out _4 to _9 and so would not cover the run.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a003a;

  /**
   * The account_camera_ names form 16 consecutive values, 0x003b to 0x004a, in text order of their
   * suffixes.
   */
  public static final int account_camera_back_iv = 0x7f0a003b;

  public static final int account_camera_bottom_rl = 0x7f0a003c;

  public static final int account_camera_card_v = 0x7f0a003d;

  public static final int account_camera_confirm_card_v = 0x7f0a003e;

  public static final int account_camera_confirm_top_rl = 0x7f0a003f;

  public static final int account_camera_cover_v = 0x7f0a0040;

  /**
   * account_camera_focus_view (0x0041) and the unprefixed focus_view (0x0193) are different
   * constants. Likewise account_camera_layout (0x0042) and camera_layout (0x00d5).
   */
  public static final int account_camera_focus_view = 0x7f0a0041;

  public static final int account_camera_layout = 0x7f0a0042;

  public static final int account_camera_root_rl = 0x7f0a0043;

  public static final int account_camera_take_iv = 0x7f0a0044;

  public static final int account_camera_title = 0x7f0a0045;

  public static final int account_camera_top_rl = 0x7f0a0046;

  public static final int account_camera_top_v = 0x7f0a0047;

  public static final int account_camera_torch_btn = 0x7f0a0048;

  public static final int account_camera_torch_rl = 0x7f0a0049;

  public static final int account_camera_torch_tv = 0x7f0a004a;

  /**
   * account_crop_cancel and account_crop_sure sit next to each other at 0x004b and 0x004c. The
   * many other cancel-like names in the table hold unrelated numbers.
   */
  public static final int account_crop_cancel = 0x7f0a004b;

  public static final int account_crop_sure = 0x7f0a004c;

  public static final int account_dialog_confirm_btn = 0x7f0a004d;

  public static final int account_mobile_root = 0x7f0a004e;

  /**
   * The next constant is 0x0051, so no name in this class holds 0x7f0a0050. Turning that number
   * back into a name through this table finds nothing.
   */
  public static final int account_mobile_root_rl = 0x7f0a004f;

  public static final int account_tvw_line_v = 0x7f0a0051;

  /**
   * The meltaza_ names take 14 consecutive values, 0x0052 to 0x005f. They sit between the account_
   * names and action0, so by value this block breaks alphabetical order. Any tool that assumes the
   * names are sorted will misplace them.
   */
  public static final int meltaza_camera_after_rl = 0x7f0a0052;

  public static final int meltaza_camera_confirm_back = 0x7f0a0053;

  public static final int meltaza_camera_confirm_complete = 0x7f0a0054;

  public static final int meltaza_loading = 0x7f0a0055;

  public static final int meltaza_login_quick_ll = 0x7f0a0056;

  public static final int meltaza_login_top_bar = 0x7f0a0057;

  public static final int meltaza_login_top_content = 0x7f0a0058;

  public static final int meltaza_login_top_title = 0x7f0a0059;

  public static final int meltaza_platform_content = 0x7f0a005a;

  public static final int meltaza_scroll_webview = 0x7f0a005b;

  public static final int meltaza_top_rl = 0x7f0a005c;

  /**
   * meltaza_topbar (0x005d) and meltaza_topbar_md (0x005e) are separate from topbar (0x05eb). They
   * are also separate from view_stub_meltaza_topbar (0x07ab) and view_stub_meltaza_md_topbar
   * (0x07aa), which reverse the word order of md and topbar.
   */
  public static final int meltaza_topbar = 0x7f0a005d;

  public static final int meltaza_topbar_md = 0x7f0a005e;

  public static final int meltaza_web_root_rl = 0x7f0a005f;

  /**
   * Jumps from 0x005f to 0x0061, so no constant here takes 0x0060.
   */
  public static final int action0 = 0x7f0a0061;

  public static final int action5box = 0x7f0a0062;

  public static final int actionLogoBox5 = 0x7f0a0063;

  /**
   * The action_bar_ names run from 0x0064 to 0x006a without a break. action_bar itself is the
   * lowest, because a shorter name sorts before its longer extensions.
   */
  public static final int action_bar = 0x7f0a0064;

  public static final int action_bar_activity_content = 0x7f0a0065;

  public static final int action_bar_container = 0x7f0a0066;

  public static final int action_bar_root = 0x7f0a0067;

  public static final int action_bar_spinner = 0x7f0a0068;

  public static final int action_bar_subtitle = 0x7f0a0069;

  public static final int action_bar_title = 0x7f0a006a;

  public static final int action_container = 0x7f0a006b;

  public static final int action_context_bar = 0x7f0a006c;

  public static final int action_divider = 0x7f0a006d;

  public static final int action_image = 0x7f0a006e;

  public static final int action_menu_divider = 0x7f0a006f;

  public static final int action_menu_presenter = 0x7f0a0070;

  public static final int action_mode_bar = 0x7f0a0071;

  public static final int action_mode_bar_stub = 0x7f0a0072;

  public static final int action_mode_close_button = 0x7f0a0073;

  public static final int action_text = 0x7f0a0074;

  /**
   * actions (0x0075) is distinct from action0, action_text and the other action_ names. The plural
   * name sorts after every "action_" name because 's' comes after '_' by character code.
   */
  public static final int actions = 0x7f0a0075;

  public static final int activity_chooser_view_content = 0x7f0a0076;

  public static final int ad_image = 0x7f0a0077;

  public static final int add = 0x7f0a0078;

  public static final int addressView = 0x7f0a0079;

  public static final int advertisingPicView = 0x7f0a007a;

  public static final int alertTitle = 0x7f0a007b;

  public static final int align = 0x7f0a007c;

  public static final int all = 0x7f0a007d;

  public static final int always = 0x7f0a007e;

  public static final int animationView = 0x7f0a007f;

  /**
   * Four similar names hold four numbers: appBarLayout 0x0080, app_bar 0x0081, app_bar_layout
   * 0x0082 and mAppBarLayout 0x02ff. appBarLayout sorts first because 'B' comes before '_' by
   * character code.
   */
  public static final int appBarLayout = 0x7f0a0080;

  public static final int app_bar = 0x7f0a0081;

  public static final int app_bar_layout = 0x7f0a0082;

  /**
   * Follows app_bar_layout (0x0082) directly at 0x0084, so 0x0083 is held by no name in this
   * class.
   */
  public static final int arrivePayView = 0x7f0a0084;

  public static final int askBox = 0x7f0a0085;

  public static final int async = 0x7f0a0086;

  public static final int authCodeInput = 0x7f0a0087;

  public static final int authorizingListView = 0x7f0a0088;

  public static final int authorizingTitleView = 0x7f0a0089;

  public static final int auto = 0x7f0a008a;

  public static final int auto_talk_root = 0x7f0a008b;

  public static final int backLayout = 0x7f0a008c;

  /**
   * banner 0x008d, bannerContainer 0x008e, bannerTip 0x008f, bannerView 0x0090 and banner_view
   * 0x0091 are five different numbers. bannerView and banner_view differ only by case and an
   * underscore. mBannerView (0x0301) is a sixth.
   */
  public static final int banner = 0x7f0a008d;

  public static final int bannerContainer = 0x7f0a008e;

  public static final int bannerTip = 0x7f0a008f;

  public static final int bannerView = 0x7f0a0090;

  public static final int banner_view = 0x7f0a0091;

  public static final int barrier = 0x7f0a0092;

  public static final int baseline = 0x7f0a0093;

  public static final int beginning = 0x7f0a0094;

  public static final int bgView = 0x7f0a0095;

  public static final int bg_style2 = 0x7f0a0096;

  /**
   * 0x0097 is skipped between bg_style2 (0x0096) and this constant.
   */
  public static final int blackPointSelector = 0x7f0a0098;

  public static final int blocking = 0x7f0a0099;

  public static final int body = 0x7f0a009a;

  /**
   * Lowercase bottom is 0x009b, unrelated to BOTTOM at 0x0003.
   */
  public static final int bottom = 0x7f0a009b;

  public static final int bottomContentContainer = 0x7f0a009c;

  public static final int bottomImageView = 0x7f0a009d;

  /**
   * bottomImageView_2 is exactly bottomImageView + 1 (0x009e after 0x009d), and bottomTitleView_2
   * likewise follows bottomTitleView (0x00a0 after 0x009f). The "_2" names come right after their
   * base name by value.
   */
  public static final int bottomImageView_2 = 0x7f0a009e;

  public static final int bottomTitleView = 0x7f0a009f;

  public static final int bottomTitleView_2 = 0x7f0a00a0;

  public static final int bottom_divide_line = 0x7f0a00a1;

  public static final int box = 0x7f0a00a2;

  /**
   * Skips 0x00a3 after box (0x00a2). brandPublicityEntrance and brandPublicityEntranceContainer
   * are then consecutive.
   */
  public static final int brandPublicityEntrance = 0x7f0a00a4;

  public static final int brandPublicityEntranceContainer = 0x7f0a00a5;

  public static final int brokenProgressView = 0x7f0a00a6;

  /**
   * Five values, 0x00a7 to 0x00ab, fall between brokenProgressView (0x00a6) and this constant and
   * are held by no name here.
   */
  public static final int bt_solution = 0x7f0a00ac;

  public static final int bt_submit = 0x7f0a00ad;

  /**
   * btn1, btn2 and btn5 hold the consecutive values 0x00ae, 0x00af and 0x00b0. The digit in a name
   * is not an offset: btn5 is btn2 + 1, not btn1 + 4.
   */
  public static final int btn1 = 0x7f0a00ae;

  public static final int btn2 = 0x7f0a00af;

  public static final int btn5 = 0x7f0a00b0;

  public static final int btnContainer = 0x7f0a00b1;

  /**
   * btn_Select_Date_Cancel (0x00b2) and btn_Select_Date_Submit (0x00b3) sort ahead of btn_bind
   * because capital 'S' comes before every lowercase letter.
   */
  public static final int btn_Select_Date_Cancel = 0x7f0a00b2;

  public static final int btn_Select_Date_Submit = 0x7f0a00b3;

  public static final int btn_bind = 0x7f0a00b4;

  /**
   * btn_cancel (0x00b5), cancel (0x00d6), tv_cancel (0x0608), tv_cancle (0x0609) and txt_cancel
   * (0x076d) are five separate numbers. tv_cancel and tv_cancle differ only in the order of two
   * letters.
   */
  public static final int btn_cancel = 0x7f0a00b5;

  public static final int btn_close = 0x7f0a00b6;

  public static final int btn_expand = 0x7f0a00b7;

  public static final int btn_ignore = 0x7f0a00b8;

  public static final int btn_login = 0x7f0a00b9;

  public static final int btn_login_email = 0x7f0a00ba;

  public static final int btn_login_get_sms = 0x7f0a00bb;

  public static final int btn_login_history = 0x7f0a00bc;

  public static final int btn_login_quick = 0x7f0a00bd;

  public static final int btn_login_sso = 0x7f0a00be;

  public static final int btn_login_with_sms = 0x7f0a00bf;

  public static final int btn_negative = 0x7f0a00c0;

  /**
   * btn_one 0x00c1, btn_three 0x00cb and btn_two 0x00cd are ordered by their text, so "three"
   * lands before "two" and the values do not follow counting order.
   */
  public static final int btn_one = 0x7f0a00c1;

  public static final int btn_positive = 0x7f0a00c2;

  public static final int btn_query = 0x7f0a00c3;

  public static final int btn_register = 0x7f0a00c4;

  public static final int btn_register_email = 0x7f0a00c5;

  public static final int btn_right = 0x7f0a00c6;

  public static final int btn_send = 0x7f0a00c7;

  public static final int btn_submit = 0x7f0a00c8;

  public static final int btn_sure = 0x7f0a00c9;

  public static final int btn_switch = 0x7f0a00ca;

  public static final int btn_three = 0x7f0a00cb;

  public static final int btn_transit_im = 0x7f0a00cc;

  public static final int btn_two = 0x7f0a00cd;

  public static final int btn_verify_submit = 0x7f0a00ce;

  /**
   * 0x00cf and 0x00d0 are skipped after btn_verify_submit (0x00ce).
   */
  public static final int buttonPanel = 0x7f0a00d1;

  public static final int calendarMoreView = 0x7f0a00d2;

  public static final int calendar_container = 0x7f0a00d3;

  public static final int camera_fragment = 0x7f0a00d4;

  public static final int camera_layout = 0x7f0a00d5;

  public static final int cancel = 0x7f0a00d6;

  public static final int cancel_action = 0x7f0a00d7;

  /**
   * 0x00d8 and 0x00d9 sit between cancel_action (0x00d7) and this constant without a name.
   */
  public static final int cardListView = 0x7f0a00da;

  public static final int card_box_layout = 0x7f0a00db;

  public static final int card_tab_box = 0x7f0a00dc;

  /**
   * The cb names take seven consecutive values, 0x00dd to 0x00e3, ordered by their capital-letter
   * suffixes.
   */
  public static final int cbDD = 0x7f0a00dd;

  public static final int cbHT = 0x7f0a00de;

  public static final int cbHYQ = 0x7f0a00df;

  public static final int cbMG = 0x7f0a00e0;

  public static final int cbSB = 0x7f0a00e1;

  public static final int cbXW = 0x7f0a00e2;

  public static final int cbYD = 0x7f0a00e3;

  /**
   * center, centerCrop and centerInside are consecutive (0x00e4 to 0x00e6). fitCenter, fitEnd,
   * fitStart and fitXY form a separate consecutive run at 0x0179 to 0x017c.
   */
  public static final int center = 0x7f0a00e4;

  public static final int centerCrop = 0x7f0a00e5;

  public static final int centerInside = 0x7f0a00e6;

  /**
   * Three values, 0x00e7 to 0x00e9, are held by no name between centerInside and this constant.
   */
  public static final int certificationListView = 0x7f0a00ea;

  public static final int certificationTitleView = 0x7f0a00eb;

  public static final int chains = 0x7f0a00ec;

  public static final int changeContainer = 0x7f0a00ed;

  public static final int change_question = 0x7f0a00ee;

  public static final int chartView = 0x7f0a00ef;

  public static final int checkMoreContainer = 0x7f0a00f1;

  public static final int checkMoreView = 0x7f0a00f2;

  public static final int checkView = 0x7f0a00f3;

  /**
   * check_one (0x00f4) and check_two (0x00f5) are adjacent. checkbox (0x00f6) and checked (0x00f7)
   * follow, and the later unchecked (0x076f) is far away.
   */
  public static final int check_one = 0x7f0a00f4;

  public static final int check_two = 0x7f0a00f5;

  public static final int checkbox = 0x7f0a00f6;

  public static final int checked = 0x7f0a00f7;

  public static final int chronometer = 0x7f0a00f8;

  public static final int circle = 0x7f0a00f9;

  public static final int city_select_lv = 0x7f0a00fa;

  public static final int cl_container = 0x7f0a00fb;

  public static final int classContainer = 0x7f0a00fc;

  /**
   * close (0x00ff) is separate from closeView 0x0100, btn_close 0x00b6, iv_close 0x0215, ivClose
   * 0x01fa, mIvClose 0x0336, tv_close 0x0624 and menu_close 0x0457.
   */
  public static final int close = 0x7f0a00ff;

  public static final int closeView = 0x7f0a0100;

  public static final int cmv_cart_manage = 0x7f0a0102;

  public static final int collapseActionView = 0x7f0a0103;

  public static final int collapsing_toolbar_layout = 0x7f0a0104;

  /**
   * column (0x0105) and column_reverse (0x0106) are adjacent, as are row (0x0517) and row_reverse
   * (0x0518) further on.
   */
  public static final int column = 0x7f0a0105;

  public static final int column_reverse = 0x7f0a0106;

  public static final int commend_list = 0x7f0a010c;

  public static final int commitBtn = 0x7f0a010d;

  public static final int commitView = 0x7f0a010e;

  public static final int common_style = 0x7f0a010f;

  public static final int common_top_bg_rl = 0x7f0a0110;

  public static final int constraintLayout2 = 0x7f0a0112;

  /**
   * container (0x0113) is one of many container names. cl_container, ll_container,
   * fragmentContainer, btnContainer and the rest each hold a different number, so a bare
   * "container" is not a shared alias.
   */
  public static final int container = 0x7f0a0113;

  public static final int content = 0x7f0a0114;

  public static final int contentInput = 0x7f0a0115;

  public static final int contentPanel = 0x7f0a0116;

  public static final int contentView = 0x7f0a0117;

  public static final int content_frame = 0x7f0a0118;

  public static final int content_layout = 0x7f0a0119;

  public static final int content_list = 0x7f0a011a;

  /**
   * 0x011b is skipped between content_list (0x011a) and coordinator (0x011c).
   */
  public static final int coordinator = 0x7f0a011c;

  public static final int coverImageView = 0x7f0a011d;

  public static final int cover_view = 0x7f0a011e;

  public static final int custom = 0x7f0a011f;

  public static final int customPanel = 0x7f0a0120;

  public static final int customerServiceView = 0x7f0a0121;

  /**
   * day (0x0123), month (0x0466) and year (0x07c2) are far apart because they are placed by name.
   * Their values say nothing about a day, month or year order.
   */
  public static final int day = 0x7f0a0123;

  public static final int debugView = 0x7f0a0124;

  public static final int decor_content_parent = 0x7f0a0125;

  public static final int default_activity_button = 0x7f0a0126;

  public static final int deleteView = 0x7f0a0127;

  public static final int descExpander = 0x7f0a0128;

  public static final int descView = 0x7f0a0129;

  public static final int design_bottom_sheet = 0x7f0a012a;

  public static final int design_menu_item_action_area = 0x7f0a012b;

  public static final int design_menu_item_action_area_stub = 0x7f0a012c;

  public static final int design_menu_item_text = 0x7f0a012d;

  public static final int design_navigation_view = 0x7f0a012e;

  public static final int detailDialogView = 0x7f0a012f;

  public static final int detail_detect = 0x7f0a0130;

  public static final int detect_grade_view = 0x7f0a0131;

  public static final int dialogView = 0x7f0a0132;

  public static final int dialog_button = 0x7f0a0133;

  public static final int dialog_view = 0x7f0a0134;

  /**
   * diary_root (0x0135) and diray_root (0x0137) differ by two swapped letters and are two apart,
   * with dimensions (0x0136) between them. Both names exist, and each maps to its own number.
   */
  public static final int diary_root = 0x7f0a0135;

  public static final int dimensions = 0x7f0a0136;

  public static final int diray_root = 0x7f0a0137;

  public static final int direct = 0x7f0a0138;

  public static final int disableHome = 0x7f0a0139;

  public static final int discountContainer = 0x7f0a013a;

  public static final int discountPriceView = 0x7f0a013b;

  public static final int discountView = 0x7f0a013c;

  public static final int dismissView = 0x7f0a013d;

  public static final int distanceView = 0x7f0a013e;

  public static final int divider_1 = 0x7f0a0140;

  public static final int divider_2 = 0x7f0a0141;

  public static final int divider_line = 0x7f0a0142;

  public static final int doctorListView = 0x7f0a0143;

  public static final int doctorTitleView = 0x7f0a0144;

  public static final int doctor_root = 0x7f0a0145;

  public static final int dragView = 0x7f0a0147;

  public static final int editText = 0x7f0a0148;

  public static final int edit_query = 0x7f0a0149;

  public static final int edt_search_mobile_code = 0x7f0a014b;

  public static final int effectContainer = 0x7f0a014c;

  /**
   * emptyView (0x014d), empty_layout (0x014f) and mEmptyView (0x0317) are distinct. So are
   * empty_detect_layout (0x014e) and empty_save_report_layout (0x0150).
   */
  public static final int emptyView = 0x7f0a014d;

  public static final int empty_detect_layout = 0x7f0a014e;

  public static final int empty_layout = 0x7f0a014f;

  public static final int empty_save_report_layout = 0x7f0a0150;

  /**
   * end (0x0152) and start (0x056f) are not neighbours and have no fixed distance between them.
   */
  public static final int end = 0x7f0a0152;

  public static final int endTip = 0x7f0a0153;

  public static final int end_padder = 0x7f0a0154;

  public static final int error_cover = 0x7f0a0157;

  public static final int error_layout = 0x7f0a0158;

  public static final int et_chat = 0x7f0a0159;

  public static final int et_input_code = 0x7f0a015a;

  public static final int et_login_email = 0x7f0a015b;

  public static final int et_login_email_password = 0x7f0a015c;

  /**
   * et_login_phone (0x015d) and et_login_phone_num (0x015e) are adjacent but distinct.
   * et_register_phone_num (0x0167) is another separate number.
   */
  public static final int et_login_phone = 0x7f0a015d;

  public static final int et_login_phone_num = 0x7f0a015e;

  public static final int et_login_phone_password = 0x7f0a015f;

  public static final int et_login_pwd = 0x7f0a0160;

  public static final int et_login_verify_code = 0x7f0a0161;

  public static final int et_query_id = 0x7f0a0163;

  public static final int et_register_email = 0x7f0a0164;

  public static final int et_register_email_password = 0x7f0a0165;

  public static final int et_register_password = 0x7f0a0166;

  public static final int et_register_phone_num = 0x7f0a0167;

  public static final int et_transit = 0x7f0a0168;

  public static final int ev_image = 0x7f0a0169;

  public static final int ev_retry = 0x7f0a016a;

  public static final int ev_subtitle = 0x7f0a016b;

  public static final int ev_title = 0x7f0a016c;

  public static final int eval_root = 0x7f0a016d;

  public static final int evaluateView = 0x7f0a016e;

  public static final int expand_activities_button = 0x7f0a0170;

  public static final int expanded_menu = 0x7f0a0171;

  public static final int extra_title = 0x7f0a0172;

  public static final int failContainer = 0x7f0a0173;

  public static final int feedListView = 0x7f0a0174;

  public static final int fill = 0x7f0a0175;

  public static final int filled = 0x7f0a0178;

  public static final int fitCenter = 0x7f0a0179;

  public static final int fitEnd = 0x7f0a017a;

  public static final int fitStart = 0x7f0a017b;

  public static final int fitXY = 0x7f0a017c;

  /**
   * Lowercase fixed (0x017d) is unrelated to FixedBehind and FixedFront at 0x000a and 0x000b.
   */
  public static final int fixed = 0x7f0a017d;

  public static final int fixedImageView = 0x7f0a017e;

  public static final int fl_beauty_project = 0x7f0a017f;

  public static final int fl_camera = 0x7f0a0180;

  public static final int fl_camera_demo_common = 0x7f0a0181;

  public static final int fl_cart_sku = 0x7f0a0182;

  public static final int fl_float_card_doc = 0x7f0a0183;

  public static final int fl_float_card_ency = 0x7f0a0184;

  public static final int fl_im_rec_doc = 0x7f0a0185;

  public static final int fl_im_rec_ency = 0x7f0a0186;

  public static final int fl_image_box = 0x7f0a0187;

  public static final int fl_main_header_msg_all = 0x7f0a0188;

  public static final int fl_menu = 0x7f0a0189;

  public static final int fl_panel_container = 0x7f0a018a;

  public static final int fl_refund_bottom_container = 0x7f0a018b;

  public static final int fl_second_backgroud = 0x7f0a018c;

  /**
   * fl_titleBar_left (0x018d) and fl_titleBar_right (0x018e) are adjacent. The iv_titleBar_ and
   * tv_titleBar_ variants elsewhere each have their own values.
   */
  public static final int fl_titleBar_left = 0x7f0a018d;

  public static final int fl_titleBar_right = 0x7f0a018e;

  /**
   * flex_end (0x018f) comes before flex_start (0x0190) because the order follows text.
   * space_around, space_between and space_evenly form another consecutive run at 0x055f to 0x0561.
   */
  public static final int flex_end = 0x7f0a018f;

  public static final int flex_start = 0x7f0a0190;

  public static final int focus_layout = 0x7f0a0192;

  public static final int focus_view = 0x7f0a0193;

  public static final int forever = 0x7f0a0194;

  /**
   * fragmentContainer (0x0195) and fragment_container (0x0197) differ only by case and underscore
   * and are two apart. fragment_container_view (0x0198), fragment_container_view_tag (0x0199) and
   * mFrgContainer (0x0322) are three more distinct numbers.
   */
  public static final int fragmentContainer = 0x7f0a0195;

  public static final int fragment_container = 0x7f0a0197;

  public static final int fragment_container_view = 0x7f0a0198;

  public static final int fragment_container_view_tag = 0x7f0a0199;

  public static final int fragment_content = 0x7f0a019a;

  public static final int frameLayout = 0x7f0a019c;

  public static final int fs_box = 0x7f0a019d;

  public static final int fz_box = 0x7f0a019f;

  public static final int gainView = 0x7f0a01a0;

  public static final int ghost_view = 0x7f0a01a1;

  public static final int gifImageView = 0x7f0a01a2;

  public static final int glide_custom_view_target_tag = 0x7f0a01a3;

  public static final int gone = 0x7f0a01a4;

  public static final int goodsView = 0x7f0a01a5;

  public static final int groupIcon = 0x7f0a01a6;

  public static final int groupName = 0x7f0a01a7;

  public static final int group_divider = 0x7f0a01a8;

  public static final int group_input_phone = 0x7f0a01a9;

  public static final int guess_your_question_root = 0x7f0a01ab;

  /**
   * guideStyle1 to guideStyle4 are consecutive, so guideStyleK = 0x7f0a01ab + K for K from 1 to 4.
   * For K = 0 that sum gives guess_your_question_root, not a guideStyle name.
   */
  public static final int guideStyle1 = 0x7f0a01ac;

  public static final int guideStyle2 = 0x7f0a01ad;

  public static final int guideStyle3 = 0x7f0a01ae;

  public static final int guideStyle4 = 0x7f0a01af;

  public static final int guideWebView = 0x7f0a01b0;

  /**
   * guideline (0x01b1) and guideline2 (0x01b2) are adjacent.
   */
  public static final int guideline = 0x7f0a01b1;

  public static final int guideline2 = 0x7f0a01b2;

  public static final int gv_login_third = 0x7f0a01b3;

  public static final int gv_third = 0x7f0a01b4;

  public static final int hasSelectedVoucherTag = 0x7f0a01b6;

  public static final int hasVideoTagView = 0x7f0a01b7;

  public static final int headerView = 0x7f0a01b8;

  public static final int header_layout = 0x7f0a01b9;

  public static final int heatView = 0x7f0a01ba;

  public static final int history_layout = 0x7f0a01bb;

  public static final int history_refresh = 0x7f0a01bc;

  public static final int history_root_view = 0x7f0a01bd;

  /**
   * Three values, 0x01be to 0x01c0, go unnamed between history_root_view (0x01bd) and home
   * (0x01c1).
   */
  public static final int home = 0x7f0a01c1;

  public static final int homeAsUp = 0x7f0a01c2;

  public static final int honorListView = 0x7f0a01c3;

  public static final int honorTitleView = 0x7f0a01c4;

  public static final int hospital_root = 0x7f0a01c5;

  public static final int hotCityContainer = 0x7f0a01c6;

  public static final int hotCityView = 0x7f0a01c7;

  public static final int hsv_effect = 0x7f0a01c8;

  /**
   * icon, icon1, icon2 and icon4 hold 0x01c9 to 0x01cc without a break, so icon4 is icon2 + 1. The
   * digits in these names do not give offsets.
   */
  public static final int icon = 0x7f0a01c9;

  public static final int icon1 = 0x7f0a01ca;

  public static final int icon2 = 0x7f0a01cb;

  public static final int icon4 = 0x7f0a01cc;

  public static final int iconView = 0x7f0a01cd;

  public static final int icon_group = 0x7f0a01ce;

  public static final int id_category_third_hide_item_view_binder_click = 0x7f0a01cf;

  public static final int id_category_third_item_view_binder_click = 0x7f0a01d0;

  public static final int id_category_third_open_item_view_binder_click = 0x7f0a01d1;

  public static final int ifRoom = 0x7f0a01d2;

  public static final int ifv_second_item = 0x7f0a01d3;

  public static final int ifv_subitem = 0x7f0a01d4;

  public static final int im_input_add_box_click_root = 0x7f0a01d5;

  public static final int im_input_add_box_img = 0x7f0a01d6;

  public static final int im_input_add_box_text = 0x7f0a01d7;

  public static final int im_rec_bt_guess_you_like_no = 0x7f0a01d8;

  public static final int im_rec_bt_guess_you_like_yes = 0x7f0a01d9;

  public static final int im_rec_title_guess_you_question = 0x7f0a01da;

  public static final int im_tv_service_for_you = 0x7f0a01db;

  /**
   * image (0x01dc), image4 (0x01dd) and image5 (0x01de) are consecutive, and so are imageView,
   * imageView2, imageView5 and imageView6 (0x01e1 to 0x01e4). The suffixes skip numbers that the
   * values do not.
   */
  public static final int image = 0x7f0a01dc;

  public static final int image4 = 0x7f0a01dd;

  public static final int image5 = 0x7f0a01de;

  public static final int imageTitleView = 0x7f0a01df;

  public static final int imageTitleView2 = 0x7f0a01e0;

  public static final int imageView = 0x7f0a01e1;

  public static final int imageView2 = 0x7f0a01e2;

  public static final int imageView5 = 0x7f0a01e3;

  public static final int imageView6 = 0x7f0a01e4;

  public static final int image_root = 0x7f0a01e5;

  /**
   * The six imgBtn_ names fill 0x01e6 to 0x01eb. Each bottom name comes just before its matching
   * top name because "b" sorts before "t", giving day, month, year in that order.
   */
  public static final int imgBtn_day_bottom = 0x7f0a01e6;

  public static final int imgBtn_day_top = 0x7f0a01e7;

  public static final int imgBtn_month_bottom = 0x7f0a01e8;

  public static final int imgBtn_month_top = 0x7f0a01e9;

  public static final int imgBtn_year_bottom = 0x7f0a01ea;

  public static final int imgBtn_year_top = 0x7f0a01eb;

  public static final int imgView_inner = 0x7f0a01ec;

  public static final int imgView_outer = 0x7f0a01ed;

  public static final int img_robot = 0x7f0a01ee;

  public static final int img_title = 0x7f0a01ef;

  public static final int include_layout = 0x7f0a01f0;

  public static final int indicator_container = 0x7f0a01f1;

  public static final int info = 0x7f0a01f2;

  public static final int input = 0x7f0a01f4;

  public static final int introduceTextView = 0x7f0a01f5;

  public static final int invisible = 0x7f0a01f6;

  public static final int italic = 0x7f0a01f7;

  public static final int item_touch_helper_previous_elevation = 0x7f0a01f8;

  public static final int ivChannelLogo = 0x7f0a01f9;

  public static final int ivClose = 0x7f0a01fa;

  public static final int ivDlgClose = 0x7f0a01fb;

  public static final int iv_action_emoji = 0x7f0a01fc;

  public static final int iv_action_more = 0x7f0a01fd;

  public static final int iv_action_voice = 0x7f0a01fe;

  public static final int iv_add = 0x7f0a01ff;

  public static final int iv_arrow = 0x7f0a0200;

  /**
   * iv_back (0x0202) follows iv_arrow (0x0200), so 0x0201 is held by no name here.
   */
  public static final int iv_back = 0x7f0a0202;

  public static final int iv_bg = 0x7f0a0203;

  public static final int iv_bitmap = 0x7f0a0204;

  public static final int iv_black_close = 0x7f0a0205;

  public static final int iv_camera_bg = 0x7f0a0206;

  public static final int iv_camera_tip = 0x7f0a0207;

  public static final int iv_capture = 0x7f0a0208;

  public static final int iv_cart_goods_item_add = 0x7f0a0209;

  public static final int iv_cart_goods_item_img = 0x7f0a020a;

  public static final int iv_cart_goods_item_minus = 0x7f0a020b;

  public static final int iv_cart_goods_item_select = 0x7f0a020c;

  public static final int iv_cart_manage_like = 0x7f0a020d;

  public static final int iv_cart_org_item_select = 0x7f0a020e;

  public static final int iv_cart_sku_close = 0x7f0a020f;

  public static final int iv_cart_unable_clean = 0x7f0a0210;

  public static final int iv_cart_unable_item_hint = 0x7f0a0211;

  public static final int iv_cart_unable_item_img = 0x7f0a0212;

  public static final int iv_cart_unable_item_title = 0x7f0a0213;

  public static final int iv_channel = 0x7f0a0214;

  /**
   * iv_close (0x0215), ivClose (0x01fa), ivDlgClose (0x01fb) and mIvClose (0x0336) are separate
   * constants with separate numbers.
   */
  public static final int iv_close = 0x7f0a0215;

  public static final int iv_decoration_icon = 0x7f0a0216;

  public static final int iv_delete = 0x7f0a0217;

  public static final int iv_dialog_avatar = 0x7f0a0218;

  public static final int iv_dialog_user = 0x7f0a0219;

  public static final int iv_division = 0x7f0a021a;

  public static final int iv_double_post = 0x7f0a021b;

  public static final int iv_double_pre = 0x7f0a021c;

  public static final int iv_error_arrow = 0x7f0a021d;

  public static final int iv_error_tip = 0x7f0a021e;

  public static final int iv_evaluate_avatar = 0x7f0a021f;

  public static final int iv_float_card_diary_after = 0x7f0a0220;

  public static final int iv_float_card_diary_avatar = 0x7f0a0221;

  public static final int iv_float_card_diary_before = 0x7f0a0222;

  public static final int iv_footer_img = 0x7f0a0223;

  public static final int iv_gender = 0x7f0a0224;

  public static final int iv_head = 0x7f0a0225;

  public static final int iv_headview = 0x7f0a0226;

  public static final int iv_history = 0x7f0a0227;

  /**
   * iv_history (0x0227) and iv_history_img (0x0229) are two apart, and 0x0228 has no name in this
   * class.
   */
  public static final int iv_history_img = 0x7f0a0229;

  public static final int iv_icon = 0x7f0a022a;

  /**
   * The iv_im_ names run from 0x022b to 0x025f. The rec and send variants of the same word, such
   * as iv_im_rec_image (0x023a) and iv_im_send_image (0x024d), are different numbers and cannot be
   * swapped.
   */
  public static final int iv_im_conversation_official_avatar = 0x7f0a022b;

  public static final int iv_im_icon_merchant = 0x7f0a022c;

  public static final int iv_im_org_head_merchant = 0x7f0a022d;

  public static final int iv_im_rec_audio_head = 0x7f0a022e;

  public static final int iv_im_rec_audio_icon = 0x7f0a022f;

  public static final int iv_im_rec_detect_report_cover = 0x7f0a0230;

  public static final int iv_im_rec_detect_report_head = 0x7f0a0231;

  public static final int iv_im_rec_diary_after = 0x7f0a0232;

  public static final int iv_im_rec_diary_avatar = 0x7f0a0233;

  public static final int iv_im_rec_diary_before = 0x7f0a0234;

  public static final int iv_im_rec_diary_head = 0x7f0a0235;

  public static final int iv_im_rec_doc_head = 0x7f0a0236;

  public static final int iv_im_rec_ency_head = 0x7f0a0237;

  public static final int iv_im_rec_hos = 0x7f0a0238;

  public static final int iv_im_rec_hos_head = 0x7f0a0239;

  public static final int iv_im_rec_image = 0x7f0a023a;

  public static final int iv_im_rec_image_head = 0x7f0a023b;

  public static final int iv_im_rec_merchant_head = 0x7f0a023c;

  public static final int iv_im_rec_order = 0x7f0a023d;

  public static final int iv_im_rec_order_head = 0x7f0a023e;

  public static final int iv_im_rec_phone_head = 0x7f0a023f;

  public static final int iv_im_rec_product = 0x7f0a0240;

  public static final int iv_im_rec_product_head = 0x7f0a0241;

  public static final int iv_im_rec_report_head = 0x7f0a0242;

  public static final int iv_im_rec_text_head = 0x7f0a0243;

  public static final int iv_im_send_audio_error = 0x7f0a0244;

  public static final int iv_im_send_audio_head = 0x7f0a0245;

  public static final int iv_im_send_audio_icon = 0x7f0a0246;

  public static final int iv_im_send_detect_report_cover = 0x7f0a0247;

  public static final int iv_im_send_detect_report_error = 0x7f0a0248;

  public static final int iv_im_send_detect_report_head = 0x7f0a0249;

  public static final int iv_im_send_diary_error = 0x7f0a024a;

  public static final int iv_im_send_doctor_error = 0x7f0a024b;

  public static final int iv_im_send_ency_error = 0x7f0a024c;

  public static final int iv_im_send_image = 0x7f0a024d;

  public static final int iv_im_send_image_error = 0x7f0a024e;

  public static final int iv_im_send_image_head = 0x7f0a024f;

  public static final int iv_im_send_merchant_error = 0x7f0a0250;

  public static final int iv_im_send_merchant_head = 0x7f0a0251;

  public static final int iv_im_send_order = 0x7f0a0252;

  public static final int iv_im_send_order_error = 0x7f0a0253;

  public static final int iv_im_send_order_head = 0x7f0a0254;

  public static final int iv_im_send_product = 0x7f0a0255;

  public static final int iv_im_send_product_error = 0x7f0a0256;

  public static final int iv_im_send_product_head = 0x7f0a0257;

  public static final int iv_im_send_report_error = 0x7f0a0258;

  public static final int iv_im_send_report_head = 0x7f0a0259;

  public static final int iv_im_send_text_error = 0x7f0a025a;

  public static final int iv_im_send_text_head = 0x7f0a025b;

  public static final int iv_im_send_view_order = 0x7f0a025c;

  public static final int iv_im_send_view_post_img = 0x7f0a025d;

  public static final int iv_im_send_view_post_org_icon = 0x7f0a025e;

  public static final int iv_im_send_view_product = 0x7f0a025f;

  public static final int iv_increase = 0x7f0a0260;

  public static final int iv_item_select_report_avatar = 0x7f0a0261;

  public static final int iv_item_select_report_select = 0x7f0a0262;

  public static final int iv_item_select_report_title_box = 0x7f0a0263;

  public static final int iv_last_login_platform = 0x7f0a0264;

  public static final int iv_left = 0x7f0a0265;

  public static final int iv_level = 0x7f0a0266;

  public static final int iv_light_reset_icon = 0x7f0a0267;

  public static final int iv_light_selfie_before_after = 0x7f0a0268;

  public static final int iv_link = 0x7f0a0269;

  public static final int iv_loading = 0x7f0a026a;

  public static final int iv_location_image = 0x7f0a026b;

  public static final int iv_lock = 0x7f0a026c;

  public static final int iv_login = 0x7f0a026d;

  /**
   * iv_login_Phone_password has a capital P. It must be written that way to compile, and it holds
   * 0x026e, separate from iv_login_email_password (0x0270).
   */
  public static final int iv_login_Phone_password = 0x7f0a026e;

  public static final int iv_login_close = 0x7f0a026f;

  public static final int iv_login_email_password = 0x7f0a0270;

  public static final int iv_login_history_pic = 0x7f0a0271;

  public static final int iv_login_pic = 0x7f0a0272;

  public static final int iv_login_third_icon = 0x7f0a0273;

  public static final int iv_logo = 0x7f0a0274;

  public static final int iv_main_header_msg_org_img = 0x7f0a0275;

  public static final int iv_marker_hl_report = 0x7f0a0276;

  public static final int iv_marker_hl_report_upper = 0x7f0a0277;

  public static final int iv_minus = 0x7f0a0278;

  public static final int iv_mirror_camera = 0x7f0a0279;

  public static final int iv_mirror_tip_icon = 0x7f0a027a;

  public static final int iv_order_goods_arrow_right = 0x7f0a027b;

  public static final int iv_order_goods_goods_pic = 0x7f0a027c;

  public static final int iv_order_goods_merchant_avatar = 0x7f0a027d;

  public static final int iv_permission = 0x7f0a027e;

  public static final int iv_platform_logo = 0x7f0a027f;

  public static final int iv_point = 0x7f0a0280;

  public static final int iv_preview_bottom_bg = 0x7f0a0281;

  public static final int iv_rec_audio_read_status = 0x7f0a0282;

  public static final int iv_refresh_img = 0x7f0a0283;

  public static final int iv_register_email_password = 0x7f0a0284;

  public static final int iv_register_password = 0x7f0a0285;

  public static final int iv_return = 0x7f0a0286;

  public static final int iv_right = 0x7f0a0287;

  public static final int iv_robot = 0x7f0a0288;

  public static final int iv_save_report = 0x7f0a0289;

  public static final int iv_save_report_close = 0x7f0a028a;

  public static final int iv_save_report_content = 0x7f0a028b;

  public static final int iv_scan = 0x7f0a028c;

  public static final int iv_search_clear = 0x7f0a028d;

  public static final int iv_second_icon = 0x7f0a028e;

  public static final int iv_seleced = 0x7f0a028f;

  public static final int iv_select_report_back = 0x7f0a0290;

  public static final int iv_shade = 0x7f0a0291;

  /**
   * 0x0292 is skipped between iv_shade (0x0291) and iv_startup_dialog_close (0x0293).
   */
  public static final int iv_startup_dialog_close = 0x7f0a0293;

  public static final int iv_startup_dialog_img = 0x7f0a0294;

  public static final int iv_tab_icon = 0x7f0a0295;

  /**
   * iv_tag1 to iv_tag3 are consecutive (0x0296 to 0x0298). tv_tag1 to tv_tag3 (0x0751 to 0x0753)
   * form a separate run directly after tv_tag (0x0750).
   */
  public static final int iv_tag1 = 0x7f0a0296;

  public static final int iv_tag2 = 0x7f0a0297;

  public static final int iv_tag3 = 0x7f0a0298;

  public static final int iv_take_photo = 0x7f0a0299;

  public static final int iv_tip = 0x7f0a029a;

  public static final int iv_tip_arrow = 0x7f0a029b;

  public static final int iv_tip_close = 0x7f0a029c;

  public static final int iv_tip_link = 0x7f0a029d;

  public static final int iv_titleBar_back_arrow = 0x7f0a029e;

  public static final int iv_titleBar_left = 0x7f0a029f;

  public static final int iv_titleBar_middle_icon = 0x7f0a02a0;

  public static final int iv_titleBar_right = 0x7f0a02a1;

  public static final int iv_top = 0x7f0a02a2;

  public static final int iv_vertical = 0x7f0a02a3;

  public static final int iv_white_close = 0x7f0a02a4;

  /**
   * ivw_arrow (0x02a5) differs from iv_arrow (0x0200) and iv_error_arrow (0x021d). Only the exact
   * name gives the intended number.
   */
  public static final int ivw_arrow = 0x7f0a02a5;

  /**
   * lLayout_content (0x02a6), layout_content (0x02aa), sLayout_content (0x0520) and content_layout
   * (0x0119) are four distinct numbers built from similar words.
   */
  public static final int lLayout_content = 0x7f0a02a6;

  public static final int labeled = 0x7f0a02a7;

  public static final int largeLabel = 0x7f0a02a8;

  public static final int layout_add = 0x7f0a02a9;

  public static final int layout_content = 0x7f0a02aa;

  public static final int layout_input = 0x7f0a02ab;

  public static final int layout_left_menu = 0x7f0a02ac;

  public static final int layout_tip = 0x7f0a02ad;

  public static final int left = 0x7f0a02ae;

  public static final int leftBtn = 0x7f0a02af;

  public static final int leftImageView = 0x7f0a02b0;

  public static final int leftPriceView = 0x7f0a02b1;

  public static final int leftRecyclerView = 0x7f0a02b2;

  public static final int leftTip = 0x7f0a02b3;

  /**
   * level_view1 to level_view4 are consecutive, so level_viewK = 0x7f0a02b3 + K for K from 1 to 4.
   * For K = 0 that sum gives leftTip, not a level_view name.
   */
  public static final int level_view1 = 0x7f0a02b4;

  public static final int level_view2 = 0x7f0a02b5;

  public static final int level_view3 = 0x7f0a02b6;

  public static final int level_view4 = 0x7f0a02b7;

  public static final int likeView = 0x7f0a02b8;

  /**
   * line1 (0x02ba) and line3 (0x02bb) are adjacent despite the jump in suffix. 0x02b9 sits unnamed
   * before them.
   */
  public static final int line1 = 0x7f0a02ba;

  public static final int line3 = 0x7f0a02bb;

  public static final int lineRoot = 0x7f0a02bc;

  public static final int line_view = 0x7f0a02bd;

  /**
   * linearLayout (0x02be) and linearLayout1 (0x02bf) are adjacent and distinct.
   */
  public static final int linearLayout = 0x7f0a02be;

  public static final int linearLayout1 = 0x7f0a02bf;

  /**
   * 0x02c0 and 0x02c1 lie unnamed between linearLayout1 and listMode.
   */
  public static final int listMode = 0x7f0a02c2;

  public static final int listView = 0x7f0a02c3;

  public static final int list_item = 0x7f0a02c4;

  public static final int llChannelPanel = 0x7f0a02c5;

  public static final int ll_cart_login = 0x7f0a02c6;

  public static final int ll_code = 0x7f0a02c7;

  public static final int ll_container = 0x7f0a02c8;

  public static final int ll_dialog_alert = 0x7f0a02c9;

  public static final int ll_doctor_name_box = 0x7f0a02ca;

  public static final int ll_effect = 0x7f0a02cb;

  public static final int ll_first_line = 0x7f0a02cc;

  public static final int ll_im_rec_auto_talk_skip_box = 0x7f0a02cd;

  public static final int ll_login = 0x7f0a02ce;

  public static final int ll_main_header_fun_container_2 = 0x7f0a02cf;

  public static final int ll_order_goods_org_container = 0x7f0a02d0;

  public static final int ll_progress = 0x7f0a02d1;

  public static final int ll_share_icons = 0x7f0a02d2;

  public static final int ll_share_moments = 0x7f0a02d3;

  public static final int ll_share_qq = 0x7f0a02d4;

  public static final int ll_share_sinaweibo = 0x7f0a02d5;

  public static final int ll_share_wechat = 0x7f0a02d6;

  public static final int ll_tap = 0x7f0a02d7;

  public static final int ll_title = 0x7f0a02d8;

  public static final int ll_title_box = 0x7f0a02d9;

  public static final int ll_top = 0x7f0a02da;

  public static final int llayout_item = 0x7f0a02db;

  /**
   * The three load_more_ names are consecutive (0x02de to 0x02e0). 0x02dc and 0x02dd before them
   * carry no name here.
   */
  public static final int load_more_load_end_view = 0x7f0a02de;

  public static final int load_more_load_fail_view = 0x7f0a02df;

  public static final int load_more_loading_view = 0x7f0a02e0;

  public static final int loadingView = 0x7f0a02e1;

  public static final int loading_progress = 0x7f0a02e2;

  public static final int loading_text = 0x7f0a02e3;

  public static final int location_root = 0x7f0a02e4;

  public static final int loginBox = 0x7f0a02e5;

  public static final int loginButton = 0x7f0a02e6;

  public static final int loginImage = 0x7f0a02e7;

  /**
   * The lottie_ names fill 16 consecutive values, 0x02ea to 0x02f9. lottie_view (0x02f7) differs
   * from animationView (0x007f).
   */
  public static final int lottie_layer_name = 0x7f0a02ea;

  public static final int lottie_light = 0x7f0a02eb;

  public static final int lottie_photo = 0x7f0a02ec;

  public static final int lottie_refer = 0x7f0a02ed;

  public static final int lottie_report_complete = 0x7f0a02ee;

  public static final int lottie_report_load = 0x7f0a02ef;

  public static final int lottie_scan_complete = 0x7f0a02f0;

  public static final int lottie_scan_load = 0x7f0a02f1;

  public static final int lottie_solution_complete = 0x7f0a02f2;

  public static final int lottie_solution_load = 0x7f0a02f3;

  public static final int lottie_star = 0x7f0a02f4;

  public static final int lottie_take_photo = 0x7f0a02f5;

  public static final int lottie_tip = 0x7f0a02f6;

  public static final int lottie_view = 0x7f0a02f7;

  public static final int lottie_volume = 0x7f0a02f8;

  public static final int lottie_window = 0x7f0a02f9;

  public static final int lv_dialog_alert = 0x7f0a02fa;

  /**
   * 0x02fb is skipped between lv_dialog_alert (0x02fa) and mActContainer (0x02fc).
   */
  public static final int mActContainer = 0x7f0a02fc;

  public static final int mAddBox = 0x7f0a02fd;

  public static final int mAddBoxListView = 0x7f0a02fe;

  public static final int mAppBarLayout = 0x7f0a02ff;

  public static final int mBackView = 0x7f0a0300;

  public static final int mBannerView = 0x7f0a0301;

  public static final int mBarList = 0x7f0a0302;

  public static final int mBottomFloatCard = 0x7f0a0303;

  public static final int mBtSend = 0x7f0a0305;

  public static final int mCardImage = 0x7f0a0307;

  public static final int mCbAgreement = 0x7f0a0308;

  /**
   * mCityHeaderView (0x030a) and mCurrentCity (0x030f) have four unnamed values, 0x030b to 0x030e,
   * between them.
   */
  public static final int mCityHeaderView = 0x7f0a030a;

  public static final int mCurrentCity = 0x7f0a030f;

  public static final int mEmojiBox = 0x7f0a0314;

  public static final int mEmojiDel = 0x7f0a0315;

  public static final int mEmojiOperaBox = 0x7f0a0316;

  public static final int mEmptyView = 0x7f0a0317;

  public static final int mErrorView = 0x7f0a0318;

  public static final int mEtSearch = 0x7f0a0319;

  public static final int mFeedTabLayout = 0x7f0a031a;

  public static final int mFgLoading = 0x7f0a031b;

  public static final int mFlFeed = 0x7f0a031c;

  public static final int mFlTitle = 0x7f0a031d;

  public static final int mFlowLayout = 0x7f0a031e;

  public static final int mFlowLayoutDiscover = 0x7f0a031f;

  public static final int mFlowLayoutHis = 0x7f0a0320;

  public static final int mFrgContainer = 0x7f0a0322;

  /**
   * mHeaderView (0x0327), headerView (0x01b8), header_layout (0x01b9), normal_header_view (0x0477)
   * and special_header_view (0x0565) are distinct numbers.
   */
  public static final int mHeaderView = 0x7f0a0327;

  public static final int mHomeFrame = 0x7f0a0328;

  public static final int mIMRoot = 0x7f0a0329;

  public static final int mImQuickConsultView = 0x7f0a032b;

  public static final int mIndicatorView = 0x7f0a032c;

  public static final int mInfoBox = 0x7f0a032d;

  public static final int mInputBox = 0x7f0a032e;

  public static final int mIvAd = 0x7f0a032f;

  public static final int mIvAvatar = 0x7f0a0330;

  public static final int mIvBack = 0x7f0a0331;

  public static final int mIvBeauty = 0x7f0a0332;

  public static final int mIvBubble = 0x7f0a0333;

  public static final int mIvClear = 0x7f0a0334;

  public static final int mIvClickGuide = 0x7f0a0335;

  public static final int mIvClose = 0x7f0a0336;

  public static final int mIvCloseFloat = 0x7f0a0337;

  public static final int mIvConsult = 0x7f0a0338;

  public static final int mIvCover = 0x7f0a0339;

  public static final int mIvDegree = 0x7f0a033a;

  public static final int mIvDiary = 0x7f0a033b;

  public static final int mIvDistance = 0x7f0a033c;

  /**
   * mIvFastConsult (0x033e), mRvFastConsult (0x03bb) and mTvFastConsult (0x03f0) share a stem but
   * not a value. Only the letters after "m" tell them apart.
   */
  public static final int mIvFastConsult = 0x7f0a033e;

  public static final int mIvFit = 0x7f0a033f;

  public static final int mIvHasVideo = 0x7f0a0340;

  public static final int mIvHeadView = 0x7f0a0341;

  public static final int mIvMirror = 0x7f0a0344;

  public static final int mIvMore = 0x7f0a0345;

  public static final int mIvOperaAfterI = 0x7f0a0347;

  public static final int mIvOperaBefore = 0x7f0a0348;

  public static final int mIvOperaBeforeI = 0x7f0a0349;

  public static final int mIvOperaLater = 0x7f0a034a;

  public static final int mIvOperaLaterV = 0x7f0a034b;

  public static final int mIvOrderSecure = 0x7f0a034c;

  public static final int mIvOrgIcon = 0x7f0a034d;

  public static final int mIvOrgImg = 0x7f0a034e;

  public static final int mIvOrganizationImg = 0x7f0a034f;

  public static final int mIvPic = 0x7f0a0350;

  public static final int mIvPlus = 0x7f0a0351;

  public static final int mIvPost = 0x7f0a0352;

  public static final int mIvProduct = 0x7f0a0353;

  public static final int mIvProductImg = 0x7f0a0354;

  public static final int mIvQualityHintIcon = 0x7f0a0356;

  public static final int mIvReduce = 0x7f0a0357;

  public static final int mIvSearch = 0x7f0a0358;

  public static final int mIvStars = 0x7f0a035a;

  public static final int mIvTag = 0x7f0a035b;

  public static final int mIvThumbnail = 0x7f0a035c;

  public static final int mIvTipsIcon = 0x7f0a035d;

  public static final int mIvType = 0x7f0a035e;

  public static final int mIvUserImg = 0x7f0a035f;

  public static final int mIvVideo = 0x7f0a0360;

  public static final int mJGMsg = 0x7f0a0361;

  public static final int mLLAdvancePay = 0x7f0a0362;

  public static final int mLevel = 0x7f0a0363;

  public static final int mLevel2Tab = 0x7f0a0364;

  public static final int mLlActualPrePay = 0x7f0a0365;

  public static final int mLlBottomBox = 0x7f0a0366;

  public static final int mLlChangeNum = 0x7f0a0367;

  public static final int mLlCommit = 0x7f0a0368;

  public static final int mLlConnect = 0x7f0a0369;

  public static final int mLlConsult = 0x7f0a036a;

  public static final int mLlContent = 0x7f0a036b;

  public static final int mLlDiscountPrice = 0x7f0a036c;

  public static final int mLlDoctorDetails = 0x7f0a036d;

  public static final int mLlHisSearch = 0x7f0a036e;

  public static final int mLlHosPay = 0x7f0a0370;

  public static final int mLlLabs = 0x7f0a0371;

  public static final int mLlMechanism = 0x7f0a0372;

  public static final int mLlOperation = 0x7f0a0375;

  public static final int mLlOrderNum = 0x7f0a0376;

  public static final int mLlOrderTime = 0x7f0a0377;

  public static final int mLlParent = 0x7f0a0378;

  public static final int mLlPay = 0x7f0a0379;

  public static final int mLlPayTime = 0x7f0a037a;

  public static final int mLlPayWay = 0x7f0a037b;

  public static final int mLlPrePay = 0x7f0a037c;

  public static final int mLlPrice = 0x7f0a037d;

  public static final int mLlProductOne = 0x7f0a037e;

  public static final int mLlProductTwo = 0x7f0a037f;

  public static final int mLlRealPayPrice = 0x7f0a0381;

  public static final int mLlResult = 0x7f0a0382;

  public static final int mLlSearch = 0x7f0a0383;

  public static final int mLlSearchContainer = 0x7f0a0384;

  public static final int mLlTag = 0x7f0a0386;

  public static final int mLlTotalPrice = 0x7f0a0387;

  public static final int mLlWindow = 0x7f0a0388;

  public static final int mLocationView = 0x7f0a0389;

  public static final int mMsgBox = 0x7f0a038d;

  public static final int mOrderCancel = 0x7f0a0392;

  public static final int mOrganizationAddress = 0x7f0a0393;

  public static final int mPicBox = 0x7f0a0394;

  public static final int mProgressBar = 0x7f0a0397;

  public static final int mQuestionList = 0x7f0a0398;

  public static final int mRLCommit = 0x7f0a0399;

  /**
   * mRecyclerView is 0x039b, or 2131362715 in decimal (2131361792 + 923). recycler_view (0x04d4),
   * recyclerViewLayout (0x04d1) and mSearchRecyclerView (0x03c9) are different numbers.
   */
  public static final int mRecyclerView = 0x7f0a039b;

  /**
   * mRefreshLayout (0x039c), refresh_layout (0x04d5) and pull_to_refresh_layout (0x04c0) are three
   * separate constants.
   */
  public static final int mRefreshLayout = 0x7f0a039c;

  public static final int mRlConsult = 0x7f0a039d;

  public static final int mRlContent = 0x7f0a039e;

  public static final int mRlFit = 0x7f0a039f;

  public static final int mRlHos = 0x7f0a03a0;

  public static final int mRlImageBox = 0x7f0a03a1;

  public static final int mRlMore = 0x7f0a03a2;

  public static final int mRlNotification = 0x7f0a03a3;

  public static final int mRlOrderPhone = 0x7f0a03a4;

  public static final int mRlParent = 0x7f0a03a5;

  public static final int mRlPrice = 0x7f0a03a6;

  public static final int mRlProductCard = 0x7f0a03a7;

  public static final int mRlRedPointTips = 0x7f0a03a8;

  public static final int mRlRootView = 0x7f0a03a9;

  public static final int mRlSearch = 0x7f0a03aa;

  public static final int mRlTag = 0x7f0a03ab;

  public static final int mRlTitle = 0x7f0a03ac;

  public static final int mRlTitleBg = 0x7f0a03ad;

  public static final int mRlVideoBox = 0x7f0a03ae;

  /**
   * mRootView (0x03af), rootView (0x0514), root_layout (0x0515), root_view (0x0516) and
   * mRlRootView (0x03a9) are five distinct numbers. rootView and root_view differ only by case and
   * underscore.
   */
  public static final int mRootView = 0x7f0a03af;

  public static final int mRuleClose = 0x7f0a03b1;

  public static final int mRuleTips = 0x7f0a03b2;

  public static final int mRuleTipsText = 0x7f0a03b3;

  public static final int mRvCategory = 0x7f0a03b4;

  public static final int mRvCommon = 0x7f0a03b5;

  public static final int mRvConversation = 0x7f0a03b6;

  public static final int mRvDiary = 0x7f0a03b7;

  public static final int mRvDoctor = 0x7f0a03b8;

  public static final int mRvEncy = 0x7f0a03b9;

  public static final int mRvEvaluate = 0x7f0a03ba;

  public static final int mRvFastConsult = 0x7f0a03bb;

  public static final int mRvFeed = 0x7f0a03bc;

  public static final int mRvGoods = 0x7f0a03bd;

  public static final int mRvHotProduct = 0x7f0a03be;

  public static final int mRvImmortalDiary = 0x7f0a03bf;

  public static final int mRvLicensing = 0x7f0a03c0;

  public static final int mRvMyFavorite = 0x7f0a03c1;

  public static final int mRvOrder = 0x7f0a03c2;

  public static final int mRvOrderDetails = 0x7f0a03c3;

  public static final int mRvPrettyIconBox = 0x7f0a03c4;

  public static final int mRvScreen = 0x7f0a03c5;

  public static final int mRvSearch = 0x7f0a03c6;

  public static final int mRvSearchResult = 0x7f0a03c7;

  public static final int mSearchRecyclerView = 0x7f0a03c9;

  public static final int mSearchView = 0x7f0a03ca;

  public static final int mSeparatorView = 0x7f0a03cb;

  public static final int mSessionView = 0x7f0a03cd;

  public static final int mStateView = 0x7f0a03d0;

  /**
   * mTabLayout (0x03d1) and mTablayout (0x03d2) differ in the case of a single letter and hold
   * adjacent but different values. tab_layout (0x0596) and mFeedTabLayout (0x031a) are further
   * variants.
   */
  public static final int mTabLayout = 0x7f0a03d1;

  public static final int mTablayout = 0x7f0a03d2;

  /**
   * mTitleBar (0x03d3), title_bar (0x05d2), topBar (0x05d9) and topbar (0x05eb) each have their
   * own value.
   */
  public static final int mTitleBar = 0x7f0a03d3;

  public static final int mTitleGroup = 0x7f0a03d4;

  public static final int mTitleView = 0x7f0a03d5;

  public static final int mTvActualPrePay = 0x7f0a03d7;

  public static final int mTvAdvanceCharge = 0x7f0a03d8;

  public static final int mTvAll = 0x7f0a03d9;

  public static final int mTvBack = 0x7f0a03da;

  public static final int mTvClickBottom = 0x7f0a03db;

  public static final int mTvCode = 0x7f0a03dc;

  public static final int mTvCommit = 0x7f0a03dd;

  public static final int mTvCompanyName = 0x7f0a03de;

  public static final int mTvConsult = 0x7f0a03df;

  public static final int mTvContent = 0x7f0a03e0;

  public static final int mTvCurrentIndex = 0x7f0a03e1;

  public static final int mTvCurrentPrice = 0x7f0a03e2;

  public static final int mTvDayCount = 0x7f0a03e3;

  public static final int mTvDays = 0x7f0a03e4;

  public static final int mTvDegree = 0x7f0a03e5;

  public static final int mTvDesc = 0x7f0a03e6;

  public static final int mTvDetails = 0x7f0a03e7;

  public static final int mTvDiscountPrice = 0x7f0a03e8;

  public static final int mTvDiscover = 0x7f0a03e9;

  public static final int mTvDistance = 0x7f0a03ea;

  public static final int mTvDoctorBelong = 0x7f0a03eb;

  public static final int mTvDoctorDetails = 0x7f0a03ec;

  public static final int mTvDoctorGood = 0x7f0a03ed;

  public static final int mTvDoctorName = 0x7f0a03ee;

  public static final int mTvExplain = 0x7f0a03ef;

  public static final int mTvFastConsult = 0x7f0a03f0;

  public static final int mTvFit = 0x7f0a03f1;

  public static final int mTvFlag = 0x7f0a03f2;

  public static final int mTvGoOpen = 0x7f0a03f3;

  public static final int mTvGood = 0x7f0a03f4;

  public static final int mTvGoodsNum = 0x7f0a03f5;

  public static final int mTvGoodsState = 0x7f0a03f6;

  public static final int mTvHeat = 0x7f0a03f7;

  /**
   * mTvHeat_2 (0x03f8) is mTvHeat (0x03f7) + 1, matching the pattern of the other "_2" names here.
   */
  public static final int mTvHeat_2 = 0x7f0a03f8;

  public static final int mTvHistory = 0x7f0a03f9;

  public static final int mTvHos = 0x7f0a03fb;

  public static final int mTvHosName = 0x7f0a03fc;

  public static final int mTvHosPay = 0x7f0a03fd;

  public static final int mTvHosPos = 0x7f0a03fe;

  public static final int mTvIntro = 0x7f0a03ff;

  public static final int mTvKeyword = 0x7f0a0400;

  public static final int mTvKnow = 0x7f0a0401;

  public static final int mTvLaterCharge = 0x7f0a0402;

  public static final int mTvLike = 0x7f0a0403;

  public static final int mTvLine = 0x7f0a0404;

  public static final int mTvLoadingText = 0x7f0a0405;

  public static final int mTvLocation = 0x7f0a0406;

  public static final int mTvMarketPrice = 0x7f0a0407;

  public static final int mTvMechanismName = 0x7f0a0408;

  public static final int mTvMore = 0x7f0a040a;

  public static final int mTvName = 0x7f0a040c;

  public static final int mTvNext = 0x7f0a040d;

  /**
   * mTvNum (0x040e) and mTvnum (0x0440) differ only in case and are 0x32, which is 50, apart.
   */
  public static final int mTvNum = 0x7f0a040e;

  public static final int mTvOpen = 0x7f0a040f;

  public static final int mTvOperaContent = 0x7f0a0410;

  public static final int mTvOperaName = 0x7f0a0411;

  public static final int mTvOperation = 0x7f0a0412;

  public static final int mTvOrderCopy = 0x7f0a0413;

  public static final int mTvOrderNum = 0x7f0a0414;

  public static final int mTvOrderTime = 0x7f0a0415;

  public static final int mTvOrgName = 0x7f0a0416;

  public static final int mTvOrganizationName = 0x7f0a0417;

  public static final int mTvOriginalPrice = 0x7f0a0418;

  public static final int mTvPayTime = 0x7f0a0419;

  public static final int mTvPayWay = 0x7f0a041a;

  public static final int mTvPhoneNum = 0x7f0a041b;

  public static final int mTvPhoneNumHint = 0x7f0a041c;

  public static final int mTvPre = 0x7f0a041d;

  public static final int mTvPrePay = 0x7f0a041e;

  public static final int mTvPrice = 0x7f0a041f;

  public static final int mTvPriceOne = 0x7f0a0420;

  public static final int mTvPriceTwo = 0x7f0a0421;

  public static final int mTvProPrice = 0x7f0a0422;

  public static final int mTvQa = 0x7f0a0423;

  public static final int mTvRank = 0x7f0a0425;

  public static final int mTvRealPayPrice = 0x7f0a0426;

  public static final int mTvService = 0x7f0a0428;

  public static final int mTvServiceNum = 0x7f0a0429;

  public static final int mTvServiceTime = 0x7f0a042a;

  public static final int mTvSoldOut = 0x7f0a042b;

  public static final int mTvState = 0x7f0a042c;

  public static final int mTvSubTitle = 0x7f0a042d;

  public static final int mTvSubtotal = 0x7f0a042e;

  public static final int mTvSurplusPrice = 0x7f0a042f;

  public static final int mTvSurplusPriceTitle = 0x7f0a0430;

  /**
   * mTvTag (0x0431) and mTvtag (0x0441) differ only in case and are 16 apart.
   */
  public static final int mTvTag = 0x7f0a0431;

  public static final int mTvTime = 0x7f0a0432;

  public static final int mTvTips = 0x7f0a0433;

  public static final int mTvTitle = 0x7f0a0434;

  public static final int mTvTitleLine = 0x7f0a0435;

  /**
   * mTvTitleOne (0x0437) comes after mTvTitleLine (0x0435), with 0x0436 held by no name. "Line"
   * sorts before "One" by text, so the values do not follow counting order.
   */
  public static final int mTvTitleOne = 0x7f0a0437;

  public static final int mTvTitleTwo = 0x7f0a0438;

  public static final int mTvTotalPrice = 0x7f0a0439;

  public static final int mTvTransactionSnapshot = 0x7f0a043a;

  public static final int mTvType = 0x7f0a043b;

  public static final int mTvUnReadNum = 0x7f0a043c;

  public static final int mTvUserName = 0x7f0a043d;

  public static final int mTvWarning = 0x7f0a043e;

  public static final int mTvYear = 0x7f0a043f;

  public static final int mTvnum = 0x7f0a0440;

  public static final int mTvtag = 0x7f0a0441;

  /**
   * Five values, 0x0442 to 0x0446, go unnamed between mTvtag and mViewBg.
   */
  public static final int mViewBg = 0x7f0a0447;

  public static final int mViewLine = 0x7f0a0448;

  public static final int mViewLineTwo = 0x7f0a0449;

  public static final int mViewPager = 0x7f0a044a;

  public static final int mVoiceHint = 0x7f0a044b;

  public static final int mVoucherView = 0x7f0a044c;

  public static final int mVpCategory = 0x7f0a044d;

  public static final int mVpFeed = 0x7f0a044e;

  public static final int mVpPhoto = 0x7f0a044f;

  /**
   * mWebView (0x0450), web_view (0x07b9), meltaza_scroll_webview (0x005b), sns_webview (0x055c)
   * and guideWebView (0x01b0) are separate numbers.
   */
  public static final int mWebView = 0x7f0a0450;

  public static final int masked = 0x7f0a0452;

  public static final int mcv_tip3 = 0x7f0a0453;

  public static final int media_actions = 0x7f0a0454;

  public static final int medical_smooth_scroller = 0x7f0a0455;

  public static final int menuName = 0x7f0a0456;

  public static final int menu_close = 0x7f0a0457;

  public static final int menu_container = 0x7f0a0458;

  public static final int menu_copy = 0x7f0a0459;

  public static final int menu_open = 0x7f0a045a;

  public static final int menu_refresh = 0x7f0a045b;

  public static final int menu_viewstub = 0x7f0a045c;

  public static final int merchant_invitation_card_root = 0x7f0a045d;

  public static final int message = 0x7f0a045e;

  public static final int mi_tab = 0x7f0a045f;

  public static final int middle = 0x7f0a0460;

  public static final int middleDivider = 0x7f0a0461;

  public static final int mini = 0x7f0a0462;

  public static final int mirror_camera_view = 0x7f0a0463;

  public static final int mobileInput = 0x7f0a0464;

  public static final int mobile_code_expandlistview = 0x7f0a0465;

  public static final int month = 0x7f0a0466;

  public static final int msgView = 0x7f0a0467;

  public static final int msg_list = 0x7f0a0468;

  public static final int mtrl_child_content_container = 0x7f0a0469;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a046a;

  public static final int multiply = 0x7f0a046b;

  public static final int mutiImgView = 0x7f0a046c;

  public static final int mutiImgViewContainer = 0x7f0a046d;

  public static final int nameContainer = 0x7f0a046f;

  public static final int nameView = 0x7f0a0470;

  public static final int navigation_header_container = 0x7f0a0473;

  public static final int never = 0x7f0a0474;

  /**
   * Lowercase none (0x0475) and normal (0x0476) are separate from NONE (0x0010) and NORMAL
   * (0x0011).
   */
  public static final int none = 0x7f0a0475;

  public static final int normal = 0x7f0a0476;

  public static final int normal_header_view = 0x7f0a0477;

  public static final int notification_background = 0x7f0a0478;

  public static final int notification_main_column = 0x7f0a0479;

  public static final int notification_main_column_container = 0x7f0a047a;

  public static final int nowrap = 0x7f0a047b;

  public static final int off = 0x7f0a047c;

  public static final int official = 0x7f0a047d;

  public static final int on = 0x7f0a047e;

  public static final int open_box = 0x7f0a0481;

  public static final int order_root = 0x7f0a0483;

  public static final int orgIcon = 0x7f0a0484;

  public static final int orgNameView = 0x7f0a0485;

  public static final int orgTipContainer = 0x7f0a0486;

  public static final int other_login_way_content = 0x7f0a0487;

  public static final int other_platform_content = 0x7f0a0488;

  public static final int other_platforms = 0x7f0a0489;

  public static final int outline = 0x7f0a048a;

  public static final int packed = 0x7f0a048b;

  public static final int parallax = 0x7f0a048d;

  public static final int parent = 0x7f0a048e;

  public static final int parentPanel = 0x7f0a048f;

  public static final int parent_matrix = 0x7f0a0490;

  public static final int pay_hint = 0x7f0a0491;

  /**
   * The eleven pb_im_send_ names take 0x0494 to 0x049e without a gap, in the same name order as
   * the matching iv_im_send_ names. Their values do not match those iv_im_send_ names.
   */
  public static final int pb_download_progress = 0x7f0a0492;

  public static final int pb_footer = 0x7f0a0493;

  public static final int pb_im_send_audio = 0x7f0a0494;

  public static final int pb_im_send_detect_report = 0x7f0a0495;

  public static final int pb_im_send_diary = 0x7f0a0496;

  public static final int pb_im_send_doctor = 0x7f0a0497;

  public static final int pb_im_send_ency = 0x7f0a0498;

  public static final int pb_im_send_image = 0x7f0a0499;

  public static final int pb_im_send_merchant = 0x7f0a049a;

  public static final int pb_im_send_order = 0x7f0a049b;

  public static final int pb_im_send_product = 0x7f0a049c;

  public static final int pb_im_send_report = 0x7f0a049d;

  public static final int pb_im_send_text = 0x7f0a049e;

  public static final int pb_loading = 0x7f0a049f;

  public static final int pc_login_email_verify_code = 0x7f0a04a0;

  public static final int pc_login_verify_code = 0x7f0a04a1;

  public static final int pcv_crop_photo = 0x7f0a04a2;

  public static final int percent = 0x7f0a04a3;

  public static final int permission_layout = 0x7f0a04a5;

  public static final int phone_root = 0x7f0a04a6;

  /**
   * pic1 to pic3 are consecutive, so picK = 0x7f0a04a6 + K for K from 1 to 3. For K = 0 that sum
   * gives phone_root.
   */
  public static final int pic1 = 0x7f0a04a7;

  public static final int pic2 = 0x7f0a04a8;

  public static final int pic3 = 0x7f0a04a9;

  public static final int picSeleView = 0x7f0a04aa;

  public static final int pin = 0x7f0a04ab;

  public static final int prepayDiscountView = 0x7f0a04ac;

  public static final int prepayTotalView = 0x7f0a04ad;

  public static final int priceContainer = 0x7f0a04ae;

  public static final int priceDescView = 0x7f0a04af;

  public static final int priceDetailView = 0x7f0a04b0;

  public static final int priceHintView = 0x7f0a04b1;

  public static final int priceView = 0x7f0a04b2;

  /**
   * proBar (0x04b3), progeress (0x04b6) and progress (0x04b7) are three distinct constants.
   * progeress and progress differ by one letter and are adjacent, so a misspelled lookup still
   * compiles.
   */
  public static final int proBar = 0x7f0a04b3;

  public static final int process_iv = 0x7f0a04b4;

  public static final int product_root = 0x7f0a04b5;

  public static final int progeress = 0x7f0a04b6;

  /**
   * progress (0x04b7), progress_bar (0x04ba), mProgressBar (0x0397) and web_progress (0x07b8) are
   * distinct. They cannot be used interchangeably.
   */
  public static final int progress = 0x7f0a04b7;

  public static final int progressLayout = 0x7f0a04b8;

  public static final int progress_acne = 0x7f0a04b9;

  public static final int progress_bar = 0x7f0a04ba;

  public static final int progress_blackhead = 0x7f0a04bb;

  public static final int progress_circular = 0x7f0a04bc;

  public static final int progress_horizontal = 0x7f0a04bd;

  public static final int progress_thumb = 0x7f0a04be;

  public static final int progress_wrinkle = 0x7f0a04bf;

  public static final int pull_to_refresh_layout = 0x7f0a04c0;

  public static final int qualityMainRootView = 0x7f0a04c1;

  public static final int questionTitle = 0x7f0a04c2;

  public static final int question_list = 0x7f0a04c3;

  public static final int radar_box = 0x7f0a04c4;

  public static final int radar_pic = 0x7f0a04c5;

  public static final int radar_title = 0x7f0a04c6;

  public static final int radar_title_box = 0x7f0a04c7;

  public static final int radio = 0x7f0a04c8;

  public static final int realPayView = 0x7f0a04c9;

  public static final int reasonArrow = 0x7f0a04ca;

  public static final int reasonContainer = 0x7f0a04cb;

  public static final int reasonView = 0x7f0a04cc;

  public static final int rec_detect_report_root = 0x7f0a04cd;

  public static final int receive_merchant_root = 0x7f0a04ce;

  /**
   * 0x04cf sits unnamed between receive_merchant_root (0x04ce) and rectangle (0x04d0).
   */
  public static final int rectangle = 0x7f0a04d0;

  public static final int recyclerViewLayout = 0x7f0a04d1;

  public static final int recyclerView_emoji = 0x7f0a04d2;

  public static final int recycler_report_item = 0x7f0a04d3;

  public static final int recycler_view = 0x7f0a04d4;

  public static final int refresh_layout = 0x7f0a04d5;

  public static final int refundReasonView = 0x7f0a04d6;

  public static final int report_content_group = 0x7f0a04d7;

  public static final int report_history_content = 0x7f0a04d8;

  public static final int report_list_view = 0x7f0a04d9;

  public static final int report_root = 0x7f0a04da;

  public static final int report_tab_content = 0x7f0a04db;

  public static final int restart = 0x7f0a04dc;

  public static final int resultIcon = 0x7f0a04dd;

  public static final int reverse = 0x7f0a04de;

  public static final int right = 0x7f0a04df;

  public static final int rightBtn = 0x7f0a04e0;

  public static final int rightImageView = 0x7f0a04e1;

  public static final int rightPriceView = 0x7f0a04e2;

  public static final int rightRecyclerView = 0x7f0a04e3;

  public static final int rightTitleView = 0x7f0a04e4;

  public static final int rightView = 0x7f0a04e5;

  /**
   * 0x04e6 is skipped between rightView (0x04e5) and right_icon (0x04e7).
   */
  public static final int right_icon = 0x7f0a04e7;

  public static final int right_side = 0x7f0a04e8;

  public static final int rl_cart_goods_item_count = 0x7f0a04e9;

  public static final int rl_cart_goods_item_select = 0x7f0a04ea;

  public static final int rl_cart_org_item = 0x7f0a04eb;

  public static final int rl_cart_org_item_select = 0x7f0a04ec;

  public static final int rl_cart_refresh = 0x7f0a04ed;

  public static final int rl_cart_sku_btn = 0x7f0a04ee;

  public static final int rl_cart_unable = 0x7f0a04ef;

  public static final int rl_dialog_save_report_content = 0x7f0a04f0;

  public static final int rl_double_post = 0x7f0a04f1;

  public static final int rl_double_pre = 0x7f0a04f2;

  public static final int rl_empty_search_result_view = 0x7f0a04f3;

  public static final int rl_float_card_doc = 0x7f0a04f4;

  /**
   * The rl_im_rec_ names fill 0x04f5 to 0x0500 and the rl_im_send_ names 0x0501 to 0x0504. Each
   * rec name differs from the send name with the same suffix, so a received item and a sent item
   * never share a value.
   */
  public static final int rl_im_rec_auto_talk = 0x7f0a04f5;

  public static final int rl_im_rec_detect_report = 0x7f0a04f6;

  public static final int rl_im_rec_diary = 0x7f0a04f7;

  public static final int rl_im_rec_doc = 0x7f0a04f8;

  public static final int rl_im_rec_ency = 0x7f0a04f9;

  public static final int rl_im_rec_guess_you_like = 0x7f0a04fa;

  public static final int rl_im_rec_hos = 0x7f0a04fb;

  public static final int rl_im_rec_location = 0x7f0a04fc;

  public static final int rl_im_rec_order = 0x7f0a04fd;

  public static final int rl_im_rec_phone = 0x7f0a04fe;

  public static final int rl_im_rec_product = 0x7f0a04ff;

  public static final int rl_im_rec_report = 0x7f0a0500;

  public static final int rl_im_send_detect_report = 0x7f0a0501;

  public static final int rl_im_send_order = 0x7f0a0502;

  public static final int rl_im_send_product = 0x7f0a0503;

  public static final int rl_im_send_report = 0x7f0a0504;

  public static final int rl_item_mechanism_order_phone = 0x7f0a0505;

  public static final int rl_left = 0x7f0a0506;

  public static final int rl_main_header_msg_container = 0x7f0a0507;

  public static final int rl_marker_lower = 0x7f0a0508;

  public static final int rl_marker_upper = 0x7f0a0509;

  public static final int rl_order_goods_goods_container = 0x7f0a050a;

  public static final int rl_report_solution_firstline = 0x7f0a050b;

  public static final int rl_right = 0x7f0a050c;

  public static final int rl_root = 0x7f0a050d;

  public static final int rl_search = 0x7f0a050e;

  public static final int rl_select_report_detect = 0x7f0a050f;

  public static final int rl_select_report_list = 0x7f0a0510;

  public static final int rl_select_report_title = 0x7f0a0511;

  public static final int rlayout_topbar = 0x7f0a0512;

  public static final int robot = 0x7f0a0513;

  public static final int rootView = 0x7f0a0514;

  public static final int root_layout = 0x7f0a0515;

  public static final int root_view = 0x7f0a0516;

  public static final int row = 0x7f0a0517;

  public static final int row_reverse = 0x7f0a0518;

  public static final int rtv_msg_tip = 0x7f0a0519;

  /**
   * rv_project (0x051b) and rv_refresh (0x051d) are two apart, with 0x051c unnamed.
   * rv_sencond_item is spelled that way and must be written exactly so.
   */
  public static final int rv_project = 0x7f0a051b;

  public static final int rv_refresh = 0x7f0a051d;

  public static final int rv_sencond_item = 0x7f0a051e;

  public static final int rv_sub_item = 0x7f0a051f;

  public static final int sLayout_content = 0x7f0a0520;

  public static final int save_image_matrix = 0x7f0a0521;

  public static final int save_non_transition_alpha = 0x7f0a0522;

  public static final int save_scale_type = 0x7f0a0523;

  public static final int score = 0x7f0a0524;

  public static final int screen = 0x7f0a0525;

  public static final int scrollIndicatorDown = 0x7f0a0527;

  public static final int scrollIndicatorUp = 0x7f0a0528;

  /**
   * scrollView (0x0529) and scroll_view (0x052a) are adjacent and differ only by case and
   * underscore.
   */
  public static final int scrollView = 0x7f0a0529;

  public static final int scroll_view = 0x7f0a052a;

  public static final int scrollable = 0x7f0a052b;

  public static final int searchContent = 0x7f0a052c;

  public static final int search_badge = 0x7f0a052d;

  public static final int search_bar = 0x7f0a052e;

  public static final int search_button = 0x7f0a052f;

  public static final int search_close_btn = 0x7f0a0530;

  public static final int search_edit_frame = 0x7f0a0531;

  public static final int search_go_btn = 0x7f0a0532;

  public static final int search_mag_icon = 0x7f0a0533;

  public static final int search_mobile_code_expandlistview = 0x7f0a0534;

  public static final int search_plate = 0x7f0a0535;

  public static final int search_src_text = 0x7f0a0536;

  public static final int search_voice_btn = 0x7f0a0537;

  public static final int secondListView = 0x7f0a0538;

  public static final int second_line = 0x7f0a0539;

  public static final int selectImageView = 0x7f0a053a;

  public static final int selectView = 0x7f0a053b;

  public static final int select_dialog_listview = 0x7f0a053c;

  public static final int select_parent_view = 0x7f0a053d;

  public static final int selected = 0x7f0a053e;

  public static final int sendAuthCodeBtn = 0x7f0a053f;

  public static final int send_detect_report_root = 0x7f0a0540;

  public static final int send_image_root = 0x7f0a0541;

  public static final int send_merchant_root = 0x7f0a0542;

  public static final int send_order_root = 0x7f0a0543;

  public static final int send_product_root = 0x7f0a0544;

  public static final int send_report_root = 0x7f0a0545;

  public static final int shortcut = 0x7f0a0546;

  public static final int showCustom = 0x7f0a0547;

  public static final int showHome = 0x7f0a0548;

  public static final int showTitle = 0x7f0a0549;

  public static final int simulation_layout = 0x7f0a054a;

  public static final int skin_filter_view = 0x7f0a054d;

  public static final int skin_level_progress_layout = 0x7f0a054e;

  public static final int skin_quality_view = 0x7f0a054f;

  public static final int sloganContainer = 0x7f0a0550;

  public static final int small = 0x7f0a0551;

  public static final int smallLabel = 0x7f0a0552;

  /**
   * Four values, 0x0553 to 0x0556, go unnamed between smallLabel (0x0552) and smallpoxSelector
   * (0x0557).
   */
  public static final int smallpoxSelector = 0x7f0a0557;

  public static final int snackbar_action = 0x7f0a0558;

  public static final int snackbar_text = 0x7f0a0559;

  public static final int sns_webview = 0x7f0a055c;

  public static final int sourceImageView = 0x7f0a055d;

  public static final int space = 0x7f0a055e;

  public static final int space_around = 0x7f0a055f;

  public static final int space_between = 0x7f0a0560;

  public static final int space_evenly = 0x7f0a0561;

  public static final int space_view = 0x7f0a0562;

  public static final int spacer = 0x7f0a0563;

  public static final int special_effects_controller_view_tag = 0x7f0a0564;

  public static final int special_header_view = 0x7f0a0565;

  public static final int split_action_bar = 0x7f0a0566;

  public static final int spread = 0x7f0a0567;

  public static final int spread_inside = 0x7f0a0568;

  public static final int spuListView = 0x7f0a0569;

  /**
   * src_atop, src_in and src_over are consecutive (0x056a to 0x056c), placed by the text after
   * "src_".
   */
  public static final int src_atop = 0x7f0a056a;

  public static final int src_in = 0x7f0a056b;

  public static final int src_over = 0x7f0a056c;

  public static final int standard = 0x7f0a056d;

  public static final int standardTabContainer = 0x7f0a056e;

  public static final int start = 0x7f0a056f;

  public static final int startTabImageView = 0x7f0a0570;

  public static final int startTip = 0x7f0a0571;

  public static final int status_bar_latest_event_content = 0x7f0a0572;

  public static final int stretch = 0x7f0a0573;

  public static final int strong = 0x7f0a0574;

  /**
   * style1 (0x0575) to style5 (0x0585) are not evenly spaced, because style2Btn, style3Content and
   * similar names sit between them by text. style3 is 0x057b, not style1 + 2. style_2_box (0x0586)
   * is unrelated to style2.
   */
  public static final int style1 = 0x7f0a0575;

  public static final int style2 = 0x7f0a0576;

  public static final int style2Btn = 0x7f0a0577;

  public static final int style2Content = 0x7f0a0578;

  public static final int style2Title = 0x7f0a0579;

  public static final int style2TitleIcon = 0x7f0a057a;

  public static final int style3 = 0x7f0a057b;

  public static final int style3Btn = 0x7f0a057c;

  public static final int style3Content = 0x7f0a057d;

  public static final int style3Icon = 0x7f0a057e;

  public static final int style4 = 0x7f0a057f;

  public static final int style4Content = 0x7f0a0580;

  public static final int style4GrayBtn = 0x7f0a0581;

  public static final int style4SolidBtn = 0x7f0a0582;

  public static final int style4Title = 0x7f0a0583;

  public static final int style4TitleIcon = 0x7f0a0584;

  public static final int style5 = 0x7f0a0585;

  public static final int style_2_box = 0x7f0a0586;

  public static final int style_7_view = 0x7f0a0587;

  public static final int subTipView = 0x7f0a0588;

  public static final int subTitleView = 0x7f0a0589;

  public static final int submenuarrow = 0x7f0a058a;

  public static final int submitBtn = 0x7f0a058b;

  public static final int submit_area = 0x7f0a058c;

  public static final int subtitle_view = 0x7f0a058d;

  public static final int successContainer = 0x7f0a058e;

  public static final int suggest_box = 0x7f0a058f;

  public static final int sure = 0x7f0a0590;

  public static final int tV_Select_Date_Title = 0x7f0a0591;

  public static final int tabBox = 0x7f0a0592;

  public static final int tabListView = 0x7f0a0593;

  public static final int tabMode = 0x7f0a0594;

  public static final int tab_bottom_line = 0x7f0a0595;

  public static final int tab_layout = 0x7f0a0596;

  public static final int tab_text_view = 0x7f0a0597;

  public static final int tagContainer = 0x7f0a0598;

  public static final int tagNameView = 0x7f0a0599;

  public static final int tagView = 0x7f0a059a;

  /**
   * The tag_ names from tag_accessibility_actions to tag_window_insets_animation_callback run
   * 0x059b to 0x05a8 without a break, with tag_box (0x059f) interleaved by text.
   */
  public static final int tag_accessibility_actions = 0x7f0a059b;

  public static final int tag_accessibility_clickable_spans = 0x7f0a059c;

  public static final int tag_accessibility_heading = 0x7f0a059d;

  public static final int tag_accessibility_pane_title = 0x7f0a059e;

  public static final int tag_box = 0x7f0a059f;

  public static final int tag_on_apply_window_listener = 0x7f0a05a0;

  public static final int tag_on_receive_content_listener = 0x7f0a05a1;

  public static final int tag_on_receive_content_mime_types = 0x7f0a05a2;

  public static final int tag_screen_reader_focusable = 0x7f0a05a3;

  public static final int tag_state_description = 0x7f0a05a4;

  public static final int tag_transition_group = 0x7f0a05a5;

  public static final int tag_unhandled_key_event_manager = 0x7f0a05a6;

  public static final int tag_unhandled_key_listeners = 0x7f0a05a7;

  public static final int tag_window_insets_animation_callback = 0x7f0a05a8;

  public static final int text = 0x7f0a05a9;

  public static final int text2 = 0x7f0a05aa;

  public static final int textCounter = 0x7f0a05ab;

  public static final int textSpacerNoButtons = 0x7f0a05ac;

  public static final int textSpacerNoTitle = 0x7f0a05ad;

  /**
   * textView (0x05af) follows textSpacerNoTitle (0x05ad), leaving 0x05ae unnamed. textView6
   * (0x05b3) is textView4 + 1, since no textView5 is declared.
   */
  public static final int textView = 0x7f0a05af;

  public static final int textView2 = 0x7f0a05b0;

  public static final int textView3 = 0x7f0a05b1;

  public static final int textView4 = 0x7f0a05b2;

  public static final int textView6 = 0x7f0a05b3;

  public static final int text_input_password_toggle = 0x7f0a05b5;

  public static final int text_item_name = 0x7f0a05b6;

  public static final int textinput_counter = 0x7f0a05b7;

  public static final int textinput_error = 0x7f0a05b8;

  public static final int textinput_helper_text = 0x7f0a05b9;

  /**
   * Three values, 0x05ba to 0x05bc, lie unnamed between textinput_helper_text and
   * third_title_layout.
   */
  public static final int third_title_layout = 0x7f0a05bd;

  public static final int time = 0x7f0a05be;

  public static final int timeView = 0x7f0a05bf;

  public static final int time_line = 0x7f0a05c0;

  public static final int time_line_bar_view = 0x7f0a05c1;

  public static final int time_line_chart_view = 0x7f0a05c2;

  public static final int time_line_tab_layout = 0x7f0a05c3;

  public static final int time_line_title = 0x7f0a05c4;

  public static final int timeoutView = 0x7f0a05c5;

  public static final int tipView = 0x7f0a05c6;

  public static final int tip_layout = 0x7f0a05c7;

  public static final int tip_view_mirror_fixed = 0x7f0a05c8;

  public static final int tip_view_mirror_tip1 = 0x7f0a05c9;

  public static final int tip_view_mirror_tip2 = 0x7f0a05ca;

  /**
   * title, title2, title4 and title5 are consecutive (0x05cb to 0x05ce). title4 is title2 + 1, and
   * suffix digits do not give offsets.
   */
  public static final int title = 0x7f0a05cb;

  public static final int title2 = 0x7f0a05cc;

  public static final int title4 = 0x7f0a05cd;

  public static final int title5 = 0x7f0a05ce;

  public static final int titleContainer = 0x7f0a05cf;

  public static final int titleDividerNoCustom = 0x7f0a05d0;

  /**
   * titleView (0x05d1) and title_view (0x05d5) are four apart and differ only by case and
   * underscore. title_view_content (0x05d6) follows title_view.
   */
  public static final int titleView = 0x7f0a05d1;

  public static final int title_bar = 0x7f0a05d2;

  public static final int title_container = 0x7f0a05d3;

  public static final int title_template = 0x7f0a05d4;

  public static final int title_view = 0x7f0a05d5;

  public static final int title_view_content = 0x7f0a05d6;

  /**
   * Lowercase top (0x05d7) is unrelated to TOP (0x0017). The same holds for the top_ and topBar
   * names that follow.
   */
  public static final int top = 0x7f0a05d7;

  public static final int topAlertView = 0x7f0a05d8;

  public static final int topBar = 0x7f0a05d9;

  public static final int topLine = 0x7f0a05da;

  public static final int topPanel = 0x7f0a05db;

  public static final int topTagContainer = 0x7f0a05dc;

  public static final int topTip = 0x7f0a05dd;

  public static final int top_bar_group = 0x7f0a05de;

  public static final int top_bar_left_v = 0x7f0a05df;

  public static final int top_bar_line = 0x7f0a05e0;

  public static final int top_bar_right_ll = 0x7f0a05e1;

  public static final int top_bar_right_title = 0x7f0a05e2;

  public static final int top_bar_right_v = 0x7f0a05e3;

  public static final int top_bar_title = 0x7f0a05e4;

  public static final int top_iv_back = 0x7f0a05e5;

  public static final int top_line = 0x7f0a05e6;

  /**
   * top_line (0x05e6) and top_space (0x05e9) have 0x05e7 and 0x05e8 unnamed between them. topLine
   * (0x05da) is yet another value.
   */
  public static final int top_space = 0x7f0a05e9;

  public static final int top_tv_title = 0x7f0a05ea;

  public static final int topbar = 0x7f0a05eb;

  public static final int totalPriceView = 0x7f0a05ec;

  public static final int totalSelector = 0x7f0a05ed;

  public static final int touch_outside = 0x7f0a05ee;

  public static final int transition_current_scene = 0x7f0a05ef;

  public static final int transition_layout_save = 0x7f0a05f0;

  public static final int transition_position = 0x7f0a05f1;

  public static final int transition_scene_layoutid_cache = 0x7f0a05f2;

  public static final int transition_transform = 0x7f0a05f3;

  /**
   * triangle_0 to triangle_3 are consecutive, so triangle_K = 0x7f0a05f4 + K for K from 0 to 3.
   * The capitalised TRIANGLE (0x0018) is not part of this run.
   */
  public static final int triangle_0 = 0x7f0a05f4;

  public static final int triangle_1 = 0x7f0a05f5;

  public static final int triangle_2 = 0x7f0a05f6;

  public static final int triangle_3 = 0x7f0a05f7;

  public static final int tsb_progress = 0x7f0a05f8;

  /**
   * tv1 to tv3 are consecutive (0x05f9 to 0x05fb), so tvK = 0x7f0a05f8 + K for K from 1 to 3.
   */
  public static final int tv1 = 0x7f0a05f9;

  public static final int tv2 = 0x7f0a05fa;

  public static final int tv3 = 0x7f0a05fb;

  public static final int tvChannelName = 0x7f0a05fc;

  public static final int tvOrderAmount = 0x7f0a05fd;

  public static final int tvOrderSubject = 0x7f0a05fe;

  public static final int tv_accord = 0x7f0a05ff;

  public static final int tv_acne_tip = 0x7f0a0600;

  public static final int tv_address = 0x7f0a0601;

  public static final int tv_advisory = 0x7f0a0602;

  public static final int tv_again = 0x7f0a0603;

  public static final int tv_age_address = 0x7f0a0604;

  /**
   * 0x0605 and 0x0606 sit unnamed between tv_age_address (0x0604) and tv_blackhead_tip (0x0607).
   */
  public static final int tv_blackhead_tip = 0x7f0a0607;

  /**
   * tv_cancel (0x0608) and tv_cancle (0x0609) are adjacent with swapped letters. Both compile, so
   * picking the wrong one yields a neighbouring number, not an error.
   */
  public static final int tv_cancel = 0x7f0a0608;

  public static final int tv_cancle = 0x7f0a0609;

  public static final int tv_card_desc = 0x7f0a060a;

  public static final int tv_card_remark = 0x7f0a060b;

  public static final int tv_card_sub_title = 0x7f0a060c;

  public static final int tv_card_title = 0x7f0a060d;

  public static final int tv_cart_goods_item_count = 0x7f0a060e;

  public static final int tv_cart_goods_item_lateprice = 0x7f0a060f;

  public static final int tv_cart_goods_item_lateprice_title = 0x7f0a0610;

  public static final int tv_cart_goods_item_preprice = 0x7f0a0611;

  public static final int tv_cart_goods_item_preprice_title = 0x7f0a0612;

  public static final int tv_cart_goods_item_price = 0x7f0a0613;

  public static final int tv_cart_goods_item_sku = 0x7f0a0614;

  public static final int tv_cart_goods_item_title = 0x7f0a0615;

  public static final int tv_cart_item_delete = 0x7f0a0616;

  public static final int tv_cart_login = 0x7f0a0617;

  public static final int tv_cart_manage_like = 0x7f0a0618;

  public static final int tv_cart_manage_select_all = 0x7f0a0619;

  public static final int tv_cart_org_item_title = 0x7f0a061a;

  public static final int tv_cart_org_item_voucher_entrance = 0x7f0a061b;

  public static final int tv_cart_sku_confirm = 0x7f0a061c;

  public static final int tv_cart_sku_title = 0x7f0a061d;

  public static final int tv_cart_unable_hint = 0x7f0a061e;

  public static final int tv_cart_unable_hint_clean = 0x7f0a061f;

  public static final int tv_checkOffline_confirm = 0x7f0a0620;

  public static final int tv_checkOffline_content = 0x7f0a0621;

  public static final int tv_city = 0x7f0a0622;

  public static final int tv_close = 0x7f0a0624;

  /**
   * tv_code1 to tv_code6 are consecutive, so tv_codeK = 0x7f0a0624 + K for K from 1 to 6; tv_code4
   * is 0x0628. For K = 0 the sum gives tv_close, which is not part of this run.
   */
  public static final int tv_code1 = 0x7f0a0625;

  public static final int tv_code2 = 0x7f0a0626;

  public static final int tv_code3 = 0x7f0a0627;

  public static final int tv_code4 = 0x7f0a0628;

  public static final int tv_code5 = 0x7f0a0629;

  public static final int tv_code6 = 0x7f0a062a;

  public static final int tv_coin = 0x7f0a062b;

  public static final int tv_commit = 0x7f0a062c;

  public static final int tv_confirm = 0x7f0a062d;

  public static final int tv_consult = 0x7f0a062e;

  public static final int tv_content = 0x7f0a062f;

  /**
   * 0x0630 is skipped between tv_content (0x062f) and tv_control_text (0x0631).
   */
  public static final int tv_control_text = 0x7f0a0631;

  public static final int tv_core_message = 0x7f0a0632;

  public static final int tv_count = 0x7f0a0633;

  public static final int tv_decoration_content = 0x7f0a0634;

  public static final int tv_degree = 0x7f0a0635;

  public static final int tv_desc = 0x7f0a0636;

  public static final int tv_desc_merchant = 0x7f0a0637;

  public static final int tv_detail = 0x7f0a0638;

  public static final int tv_detail_title = 0x7f0a0639;

  public static final int tv_detect_reason = 0x7f0a063a;

  public static final int tv_detect_situation = 0x7f0a063b;

  public static final int tv_dialog_cancel = 0x7f0a063c;

  public static final int tv_dialog_confirm = 0x7f0a063d;

  public static final int tv_dialog_content = 0x7f0a063e;

  public static final int tv_dialog_name = 0x7f0a063f;

  public static final int tv_dialog_other = 0x7f0a0640;

  public static final int tv_dialog_sure = 0x7f0a0641;

  public static final int tv_dialog_title = 0x7f0a0642;

  public static final int tv_diary_count = 0x7f0a0643;

  public static final int tv_display_blackhead_level = 0x7f0a0644;

  public static final int tv_display_doudou_level = 0x7f0a0645;

  public static final int tv_display_seban_level = 0x7f0a0646;

  public static final int tv_display_zhouwen_level = 0x7f0a0647;

  public static final int tv_distance = 0x7f0a0648;

  public static final int tv_email_error = 0x7f0a0649;

  public static final int tv_emoji = 0x7f0a064a;

  public static final int tv_error_tip = 0x7f0a064b;

  public static final int tv_evaluate_avatar_name = 0x7f0a064c;

  public static final int tv_evaluate_avatar_time = 0x7f0a064d;

  public static final int tv_evaluate_detail_content = 0x7f0a064e;

  public static final int tv_evaluate_goods_name = 0x7f0a064f;

  public static final int tv_evaluate_goods_price = 0x7f0a0650;

  public static final int tv_evaluate_goods_price_tag = 0x7f0a0651;

  /**
   * Five values, 0x0652 to 0x0656, go unnamed between tv_evaluate_goods_price_tag and
   * tv_first_content.
   */
  public static final int tv_first_content = 0x7f0a0657;

  public static final int tv_float_card_diary_title = 0x7f0a0658;

  public static final int tv_float_card_diary_user = 0x7f0a0659;

  public static final int tv_float_card_doc_avatar = 0x7f0a065a;

  public static final int tv_float_card_doc_good_hint = 0x7f0a065b;

  public static final int tv_float_card_doc_hint = 0x7f0a065c;

  public static final int tv_float_card_doc_name = 0x7f0a065d;

  public static final int tv_float_card_doc_org = 0x7f0a065e;

  public static final int tv_float_card_doc_time = 0x7f0a065f;

  public static final int tv_float_card_doc_title = 0x7f0a0660;

  public static final int tv_float_card_ency_desc = 0x7f0a0661;

  public static final int tv_float_card_ency_name = 0x7f0a0662;

  public static final int tv_float_card_ency_title = 0x7f0a0663;

  public static final int tv_footer_title = 0x7f0a0664;

  public static final int tv_forget_email = 0x7f0a0665;

  public static final int tv_forget_phone = 0x7f0a0666;

  public static final int tv_grade = 0x7f0a0667;

  public static final int tv_greet = 0x7f0a0668;

  public static final int tv_history = 0x7f0a0669;

  public static final int tv_history_date = 0x7f0a066a;

  /**
   * 0x066b is skipped after tv_history_date (0x066a). The tv_im_ names that follow run without a
   * break up to 0x06ad.
   */
  public static final int tv_im_conversation_official_content = 0x7f0a066c;

  public static final int tv_im_conversation_official_intro = 0x7f0a066d;

  public static final int tv_im_conversation_official_title = 0x7f0a066e;

  public static final int tv_im_conversation_official_unread = 0x7f0a066f;

  public static final int tv_im_rec_audio = 0x7f0a0670;

  public static final int tv_im_rec_auto_talk_title = 0x7f0a0671;

  public static final int tv_im_rec_detect_report_date = 0x7f0a0672;

  public static final int tv_im_rec_detect_report_score = 0x7f0a0673;

  public static final int tv_im_rec_diary_title = 0x7f0a0674;

  public static final int tv_im_rec_diary_user = 0x7f0a0675;

  public static final int tv_im_rec_doc_avatar = 0x7f0a0676;

  public static final int tv_im_rec_doc_good_hint = 0x7f0a0677;

  public static final int tv_im_rec_doc_hint = 0x7f0a0678;

  public static final int tv_im_rec_doc_name = 0x7f0a0679;

  public static final int tv_im_rec_doc_org = 0x7f0a067a;

  public static final int tv_im_rec_doc_time = 0x7f0a067b;

  public static final int tv_im_rec_doc_title = 0x7f0a067c;

  public static final int tv_im_rec_ency_desc = 0x7f0a067d;

  public static final int tv_im_rec_ency_name = 0x7f0a067e;

  public static final int tv_im_rec_ency_title = 0x7f0a067f;

  public static final int tv_im_rec_hos_address = 0x7f0a0680;

  public static final int tv_im_rec_hos_name = 0x7f0a0681;

  public static final int tv_im_rec_hos_project = 0x7f0a0682;

  public static final int tv_im_rec_hos_title = 0x7f0a0683;

  public static final int tv_im_rec_location_desc = 0x7f0a0684;

  public static final int tv_im_rec_location_title = 0x7f0a0685;

  public static final int tv_im_rec_order_id = 0x7f0a0686;

  public static final int tv_im_rec_order_price = 0x7f0a0687;

  public static final int tv_im_rec_order_price_title = 0x7f0a0688;

  public static final int tv_im_rec_order_sku = 0x7f0a0689;

  public static final int tv_im_rec_order_title = 0x7f0a068a;

  public static final int tv_im_rec_phone_send = 0x7f0a068b;

  public static final int tv_im_rec_phone_sent = 0x7f0a068c;

  public static final int tv_im_rec_phone_title = 0x7f0a068d;

  public static final int tv_im_rec_product_origin_price = 0x7f0a068e;

  public static final int tv_im_rec_product_origin_price_title = 0x7f0a068f;

  public static final int tv_im_rec_product_price = 0x7f0a0690;

  public static final int tv_im_rec_product_title = 0x7f0a0691;

  public static final int tv_im_rec_report_send = 0x7f0a0692;

  public static final int tv_im_rec_report_sent = 0x7f0a0693;

  public static final int tv_im_rec_report_title = 0x7f0a0694;

  public static final int tv_im_rec_text = 0x7f0a0695;

  public static final int tv_im_send_audio = 0x7f0a0696;

  public static final int tv_im_send_detect_report_date = 0x7f0a0697;

  public static final int tv_im_send_detect_report_score = 0x7f0a0698;

  public static final int tv_im_send_order_id = 0x7f0a0699;

  public static final int tv_im_send_order_price = 0x7f0a069a;

  public static final int tv_im_send_order_price_title = 0x7f0a069b;

  public static final int tv_im_send_order_sku = 0x7f0a069c;

  public static final int tv_im_send_order_title = 0x7f0a069d;

  public static final int tv_im_send_product_origin_price = 0x7f0a069e;

  public static final int tv_im_send_product_origin_price_title = 0x7f0a069f;

  public static final int tv_im_send_product_price = 0x7f0a06a0;

  public static final int tv_im_send_product_title = 0x7f0a06a1;

  public static final int tv_im_send_report_send = 0x7f0a06a2;

  public static final int tv_im_send_report_sent = 0x7f0a06a3;

  public static final int tv_im_send_report_title = 0x7f0a06a4;

  public static final int tv_im_send_text = 0x7f0a06a5;

  public static final int tv_im_send_view_order_hint = 0x7f0a06a6;

  public static final int tv_im_send_view_order_id = 0x7f0a06a7;

  public static final int tv_im_send_view_order_price = 0x7f0a06a8;

  public static final int tv_im_send_view_order_price_title = 0x7f0a06a9;

  public static final int tv_im_send_view_post_desc = 0x7f0a06aa;

  public static final int tv_im_send_view_post_title = 0x7f0a06ab;

  public static final int tv_im_send_view_product_price = 0x7f0a06ac;

  public static final int tv_im_send_view_product_title = 0x7f0a06ad;

  public static final int tv_item_im_time = 0x7f0a06ae;

  public static final int tv_item_select_report_content = 0x7f0a06af;

  public static final int tv_item_select_report_score = 0x7f0a06b0;

  public static final int tv_item_select_report_title = 0x7f0a06b1;

  public static final int tv_last_login_tip = 0x7f0a06b2;

  public static final int tv_left = 0x7f0a06b3;

  public static final int tv_level = 0x7f0a06b4;

  public static final int tv_level_light = 0x7f0a06b5;

  public static final int tv_level_middle = 0x7f0a06b6;

  public static final int tv_level_none = 0x7f0a06b7;

  public static final int tv_level_repeat = 0x7f0a06b8;

  public static final int tv_loading = 0x7f0a06b9;

  public static final int tv_lock_tip = 0x7f0a06ba;

  public static final int tv_login_agreement = 0x7f0a06bb;

  public static final int tv_login_areacode = 0x7f0a06bc;

  public static final int tv_login_email_verify_time = 0x7f0a06bd;

  public static final int tv_login_email_verify_title = 0x7f0a06be;

  public static final int tv_login_error = 0x7f0a06bf;

  /**
   * tv_login_history_name (0x06c1) follows tv_login_error (0x06bf), so 0x06c0 is held by no name.
   * 0x06c3 is skipped again before tv_login_loading_content.
   */
  public static final int tv_login_history_name = 0x7f0a06c1;

  public static final int tv_login_history_switch = 0x7f0a06c2;

  public static final int tv_login_loading_content = 0x7f0a06c4;

  public static final int tv_login_msg = 0x7f0a06c5;

  public static final int tv_login_name = 0x7f0a06c6;

  public static final int tv_login_operator = 0x7f0a06c7;

  public static final int tv_login_other = 0x7f0a06c8;

  public static final int tv_login_phone_areacode = 0x7f0a06c9;

  public static final int tv_login_quick_number = 0x7f0a06ca;

  public static final int tv_login_sms_phone_msg = 0x7f0a06cb;

  public static final int tv_login_sms_time = 0x7f0a06cc;

  public static final int tv_login_switch = 0x7f0a06cd;

  public static final int tv_login_third_name = 0x7f0a06ce;

  public static final int tv_login_title = 0x7f0a06cf;

  public static final int tv_login_verify_title = 0x7f0a06d0;

  public static final int tv_login_voice_code = 0x7f0a06d1;

  public static final int tv_main_header_cart = 0x7f0a06d2;

  public static final int tv_main_header_cart_num = 0x7f0a06d3;

  public static final int tv_main_header_empty = 0x7f0a06d4;

  /**
   * tv_main_header_fun_0 to tv_main_header_fun_5 are consecutive, so fun_K = 0x7f0a06d5 + K for K
   * from 0 to 5; fun_3 is 0x06d8.
   */
  public static final int tv_main_header_fun_0 = 0x7f0a06d5;

  public static final int tv_main_header_fun_1 = 0x7f0a06d6;

  public static final int tv_main_header_fun_2 = 0x7f0a06d7;

  public static final int tv_main_header_fun_3 = 0x7f0a06d8;

  public static final int tv_main_header_fun_4 = 0x7f0a06d9;

  public static final int tv_main_header_fun_5 = 0x7f0a06da;

  public static final int tv_main_header_more_title = 0x7f0a06db;

  public static final int tv_main_header_msg_all = 0x7f0a06dc;

  public static final int tv_main_header_msg_content = 0x7f0a06dd;

  public static final int tv_main_header_msg_num = 0x7f0a06de;

  public static final int tv_main_header_msg_org_name = 0x7f0a06df;

  /**
   * tv_main_header_order (0x06e0) comes directly before order_0 to order_3, so order_K =
   * 0x7f0a06e1 + K for K from 0 to 3. order_all (0x06e5) and order_eva (0x06e6) follow.
   */
  public static final int tv_main_header_order = 0x7f0a06e0;

  public static final int tv_main_header_order_0 = 0x7f0a06e1;

  public static final int tv_main_header_order_1 = 0x7f0a06e2;

  public static final int tv_main_header_order_2 = 0x7f0a06e3;

  public static final int tv_main_header_order_3 = 0x7f0a06e4;

  public static final int tv_main_header_order_all = 0x7f0a06e5;

  public static final int tv_main_header_order_eva = 0x7f0a06e6;

  public static final int tv_main_header_recommand_title = 0x7f0a06e7;

  public static final int tv_main_header_wait_eva_num = 0x7f0a06e8;

  public static final int tv_main_header_wait_pay_num = 0x7f0a06e9;

  public static final int tv_marker_test = 0x7f0a06ea;

  public static final int tv_marker_text_report = 0x7f0a06eb;

  public static final int tv_marker_text_report_upper = 0x7f0a06ec;

  public static final int tv_message = 0x7f0a06ed;

  public static final int tv_message1 = 0x7f0a06ee;

  public static final int tv_message2 = 0x7f0a06ef;

  /**
   * Eighteen values, 0x06f0 to 0x0701, lie unnamed between tv_message2 (0x06ef) and
   * tv_mirror_tip_btn (0x0702), the widest such stretch in this class.
   */
  public static final int tv_mirror_tip_btn = 0x7f0a0702;

  public static final int tv_mirror_tip_test1 = 0x7f0a0703;

  public static final int tv_mirror_tip_test2 = 0x7f0a0704;

  public static final int tv_mirror_tip_text = 0x7f0a0705;

  public static final int tv_mobile_code = 0x7f0a0706;

  public static final int tv_mobile_code_group_name = 0x7f0a0707;

  public static final int tv_mobile_name = 0x7f0a0708;

  public static final int tv_msg = 0x7f0a0709;

  /**
   * tv_name (0x070a), mTvName (0x040c), nameView (0x0470) and tv_nick_name (0x070b) are four
   * distinct numbers.
   */
  public static final int tv_name = 0x7f0a070a;

  public static final int tv_nick_name = 0x7f0a070b;

  public static final int tv_not_accord = 0x7f0a070c;

  public static final int tv_notice = 0x7f0a070d;

  public static final int tv_num = 0x7f0a070e;

  public static final int tv_number = 0x7f0a070f;

  public static final int tv_only_commit = 0x7f0a0710;

  public static final int tv_order_goods_merchant_name = 0x7f0a0711;

  public static final int tv_org_title_merchant = 0x7f0a0712;

  public static final int tv_other = 0x7f0a0713;

  public static final int tv_pay_price = 0x7f0a0714;

  public static final int tv_permission = 0x7f0a0715;

  public static final int tv_permission_tip = 0x7f0a0716;

  /**
   * 0x0717 is skipped between tv_permission_tip (0x0716) and tv_platform_name (0x0718).
   */
  public static final int tv_platform_name = 0x7f0a0718;

  public static final int tv_post = 0x7f0a0719;

  public static final int tv_pre = 0x7f0a071a;

  public static final int tv_price = 0x7f0a071b;

  public static final int tv_progress_desc_end = 0x7f0a071c;

  public static final int tv_progress_desc_start = 0x7f0a071d;

  public static final int tv_project_describe = 0x7f0a071e;

  public static final int tv_project_info = 0x7f0a071f;

  public static final int tv_prompt = 0x7f0a0720;

  public static final int tv_question = 0x7f0a0721;

  public static final int tv_question_cause = 0x7f0a0722;

  public static final int tv_question_desc = 0x7f0a0723;

  /**
   * tv_quick_login_agreement (0x0725) follows tv_question_desc (0x0723), with 0x0724 unnamed.
   * 0x0726 is skipped before tv_receive.
   */
  public static final int tv_quick_login_agreement = 0x7f0a0725;

  public static final int tv_receive = 0x7f0a0727;

  public static final int tv_refer = 0x7f0a0728;

  public static final int tv_refresh = 0x7f0a0729;

  public static final int tv_register_phone_areacode = 0x7f0a072a;

  public static final int tv_remain_time = 0x7f0a072b;

  public static final int tv_report = 0x7f0a072c;

  /**
   * tv_report_solution_desc_1 to desc_3 (0x072d to 0x072f) and effect_1 to effect_2 (0x0730 to
   * 0x0731) are consecutive. desc_K = 0x7f0a072c + K, and for K = 0 that sum gives tv_report.
   */
  public static final int tv_report_solution_desc_1 = 0x7f0a072d;

  public static final int tv_report_solution_desc_2 = 0x7f0a072e;

  public static final int tv_report_solution_desc_3 = 0x7f0a072f;

  public static final int tv_report_solution_effect_1 = 0x7f0a0730;

  public static final int tv_report_solution_effect_2 = 0x7f0a0731;

  public static final int tv_report_solution_im = 0x7f0a0732;

  public static final int tv_report_solution_title = 0x7f0a0733;

  public static final int tv_retry = 0x7f0a0734;

  public static final int tv_right = 0x7f0a0735;

  public static final int tv_save_report = 0x7f0a0736;

  public static final int tv_save_report_cancel = 0x7f0a0737;

  public static final int tv_save_report_confirm = 0x7f0a0738;

  public static final int tv_save_report_content = 0x7f0a0739;

  public static final int tv_save_report_title = 0x7f0a073a;

  public static final int tv_scan = 0x7f0a073b;

  public static final int tv_score_tip = 0x7f0a073c;

  public static final int tv_search_hint = 0x7f0a073d;

  public static final int tv_see_all = 0x7f0a073e;

  public static final int tv_select_report_detect = 0x7f0a073f;

  public static final int tv_select_report_send = 0x7f0a0740;

  public static final int tv_set_data = 0x7f0a0741;

  public static final int tv_share_cancel = 0x7f0a0742;

  public static final int tv_share_title = 0x7f0a0743;

  public static final int tv_simulation = 0x7f0a0744;

  public static final int tv_skin = 0x7f0a0745;

  public static final int tv_skip = 0x7f0a0746;

  public static final int tv_solution = 0x7f0a0747;

  public static final int tv_speak = 0x7f0a0748;

  /**
   * tv_sso_title (0x074a) follows tv_speak (0x0748), leaving 0x0749 unnamed. 0x074b is skipped
   * before tv_subtitle.
   */
  public static final int tv_sso_title = 0x7f0a074a;

  public static final int tv_subtitle = 0x7f0a074c;

  public static final int tv_suggest_desc = 0x7f0a074d;

  public static final int tv_suggest_title = 0x7f0a074e;

  public static final int tv_tab_title = 0x7f0a074f;

  public static final int tv_tag = 0x7f0a0750;

  public static final int tv_tag1 = 0x7f0a0751;

  public static final int tv_tag2 = 0x7f0a0752;

  public static final int tv_tag3 = 0x7f0a0753;

  public static final int tv_take_picture = 0x7f0a0754;

  public static final int tv_third_category_item = 0x7f0a0755;

  public static final int tv_time = 0x7f0a0756;

  public static final int tv_tip = 0x7f0a0757;

  public static final int tv_tip_desc = 0x7f0a0758;

  /**
   * tv_title is 0x0759, which is 2131363673 in decimal (2131361792 + 1881). The lower half can be
   * read back with value & 0xFFFF, which gives 0x0759 here.
   */
  public static final int tv_title = 0x7f0a0759;

  public static final int tv_titleBar_left = 0x7f0a075a;

  public static final int tv_titleBar_middle_title = 0x7f0a075b;

  public static final int tv_titleBar_right = 0x7f0a075c;

  /**
   * tv_title_2 (0x075d) is not tv_title + 1. The three tv_titleBar_ names sit between them because
   * 'B' sorts before '_'.
   */
  public static final int tv_title_2 = 0x7f0a075d;

  public static final int tv_title_reason = 0x7f0a075e;

  public static final int tv_title_situation = 0x7f0a075f;

  public static final int tv_to_be_beautiful = 0x7f0a0760;

  public static final int tv_tutorials = 0x7f0a0761;

  public static final int tv_waring = 0x7f0a0762;

  public static final int tv_with_password = 0x7f0a0763;

  public static final int tv_with_sms = 0x7f0a0764;

  public static final int tv_wrinkle_tip = 0x7f0a0765;

  public static final int tvw_item_title = 0x7f0a0766;

  public static final int tvw_leftmenu = 0x7f0a0767;

  public static final int tvw_leftmenu_iv = 0x7f0a0768;

  public static final int tvw_leftmenu_rl = 0x7f0a0769;

  public static final int tvw_leftmenu_sub = 0x7f0a076a;

  public static final int tvw_right_title = 0x7f0a076b;

  public static final int tvw_title = 0x7f0a076c;

  public static final int txt_cancel = 0x7f0a076d;

  public static final int txt_progress = 0x7f0a076e;

  /**
   * Seventeen values, 0x0770 to 0x0780, lie unnamed between unchecked (0x076f) and uniform
   * (0x0781).
   */
  public static final int unchecked = 0x7f0a076f;

  public static final int uniform = 0x7f0a0781;

  /**
   * unlabeled (0x0783) and labeled (0x02a7) are unrelated numbers. 0x0782 sits unnamed just before
   * unlabeled.
   */
  public static final int unlabeled = 0x7f0a0783;

  public static final int up = 0x7f0a0784;

  public static final int urlInput = 0x7f0a0785;

  public static final int useLogo = 0x7f0a0786;

  public static final int usedToolContainer = 0x7f0a0787;

  public static final int vItemDivide = 0x7f0a0788;

  public static final int v_shadow = 0x7f0a0789;

  /**
   * Three values, 0x078a to 0x078c, lie unnamed between v_shadow and videoTag.
   */
  public static final int videoTag = 0x7f0a078d;

  public static final int video_view = 0x7f0a078e;

  public static final int viewNumView = 0x7f0a078f;

  public static final int view_beauty_jampan = 0x7f0a0790;

  public static final int view_box = 0x7f0a0791;

  public static final int view_cart_item_delete = 0x7f0a0792;

  public static final int view_cart_manage_empty = 0x7f0a0793;

  public static final int view_divide = 0x7f0a0794;

  public static final int view_evaluate_detail_goods = 0x7f0a0795;

  public static final int view_evaluate_detail_star = 0x7f0a0796;

  public static final int view_layout = 0x7f0a0797;

  public static final int view_line = 0x7f0a0798;

  public static final int view_login_line = 0x7f0a0799;

  public static final int view_marker_hl = 0x7f0a079a;

  public static final int view_marker_hl_report = 0x7f0a079b;

  public static final int view_marker_hl_report_upper = 0x7f0a079c;

  public static final int view_offset_helper = 0x7f0a079d;

  public static final int view_other = 0x7f0a079e;

  public static final int view_pager = 0x7f0a079f;

  public static final int view_patch = 0x7f0a07a0;

  public static final int view_report_solution_separator_1 = 0x7f0a07a1;

  public static final int view_report_solution_separator_2 = 0x7f0a07a2;

  public static final int view_send_diary_root = 0x7f0a07a3;

  public static final int view_send_doctor_root = 0x7f0a07a4;

  public static final int view_send_ency_root = 0x7f0a07a5;

  public static final int view_send_order_root = 0x7f0a07a6;

  public static final int view_send_post_root = 0x7f0a07a7;

  public static final int view_send_product_root = 0x7f0a07a8;

  public static final int view_slide_bar = 0x7f0a07a9;

  /**
   * view_stub_meltaza_md_topbar (0x07aa) and view_stub_meltaza_topbar (0x07ab) are adjacent.
   * Neither equals meltaza_topbar_md (0x005e) or meltaza_topbar (0x005d).
   */
  public static final int view_stub_meltaza_md_topbar = 0x7f0a07aa;

  public static final int view_stub_meltaza_topbar = 0x7f0a07ab;

  public static final int view_tab_line = 0x7f0a07ac;

  public static final int view_title_bar_right_icon = 0x7f0a07ad;

  /**
   * The three view_tree_ names are consecutive (0x07ae to 0x07b0), ordered by the word after
   * "view_tree_".
   */
  public static final int view_tree_lifecycle_owner = 0x7f0a07ae;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a07af;

  public static final int view_tree_view_model_store_owner = 0x7f0a07b0;

  public static final int visible = 0x7f0a07b1;

  public static final int visible_removing_fragment_view_tag = 0x7f0a07b2;

  public static final int voucherContainer = 0x7f0a07b3;

  public static final int voucherListContainer = 0x7f0a07b4;

  public static final int voucherPriceView = 0x7f0a07b5;

  public static final int weak = 0x7f0a07b6;

  public static final int webStub = 0x7f0a07b7;

  public static final int web_progress = 0x7f0a07b8;

  /**
   * web_view (0x07b9) differs from mWebView (0x0450) and from webStub (0x07b7). web_progress
   * (0x07b8) sits between them.
   */
  public static final int web_view = 0x7f0a07b9;

  public static final int window_bt = 0x7f0a07ba;

  public static final int window_fragment = 0x7f0a07bb;

  public static final int withText = 0x7f0a07bc;

  public static final int workTimeView = 0x7f0a07bd;

  /**
   * wrap, wrap_content and wrap_reverse are consecutive (0x07be to 0x07c0). nowrap (0x047b) is far
   * from them because it is placed by its first letter.
   */
  public static final int wrap = 0x7f0a07be;

  public static final int wrap_content = 0x7f0a07bf;

  public static final int wrap_reverse = 0x7f0a07c0;

  public static final int wrinkleSelector = 0x7f0a07c1;

  /**
   * year (0x07c2) is the last value before the ymyy_ names. It is not related to day (0x0123) or
   * month (0x0466) by any fixed offset.
   */
  public static final int year = 0x7f0a07c2;

  /**
   * The 15 ymyy_ names fill 0x07c3 to 0x07d1 without a break, in text order. The ymyy_id_,
   * ymyy_im_, ymyy_mainpage_, ymyy_mirror_ and ymyy_tv_ prefixes are interleaved only by that
   * order.
   */
  public static final int ymyy_id_display_dialog_home_location_tips_close_clicked = 0x7f0a07c3;

  public static final int ymyy_id_display_dialog_home_location_tips_open_clicked = 0x7f0a07c4;

  public static final int ymyy_id_evaluate_binder = 0x7f0a07c5;

  public static final int ymyy_id_exposure_data_binder = 0x7f0a07c6;

  public static final int ymyy_id_question_dialog_item_click = 0x7f0a07c7;

  public static final int ymyy_id_single_line_cross_line_view = 0x7f0a07c8;

  public static final int ymyy_id_single_line_default_arrow = 0x7f0a07c9;

  public static final int ymyy_id_single_line_tips_view = 0x7f0a07ca;

  public static final int ymyy_id_user_edit_nick_input = 0x7f0a07cb;

  public static final int ymyy_id_user_edit_sign_input = 0x7f0a07cc;

  public static final int ymyy_im_id_input_add_box_photo_clicked = 0x7f0a07cd;

  public static final int ymyy_im_id_input_add_box_photograph_clicked = 0x7f0a07ce;

  public static final int ymyy_mainpage_id_im_input_option_fetch_skin_report_clicked = 0x7f0a07cf;

  public static final int ymyy_mirror_banner_view_id = 0x7f0a07d0;

  /**
   * The highest value in the class, 0x7f0a07d1, which is 2131363793 in decimal (2131361792 +
   * 2001). All constants here lie from 2131361792 to 2131363793 inclusive.
   */
  public static final int ymyy_tv_cut_line_tips_view = 0x7f0a07d1;
}
