/*
 * Holds integer ids for user-facing text. LoginCallback passes some of them to Activity.getString
 * and to a toast's setText, so each used value must match a string resource in the built app. An
 * id with no such resource makes getString throw Resources.NotFoundException.
 */
package sns.facebook;

/**
 * The class has only static constants, so reading them never needs an instance.
 */
public final class StringRes {
    /**
     * Fields declared with an initializer are compile-time constants. Their values are copied into
     * every class that reads them when that class compiles, so changing one here means rebuilding
     * all readers.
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

    public static final int com_facebook_device_auth_instructions = 2131820946;

    public static final int com_facebook_image_download_unknown_error = 2131820947;

    public static final int com_facebook_internet_permission_error_message = 2131820948;

    public static final int com_facebook_internet_permission_error_title = 2131820949;

    public static final int com_facebook_like_button_liked = 2131820950;

    public static final int com_facebook_like_button_not_liked = 2131820951;

    public static final int com_facebook_loading = 2131820952;

    public static final int com_facebook_loginview_cancel_action = 2131820953;

    public static final int com_facebook_loginview_log_in_button = 2131820954;

    public static final int com_facebook_loginview_log_in_button_continue = 2131820955;

    public static final int com_facebook_loginview_log_in_button_long = 2131820956;

    public static final int com_facebook_loginview_log_out_action = 2131820957;

    public static final int com_facebook_loginview_log_out_button = 2131820958;

    public static final int com_facebook_loginview_logged_in_as = 2131820959;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820960;

    /**
     * This is a blank final, set in the static block below. Because it has no constant
     * initializer, readers load it from this class at run time instead of inlining it.
     * LoginCallback uses it for a failure that isNetworkError accepts.
     */
    public static final int com_facebook_network_error;

    public static final int com_facebook_request_canceled;

    public static final int com_facebook_request_sended = 2131820964;

    public static final int com_facebook_send_button_text = 2131820965;

    public static final int com_facebook_share_button_text = 2131820966;

    public static final int com_facebook_smart_device_instructions = 2131820967;

    public static final int com_facebook_smart_device_instructions_or = 2131820968;

    public static final int com_facebook_smart_login_confirmation_cancel = 2131820969;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820970;

    public static final int com_facebook_smart_login_confirmation_title = 2131820971;

    public static final int com_facebook_tooltip_default = 2131820972;

    /**
     * LoginCallback reads login_cancel for a cancelled login and login_success for a successful
     * one. Both are blank finals set in the static block.
     */
    public static final int login_again = 2131821041;

    public static final int login_cancel;

    public static final int login_fail;

    public static final int login_first = 2131821044;

    public static final int login_success;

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

    /**
     * share_fail and share_uninstalled_facebook are also blank finals and get their values in the
     * static block.
     */
    public static final int share_fail;

    public static final int share_imageurl_can_not_empty = 2131821258;

    public static final int share_processing = 2131821259;

    public static final int share_sending = 2131821260;

    public static final int share_success = 2131821261;

    public static final int share_uninstalled_facebook;

    /**
     * LoginCallback shows this id in a toast before it starts a new login for publish permissions.
     */
    public static final int sns_authorize_need;

    public static final int sns_loadWebPage = 2131821328;

    public static final int sns_loginFailed_checkNetwork = 2131821329;

    public static final int sns_loginFailed_tryAgain = 2131821330;

    public static final int sns_repeat_same_msg_tips = 2131821331;

    public static final int sns_waitamoment = 2131821332;

    public static final int status_bar_notification_info_overflow = 2131821350;

    static {
        // This sets all eight blank finals during class initialization, before any reader can see
        // them. Each must be assigned exactly once here, or compilation fails. Moving a value into
        // its declaration would turn that field into an inlined constant.
        com_facebook_network_error = 2131820962;
        com_facebook_request_canceled = 2131820963;
        login_cancel = 2131821042;
        login_fail = 2131821043;
        login_success = 2131821045;
        share_fail = 2131821257;
        share_uninstalled_facebook = 2131821262;
        sns_authorize_need = 2131821327;
    }

    /**
     * Instances carry no state; the constructor only calls Object's.
     */
    public StringRes() {
        super();
    }
}
