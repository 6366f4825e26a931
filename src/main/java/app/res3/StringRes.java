/*
 * Holds int resource ids for the app's strings, each field copying the same-named entry of the
 * generated R.string class, so code importing this package can name strings without importing R.
 * The values are ids, not text: Context.getString or Resources.getString turns one into the
 * localized string. Removing or renaming a string resource makes the matching initializer fail to
 * compile, so this class must be edited along with the resource files.
 */
package app.res3;

import com.renvozo.yyym.R;

/**
 * Final, so it cannot be subclassed; every member is static, so callers read the ids through the
 * class name.
 */
public final class StringRes {
	/**
	 * Each field name repeats its resource name exactly. A new entry must name a string that
	 * exists in the resources, otherwise R.string has no such field and the build fails.
	 */
	public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
	public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
	public static final int abc_action_mode_done = R.string.abc_action_mode_done;
	public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
	public static final int abc_capital_off = R.string.abc_capital_off;
	public static final int abc_capital_on = R.string.abc_capital_on;

	/**
	 * Login and logout outcome strings. A caller passes one of these ids and resolves it when
	 * showing it, so changing the wording needs only a resource edit, not a change here.
	 */
	public static final int login_cancel=R.string.login_cancel;
	public static final int login_fail=R.string.login_fail;
	public static final int login_success=R.string.login_success;
	public static final int logout_success=R.string.logout_success;

	/**
	 * Spellings such as share_error_loadPic or share_error_appid_nofound are part of the resource
	 * names and must stay as they are, or the R.string reference no longer resolves.
	 */
	public static final int share_error_appid_nofound = R.string.share_error_appid_nofound;
	public static final int share_error_connect = R.string.share_error_connect;
	public static final int share_error_connect_server_timeout = R.string.share_error_connect_server_timeout;
	public static final int share_error_loadPic = R.string.share_error_loadPic;
	public static final int share_error_properties = R.string.share_error_properties;
	public static final int share_processing = R.string.share_processing;
	public static final int share_sending = R.string.share_sending;
	public static final int search_menu_title = R.string.search_menu_title;
	public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
	public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
	public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
	public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
	public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
	public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
	public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
	public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
	public static final int abc_search_hint = R.string.abc_search_hint;
	/**
	 * The sns_ entries mirror R.string the same way; mixed-case names like sns_loadWebPage are
	 * valid resource names and are copied unchanged.
	 */
	public static final int sns_waitamoment = R.string.sns_waitamoment;
	public static final int sns_loadWebPage = R.string.sns_loadWebPage;
	public static final int sns_loginFailed_checkNetwork = R.string.sns_loginFailed_checkNetwork;
	public static final int sns_loginFailed_tryAgain = R.string.sns_loginFailed_tryAgain;

	public static final int sns_repeat_same_msg_tips = R.string.sns_repeat_same_msg_tips;

	public static final int app_name = R.string.app_name;

	public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

	/**
	 * The padding in these declarations is only whitespace; each still assigns one R.string id to
	 * one field, like the compact lines above.
	 */
	public static final int share_imageurl_can_not_empty          	 = 	R.string.share_imageurl_can_not_empty                                                                    ;
	public static final int share_success                         		 = 	R.string.share_success                                                                    ;
	public static final int share_fail                            			 = 	R.string.share_fail                                                                    ;
	public static final int share_cancel                          		 = 	R.string.share_cancel                                                                    ;
	public static final int share_error_unknow                    		 = 	R.string.share_error_unknow                                                                    ;
	public static final int share_error_params                    		 = 	R.string.share_error_params                                                                    ;
	public static final int sns_authorize_need                    		 = 	R.string.sns_authorize_need                                                                    ;
	public static final int login_first                           			 = 	R.string.login_first                                                                    ;
	public static final int login_again                           			 = 	R.string.login_again                                                                    ;

}
