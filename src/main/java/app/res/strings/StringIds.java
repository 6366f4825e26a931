/*
 * Maps string resource names to fixed int identifiers, held as public static final fields that
 * callers read by name; there are no methods and no mutable state. 94 fields carry their value in
 * the declaration and are constant variables, so javac copies those numbers into each calling
 * class at compile time. The other 129 are blank finals that get their value in the static block
 * at the end, so every read of them goes through the field at run time and first triggers class
 * initialization. Taken in declaration order, the values rise strictly, and no two fields share a
 * number; some numbers between them are skipped.
 */
package app.res.strings;

/**
 * String resource identifiers.
 */
public final class StringIds
{
	/**
	 * The first 27 values rise by exactly one per field, from 2131820548 to 2131820574, following
	 * the alphabetical order of the names. Because each is a constant variable, a caller compiled
	 * against an old value keeps that old number until the caller itself is recompiled.
	 */
	public static final int abc_action_bar_home_description = 2131820548;
	public static final int abc_action_bar_up_description = 2131820549;
	public static final int abc_action_menu_overflow_description = 2131820550;
	public static final int abc_action_mode_done = 2131820551;
	public static final int abc_activity_chooser_view_see_all = 2131820552;
	public static final int abc_activitychooserview_choose_application = 2131820553;
	public static final int abc_capital_off = 2131820554;
	public static final int abc_capital_on = 2131820555;
	public static final int abc_menu_alt_shortcut_label = 2131820556;
	public static final int abc_menu_ctrl_shortcut_label = 2131820557;
	public static final int abc_menu_delete_shortcut_label = 2131820558;
	public static final int abc_menu_enter_shortcut_label = 2131820559;
	public static final int abc_menu_function_shortcut_label = 2131820560;
	public static final int abc_menu_meta_shortcut_label = 2131820561;
	public static final int abc_menu_shift_shortcut_label = 2131820562;
	public static final int abc_menu_space_shortcut_label = 2131820563;
	public static final int abc_menu_sym_shortcut_label = 2131820564;
	public static final int abc_prepend_shortcut_label = 2131820565;
	public static final int abc_search_hint = 2131820566;
	public static final int abc_searchview_description_clear = 2131820567;
	public static final int abc_searchview_description_query = 2131820568;
	public static final int abc_searchview_description_search = 2131820569;
	public static final int abc_searchview_description_submit = 2131820570;
	public static final int abc_searchview_description_voice = 2131820571;
	public static final int abc_shareactionprovider_share_with = 2131820572;
	public static final int abc_shareactionprovider_share_with_application = 2131820573;
	public static final int abc_toolbar_collapse_description = 2131820574;
	/**
	 * The sequence jumps here from 2131820574 to 2131820898. Numbers inside such gaps belong to no
	 * field of this class, so no name here yields them.
	 */
	public static final int adjust_status_bar_view_by_height = 2131820898;
	public static final int adjust_status_bar_view_by_marginTop = 2131820899;
	public static final int adjust_status_bar_view_by_marginTop_0 = 2131820900;
	public static final int adjust_status_bar_view_by_marginTop_1 = 2131820901;
	public static final int adjust_status_bar_view_by_paddingTop = 2131820902;
	/**
	 * From here on the step is not always one: 2131820936 and 2131820937 are adjacent, then
	 * 2131820938 is skipped before the next value.
	 */
	public static final int app_name = 2131820936;
	public static final int appbar_scrolling_view_behavior = 2131820937;
	public static final int bottom_sheet_behavior = 2131820939;
	public static final int character_counter_content_description = 2131820944;
	public static final int character_counter_pattern = 2131820945;
	public static final int common_google_play_services_unknown_issue = 2131820974;
	public static final int fab_transformation_scrim_behavior = 2131820977;
	public static final int fab_transformation_sheet_behavior = 2131820978;
	public static final int hide_bottom_view_on_scroll_behavior = 2131820981;
	/**
	 * Counting the values set in the static block, this run starts at 2131821047 and continues
	 * without a gap for 151 fields, up to 2131821197 on the last text-prefixed field.
	 */
	public static final int medical_advisory_tips = 2131821047;
	public static final int medical_beauty_project_consult = 2131821048;
	/**
	 * First blank final. It has no initializer and gets 2131821049 in the static block, filling
	 * the slot between its neighbours 2131821048 and 2131821050. Because it is not a constant
	 * variable, it cannot be used as a switch case label or as an annotation element value.
	 */
	public static final int medical_beauty_project_degree;
	/**
	 * Constants and blank finals are interleaved in this stretch. Whether a name can appear in a
	 * constant expression therefore depends on the individual field, not on its prefix: this one
	 * can, while the field just above cannot.
	 */
	public static final int medical_beauty_project_info_continue = 2131821050;
	public static final int medical_beauty_project_info_hori_split = 2131821051;
	public static final int medical_beauty_project_info_long_effect = 2131821052;
	public static final int medical_beauty_project_info_money;
	public static final int medical_beauty_project_info_month = 2131821054;
	public static final int medical_beauty_project_info_split;
	public static final int medical_beauty_project_info_start;
	public static final int medical_beauty_project_title;
	public static final int medical_beauty_reset_tips;
	public static final int medical_beauty_seekbar_desc_big_m;
	public static final int medical_beauty_seekbar_desc_close;
	public static final int medical_beauty_seekbar_desc_down_to;
	public static final int medical_beauty_seekbar_desc_expand;
	public static final int medical_beauty_seekbar_desc_far;
	public static final int medical_beauty_seekbar_desc_full;
	public static final int medical_beauty_seekbar_desc_high;
	public static final int medical_beauty_seekbar_desc_implant;
	public static final int medical_beauty_seekbar_desc_in_push;
	public static final int medical_beauty_seekbar_desc_light;
	public static final int medical_beauty_seekbar_desc_little_m;
	public static final int medical_beauty_seekbar_desc_long;
	public static final int medical_beauty_seekbar_desc_low;
	public static final int medical_beauty_seekbar_desc_luxuriant;
	public static final int medical_beauty_seekbar_desc_move_back;
	public static final int medical_beauty_seekbar_desc_narrow;
	public static final int medical_beauty_seekbar_desc_nature;
	public static final int medical_beauty_seekbar_desc_normal;
	public static final int medical_beauty_seekbar_desc_rise;
	public static final int medical_beauty_seekbar_desc_short;
	public static final int medical_beauty_seekbar_desc_strong;
	public static final int medical_beauty_seekbar_desc_tall;
	public static final int medical_beauty_seekbar_desc_thin;
	public static final int medical_beauty_seekbar_desc_thinning;
	/**
	 * This constant, 2131821083, sits between the description fields, whose static values end at
	 * 2131821082, and the blank final after it, which gets 2131821084.
	 */
	public static final int medical_beauty_seekbar_level = 2131821083;
	public static final int medical_beauty_seekbar_strength;
	public static final int medical_common_after = 2131821085;
	/**
	 * This is a blank final assigned 2131821086, which lies between the constants 2131821085 and
	 * 2131821087 on either side of it.
	 */
	public static final int medical_common_cancel;
	public static final int medical_common_effect_unzip_error = 2131821087;
	public static final int medical_common_network_confirm_network_1 = 2131821088;
	public static final int medical_common_network_error_data_illegal = 2131821089;
	public static final int medical_common_network_error_network = 2131821090;
	public static final int medical_common_network_error_server_exception = 2131821091;
	/**
	 * This is a blank final assigned 2131821092, which continues the one-step run from the
	 * 2131821091 just above.
	 */
	public static final int medical_common_ok;
	public static final int medical_common_request_permission_msg = 2131821093;
	public static final int medical_common_request_permission_title = 2131821094;
	public static final int medical_common_setting = 2131821095;
	public static final int medical_dialog_close_ic = 2131821096;
	/**
	 * These seven blank finals take 2131821097 through 2131821103, one step on from 2131821096 on
	 * the field before.
	 */
	public static final int medical_face_part_brow;
	public static final int medical_face_part_eye;
	public static final int medical_face_part_hair;
	public static final int medical_face_part_mouth;
	public static final int medical_face_part_nose;
	public static final int medical_face_part_outline;
	public static final int medical_face_part_skin;
	public static final int medical_guide_dialog_btn = 2131821104;
	public static final int medical_guide_dialog_second_title = 2131821105;
	public static final int medical_guide_dialog_title = 2131821106;
	/**
	 * These 36 blank finals take 2131821107 to 2131821142, assigned in the same order as declared.
	 * Many of the names reappear further down with a different prefix, but the distance between
	 * the two numbers is not fixed (41 for the first few, 42 later). So an id in one group cannot
	 * be computed from its partner by adding an offset.
	 */
	public static final int medical_iconfont_acne_clean;
	public static final int medical_iconfont_app_muscle;
	public static final int medical_iconfont_brow_down;
	public static final int medical_iconfont_brow_up;
	public static final int medical_iconfont_dimples_folder;
	public static final int medical_iconfont_double_eyelid;
	public static final int medical_iconfont_down_eyelid;
	public static final int medical_iconfont_eye_brow_high;
	public static final int medical_iconfont_eye_brow_shade;
	public static final int medical_iconfont_eye_brow_shape;
	public static final int medical_iconfont_eye_brow_space;
	public static final int medical_iconfont_face_fill;
	public static final int medical_iconfont_forehead_fill;
	public static final int medical_iconfont_guang_gu;
	public static final int medical_iconfont_in_eye_corner;
	public static final int medical_iconfont_m_lib;
	public static final int medical_iconfont_mouth_corner_up;
	public static final int medical_iconfont_nasolabial_fold;
	public static final int medical_iconfont_nose_fill;
	public static final int medical_iconfont_nose_head;
	public static final int medical_iconfont_nose_wing;
	public static final int medical_iconfont_out_eye_corner;
	public static final int medical_iconfont_panda_eye;
	public static final int medical_iconfont_scroll_jaw;
	public static final int medical_iconfont_select_none;
	public static final int medical_iconfont_selected;
	public static final int medical_iconfont_short_rengzhong;
	public static final int medical_iconfont_skin_water;
	public static final int medical_iconfont_skin_white;
	public static final int medical_iconfont_slim_face;
	public static final int medical_iconfont_temple;
	public static final int medical_iconfont_thick_down_lip;
	public static final int medical_iconfont_thick_up_lip;
	public static final int medical_iconfont_thin_down_lip;
	public static final int medical_iconfont_thin_up_lip;
	public static final int medical_iconfont_wo_can;
	/**
	 * Three blank finals, 2131821143 to 2131821145, close the gap before the next two constants.
	 */
	public static final int medical_no_complete_face_tips;
	public static final int medical_no_face_tips;
	public static final int medical_none;
	/**
	 * These two constants, 2131821146 and 2131821147, are the only declared values between the two
	 * blank-final runs.
	 */
	public static final int medical_setting_prompt = 2131821146;
	public static final int medical_take_picture_tips = 2131821147;
	/**
	 * These 50 blank finals take 2131821148 to 2131821197, one per field in declaration order.
	 * That includes the numbered variants, which are separate ids rather than indexes.
	 */
	public static final int medical_text_acne_clean;
	public static final int medical_text_app_muscle;
	public static final int medical_text_brow_down;
	public static final int medical_text_brow_up;
	public static final int medical_text_dimples;
	public static final int medical_text_dimples_folder;
	public static final int medical_text_double_eyelid;
	public static final int medical_text_double_eyelid_01;
	public static final int medical_text_double_eyelid_02;
	public static final int medical_text_double_eyelid_03;
	public static final int medical_text_double_eyelid_04;
	public static final int medical_text_down_eyelid;
	public static final int medical_text_eye_brow_01;
	public static final int medical_text_eye_brow_02;
	public static final int medical_text_eye_brow_03;
	public static final int medical_text_eye_brow_04;
	public static final int medical_text_eye_brow_05;
	public static final int medical_text_eye_brow_high;
	public static final int medical_text_eye_brow_shade;
	public static final int medical_text_eye_brow_shape;
	public static final int medical_text_eye_brow_space;
	public static final int medical_text_face_fill;
	public static final int medical_text_forehead_fill;
	public static final int medical_text_guang_gu;
	public static final int medical_text_in_eye_corner;
	public static final int medical_text_m_lib;
	public static final int medical_text_mouth_corner_up;
	public static final int medical_text_nasolabial_fold;
	public static final int medical_text_nose_fill;
	public static final int medical_text_nose_head;
	public static final int medical_text_nose_wing;
	public static final int medical_text_out_eye_corner;
	public static final int medical_text_panda_eye;
	public static final int medical_text_pear_dimples;
	public static final int medical_text_scroll_jaw;
	public static final int medical_text_short_rengzhong;
	public static final int medical_text_skin_water;
	public static final int medical_text_skin_white;
	public static final int medical_text_skin_white_01;
	public static final int medical_text_skin_white_02;
	public static final int medical_text_skin_white_03;
	public static final int medical_text_skin_white_04;
	public static final int medical_text_skin_white_05;
	public static final int medical_text_slim_face;
	public static final int medical_text_temple;
	public static final int medical_text_thick_down_lip;
	public static final int medical_text_thick_up_lip;
	public static final int medical_text_thin_down_lip;
	public static final int medical_text_thin_up_lip;
	public static final int medical_text_wo_can;
	/**
	 * After the blank-final run ends at 2131821197, 2131821198 is skipped, and constants resume at
	 * 2131821199 and rise by one.
	 */
	public static final int meitu_common_library_language_compat = 2131821199;
	public static final int meitu_remote_app_id = 2131821200;
	public static final int meitu_webview_choose_file = 2131821201;
	public static final int meitu_webview_download_failed = 2131821202;
	public static final int meitu_webview_pic_save_at = 2131821203;
	public static final int meitu_webview_pic_save_pop = 2131821204;
	public static final int meitu_webview_saving = 2131821205;
	public static final int meitu_webview_start_download = 2131821206;
	/**
	 * These seven values, 2131821207 to 2131821213, follow directly on from 2131821206 above.
	 */
	public static final int mtcamera_system_htc = 2131821207;
	public static final int mtcamera_system_huawei = 2131821208;
	public static final int mtcamera_system_meitu = 2131821209;
	public static final int mtcamera_system_meizu = 2131821210;
	public static final int mtcamera_system_oppo = 2131821211;
	public static final int mtcamera_system_samsung = 2131821212;
	public static final int mtcamera_system_xiaomi = 2131821213;
	/**
	 * The sequence jumps to 2131821223, then skips 2131821224 before the next field.
	 */
	public static final int mtrl_chip_close_icon_content_description = 2131821223;
	public static final int password_toggle_content_description = 2131821225;
	public static final int path_password_eye = 2131821226;
	public static final int path_password_eye_mask_strike_through = 2131821227;
	public static final int path_password_eye_mask_visible = 2131821228;
	public static final int path_password_strike_through = 2131821229;
	/**
	 * After 2131821248 comes 2131821350 on the next field, so 101 numbers in between have no field
	 * here.
	 */
	public static final int search_menu_title = 2131821248;
	public static final int status_bar_notification_info_overflow = 2131821350;
	/**
	 * These eight consecutive values, 2131821351 to 2131821358, are the largest in the class. Each
	 * field holds only an int identifier; the text it refers to is not stored here.
	 */
	public static final int teemo_ab_aes_key = 2131821351;
	public static final int teemo_app_key = 2131821352;
	public static final int teemo_app_password = 2131821353;
	public static final int teemo_rsa_key = 2131821354;
	public static final int teemo_test_ab_aes_key = 2131821355;
	public static final int teemo_test_app_key = 2131821356;
	public static final int teemo_test_app_password = 2131821357;
	public static final int teemo_test_rsa_key = 2131821358;

	/**
	 * Runs once, when the class is initialized, which happens before outside code can read a blank
	 * final. Each blank final above must be assigned here exactly once or the class does not
	 * compile, so a new field without an initializer needs a matching line here.
	 */
	static
	{
		// Assignments follow declaration order and use the numbers skipped by the declared
		// constants. Changing a value here reaches callers without recompiling them, unlike
		// editing a constant initializer.
		medical_beauty_project_degree = 2131821049;
		medical_beauty_project_info_money = 2131821053;
		medical_beauty_project_info_split = 2131821055;
		medical_beauty_project_info_start = 2131821056;
		medical_beauty_project_title = 2131821057;
		medical_beauty_reset_tips = 2131821058;
		// These 24 consecutive values, 2131821059 to 2131821082, cover the description fields; the
		// declared constant 2131821083 continues the sequence.
		medical_beauty_seekbar_desc_big_m = 2131821059;
		medical_beauty_seekbar_desc_close = 2131821060;
		medical_beauty_seekbar_desc_down_to = 2131821061;
		medical_beauty_seekbar_desc_expand = 2131821062;
		medical_beauty_seekbar_desc_far = 2131821063;
		medical_beauty_seekbar_desc_full = 2131821064;
		medical_beauty_seekbar_desc_high = 2131821065;
		medical_beauty_seekbar_desc_implant = 2131821066;
		medical_beauty_seekbar_desc_in_push = 2131821067;
		medical_beauty_seekbar_desc_light = 2131821068;
		medical_beauty_seekbar_desc_little_m = 2131821069;
		medical_beauty_seekbar_desc_long = 2131821070;
		medical_beauty_seekbar_desc_low = 2131821071;
		medical_beauty_seekbar_desc_luxuriant = 2131821072;
		medical_beauty_seekbar_desc_move_back = 2131821073;
		medical_beauty_seekbar_desc_narrow = 2131821074;
		medical_beauty_seekbar_desc_nature = 2131821075;
		medical_beauty_seekbar_desc_normal = 2131821076;
		medical_beauty_seekbar_desc_rise = 2131821077;
		medical_beauty_seekbar_desc_short = 2131821078;
		medical_beauty_seekbar_desc_strong = 2131821079;
		medical_beauty_seekbar_desc_tall = 2131821080;
		medical_beauty_seekbar_desc_thin = 2131821081;
		medical_beauty_seekbar_desc_thinning = 2131821082;
		// This value skips 2131821083, which the declared constant between the two fields already
		// holds.
		medical_beauty_seekbar_strength = 2131821084;
		// Each of these two values is one of the holes left in the declared sequence: 2131821086
		// lies between 2131821085 and 2131821087, and 2131821092 between 2131821091 and
		// 2131821093.
		medical_common_cancel = 2131821086;
		medical_common_ok = 2131821092;
		// These seven values rise by one from 2131821097, matching the seven fields declared in
		// the same order.
		medical_face_part_brow = 2131821097;
		medical_face_part_eye = 2131821098;
		medical_face_part_hair = 2131821099;
		medical_face_part_mouth = 2131821100;
		medical_face_part_nose = 2131821101;
		medical_face_part_outline = 2131821102;
		medical_face_part_skin = 2131821103;
		// The run restarts at 2131821107, just after the three declared constants ending at
		// 2131821106, and continues to 2131821142.
		medical_iconfont_acne_clean = 2131821107;
		medical_iconfont_app_muscle = 2131821108;
		medical_iconfont_brow_down = 2131821109;
		medical_iconfont_brow_up = 2131821110;
		medical_iconfont_dimples_folder = 2131821111;
		medical_iconfont_double_eyelid = 2131821112;
		medical_iconfont_down_eyelid = 2131821113;
		medical_iconfont_eye_brow_high = 2131821114;
		medical_iconfont_eye_brow_shade = 2131821115;
		medical_iconfont_eye_brow_shape = 2131821116;
		medical_iconfont_eye_brow_space = 2131821117;
		medical_iconfont_face_fill = 2131821118;
		medical_iconfont_forehead_fill = 2131821119;
		medical_iconfont_guang_gu = 2131821120;
		medical_iconfont_in_eye_corner = 2131821121;
		medical_iconfont_m_lib = 2131821122;
		medical_iconfont_mouth_corner_up = 2131821123;
		medical_iconfont_nasolabial_fold = 2131821124;
		medical_iconfont_nose_fill = 2131821125;
		medical_iconfont_nose_head = 2131821126;
		medical_iconfont_nose_wing = 2131821127;
		medical_iconfont_out_eye_corner = 2131821128;
		medical_iconfont_panda_eye = 2131821129;
		medical_iconfont_scroll_jaw = 2131821130;
		medical_iconfont_select_none = 2131821131;
		medical_iconfont_selected = 2131821132;
		medical_iconfont_short_rengzhong = 2131821133;
		medical_iconfont_skin_water = 2131821134;
		medical_iconfont_skin_white = 2131821135;
		medical_iconfont_slim_face = 2131821136;
		medical_iconfont_temple = 2131821137;
		medical_iconfont_thick_down_lip = 2131821138;
		medical_iconfont_thick_up_lip = 2131821139;
		medical_iconfont_thin_down_lip = 2131821140;
		medical_iconfont_thin_up_lip = 2131821141;
		medical_iconfont_wo_can = 2131821142;
		// These three values, 2131821143 to 2131821145, continue directly from the previous run.
		medical_no_complete_face_tips = 2131821143;
		medical_no_face_tips = 2131821144;
		medical_none = 2131821145;
		// The run restarts at 2131821148, after the declared 2131821146 and 2131821147, and rises
		// by one through the numbered variants.
		medical_text_acne_clean = 2131821148;
		medical_text_app_muscle = 2131821149;
		medical_text_brow_down = 2131821150;
		medical_text_brow_up = 2131821151;
		medical_text_dimples = 2131821152;
		medical_text_dimples_folder = 2131821153;
		medical_text_double_eyelid = 2131821154;
		medical_text_double_eyelid_01 = 2131821155;
		medical_text_double_eyelid_02 = 2131821156;
		medical_text_double_eyelid_03 = 2131821157;
		medical_text_double_eyelid_04 = 2131821158;
		medical_text_down_eyelid = 2131821159;
		medical_text_eye_brow_01 = 2131821160;
		medical_text_eye_brow_02 = 2131821161;
		medical_text_eye_brow_03 = 2131821162;
		medical_text_eye_brow_04 = 2131821163;
		medical_text_eye_brow_05 = 2131821164;
		medical_text_eye_brow_high = 2131821165;
		medical_text_eye_brow_shade = 2131821166;
		medical_text_eye_brow_shape = 2131821167;
		medical_text_eye_brow_space = 2131821168;
		medical_text_face_fill = 2131821169;
		medical_text_forehead_fill = 2131821170;
		medical_text_guang_gu = 2131821171;
		medical_text_in_eye_corner = 2131821172;
		medical_text_m_lib = 2131821173;
		medical_text_mouth_corner_up = 2131821174;
		medical_text_nasolabial_fold = 2131821175;
		medical_text_nose_fill = 2131821176;
		medical_text_nose_head = 2131821177;
		medical_text_nose_wing = 2131821178;
		medical_text_out_eye_corner = 2131821179;
		medical_text_panda_eye = 2131821180;
		medical_text_pear_dimples = 2131821181;
		medical_text_scroll_jaw = 2131821182;
		medical_text_short_rengzhong = 2131821183;
		medical_text_skin_water = 2131821184;
		medical_text_skin_white = 2131821185;
		medical_text_skin_white_01 = 2131821186;
		medical_text_skin_white_02 = 2131821187;
		medical_text_skin_white_03 = 2131821188;
		medical_text_skin_white_04 = 2131821189;
		medical_text_skin_white_05 = 2131821190;
		medical_text_slim_face = 2131821191;
		medical_text_temple = 2131821192;
		medical_text_thick_down_lip = 2131821193;
		medical_text_thick_up_lip = 2131821194;
		medical_text_thin_down_lip = 2131821195;
		medical_text_thin_up_lip = 2131821196;
		// This is the last assignment, with 2131821197. The next number used in the class is the
		// declared 2131821199.
		medical_text_wo_can = 2131821197;
	}
}
