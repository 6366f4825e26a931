/*
 * Declares ViewIds, a final holder of 1167 public static final int fields with no methods, so it
 * keeps no state that changes while the program runs. Each field is a compile-time constant, and
 * javac copies its number into every class that reads it. A reading class therefore keeps the
 * number that was here when it was compiled, and after a value here changes, each reading class
 * must be recompiled to see the change. The values climb from 2131361792 to 2131363792, and each
 * is larger than the one declared just before it, so no two names share a value. Runs of
 * consecutive values alternate with skipped numbers, and names that look related are not always
 * adjacent.
 */
package app.animres;

/**
 * Declared final, so the class cannot be subclassed, and every member is static, so callers read
 * ViewIds.NAME and never need an instance. Because each field is a constant variable, it may serve
 * as a case label in a switch statement. Such a switch can never have two labels with the same
 * number, because every value in the table differs from every other one.
 */
public final class ViewIds {
  /**
   * Lowest value in the table, 2131361792. From here through account_mobile_root_rl (2131361871),
   * eighty fields in declaration order take eighty consecutive numbers with no gap, so ALT + 79
   * equals account_mobile_root_rl. Arithmetic of that kind holds only inside such a run. It fails
   * at the first skipped number, 2131361872, which no field in this table holds.
   */
  public static final int ALT = 2131361792;

  public static final int BLOCK = 2131361793;

  public static final int BOTH = 2131361794;

  /**
   * BOTTOM (2131361795) and the lower-case bottom (2131361947) are two separate fields, because
   * Java identifiers are case-sensitive. They are 152 apart, so writing the wrong case compiles
   * without complaint and quietly passes a different number.
   */
  public static final int BOTTOM = 2131361795;

  /**
   * The four BaseQuickAdapter_ fields take the consecutive values 2131361796 through 2131361799.
   * The mixed-case prefix is part of each identifier and has to be spelled exactly where it is
   * used.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361796;

  public static final int BaseQuickAdapter_dragging_support = 2131361797;

  public static final int BaseQuickAdapter_swiping_support = 2131361798;

  public static final int BaseQuickAdapter_viewholder_support = 2131361799;

  /**
   * CTRL, META, SHIFT, SYM, FUNCTION and ALT are plain ints, not members of an enum. The compiler
   * accepts any one of them where another is meant, and also accepts any other int in their place.
   * Only the numbers tell them apart: ALT is 2131361792, CTRL 2131361800, FUNCTION 2131361801,
   * META 2131361806, SHIFT 2131361812 and SYM 2131361813.
   */
  public static final int CTRL = 2131361800;

  public static final int FUNCTION = 2131361801;

  public static final int FixedBehind = 2131361802;

  public static final int FixedFront = 2131361803;

  public static final int FrameLayout1 = 2131361804;

  /**
   * LEFT (2131361805) differs from the lower-case left (2131362478) by 673. Both compile wherever
   * an int is expected, so a mix-up between them shows up only in the value that is passed, never
   * as a compile error.
   */
  public static final int LEFT = 2131361805;

  public static final int META = 2131361806;

  public static final int MatchLayout = 2131361807;

  /**
   * NONE (2131361808) and none (2131362933) differ by 1125. NORMAL (2131361809) and normal
   * (2131362934) differ by the same 1125, because each upper-case name sits one above the other
   * and so do their lower-case partners. That matching offset holds for these two pairs only and
   * is not a rule for the rest of the table.
   */
  public static final int NONE = 2131361808;

  public static final int NORMAL = 2131361809;

  /**
   * RIGHT is 2131361810, while right is 2131363039, 1229 higher. The upper-case field belongs to
   * the opening gap-free run and the lower-case one to a much later stretch.
   */
  public static final int RIGHT = 2131361810;

  public static final int SELECT = 2131361811;

  public static final int SHIFT = 2131361812;

  public static final int SYM = 2131361813;

  public static final int Scale = 2131361814;

  /**
   * TOP (2131361815) and top (2131363287) are 1472 apart. This is the widest spread among the
   * upper/lower-case pairs that share spelling in this table.
   */
  public static final int TOP = 2131361815;

  /**
   * TRIANGLE (2131361816) is unrelated in value to triangle_0 through triangle_3 (2131363316 to
   * 2131363319). The suffixed fields are not TRIANGLE plus their digit: triangle_0 alone is
   * already 1500 higher.
   */
  public static final int TRIANGLE = 2131361816;

  public static final int Translate = 2131361817;

  /**
   * Continues the opening run directly after Translate (2131361817) with 2131361818, so no number
   * is skipped between the last upper-case field and the first accessibility_ field.
   */
  public static final int accessibility_action_clickable_span = 2131361818;

  /**
   * The 32 fields accessibility_custom_action_0 through _31 fill 2131361819 to 2131361850 with no
   * gap. In declaration order, however, the suffixes go 0, 1, 10, 11, …, 19, 2, 20, …, 29, 3, 30,
   * 31, 4, …, 9. So the value is not this field plus the suffix. Worked: this field plus 2 is
   * 2131361821, which is _10, while _2 is 2131361831. That sum gives the right field only for _0
   * and _1.
   */
  public static final int accessibility_custom_action_0 = 2131361819;

  public static final int accessibility_custom_action_1 = 2131361820;

  /**
   * _10 is 2131361821, just two above _0. It comes third in the group because its suffix is
   * ordered after _1 and before _11.
   */
  public static final int accessibility_custom_action_10 = 2131361821;

  public static final int accessibility_custom_action_11 = 2131361822;

  public static final int accessibility_custom_action_12 = 2131361823;

  public static final int accessibility_custom_action_13 = 2131361824;

  public static final int accessibility_custom_action_14 = 2131361825;

  public static final int accessibility_custom_action_15 = 2131361826;

  public static final int accessibility_custom_action_16 = 2131361827;

  public static final int accessibility_custom_action_17 = 2131361828;

  public static final int accessibility_custom_action_18 = 2131361829;

  public static final int accessibility_custom_action_19 = 2131361830;

  /**
   * _2 holds 2131361831, between _19 (2131361830) and _20 (2131361832). Ten fields with two-digit
   * suffixes come before it, so its value is 12 above _0 rather than 2.
   */
  public static final int accessibility_custom_action_2 = 2131361831;

  public static final int accessibility_custom_action_20 = 2131361832;

  public static final int accessibility_custom_action_21 = 2131361833;

  public static final int accessibility_custom_action_22 = 2131361834;

  public static final int accessibility_custom_action_23 = 2131361835;

  public static final int accessibility_custom_action_24 = 2131361836;

  public static final int accessibility_custom_action_25 = 2131361837;

  public static final int accessibility_custom_action_26 = 2131361838;

  public static final int accessibility_custom_action_27 = 2131361839;

  public static final int accessibility_custom_action_28 = 2131361840;

  public static final int accessibility_custom_action_29 = 2131361841;

  public static final int accessibility_custom_action_3 = 2131361842;

  public static final int accessibility_custom_action_30 = 2131361843;

  /**
   * _31 is 2131361844, yet it is not the highest of the group. The single-digit suffixes _4 to _9
   * follow it and take 2131361845 to 2131361850.
   */
  public static final int accessibility_custom_action_31 = 2131361844;

  public static final int accessibility_custom_action_4 = 2131361845;

  public static final int accessibility_custom_action_5 = 2131361846;

  public static final int accessibility_custom_action_6 = 2131361847;

  public static final int accessibility_custom_action_7 = 2131361848;

  public static final int accessibility_custom_action_8 = 2131361849;

  /**
   * _9 closes the group at 2131361850, the largest of the 32 values. A loop from _0 to _31 by
   * suffix would therefore read the values in a jumbled order, while a loop over
   * 2131361819..2131361850 by number meets each field exactly once.
   */
  public static final int accessibility_custom_action_9 = 2131361850;

  /**
   * The sixteen account_camera_ fields occupy 2131361851 through 2131361866 in an unbroken run.
   * Each one is one above the field declared before it.
   */
  public static final int account_camera_back_iv = 2131361851;

  public static final int account_camera_bottom_rl = 2131361852;

  public static final int account_camera_card_v = 2131361853;

  public static final int account_camera_confirm_card_v = 2131361854;

  public static final int account_camera_confirm_top_rl = 2131361855;

  public static final int account_camera_cover_v = 2131361856;

  public static final int account_camera_focus_view = 2131361857;

  public static final int account_camera_layout = 2131361858;

  public static final int account_camera_root_rl = 2131361859;

  public static final int account_camera_take_iv = 2131361860;

  public static final int account_camera_title = 2131361861;

  public static final int account_camera_top_rl = 2131361862;

  public static final int account_camera_top_v = 2131361863;

  public static final int account_camera_torch_btn = 2131361864;

  public static final int account_camera_torch_rl = 2131361865;

  public static final int account_camera_torch_tv = 2131361866;

  /**
   * account_crop_cancel (2131361867) and account_crop_sure (2131361868) are adjacent numbers.
   * Telling them apart takes an exact comparison, since any range that includes one and the nearby
   * account_camera_ or account_dialog_ values will include the other as well.
   */
  public static final int account_crop_cancel = 2131361867;

  public static final int account_crop_sure = 2131361868;

  public static final int account_dialog_confirm_btn = 2131361869;

  public static final int account_mobile_root = 2131361870;

  /**
   * Ends the opening gap-free run at 2131361871. The next field jumps to 2131361873, so 2131361872
   * belongs to no name here.
   */
  public static final int account_mobile_root_rl = 2131361871;

  /**
   * First field after the skipped 2131361872. It starts a second unbroken run of fifteen values,
   * 2131361873 through 2131361887, which ends at meltaza_web_root_rl.
   */
  public static final int account_tvw_line_v = 2131361873;

  /**
   * The fourteen meltaza_ fields take 2131361874 through 2131361887 without a gap. They are
   * declared between account_ and action_ names, and their values still rise with declaration
   * order, so declaration order is a reliable guide to the numbers here while alphabetical order
   * is not.
   */
  public static final int meltaza_camera_after_rl = 2131361874;

  public static final int meltaza_camera_confirm_back = 2131361875;

  public static final int meltaza_camera_confirm_complete = 2131361876;

  public static final int meltaza_loading = 2131361877;

  public static final int meltaza_login_quick_ll = 2131361878;

  public static final int meltaza_login_top_bar = 2131361879;

  public static final int meltaza_login_top_content = 2131361880;

  public static final int meltaza_login_top_title = 2131361881;

  public static final int meltaza_platform_content = 2131361882;

  public static final int meltaza_scroll_webview = 2131361883;

  public static final int meltaza_top_rl = 2131361884;

  public static final int meltaza_topbar = 2131361885;

  public static final int meltaza_topbar_md = 2131361886;

  /**
   * Closes the second run at 2131361887. The number after it, 2131361888, is held by no field in
   * this table.
   */
  public static final int meltaza_web_root_rl = 2131361887;

  /**
   * action0 is 2131361889, two above meltaza_web_root_rl (2131361887). As elsewhere,
   * neighbouring names do not mean neighbouring values.
   */
  public static final int action0 = 2131361889;

  /**
   * After action0 the values skip 2131361890 and 2131361891. action_bar then resumes at 2131361892
   * and opens a run of 21 consecutive values that ends at add (2131361912), taking in every
   * action_ field, actions, activity_chooser_view_content and ad_image.
   */
  public static final int action_bar = 2131361892;

  public static final int action_bar_activity_content = 2131361893;

  public static final int action_bar_container = 2131361894;

  public static final int action_bar_root = 2131361895;

  public static final int action_bar_spinner = 2131361896;

  public static final int action_bar_subtitle = 2131361897;

  public static final int action_bar_title = 2131361898;

  public static final int action_container = 2131361899;

  public static final int action_context_bar = 2131361900;

  public static final int action_divider = 2131361901;

  public static final int action_image = 2131361902;

  public static final int action_menu_divider = 2131361903;

  public static final int action_menu_presenter = 2131361904;

  public static final int action_mode_bar = 2131361905;

  public static final int action_mode_bar_stub = 2131361906;

  public static final int action_mode_close_button = 2131361907;

  public static final int action_text = 2131361908;

  public static final int actions = 2131361909;

  public static final int activity_chooser_view_content = 2131361910;

  public static final int ad_image = 2131361911;

  /**
   * add ends the 21-value run at 2131361912. The two numbers after it, 2131361913 and 2131361914,
   * carry no name here.
   */
  public static final int add = 2131361912;

  /**
   * alertTitle, 2131361915, follows the two skipped numbers after add. Camel-case and snake_case
   * names are interleaved through the whole table, and their values follow the same
   * declaration-order rise.
   */
  public static final int alertTitle = 2131361915;

  public static final int align = 2131361916;

  public static final int all = 2131361917;

  public static final int always = 2131361918;

  public static final int animationView = 2131361919;

  /**
   * Around here the steps widen: app_bar_layout is 2131361922, async 2131361926 and auto
   * 2131361930. Each step of four leaves three numbers with no name between neighbouring fields.
   */
  public static final int app_bar_layout = 2131361922;

  public static final int async = 2131361926;

  public static final int auto = 2131361930;

  public static final int auto_talk_root = 2131361931;

  public static final int backLayout = 2131361932;

  /**
   * bannerView (2131361936) and banner_view (2131361937) are separate fields with adjacent values.
   * The underscore is part of the identifier, so the two are not interchangeable even though the
   * names read alike.
   */
  public static final int bannerView = 2131361936;

  public static final int banner_view = 2131361937;

  public static final int barrier = 2131361938;

  public static final int baseline = 2131361939;

  public static final int beginning = 2131361940;

  public static final int blackPointSelector = 2131361944;

  public static final int blocking = 2131361945;

  public static final int body = 2131361946;

  /**
   * The lower-case bottom, 2131361947, is the partner of BOTTOM. See LEFT for why the case of the
   * first letters changes the number a caller gets.
   */
  public static final int bottom = 2131361947;

  /**
   * bottomImageView and bottomImageView_2 hold 2131361949 and 2131361950, and bottomTitleView and
   * bottomTitleView_2 follow at 2131361951 and 2131361952. Each unsuffixed field and its _2
   * partner differ by exactly one, but the suffix digit is not the offset.
   */
  public static final int bottomImageView = 2131361949;

  public static final int bottomImageView_2 = 2131361950;

  public static final int bottomTitleView = 2131361951;

  public static final int bottomTitleView_2 = 2131361952;

  public static final int bottom_divide_line = 2131361953;

  public static final int box = 2131361954;

  public static final int brokenProgressView = 2131361958;

  public static final int bt_solution = 2131361964;

  public static final int bt_submit = 2131361965;

  public static final int btnContainer = 2131361969;

  public static final int btn_Select_Date_Cancel = 2131361970;

  public static final int btn_Select_Date_Submit = 2131361971;

  public static final int btn_bind = 2131361972;

  public static final int btn_cancel = 2131361973;

  public static final int btn_close = 2131361974;

  public static final int btn_expand = 2131361975;

  public static final int btn_ignore = 2131361976;

  public static final int btn_login = 2131361977;

  public static final int btn_login_email = 2131361978;

  public static final int btn_login_get_sms = 2131361979;

  public static final int btn_login_history = 2131361980;

  public static final int btn_login_quick = 2131361981;

  public static final int btn_login_sso = 2131361982;

  public static final int btn_login_with_sms = 2131361983;

  public static final int btn_negative = 2131361984;

  /**
   * btn_one, btn_three and btn_two hold 2131361985, 2131361995 and 2131361997. The number words in
   * the names follow declaration order, not counting order, so btn_two has the largest value of
   * the three.
   */
  public static final int btn_one = 2131361985;

  public static final int btn_positive = 2131361986;

  public static final int btn_query = 2131361987;

  public static final int btn_register = 2131361988;

  public static final int btn_register_email = 2131361989;

  public static final int btn_right = 2131361990;

  public static final int btn_send = 2131361991;

  public static final int btn_submit = 2131361992;

  public static final int btn_sure = 2131361993;

  public static final int btn_switch = 2131361994;

  public static final int btn_three = 2131361995;

  /**
   * btn_two is 2131361997. The number between it and btn_three, 2131361996, is held by no field
   * here, so btn_three + 1 does not name btn_two.
   */
  public static final int btn_two = 2131361997;

  public static final int btn_verify_submit = 2131361998;

  /**
   * buttonPanel is 2131362001. btn_verify_submit (2131361998) sits just before it, and 2131361999
   * and 2131362000 between them carry no name in this table.
   */
  public static final int buttonPanel = 2131362001;

  public static final int calendarMoreView = 2131362002;

  public static final int calendar_container = 2131362003;

  public static final int camera_fragment = 2131362004;

  public static final int camera_layout = 2131362005;

  public static final int cancel = 2131362006;

  public static final int cancel_action = 2131362007;

  /**
   * The seven cb fields, cbDD through cbYD, take the consecutive values 2131362013 through
   * 2131362019, in the same order as they are declared.
   */
  public static final int cbDD = 2131362013;

  public static final int cbHT = 2131362014;

  public static final int cbHYQ = 2131362015;

  public static final int cbMG = 2131362016;

  public static final int cbSB = 2131362017;

  public static final int cbXW = 2131362018;

  public static final int cbYD = 2131362019;

  public static final int center = 2131362020;

  public static final int centerCrop = 2131362021;

  public static final int centerInside = 2131362022;

  public static final int chains = 2131362028;

  public static final int chartView = 2131362031;

  public static final int checkMoreContainer = 2131362033;

  public static final int checkMoreView = 2131362034;

  public static final int check_one = 2131362036;

  public static final int check_two = 2131362037;

  public static final int checkbox = 2131362038;

  public static final int checked = 2131362039;

  public static final int chronometer = 2131362040;

  public static final int circle = 2131362041;

  public static final int city_select_lv = 2131362042;

  public static final int cl_container = 2131362043;

  public static final int closeView = 2131362048;

  public static final int collapseActionView = 2131362051;

  /**
   * column (2131362053) and column_reverse (2131362054) are adjacent, as are row (2131363095) and
   * row_reverse (2131363096). The two pairs are 1042 apart, so a test written for one pair's
   * numbers cannot match the other pair.
   */
  public static final int column = 2131362053;

  public static final int column_reverse = 2131362054;

  public static final int commend_list = 2131362060;

  public static final int common_style = 2131362063;

  public static final int common_top_bg_rl = 2131362064;

  public static final int container = 2131362067;

  public static final int content = 2131362068;

  public static final int contentPanel = 2131362070;

  public static final int contentView = 2131362071;

  public static final int content_frame = 2131362072;

  public static final int content_list = 2131362074;

  public static final int coordinator = 2131362076;

  public static final int coverImageView = 2131362077;

  public static final int cover_view = 2131362078;

  public static final int custom = 2131362079;

  public static final int customPanel = 2131362080;

  public static final int day = 2131362083;

  public static final int debugView = 2131362084;

  public static final int decor_content_parent = 2131362085;

  public static final int default_activity_button = 2131362086;

  public static final int deleteView = 2131362087;

  public static final int design_bottom_sheet = 2131362090;

  public static final int design_menu_item_action_area = 2131362091;

  public static final int design_menu_item_action_area_stub = 2131362092;

  public static final int design_menu_item_text = 2131362093;

  public static final int design_navigation_view = 2131362094;

  public static final int detail_detect = 2131362096;

  public static final int detect_grade_view = 2131362097;

  public static final int dialogView = 2131362098;

  public static final int dialog_button = 2131362099;

  public static final int dialog_view = 2131362100;

  /**
   * diary_root (2131362101) and diray_root (2131362103) are different fields two numbers apart,
   * with dimensions (2131362102) between them. Each reference yields exactly the value of the name
   * it spells.
   */
  public static final int diary_root = 2131362101;

  public static final int dimensions = 2131362102;

  /**
   * diray_root, 2131362103, is a field in its own right and not another spelling of diary_root.
   * Swapping one name for the other changes the number by two.
   */
  public static final int diray_root = 2131362103;

  public static final int direct = 2131362104;

  public static final int disableHome = 2131362105;

  public static final int dismissView = 2131362109;

  public static final int distanceView = 2131362110;

  public static final int divider_1 = 2131362112;

  public static final int divider_2 = 2131362113;

  public static final int divider_line = 2131362114;

  public static final int doctor_root = 2131362117;

  public static final int dragView = 2131362119;

  public static final int editText = 2131362120;

  public static final int edit_query = 2131362121;

  public static final int edt_search_mobile_code = 2131362123;

  public static final int effectContainer = 2131362124;

  public static final int empty_detect_layout = 2131362126;

  public static final int empty_layout = 2131362127;

  public static final int empty_save_report_layout = 2131362128;

  public static final int end = 2131362130;

  public static final int endTip = 2131362131;

  public static final int end_padder = 2131362132;

  public static final int error_cover = 2131362135;

  public static final int error_layout = 2131362136;

  /**
   * The nine et_ fields from et_chat through et_login_verify_code run without a gap, 2131362137 to
   * 2131362145. et_query_id then skips 2131362146 and lands on 2131362147.
   */
  public static final int et_chat = 2131362137;

  public static final int et_input_code = 2131362138;

  public static final int et_login_email = 2131362139;

  public static final int et_login_email_password = 2131362140;

  public static final int et_login_phone = 2131362141;

  public static final int et_login_phone_num = 2131362142;

  public static final int et_login_phone_password = 2131362143;

  public static final int et_login_pwd = 2131362144;

  public static final int et_login_verify_code = 2131362145;

  public static final int et_query_id = 2131362147;

  public static final int et_register_email = 2131362148;

  public static final int et_register_email_password = 2131362149;

  public static final int et_register_password = 2131362150;

  public static final int et_register_phone_num = 2131362151;

  public static final int ev_image = 2131362153;

  public static final int ev_retry = 2131362154;

  public static final int ev_subtitle = 2131362155;

  public static final int ev_title = 2131362156;

  public static final int expand_activities_button = 2131362160;

  public static final int expanded_menu = 2131362161;

  public static final int extra_title = 2131362162;

  public static final int fill = 2131362165;

  public static final int filled = 2131362168;

  /**
   * fitCenter, fitEnd, fitStart and fitXY take 2131362169 to 2131362172 in one unbroken run,
   * directly after filled (2131362168).
   */
  public static final int fitCenter = 2131362169;

  public static final int fitEnd = 2131362170;

  public static final int fitStart = 2131362171;

  public static final int fitXY = 2131362172;

  public static final int fixed = 2131362173;

  public static final int fl_camera_demo_common = 2131362177;

  public static final int fl_im_rec_doc = 2131362181;

  public static final int fl_im_rec_ency = 2131362182;

  public static final int fl_image_box = 2131362183;

  public static final int fl_titleBar_left = 2131362189;

  public static final int fl_titleBar_right = 2131362190;

  public static final int flex_end = 2131362191;

  public static final int flex_start = 2131362192;

  public static final int focus_layout = 2131362194;

  public static final int forever = 2131362196;

  public static final int fragmentContainer = 2131362197;

  public static final int fragment_container_view_tag = 2131362201;

  public static final int fragment_content = 2131362202;

  public static final int fs_box = 2131362205;

  public static final int fz_box = 2131362207;

  public static final int ghost_view = 2131362209;

  public static final int gifImageView = 2131362210;

  public static final int glide_custom_view_target_tag = 2131362211;

  public static final int gone = 2131362212;

  public static final int group_divider = 2131362216;

  public static final int group_input_phone = 2131362217;

  public static final int guideline = 2131362225;

  public static final int gv_login_third = 2131362227;

  public static final int gv_third = 2131362228;

  public static final int hasVideoTagView = 2131362231;

  public static final int heatView = 2131362234;

  public static final int history_layout = 2131362235;

  public static final int history_refresh = 2131362236;

  public static final int history_root_view = 2131362237;

  public static final int home = 2131362241;

  public static final int homeAsUp = 2131362242;

  public static final int hospital_root = 2131362245;

  public static final int icon = 2131362249;

  public static final int icon_group = 2131362254;

  public static final int ifRoom = 2131362258;

  public static final int im_input_add_box_click_root = 2131362261;

  public static final int im_input_add_box_img = 2131362262;

  public static final int im_input_add_box_text = 2131362263;

  public static final int image = 2131362268;

  public static final int imageTitleView = 2131362271;

  public static final int imageTitleView2 = 2131362272;

  public static final int imageView = 2131362273;

  public static final int image_root = 2131362277;

  /**
   * The six imgBtn_ fields run from 2131362278 to 2131362283, day before month before year and
   * bottom before top within each. imgView_inner and imgView_outer then continue at 2131362284 and
   * 2131362285 with no gap.
   */
  public static final int imgBtn_day_bottom = 2131362278;

  public static final int imgBtn_day_top = 2131362279;

  public static final int imgBtn_month_bottom = 2131362280;

  public static final int imgBtn_month_top = 2131362281;

  public static final int imgBtn_year_bottom = 2131362282;

  public static final int imgBtn_year_top = 2131362283;

  public static final int imgView_inner = 2131362284;

  public static final int imgView_outer = 2131362285;

  public static final int img_robot = 2131362286;

  public static final int img_title = 2131362287;

  public static final int include_layout = 2131362288;

  public static final int indicator_container = 2131362289;

  public static final int info = 2131362290;

  public static final int input = 2131362292;

  public static final int invisible = 2131362294;

  public static final int italic = 2131362295;

  public static final int item_touch_helper_previous_elevation = 2131362296;

  public static final int ivChannelLogo = 2131362297;

  public static final int ivDlgClose = 2131362299;

  public static final int iv_action_emoji = 2131362300;

  public static final int iv_action_more = 2131362301;

  public static final int iv_action_voice = 2131362302;

  public static final int iv_arrow = 2131362304;

  public static final int iv_back = 2131362306;

  public static final int iv_bg = 2131362307;

  public static final int iv_bitmap = 2131362308;

  public static final int iv_camera_bg = 2131362310;

  public static final int iv_camera_tip = 2131362311;

  public static final int iv_capture = 2131362312;

  public static final int iv_channel = 2131362324;

  public static final int iv_close = 2131362325;

  public static final int iv_decoration_icon = 2131362326;

  public static final int iv_delete = 2131362327;

  public static final int iv_dialog_avatar = 2131362328;

  public static final int iv_dialog_user = 2131362329;

  public static final int iv_error_arrow = 2131362333;

  public static final int iv_error_tip = 2131362334;

  public static final int iv_footer_img = 2131362339;

  public static final int iv_gender = 2131362340;

  public static final int iv_head = 2131362341;

  public static final int iv_history = 2131362343;

  public static final int iv_history_img = 2131362345;

  public static final int iv_icon = 2131362346;

  /**
   * Starts an unbroken run of 49 iv_im_ fields, from this field at 2131362347 through
   * iv_im_send_text_head at 2131362395. Every number in that span has a name, so a range test over
   * it matches only iv_im_ fields.
   */
  public static final int iv_im_conversation_official_avatar = 2131362347;

  public static final int iv_im_icon_merchant = 2131362348;

  public static final int iv_im_org_head_merchant = 2131362349;

  public static final int iv_im_rec_audio_head = 2131362350;

  public static final int iv_im_rec_audio_icon = 2131362351;

  public static final int iv_im_rec_detect_report_cover = 2131362352;

  public static final int iv_im_rec_detect_report_head = 2131362353;

  public static final int iv_im_rec_diary_after = 2131362354;

  public static final int iv_im_rec_diary_avatar = 2131362355;

  public static final int iv_im_rec_diary_before = 2131362356;

  public static final int iv_im_rec_diary_head = 2131362357;

  public static final int iv_im_rec_doc_head = 2131362358;

  public static final int iv_im_rec_ency_head = 2131362359;

  public static final int iv_im_rec_hos = 2131362360;

  public static final int iv_im_rec_hos_head = 2131362361;

  public static final int iv_im_rec_image = 2131362362;

  public static final int iv_im_rec_image_head = 2131362363;

  public static final int iv_im_rec_merchant_head = 2131362364;

  public static final int iv_im_rec_order = 2131362365;

  public static final int iv_im_rec_order_head = 2131362366;

  public static final int iv_im_rec_phone_head = 2131362367;

  public static final int iv_im_rec_product = 2131362368;

  public static final int iv_im_rec_product_head = 2131362369;

  public static final int iv_im_rec_report_head = 2131362370;

  public static final int iv_im_rec_text_head = 2131362371;

  public static final int iv_im_send_audio_error = 2131362372;

  public static final int iv_im_send_audio_head = 2131362373;

  public static final int iv_im_send_audio_icon = 2131362374;

  public static final int iv_im_send_detect_report_cover = 2131362375;

  public static final int iv_im_send_detect_report_error = 2131362376;

  public static final int iv_im_send_detect_report_head = 2131362377;

  public static final int iv_im_send_diary_error = 2131362378;

  public static final int iv_im_send_doctor_error = 2131362379;

  public static final int iv_im_send_ency_error = 2131362380;

  public static final int iv_im_send_image = 2131362381;

  public static final int iv_im_send_image_error = 2131362382;

  public static final int iv_im_send_image_head = 2131362383;

  public static final int iv_im_send_merchant_error = 2131362384;

  public static final int iv_im_send_merchant_head = 2131362385;

  public static final int iv_im_send_order = 2131362386;

  public static final int iv_im_send_order_error = 2131362387;

  public static final int iv_im_send_order_head = 2131362388;

  public static final int iv_im_send_product = 2131362389;

  public static final int iv_im_send_product_error = 2131362390;

  public static final int iv_im_send_product_head = 2131362391;

  public static final int iv_im_send_report_error = 2131362392;

  public static final int iv_im_send_report_head = 2131362393;

  public static final int iv_im_send_text_error = 2131362394;

  public static final int iv_im_send_text_head = 2131362395;

  /**
   * iv_last_login_platform, 2131362404, comes after the iv_im_ run ends at 2131362395. The eight
   * numbers 2131362396 through 2131362403 between them have no name here.
   */
  public static final int iv_last_login_platform = 2131362404;

  public static final int iv_link = 2131362409;

  public static final int iv_location_image = 2131362411;

  public static final int iv_login_Phone_password = 2131362414;

  public static final int iv_login_close = 2131362415;

  public static final int iv_login_email_password = 2131362416;

  public static final int iv_login_history_pic = 2131362417;

  public static final int iv_login_pic = 2131362418;

  public static final int iv_login_third_icon = 2131362419;

  public static final int iv_marker_hl_report = 2131362422;

  public static final int iv_marker_hl_report_upper = 2131362423;

  public static final int iv_mirror_camera = 2131362425;

  public static final int iv_mirror_tip_icon = 2131362426;

  public static final int iv_permission = 2131362430;

  public static final int iv_platform_logo = 2131362431;

  public static final int iv_point = 2131362432;

  public static final int iv_rec_audio_read_status = 2131362434;

  public static final int iv_refresh_img = 2131362435;

  public static final int iv_register_email_password = 2131362436;

  public static final int iv_register_password = 2131362437;

  public static final int iv_return = 2131362438;

  public static final int iv_robot = 2131362440;

  public static final int iv_save_report = 2131362441;

  public static final int iv_save_report_close = 2131362442;

  public static final int iv_save_report_content = 2131362443;

  public static final int iv_scan = 2131362444;

  public static final int iv_search_clear = 2131362445;

  public static final int iv_startup_dialog_close = 2131362451;

  public static final int iv_startup_dialog_img = 2131362452;

  public static final int iv_tab_icon = 2131362453;

  public static final int iv_take_photo = 2131362457;

  public static final int iv_tip = 2131362458;

  public static final int iv_tip_arrow = 2131362459;

  public static final int iv_tip_close = 2131362460;

  public static final int iv_tip_link = 2131362461;

  public static final int iv_titleBar_back_arrow = 2131362462;

  public static final int iv_titleBar_left = 2131362463;

  public static final int iv_titleBar_middle_icon = 2131362464;

  public static final int iv_titleBar_right = 2131362465;

  public static final int iv_top = 2131362466;

  public static final int ivw_arrow = 2131362469;

  public static final int lLayout_content = 2131362470;

  public static final int labeled = 2131362471;

  public static final int largeLabel = 2131362472;

  public static final int layout_add = 2131362473;

  public static final int layout_content = 2131362474;

  public static final int layout_input = 2131362475;

  public static final int layout_left_menu = 2131362476;

  public static final int layout_tip = 2131362477;

  public static final int left = 2131362478;

  public static final int leftBtn = 2131362479;

  public static final int leftImageView = 2131362480;

  public static final int leftPriceView = 2131362481;

  /**
   * line1 is 2131362490 and line3 is the very next number, 2131362491. The digits in these names
   * do not predict their values, and nothing in the table sits between the two.
   */
  public static final int line1 = 2131362490;

  public static final int line3 = 2131362491;

  public static final int lineRoot = 2131362492;

  public static final int line_view = 2131362493;

  public static final int listMode = 2131362498;

  public static final int list_item = 2131362500;

  public static final int llChannelPanel = 2131362501;

  public static final int ll_code = 2131362503;

  public static final int ll_dialog_alert = 2131362505;

  public static final int ll_first_line = 2131362508;

  public static final int ll_im_rec_auto_talk_skip_box = 2131362509;

  public static final int ll_login = 2131362510;

  public static final int ll_tap = 2131362519;

  public static final int ll_top = 2131362522;

  public static final int llayout_item = 2131362523;

  public static final int load_more_load_end_view = 2131362526;

  public static final int load_more_load_fail_view = 2131362527;

  public static final int load_more_loading_view = 2131362528;

  public static final int loadingView = 2131362529;

  public static final int loading_progress = 2131362530;

  public static final int loading_text = 2131362531;

  public static final int location_root = 2131362532;

  public static final int loginBox = 2131362533;

  public static final int loginButton = 2131362534;

  public static final int loginImage = 2131362535;

  /**
   * lottie_layer_name through lottie_solution_load fill 2131362538 to 2131362547 with no gap.
   * After that, the lottie_ values continue at 2131362549.
   */
  public static final int lottie_layer_name = 2131362538;

  public static final int lottie_light = 2131362539;

  public static final int lottie_photo = 2131362540;

  public static final int lottie_refer = 2131362541;

  public static final int lottie_report_complete = 2131362542;

  public static final int lottie_report_load = 2131362543;

  public static final int lottie_scan_complete = 2131362544;

  public static final int lottie_scan_load = 2131362545;

  public static final int lottie_solution_complete = 2131362546;

  public static final int lottie_solution_load = 2131362547;

  /**
   * lottie_take_photo is 2131362549, one number past the end of the first lottie_ run. The skipped
   * 2131362548 has no name, yet a numeric range test from lottie_layer_name to lottie_window would
   * still accept it.
   */
  public static final int lottie_take_photo = 2131362549;

  public static final int lottie_tip = 2131362550;

  public static final int lottie_view = 2131362551;

  public static final int lottie_volume = 2131362552;

  public static final int lottie_window = 2131362553;

  public static final int lv_dialog_alert = 2131362554;

  public static final int mActContainer = 2131362556;

  public static final int mAddBox = 2131362557;

  public static final int mAddBoxListView = 2131362558;

  public static final int mBackView = 2131362560;

  /**
   * mEmojiBox is 2131362580, while the field before it, mBackView, is 2131362560. The 19 numbers
   * between them have no name here, one of the longer unnamed stretches among the m-prefixed
   * fields.
   */
  public static final int mEmojiBox = 2131362580;

  public static final int mEmojiDel = 2131362581;

  public static final int mEmojiOperaBox = 2131362582;

  public static final int mEmptyView = 2131362583;

  public static final int mErrorView = 2131362584;

  public static final int mFgLoading = 2131362587;

  public static final int mFrgContainer = 2131362594;

  public static final int mIvAd = 2131362607;

  public static final int mIvClose = 2131362614;

  public static final int mIvConsult = 2131362616;

  public static final int mIvDegree = 2131362618;

  public static final int mIvDiary = 2131362619;

  public static final int mIvDistance = 2131362620;

  public static final int mIvHeadView = 2131362625;

  public static final int mIvOperaLaterV = 2131362635;

  public static final int mIvPost = 2131362642;

  public static final int mIvProduct = 2131362643;

  public static final int mIvStars = 2131362650;

  public static final int mIvTag = 2131362651;

  public static final int mIvThumbnail = 2131362652;

  public static final int mIvTipsIcon = 2131362653;

  public static final int mIvVideo = 2131362656;

  public static final int mLlDoctorDetails = 2131362669;

  public static final int mLlProductOne = 2131362686;

  public static final int mLlProductTwo = 2131362687;

  public static final int mProgressBar = 2131362711;

  public static final int mRecyclerView = 2131362715;

  public static final int mRefreshLayout = 2131362716;

  public static final int mRlImageBox = 2131362721;

  public static final int mRlNotification = 2131362723;

  public static final int mRlParent = 2131362725;

  public static final int mRlRootView = 2131362729;

  public static final int mRlTag = 2131362731;

  public static final int mRlTitle = 2131362732;

  public static final int mRlVideoBox = 2131362734;

  public static final int mRootView = 2131362735;

  public static final int mRvConversation = 2131362742;

  public static final int mRvFeed = 2131362748;

  public static final int mTabLayout = 2131362769;

  public static final int mTitleBar = 2131362771;

  public static final int mTvContent = 2131362784;

  public static final int mTvCurrentPrice = 2131362786;

  public static final int mTvDegree = 2131362789;

  public static final int mTvDistance = 2131362794;

  public static final int mTvDoctorBelong = 2131362795;

  public static final int mTvDoctorDetails = 2131362796;

  public static final int mTvDoctorGood = 2131362797;

  public static final int mTvExplain = 2131362799;

  public static final int mTvGoOpen = 2131362803;

  public static final int mTvGood = 2131362804;

  public static final int mTvHeat = 2131362807;

  /**
   * mTvHeat (2131362807) and mTvHeat_2 (2131362808) are adjacent. After mTvHeat_2 the next field,
   * mTvLike, is eleven numbers higher.
   */
  public static final int mTvHeat_2 = 2131362808;

  /**
   * mTvLike, 2131362819, is separated from mTvHeat_2 by ten unnamed numbers, 2131362809 through
   * 2131362818.
   */
  public static final int mTvLike = 2131362819;

  public static final int mTvLoadingText = 2131362821;

  public static final int mTvName = 2131362828;

  public static final int mTvNum = 2131362830;

  public static final int mTvOpen = 2131362831;

  public static final int mTvOriginalPrice = 2131362840;

  public static final int mTvPriceOne = 2131362848;

  public static final int mTvPriceTwo = 2131362849;

  public static final int mTvSubTitle = 2131362861;

  public static final int mTvTag = 2131362865;

  public static final int mTvTime = 2131362866;

  public static final int mTvTitle = 2131362868;

  public static final int mTvTitleOne = 2131362871;

  public static final int mTvTitleTwo = 2131362872;

  public static final int mTvUnReadNum = 2131362876;

  public static final int mViewLine = 2131362888;

  public static final int mViewLineTwo = 2131362889;

  public static final int mViewPager = 2131362890;

  public static final int mVoiceHint = 2131362891;

  public static final int mVoucherView = 2131362892;

  public static final int mWebView = 2131362896;

  public static final int masked = 2131362898;

  public static final int mcv_tip3 = 2131362899;

  public static final int media_actions = 2131362900;

  public static final int medical_smooth_scroller = 2131362901;

  public static final int menu_close = 2131362903;

  public static final int menu_copy = 2131362905;

  public static final int menu_open = 2131362906;

  public static final int menu_refresh = 2131362907;

  public static final int merchant_invitation_card_root = 2131362909;

  public static final int message = 2131362910;

  public static final int middle = 2131362912;

  public static final int mini = 2131362914;

  public static final int mirror_camera_view = 2131362915;

  public static final int mobile_code_expandlistview = 2131362917;

  public static final int month = 2131362918;

  public static final int msg_list = 2131362920;

  public static final int mtrl_child_content_container = 2131362921;

  public static final int mtrl_internal_children_alpha_tag = 2131362922;

  public static final int multiply = 2131362923;

  public static final int navigation_header_container = 2131362931;

  public static final int never = 2131362932;

  public static final int none = 2131362933;

  public static final int normal = 2131362934;

  public static final int notification_background = 2131362936;

  public static final int notification_main_column = 2131362937;

  public static final int notification_main_column_container = 2131362938;

  public static final int nowrap = 2131362939;

  public static final int off = 2131362940;

  public static final int official = 2131362941;

  public static final int on = 2131362942;

  public static final int order_root = 2131362947;

  public static final int other_login_way_content = 2131362951;

  public static final int other_platform_content = 2131362952;

  public static final int other_platforms = 2131362953;

  public static final int outline = 2131362954;

  public static final int packed = 2131362955;

  public static final int parallax = 2131362957;

  public static final int parent = 2131362958;

  public static final int parentPanel = 2131362959;

  public static final int parent_matrix = 2131362960;

  public static final int pay_hint = 2131362961;

  /**
   * pb_footer (2131362963), the eleven pb_im_send_ fields and pb_loading (2131362975) form an
   * unbroken run of thirteen values. pc_login_email_verify_code, pc_login_verify_code,
   * pcv_crop_photo and percent extend it without a gap to 2131362979.
   */
  public static final int pb_footer = 2131362963;

  public static final int pb_im_send_audio = 2131362964;

  public static final int pb_im_send_detect_report = 2131362965;

  public static final int pb_im_send_diary = 2131362966;

  public static final int pb_im_send_doctor = 2131362967;

  public static final int pb_im_send_ency = 2131362968;

  public static final int pb_im_send_image = 2131362969;

  public static final int pb_im_send_merchant = 2131362970;

  public static final int pb_im_send_order = 2131362971;

  public static final int pb_im_send_product = 2131362972;

  public static final int pb_im_send_report = 2131362973;

  public static final int pb_im_send_text = 2131362974;

  public static final int pb_loading = 2131362975;

  public static final int pc_login_email_verify_code = 2131362976;

  public static final int pc_login_verify_code = 2131362977;

  public static final int pcv_crop_photo = 2131362978;

  public static final int percent = 2131362979;

  public static final int permission_layout = 2131362981;

  public static final int phone_root = 2131362982;

  public static final int pic1 = 2131362983;

  public static final int pic2 = 2131362984;

  public static final int pic3 = 2131362985;

  public static final int pin = 2131362987;

  public static final int priceView = 2131362994;

  public static final int proBar = 2131362995;

  public static final int process_iv = 2131362996;

  public static final int product_root = 2131362997;

  /**
   * progress is 2131362999 and progressLayout is 2131363000. They differ by one even though the
   * trailing digits change from 2999 to 3000, so ordering and gaps must be judged on the whole
   * int, never on a slice of its decimal digits.
   */
  public static final int progress = 2131362999;

  /**
   * progressLayout opens a run of eight consecutive values, 2131363000 through 2131363007, which
   * ends at progress_wrinkle. pull_to_refresh_layout then continues at 2131363008 with no gap.
   */
  public static final int progressLayout = 2131363000;

  public static final int progress_acne = 2131363001;

  public static final int progress_bar = 2131363002;

  public static final int progress_blackhead = 2131363003;

  public static final int progress_circular = 2131363004;

  public static final int progress_horizontal = 2131363005;

  public static final int progress_thumb = 2131363006;

  public static final int progress_wrinkle = 2131363007;

  public static final int pull_to_refresh_layout = 2131363008;

  public static final int radar_box = 2131363012;

  public static final int radar_pic = 2131363013;

  public static final int radar_title = 2131363014;

  public static final int radar_title_box = 2131363015;

  public static final int radio = 2131363016;

  public static final int reasonArrow = 2131363018;

  public static final int reasonContainer = 2131363019;

  public static final int reasonView = 2131363020;

  public static final int rec_detect_report_root = 2131363021;

  public static final int receive_merchant_root = 2131363022;

  public static final int rectangle = 2131363024;

  public static final int recyclerViewLayout = 2131363025;

  public static final int recyclerView_emoji = 2131363026;

  public static final int recycler_report_item = 2131363027;

  public static final int report_content_group = 2131363031;

  public static final int report_history_content = 2131363032;

  public static final int report_list_view = 2131363033;

  public static final int report_root = 2131363034;

  public static final int report_tab_content = 2131363035;

  public static final int restart = 2131363036;

  public static final int reverse = 2131363038;

  public static final int right = 2131363039;

  public static final int rightBtn = 2131363040;

  public static final int rightImageView = 2131363041;

  public static final int rightPriceView = 2131363042;

  public static final int rightTitleView = 2131363044;

  public static final int rightView = 2131363045;

  public static final int right_icon = 2131363047;

  public static final int right_side = 2131363048;

  public static final int rl_dialog_save_report_content = 2131363056;

  public static final int rl_empty_search_result_view = 2131363059;

  /**
   * rl_im_rec_auto_talk starts at 2131363061, and the rl_im_rec_ and rl_im_send_ fields continue
   * to 2131363076. Fifteen fields cover that sixteen-number span, because one number is skipped
   * before rl_im_rec_hos.
   */
  public static final int rl_im_rec_auto_talk = 2131363061;

  public static final int rl_im_rec_detect_report = 2131363062;

  public static final int rl_im_rec_diary = 2131363063;

  public static final int rl_im_rec_doc = 2131363064;

  public static final int rl_im_rec_ency = 2131363065;

  /**
   * rl_im_rec_hos is 2131363067, two above rl_im_rec_ency (2131363065). The skipped 2131363066 is
   * the only unnamed number between rl_im_rec_auto_talk and rl_im_send_report.
   */
  public static final int rl_im_rec_hos = 2131363067;

  public static final int rl_im_rec_location = 2131363068;

  public static final int rl_im_rec_order = 2131363069;

  public static final int rl_im_rec_phone = 2131363070;

  public static final int rl_im_rec_product = 2131363071;

  public static final int rl_im_rec_report = 2131363072;

  public static final int rl_im_send_detect_report = 2131363073;

  public static final int rl_im_send_order = 2131363074;

  public static final int rl_im_send_product = 2131363075;

  public static final int rl_im_send_report = 2131363076;

  public static final int rl_marker_lower = 2131363080;

  public static final int rl_marker_upper = 2131363081;

  public static final int rl_report_solution_firstline = 2131363083;

  public static final int rl_root = 2131363085;

  public static final int rl_search = 2131363086;

  public static final int rlayout_topbar = 2131363090;

  public static final int robot = 2131363091;

  public static final int rootView = 2131363092;

  public static final int root_layout = 2131363093;

  public static final int root_view = 2131363094;

  /**
   * row and row_reverse hold the consecutive values 2131363095 and 2131363096. See column for how
   * far this pair sits from the column pair.
   */
  public static final int row = 2131363095;

  public static final int row_reverse = 2131363096;

  public static final int rtv_msg_tip = 2131363097;

  public static final int rv_refresh = 2131363101;

  public static final int sLayout_content = 2131363104;

  public static final int save_image_matrix = 2131363105;

  public static final int save_non_transition_alpha = 2131363106;

  public static final int save_scale_type = 2131363107;

  public static final int score = 2131363108;

  public static final int screen = 2131363109;

  public static final int scrollIndicatorDown = 2131363111;

  public static final int scrollIndicatorUp = 2131363112;

  public static final int scrollView = 2131363113;

  public static final int scroll_view = 2131363114;

  public static final int scrollable = 2131363115;

  public static final int search_badge = 2131363117;

  public static final int search_bar = 2131363118;

  public static final int search_button = 2131363119;

  public static final int search_close_btn = 2131363120;

  public static final int search_edit_frame = 2131363121;

  public static final int search_go_btn = 2131363122;

  public static final int search_mag_icon = 2131363123;

  public static final int search_mobile_code_expandlistview = 2131363124;

  public static final int search_plate = 2131363125;

  public static final int search_src_text = 2131363126;

  public static final int search_voice_btn = 2131363127;

  public static final int second_line = 2131363129;

  public static final int select_dialog_listview = 2131363132;

  public static final int select_parent_view = 2131363133;

  public static final int selected = 2131363134;

  public static final int send_detect_report_root = 2131363136;

  public static final int send_image_root = 2131363137;

  public static final int send_merchant_root = 2131363138;

  public static final int send_order_root = 2131363139;

  public static final int send_product_root = 2131363140;

  public static final int send_report_root = 2131363141;

  public static final int shortcut = 2131363142;

  public static final int showCustom = 2131363143;

  public static final int showHome = 2131363144;

  public static final int showTitle = 2131363145;

  public static final int skin_filter_view = 2131363149;

  public static final int skin_level_progress_layout = 2131363150;

  public static final int skin_quality_view = 2131363151;

  public static final int small = 2131363153;

  public static final int smallLabel = 2131363154;

  public static final int smallpoxSelector = 2131363159;

  public static final int snackbar_action = 2131363160;

  public static final int snackbar_text = 2131363161;

  /**
   * space, space_around, space_between and space_evenly take 2131363166 through 2131363169 in one
   * run. spacer then skips 2131363170 and lands on 2131363171.
   */
  public static final int space = 2131363166;

  public static final int space_around = 2131363167;

  public static final int space_between = 2131363168;

  public static final int space_evenly = 2131363169;

  public static final int spacer = 2131363171;

  public static final int special_effects_controller_view_tag = 2131363172;

  public static final int split_action_bar = 2131363174;

  public static final int spread = 2131363175;

  public static final int spread_inside = 2131363176;

  public static final int spuListView = 2131363177;

  public static final int src_atop = 2131363178;

  public static final int src_in = 2131363179;

  public static final int src_over = 2131363180;

  public static final int standard = 2131363181;

  public static final int standardTabContainer = 2131363182;

  public static final int start = 2131363183;

  public static final int startTabImageView = 2131363184;

  public static final int startTip = 2131363185;

  public static final int status_bar_latest_event_content = 2131363186;

  public static final int stretch = 2131363187;

  public static final int strong = 2131363188;

  public static final int style_2_box = 2131363206;

  public static final int subTipView = 2131363208;

  public static final int subTitleView = 2131363209;

  public static final int submenuarrow = 2131363210;

  public static final int submitBtn = 2131363211;

  public static final int submit_area = 2131363212;

  public static final int subtitle_view = 2131363213;

  public static final int suggest_box = 2131363215;

  public static final int sure = 2131363216;

  public static final int tV_Select_Date_Title = 2131363217;

  public static final int tabBox = 2131363218;

  public static final int tabListView = 2131363219;

  public static final int tabMode = 2131363220;

  public static final int tab_bottom_line = 2131363221;

  public static final int tab_layout = 2131363222;

  public static final int tab_text_view = 2131363223;

  public static final int tagContainer = 2131363224;

  public static final int tagView = 2131363226;

  /**
   * The fourteen fields from tag_accessibility_actions through
   * tag_window_insets_animation_callback, tag_box among them, cover every number from 2131363227
   * to 2131363240.
   */
  public static final int tag_accessibility_actions = 2131363227;

  public static final int tag_accessibility_clickable_spans = 2131363228;

  public static final int tag_accessibility_heading = 2131363229;

  public static final int tag_accessibility_pane_title = 2131363230;

  /**
   * tag_box, 2131363231, sits inside the tag_ run between tag_accessibility_pane_title and
   * tag_on_apply_window_listener. A range over 2131363227..2131363240 therefore includes it along
   * with the other tag_ fields.
   */
  public static final int tag_box = 2131363231;

  public static final int tag_on_apply_window_listener = 2131363232;

  public static final int tag_on_receive_content_listener = 2131363233;

  public static final int tag_on_receive_content_mime_types = 2131363234;

  public static final int tag_screen_reader_focusable = 2131363235;

  public static final int tag_state_description = 2131363236;

  public static final int tag_transition_group = 2131363237;

  public static final int tag_unhandled_key_event_manager = 2131363238;

  public static final int tag_unhandled_key_listeners = 2131363239;

  public static final int tag_window_insets_animation_callback = 2131363240;

  public static final int text = 2131363241;

  public static final int text2 = 2131363242;

  public static final int textCounter = 2131363243;

  public static final int textSpacerNoButtons = 2131363244;

  public static final int textSpacerNoTitle = 2131363245;

  /**
   * text_input_password_toggle is 2131363253, eight above textSpacerNoTitle (2131363245). It
   * starts a run of five consecutive values that ends at textinput_helper_text (2131363257).
   */
  public static final int text_input_password_toggle = 2131363253;

  public static final int text_item_name = 2131363254;

  public static final int textinput_counter = 2131363255;

  public static final int textinput_error = 2131363256;

  public static final int textinput_helper_text = 2131363257;

  public static final int time = 2131363262;

  public static final int time_line = 2131363264;

  public static final int time_line_bar_view = 2131363265;

  public static final int time_line_chart_view = 2131363266;

  public static final int time_line_tab_layout = 2131363267;

  public static final int time_line_title = 2131363268;

  public static final int tipView = 2131363270;

  public static final int tip_layout = 2131363271;

  public static final int tip_view_mirror_fixed = 2131363272;

  public static final int tip_view_mirror_tip1 = 2131363273;

  public static final int tip_view_mirror_tip2 = 2131363274;

  public static final int title = 2131363275;

  public static final int titleContainer = 2131363279;

  public static final int titleDividerNoCustom = 2131363280;

  public static final int titleView = 2131363281;

  public static final int title_bar = 2131363282;

  public static final int title_container = 2131363283;

  public static final int title_template = 2131363284;

  public static final int title_view = 2131363285;

  public static final int title_view_content = 2131363286;

  public static final int top = 2131363287;

  public static final int topBar = 2131363289;

  public static final int topLine = 2131363290;

  public static final int topPanel = 2131363291;

  public static final int topTagContainer = 2131363292;

  public static final int top_bar_group = 2131363294;

  public static final int top_bar_left_v = 2131363295;

  public static final int top_bar_line = 2131363296;

  public static final int top_bar_right_ll = 2131363297;

  public static final int top_bar_right_title = 2131363298;

  public static final int top_bar_right_v = 2131363299;

  public static final int top_bar_title = 2131363300;

  public static final int top_iv_back = 2131363301;

  public static final int top_line = 2131363302;

  public static final int top_space = 2131363305;

  public static final int top_tv_title = 2131363306;

  public static final int topbar = 2131363307;

  public static final int totalSelector = 2131363309;

  public static final int touch_outside = 2131363310;

  public static final int transition_current_scene = 2131363311;

  public static final int transition_layout_save = 2131363312;

  public static final int transition_position = 2131363313;

  public static final int transition_scene_layoutid_cache = 2131363314;

  public static final int transition_transform = 2131363315;

  /**
   * triangle_0 through triangle_3 hold 2131363316 through 2131363319. Inside these four, and only
   * there, triangle_0 plus the suffix digit gives the matching field.
   */
  public static final int triangle_0 = 2131363316;

  public static final int triangle_1 = 2131363317;

  public static final int triangle_2 = 2131363318;

  public static final int triangle_3 = 2131363319;

  /**
   * tv1, tv2 and tv3 take 2131363321 to 2131363323 in order. The next three fields, tvChannelName,
   * tvOrderAmount and tvOrderSubject, continue the same run to 2131363326.
   */
  public static final int tv1 = 2131363321;

  public static final int tv2 = 2131363322;

  public static final int tv3 = 2131363323;

  public static final int tvChannelName = 2131363324;

  public static final int tvOrderAmount = 2131363325;

  public static final int tvOrderSubject = 2131363326;

  public static final int tv_accord = 2131363327;

  public static final int tv_acne_tip = 2131363328;

  public static final int tv_again = 2131363331;

  public static final int tv_age_address = 2131363332;

  public static final int tv_blackhead_tip = 2131363335;

  public static final int tv_cancel = 2131363336;

  /**
   * tv_cancel (2131363336) and tv_cancle (2131363337) are separate fields whose names differ only
   * in letter order. Their values are adjacent but never equal, so each reference gets exactly the
   * number of the name it spells.
   */
  public static final int tv_cancle = 2131363337;

  /**
   * tv_checkOffline_confirm is 2131363360. The 22 numbers after tv_cancle (2131363337), 2131363338
   * through 2131363359, have no name in this table.
   */
  public static final int tv_checkOffline_confirm = 2131363360;

  public static final int tv_checkOffline_content = 2131363361;

  public static final int tv_city = 2131363362;

  public static final int tv_close = 2131363364;

  /**
   * tv_code1 through tv_code6 are consecutive, 2131363365 to 2131363370, so tv_code1 + (n - 1)
   * gives tv_coden for n from 1 to 6. Outside that range the sum lands on tv_coin (2131363371) and
   * other fields.
   */
  public static final int tv_code1 = 2131363365;

  public static final int tv_code2 = 2131363366;

  public static final int tv_code3 = 2131363367;

  public static final int tv_code4 = 2131363368;

  public static final int tv_code5 = 2131363369;

  public static final int tv_code6 = 2131363370;

  public static final int tv_coin = 2131363371;

  public static final int tv_commit = 2131363372;

  public static final int tv_confirm = 2131363373;

  public static final int tv_content = 2131363375;

  public static final int tv_core_message = 2131363378;

  public static final int tv_decoration_content = 2131363380;

  public static final int tv_desc = 2131363382;

  public static final int tv_desc_merchant = 2131363383;

  public static final int tv_detect_reason = 2131363386;

  public static final int tv_detect_situation = 2131363387;

  public static final int tv_dialog_cancel = 2131363388;

  public static final int tv_dialog_confirm = 2131363389;

  public static final int tv_dialog_content = 2131363390;

  public static final int tv_dialog_name = 2131363391;

  public static final int tv_dialog_other = 2131363392;

  public static final int tv_dialog_sure = 2131363393;

  public static final int tv_dialog_title = 2131363394;

  public static final int tv_diary_count = 2131363395;

  public static final int tv_display_blackhead_level = 2131363396;

  public static final int tv_display_doudou_level = 2131363397;

  public static final int tv_display_seban_level = 2131363398;

  public static final int tv_display_zhouwen_level = 2131363399;

  public static final int tv_email_error = 2131363401;

  public static final int tv_emoji = 2131363402;

  public static final int tv_error_tip = 2131363403;

  public static final int tv_first_content = 2131363415;

  public static final int tv_footer_title = 2131363428;

  public static final int tv_forget_email = 2131363429;

  public static final int tv_forget_phone = 2131363430;

  public static final int tv_grade = 2131363431;

  public static final int tv_greet = 2131363432;

  public static final int tv_history = 2131363433;

  public static final int tv_history_date = 2131363434;

  /**
   * Starts the run of 58 consecutive values from this field at 2131363436 through tv_im_send_text
   * at 2131363493, covering every tv_im_ field. No number inside that span is unnamed.
   */
  public static final int tv_im_conversation_official_content = 2131363436;

  public static final int tv_im_conversation_official_intro = 2131363437;

  public static final int tv_im_conversation_official_title = 2131363438;

  public static final int tv_im_conversation_official_unread = 2131363439;

  public static final int tv_im_rec_audio = 2131363440;

  public static final int tv_im_rec_auto_talk_title = 2131363441;

  public static final int tv_im_rec_detect_report_date = 2131363442;

  public static final int tv_im_rec_detect_report_score = 2131363443;

  public static final int tv_im_rec_diary_title = 2131363444;

  public static final int tv_im_rec_diary_user = 2131363445;

  public static final int tv_im_rec_doc_avatar = 2131363446;

  public static final int tv_im_rec_doc_good_hint = 2131363447;

  public static final int tv_im_rec_doc_hint = 2131363448;

  public static final int tv_im_rec_doc_name = 2131363449;

  public static final int tv_im_rec_doc_org = 2131363450;

  public static final int tv_im_rec_doc_time = 2131363451;

  public static final int tv_im_rec_doc_title = 2131363452;

  public static final int tv_im_rec_ency_desc = 2131363453;

  public static final int tv_im_rec_ency_name = 2131363454;

  public static final int tv_im_rec_ency_title = 2131363455;

  public static final int tv_im_rec_hos_address = 2131363456;

  public static final int tv_im_rec_hos_name = 2131363457;

  public static final int tv_im_rec_hos_project = 2131363458;

  public static final int tv_im_rec_hos_title = 2131363459;

  public static final int tv_im_rec_location_desc = 2131363460;

  public static final int tv_im_rec_location_title = 2131363461;

  public static final int tv_im_rec_order_id = 2131363462;

  public static final int tv_im_rec_order_price = 2131363463;

  public static final int tv_im_rec_order_price_title = 2131363464;

  public static final int tv_im_rec_order_sku = 2131363465;

  public static final int tv_im_rec_order_title = 2131363466;

  public static final int tv_im_rec_phone_send = 2131363467;

  public static final int tv_im_rec_phone_sent = 2131363468;

  public static final int tv_im_rec_phone_title = 2131363469;

  public static final int tv_im_rec_product_origin_price = 2131363470;

  public static final int tv_im_rec_product_origin_price_title = 2131363471;

  public static final int tv_im_rec_product_price = 2131363472;

  public static final int tv_im_rec_product_title = 2131363473;

  public static final int tv_im_rec_report_send = 2131363474;

  public static final int tv_im_rec_report_sent = 2131363475;

  public static final int tv_im_rec_report_title = 2131363476;

  public static final int tv_im_rec_text = 2131363477;

  public static final int tv_im_send_audio = 2131363478;

  public static final int tv_im_send_detect_report_date = 2131363479;

  public static final int tv_im_send_detect_report_score = 2131363480;

  public static final int tv_im_send_order_id = 2131363481;

  public static final int tv_im_send_order_price = 2131363482;

  public static final int tv_im_send_order_price_title = 2131363483;

  public static final int tv_im_send_order_sku = 2131363484;

  public static final int tv_im_send_order_title = 2131363485;

  public static final int tv_im_send_product_origin_price = 2131363486;

  public static final int tv_im_send_product_origin_price_title = 2131363487;

  public static final int tv_im_send_product_price = 2131363488;

  public static final int tv_im_send_product_title = 2131363489;

  public static final int tv_im_send_report_send = 2131363490;

  public static final int tv_im_send_report_sent = 2131363491;

  public static final int tv_im_send_report_title = 2131363492;

  public static final int tv_im_send_text = 2131363493;

  /**
   * tv_item_im_time is 2131363502. The eight numbers after tv_im_send_text, 2131363494 through
   * 2131363501, carry no name here.
   */
  public static final int tv_item_im_time = 2131363502;

  public static final int tv_last_login_tip = 2131363506;

  public static final int tv_level_light = 2131363509;

  public static final int tv_level_middle = 2131363510;

  public static final int tv_level_none = 2131363511;

  public static final int tv_level_repeat = 2131363512;

  public static final int tv_loading = 2131363513;

  /**
   * The 21 tv_login_ fields span 2131363515 to 2131363537, which is 23 numbers. 2131363520 and
   * 2131363523 are skipped, so counting fields from tv_login_agreement is off by one from
   * tv_login_history_name on and off by two from tv_login_loading_content on.
   */
  public static final int tv_login_agreement = 2131363515;

  public static final int tv_login_areacode = 2131363516;

  public static final int tv_login_email_verify_time = 2131363517;

  public static final int tv_login_email_verify_title = 2131363518;

  public static final int tv_login_error = 2131363519;

  public static final int tv_login_history_name = 2131363521;

  public static final int tv_login_history_switch = 2131363522;

  public static final int tv_login_loading_content = 2131363524;

  public static final int tv_login_msg = 2131363525;

  public static final int tv_login_name = 2131363526;

  public static final int tv_login_operator = 2131363527;

  public static final int tv_login_other = 2131363528;

  public static final int tv_login_phone_areacode = 2131363529;

  public static final int tv_login_quick_number = 2131363530;

  public static final int tv_login_sms_phone_msg = 2131363531;

  public static final int tv_login_sms_time = 2131363532;

  public static final int tv_login_switch = 2131363533;

  public static final int tv_login_third_name = 2131363534;

  public static final int tv_login_title = 2131363535;

  public static final int tv_login_verify_title = 2131363536;

  public static final int tv_login_voice_code = 2131363537;

  /**
   * tv_marker_test is 2131363562, 25 above tv_login_voice_code (2131363537). That leaves 24
   * unnamed numbers between the two, one of the widest stretches without a name in the table.
   */
  public static final int tv_marker_test = 2131363562;

  public static final int tv_marker_text_report = 2131363563;

  public static final int tv_marker_text_report_upper = 2131363564;

  public static final int tv_message = 2131363565;

  public static final int tv_message1 = 2131363566;

  public static final int tv_message2 = 2131363567;

  public static final int tv_mirror_tip_btn = 2131363586;

  public static final int tv_mirror_tip_test1 = 2131363587;

  public static final int tv_mirror_tip_test2 = 2131363588;

  public static final int tv_mirror_tip_text = 2131363589;

  public static final int tv_mobile_code = 2131363590;

  public static final int tv_mobile_code_group_name = 2131363591;

  public static final int tv_mobile_name = 2131363592;

  public static final int tv_msg = 2131363593;

  public static final int tv_name = 2131363594;

  public static final int tv_nick_name = 2131363595;

  public static final int tv_not_accord = 2131363596;

  public static final int tv_notice = 2131363597;

  public static final int tv_only_commit = 2131363600;

  public static final int tv_org_title_merchant = 2131363602;

  public static final int tv_other = 2131363603;

  public static final int tv_permission = 2131363605;

  public static final int tv_permission_tip = 2131363606;

  public static final int tv_platform_name = 2131363608;

  public static final int tv_prompt = 2131363616;

  public static final int tv_question_cause = 2131363618;

  public static final int tv_question_desc = 2131363619;

  public static final int tv_quick_login_agreement = 2131363621;

  public static final int tv_refer = 2131363624;

  public static final int tv_refresh = 2131363625;

  public static final int tv_register_phone_areacode = 2131363626;

  public static final int tv_remain_time = 2131363627;

  public static final int tv_report = 2131363628;

  /**
   * The three tv_report_solution_desc_ fields, the two tv_report_solution_effect_ fields,
   * tv_report_solution_im and tv_report_solution_title run without a gap from 2131363629 to
   * 2131363635. tv_retry follows at 2131363636.
   */
  public static final int tv_report_solution_desc_1 = 2131363629;

  public static final int tv_report_solution_desc_2 = 2131363630;

  public static final int tv_report_solution_desc_3 = 2131363631;

  public static final int tv_report_solution_effect_1 = 2131363632;

  public static final int tv_report_solution_effect_2 = 2131363633;

  public static final int tv_report_solution_im = 2131363634;

  public static final int tv_report_solution_title = 2131363635;

  public static final int tv_retry = 2131363636;

  public static final int tv_save_report = 2131363638;

  public static final int tv_save_report_cancel = 2131363639;

  public static final int tv_save_report_confirm = 2131363640;

  public static final int tv_save_report_content = 2131363641;

  public static final int tv_save_report_title = 2131363642;

  public static final int tv_scan = 2131363643;

  public static final int tv_score_tip = 2131363644;

  public static final int tv_search_hint = 2131363645;

  public static final int tv_set_data = 2131363649;

  public static final int tv_skin = 2131363653;

  public static final int tv_skip = 2131363654;

  public static final int tv_solution = 2131363655;

  public static final int tv_speak = 2131363656;

  public static final int tv_sso_title = 2131363658;

  public static final int tv_subtitle = 2131363660;

  public static final int tv_suggest_desc = 2131363661;

  public static final int tv_suggest_title = 2131363662;

  public static final int tv_tab_title = 2131363663;

  public static final int tv_tag = 2131363664;

  public static final int tv_time = 2131363670;

  public static final int tv_tip = 2131363671;

  public static final int tv_tip_desc = 2131363672;

  public static final int tv_title = 2131363673;

  public static final int tv_titleBar_left = 2131363674;

  public static final int tv_titleBar_middle_title = 2131363675;

  public static final int tv_titleBar_right = 2131363676;

  public static final int tv_title_2 = 2131363677;

  public static final int tv_title_reason = 2131363678;

  public static final int tv_title_situation = 2131363679;

  public static final int tv_tutorials = 2131363681;

  public static final int tv_waring = 2131363682;

  public static final int tv_with_password = 2131363683;

  public static final int tv_with_sms = 2131363684;

  public static final int tv_wrinkle_tip = 2131363685;

  public static final int tvw_item_title = 2131363686;

  public static final int tvw_leftmenu = 2131363687;

  public static final int tvw_leftmenu_iv = 2131363688;

  public static final int tvw_leftmenu_rl = 2131363689;

  public static final int tvw_leftmenu_sub = 2131363690;

  public static final int tvw_right_title = 2131363691;

  public static final int tvw_title = 2131363692;

  public static final int txt_cancel = 2131363693;

  public static final int unchecked = 2131363695;

  /**
   * uniform is 2131363713, eighteen above unchecked (2131363695). The seventeen numbers 2131363696
   * through 2131363712 carry no name here.
   */
  public static final int uniform = 2131363713;

  public static final int unlabeled = 2131363715;

  public static final int up = 2131363716;

  public static final int urlInput = 2131363717;

  public static final int useLogo = 2131363718;

  public static final int vItemDivide = 2131363720;

  public static final int v_shadow = 2131363721;

  public static final int videoTag = 2131363725;

  public static final int video_view = 2131363726;

  public static final int viewNumView = 2131363727;

  public static final int view_box = 2131363729;

  public static final int view_divide = 2131363732;

  public static final int view_layout = 2131363735;

  public static final int view_line = 2131363736;

  public static final int view_login_line = 2131363737;

  public static final int view_marker_hl = 2131363738;

  public static final int view_marker_hl_report = 2131363739;

  public static final int view_marker_hl_report_upper = 2131363740;

  public static final int view_offset_helper = 2131363741;

  public static final int view_other = 2131363742;

  public static final int view_patch = 2131363744;

  public static final int view_report_solution_separator_1 = 2131363745;

  public static final int view_report_solution_separator_2 = 2131363746;

  public static final int view_stub_meltaza_md_topbar = 2131363754;

  public static final int view_stub_meltaza_topbar = 2131363755;

  public static final int view_tab_line = 2131363756;

  public static final int view_title_bar_right_icon = 2131363757;

  /**
   * The three view_tree_ fields hold 2131363758, 2131363759 and 2131363760. visible and
   * visible_removing_fragment_view_tag continue the run to 2131363762.
   */
  public static final int view_tree_lifecycle_owner = 2131363758;

  public static final int view_tree_saved_state_registry_owner = 2131363759;

  public static final int view_tree_view_model_store_owner = 2131363760;

  public static final int visible = 2131363761;

  public static final int visible_removing_fragment_view_tag = 2131363762;

  public static final int weak = 2131363766;

  public static final int web_progress = 2131363768;

  public static final int web_view = 2131363769;

  public static final int window_bt = 2131363770;

  public static final int window_fragment = 2131363771;

  public static final int withText = 2131363772;

  public static final int wrap = 2131363774;

  public static final int wrap_content = 2131363775;

  public static final int wrap_reverse = 2131363776;

  public static final int wrinkleSelector = 2131363777;

  public static final int year = 2131363778;

  /**
   * The ymyy_ fields climb from 2131363779 to 2131363792 but skip 2131363781, 2131363783 and
   * 2131363791. That gives eleven fields across fourteen numbers, so stepping by one from this
   * field reaches unnamed values.
   */
  public static final int ymyy_id_display_dialog_home_location_tips_close_clicked = 2131363779;

  public static final int ymyy_id_display_dialog_home_location_tips_open_clicked = 2131363780;

  /**
   * ymyy_id_exposure_data_binder is 2131363782, two above
   * ymyy_id_display_dialog_home_location_tips_open_clicked (2131363780). The skipped 2131363781
   * lies between them.
   */
  public static final int ymyy_id_exposure_data_binder = 2131363782;

  public static final int ymyy_id_single_line_cross_line_view = 2131363784;

  public static final int ymyy_id_single_line_default_arrow = 2131363785;

  public static final int ymyy_id_single_line_tips_view = 2131363786;

  public static final int ymyy_id_user_edit_nick_input = 2131363787;

  public static final int ymyy_id_user_edit_sign_input = 2131363788;

  /**
   * The two ymyy_im_id_input_add_box_ fields are adjacent, 2131363789 and 2131363790.
   * ymyy_mirror_banner_view_id then skips 2131363791.
   */
  public static final int ymyy_im_id_input_add_box_photo_clicked = 2131363789;

  public static final int ymyy_im_id_input_add_box_photograph_clicked = 2131363790;

  /**
   * Highest value in the table, 2131363792, exactly 2000 above ALT. Since 1167 fields share that
   * span of 2001 numbers, 834 numbers in it have no name here. This value sits 16119855 below
   * Integer.MAX_VALUE (2147483647), and every field is positive, so adding small offsets to any of
   * them cannot overflow an int.
   */
  public static final int ymyy_mirror_banner_view_id = 2131363792;
}
