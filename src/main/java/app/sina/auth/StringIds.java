/*
 * Holds int resource ids as compile-time constants, which callers such as LogoutCallback pass to
 * getString on the platform activity to fetch localized text.
 */
package app.sina.auth;

/**
 * String resource ids used by the Weibo platform.
 */

public final class StringIds {
    /**
     * Within the class, each value rises with its name's alphabetical position, but values need
     * not be consecutive: abc_capital_on is 2131820555 and the next entry, abc_search_hint, is
     * 2131820566.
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
     * app_name sits alone between the abc_ group and the login_ group, well above the last abc_
     * value.
     */
    public static final int app_name = 2131820936;
    /**
     * The login_ ids run consecutively from 2131821041 to 2131821045, and logout_success follows
     * at 2131821046.
     */
    public static final int login_again = 2131821041;
    public static final int login_cancel = 2131821042;
    public static final int login_fail = 2131821043;
    public static final int login_first = 2131821044;
    public static final int login_success = 2131821045;
    public static final int logout_success = 2131821046;
    public static final int search_menu_title = 2131821248;
    /**
     * The share_ ids run consecutively from 2131821249 to 2131821261, after which
     * share_uninstalled_sina jumps to 2131821264.
     */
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
    public static final int share_uninstalled_sina = 2131821264;
    /**
     * The sina_error_ ids are ordered by name as text, not by number: sina_error_1 is 2131821266,
     * sina_error_10 is 2131821267, and sina_error_2 only comes at 2131821277, after sina_error_19.
     * Code that builds an id from an error number must therefore look the constant up by name
     * rather than add an offset to sina_error_1.
     */
    public static final int sina_error_1 = 2131821266;
    public static final int sina_error_10 = 2131821267;
    public static final int sina_error_11 = 2131821268;
    public static final int sina_error_12 = 2131821269;
    public static final int sina_error_13 = 2131821270;
    public static final int sina_error_14 = 2131821271;
    public static final int sina_error_15 = 2131821272;
    public static final int sina_error_16 = 2131821273;
    public static final int sina_error_17 = 2131821274;
    public static final int sina_error_18 = 2131821275;
    public static final int sina_error_19 = 2131821276;
    public static final int sina_error_2 = 2131821277;
    public static final int sina_error_20 = 2131821278;
    public static final int sina_error_21 = 2131821279;
    public static final int sina_error_22 = 2131821280;
    public static final int sina_error_23 = 2131821281;
    public static final int sina_error_24 = 2131821282;
    public static final int sina_error_25 = 2131821283;
    public static final int sina_error_26 = 2131821284;
    public static final int sina_error_27 = 2131821285;
    public static final int sina_error_28 = 2131821286;
    public static final int sina_error_29 = 2131821287;
    public static final int sina_error_3 = 2131821288;
    public static final int sina_error_30 = 2131821289;
    public static final int sina_error_31 = 2131821290;
    public static final int sina_error_32 = 2131821291;
    public static final int sina_error_33 = 2131821292;
    public static final int sina_error_34 = 2131821293;
    public static final int sina_error_35 = 2131821294;
    public static final int sina_error_36 = 2131821295;
    public static final int sina_error_37 = 2131821296;
    public static final int sina_error_38 = 2131821297;
    public static final int sina_error_39 = 2131821298;
    public static final int sina_error_4 = 2131821299;
    public static final int sina_error_40 = 2131821300;
    public static final int sina_error_41 = 2131821301;
    public static final int sina_error_42 = 2131821302;
    public static final int sina_error_43 = 2131821303;
    public static final int sina_error_44 = 2131821304;
    public static final int sina_error_45 = 2131821305;
    public static final int sina_error_46 = 2131821306;
    public static final int sina_error_47 = 2131821307;
    public static final int sina_error_48 = 2131821308;
    public static final int sina_error_49 = 2131821309;
    public static final int sina_error_5 = 2131821310;
    public static final int sina_error_50 = 2131821311;
    public static final int sina_error_51 = 2131821312;
    public static final int sina_error_52 = 2131821313;
    public static final int sina_error_53 = 2131821314;
    public static final int sina_error_54 = 2131821315;
    public static final int sina_error_55 = 2131821316;
    public static final int sina_error_56 = 2131821317;
    /**
     * sina_error_58 takes the value directly after sina_error_56 (2131821318 versus 2131821317),
     * so the numbers in these names do not map one-to-one onto consecutive ids.
     */
    public static final int sina_error_58 = 2131821318;
    public static final int sina_error_59 = 2131821319;
    public static final int sina_error_6 = 2131821320;
    public static final int sina_error_60 = 2131821321;
    public static final int sina_error_61 = 2131821322;
    public static final int sina_error_62 = 2131821323;
    public static final int sina_error_7 = 2131821324;
    public static final int sina_error_8 = 2131821325;
    public static final int sina_error_9 = 2131821326;
    /**
     * The sns_ ids run consecutively from 2131821327 to 2131821332.
     */
    public static final int sns_authorize_need = 2131821327;
    public static final int sns_loadWebPage = 2131821328;
    public static final int sns_loginFailed_checkNetwork = 2131821329;
    public static final int sns_loginFailed_tryAgain = 2131821330;
    public static final int sns_repeat_same_msg_tips = 2131821331;
    public static final int sns_waitamoment = 2131821332;
    public static final int status_bar_notification_info_overflow = 2131821350;
    /**
     * Of the weibosdk_demo_ ids (2131821464 to 2131821468), logout_failed and logout_success are
     * the two that LogoutCallback reads for its failure and success messages.
     */
    public static final int weibosdk_demo_logout_failed = 2131821464;
    public static final int weibosdk_demo_logout_success = 2131821465;
    public static final int weibosdk_demo_toast_auth_canceled = 2131821466;
    public static final int weibosdk_demo_toast_auth_failed = 2131821467;
    public static final int weibosdk_demo_toast_auth_success = 2131821468;
}
