/*
 * Holds int constants that pair names with fixed integer ids for strings used by the sharing and
 * login code. Each is a static final primitive with a constant initializer, so its value is
 * inlined into every class that reads it at compile time. Changing a value here therefore takes
 * effect only after those classes are recompiled.
 */
package sns.tencent.listener;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and instances carry no
 * state.
 */
public final class StringResourceIds {

	/**
	 * Within a run the ids rise by one, but runs are separated by gaps: abc_capital_on is
	 * 2131820555 while abc_search_hint is 2131820566. Ids therefore cannot be derived from one
	 * another by offset.
	 */
	public static final int abc_action_bar_home_description = 2131820548;
	public static final int abc_action_bar_up_description = 2131820549;
	public static final int abc_action_menu_overflow_description = 2131820550;
	public static final int abc_action_mode_done = 2131820551;
	public static final int abc_activity_chooser_view_see_all = 2131820552;
	public static final int abc_activitychooserview_choose_application = 2131820553;
	public static final int abc_capital_off = 2131820554;
	public static final int abc_capital_on = 2131820555;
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
	 * Entries are sorted by name and the values rise in the same order, but with uneven gaps, e.g.
	 * from 2131820574 just above to 2131820936 here.
	 */
	public static final int app_name = 2131820936;
	public static final int login_again = 2131821041;
	public static final int login_cancel = 2131821042;
	public static final int login_fail = 2131821043;
	public static final int login_first = 2131821044;
	public static final int login_success = 2131821045;
	public static final int logout_success = 2131821046;
	public static final int search_menu_title = 2131821248;
	public static final int share_cancel = 2131821249;
	public static final int share_error_appid_nofound = 2131821250;
	public static final int share_error_connect = 2131821251;
	public static final int share_error_connect_server_timeout = 2131821252;
	public static final int share_error_loadPic = 2131821253;
	public static final int share_error_params = 2131821254;
	public static final int share_error_properties = 2131821255;
	public static final int share_error_unknow = 2131821256;
	public static final int share_fail = 2131821257;
	public static final int share_imageurl_can_not_empty = 2131821258;
	public static final int share_processing = 2131821259;
	public static final int share_sending = 2131821260;
	public static final int share_success = 2131821261;
	/**
	 * This is 2131821263, two above share_success at 2131821261, so the value 2131821262 is
	 * skipped.
	 */
	public static final int share_uninstalled_qq = 2131821263;
	public static final int sns_authorize_need = 2131821327;
	public static final int sns_loadWebPage = 2131821328;
	public static final int sns_loginFailed_checkNetwork = 2131821329;
	public static final int sns_loginFailed_tryAgain = 2131821330;
	public static final int sns_repeat_same_msg_tips = 2131821331;
	public static final int sns_waitamoment = 2131821332;
	public static final int status_bar_notification_info_overflow = 2131821350;

	/**
	 * These ids follow the string order of the names, not the numeric suffix. tencent_error_1 is
	 * 2131821359, tencent_error_10 is 2131821360 and tencent_error_2 is 2131821370, so suffix n
	 * cannot be turned into an id by adding n to a base.
	 */
	public static final int tencent_error_1 = 2131821359;
	public static final int tencent_error_10 = 2131821360;
	public static final int tencent_error_11 = 2131821361;
	public static final int tencent_error_12 = 2131821362;
	public static final int tencent_error_13 = 2131821363;
	public static final int tencent_error_14 = 2131821364;
	public static final int tencent_error_15 = 2131821365;
	public static final int tencent_error_16 = 2131821366;
	public static final int tencent_error_17 = 2131821367;
	public static final int tencent_error_18 = 2131821368;
	public static final int tencent_error_19 = 2131821369;
	public static final int tencent_error_2 = 2131821370;
	public static final int tencent_error_20 = 2131821371;
	public static final int tencent_error_21 = 2131821372;
	public static final int tencent_error_22 = 2131821373;
	public static final int tencent_error_23 = 2131821374;
	public static final int tencent_error_24 = 2131821375;
	public static final int tencent_error_25 = 2131821376;
	public static final int tencent_error_26 = 2131821377;
	public static final int tencent_error_3 = 2131821378;
	public static final int tencent_error_4 = 2131821379;
	public static final int tencent_error_5 = 2131821380;
	public static final int tencent_error_6 = 2131821381;
	public static final int tencent_error_7 = 2131821382;
	public static final int tencent_error_8 = 2131821383;
	/**
	 * tencent_error_9 sorts last by name and so holds the highest value, 2131821384.
	 */
	public static final int tencent_error_9 = 2131821384;

}
