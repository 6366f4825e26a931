/*
 * Table of named int constants used by the Weixin code, grouped by prefix into abc_, login_,
 * share_, sns_ and weixin_error_ entries plus a few single ones. Twenty-two of them are blank
 * finals assigned in the static block, and the rest are initialized inline. Both kinds hold the
 * same values at run time, but only the inline ones are compile-time constants.
 */
package weixin.auth;

public final class WeixinResIds {
	/**
	 * javac copies the values of inline constants into the classes that read them. A change here
	 * therefore takes effect elsewhere only after those classes are recompiled.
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
	/**
	 * Blank final: it has no value until the static block runs. It is not a constant expression,
	 * so it cannot serve as a switch case label.
	 */
	public static final int share_error_unknow;
	public static final int share_fail = 2131821257;
	public static final int share_imageurl_can_not_empty = 2131821258;
	public static final int share_processing;
	public static final int share_sending = 2131821260;
	public static final int share_success = 2131821261;
	public static final int share_uninstalled_weixin;
	public static final int sns_authorize_need = 2131821327;
	public static final int sns_loadWebPage = 2131821328;
	public static final int sns_loginFailed_checkNetwork = 2131821329;
	public static final int sns_loginFailed_tryAgain = 2131821330;
	public static final int sns_repeat_same_msg_tips = 2131821331;
	public static final int sns_waitamoment = 2131821332;
	public static final int status_bar_notification_info_overflow = 2131821350;
	/**
	 * From here the weixin_error_ fields are declared in alphabetical order, so weixin_error_10 to
	 * _19 sit between _1 and _2.
	 */
	public static final int weixin_errcode_deny;
	public static final int weixin_error_1;
	public static final int weixin_error_10;
	public static final int weixin_error_11;
	public static final int weixin_error_12;
	/**
	 * Within this group only weixin_error_13, _14 and _2 are inline constants; all the others are
	 * set in the static block.
	 */
	public static final int weixin_error_13 = 2131821474;
	public static final int weixin_error_14 = 2131821475;
	public static final int weixin_error_15;
	public static final int weixin_error_16;
	public static final int weixin_error_17;
	public static final int weixin_error_18;
	public static final int weixin_error_19;
	public static final int weixin_error_2 = 2131821481;
	public static final int weixin_error_20;
	public static final int weixin_error_21;
	public static final int weixin_error_3;
	public static final int weixin_error_4;
	public static final int weixin_error_5;
	public static final int weixin_error_6;
	public static final int weixin_error_7;
	public static final int weixin_error_8;
	public static final int weixin_error_9;

	static {
		// Java requires each blank final above to be assigned exactly once in this block. Dropping
		// or repeating an assignment is a compile error.
		share_error_unknow = 2131821256;
		share_processing = 2131821259;
		// This value is not contiguous with the share_ run above, which ends at share_success.
		share_uninstalled_weixin = 2131821265;
		weixin_errcode_deny = 2131821469;
		// Values follow alphabetical field order, not numeric suffix order. For example,
		// weixin_error_1 to _19 take consecutive values, and then _2, _20, _21 and _3 to _9
		// continue the same run, so a field's value cannot be worked out from its suffix.
		weixin_error_1 = 2131821470;
		weixin_error_10 = 2131821471;
		weixin_error_11 = 2131821472;
		weixin_error_12 = 2131821473;
		weixin_error_15 = 2131821476;
		weixin_error_16 = 2131821477;
		weixin_error_17 = 2131821478;
		weixin_error_18 = 2131821479;
		weixin_error_19 = 2131821480;
		weixin_error_20 = 2131821482;
		weixin_error_21 = 2131821483;
		weixin_error_3 = 2131821484;
		weixin_error_4 = 2131821485;
		weixin_error_5 = 2131821486;
		weixin_error_6 = 2131821487;
		weixin_error_7 = 2131821488;
		weixin_error_8 = 2131821489;
		weixin_error_9 = 2131821490;
	}
}
