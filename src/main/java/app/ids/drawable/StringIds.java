/*
 * Gives names to a fixed set of int ids, grouped by a shared name prefix, so other code can refer
 * to each id by a field name instead of a bare number. The class has no methods and no state:
 * every member is a public static final int set from a literal. That makes each one a compile-time
 * constant, which Java copies into any class that reads it when that class is compiled. Values
 * rise strictly from top to bottom, from 2131820548 to 2131821731, so no two fields share a value,
 * though many values inside that range are held by no field.
 */
package app.ids.drawable;

/**
 * Declared final so no subclass can add or shadow ids, but no constructor is declared, so Java
 * supplies a public no-argument one. An instance would carry nothing, since every member is static
 * and every read goes through the class name.
 */
public final class StringIds {
    /**
     * The abc_ fields hold 27 consecutive values, 2131820548 through 2131820574 (2131820574 −
     * 2131820548 + 1 = 27). Because each is a compile-time constant, a caller compiled against an
     * old value keeps that old number until the caller itself is compiled again. Editing a value
     * here therefore reaches only classes built after the edit.
     */
    public static final int abc_action_bar_home_description = 2131820548;
    public static final int abc_action_bar_up_description = 2131820549;
    public static final int abc_action_menu_overflow_description = 2131820550;
    public static final int abc_action_mode_done = 2131820551;
    public static final int abc_activity_chooser_view_see_all = 2131820552;
    public static final int abc_activitychooserview_choose_application = 2131820553;
    /**
     * The off and on ids are neighbours, 2131820554 and 2131820555. Both are plain ints, so
     * swapping the two literals would compile cleanly and every reader would quietly get the other
     * id.
     */
    public static final int abc_capital_off = 2131820554;
    public static final int abc_capital_on = 2131820555;
    /**
     * Nine shortcut label ids run without a break from 2131820556 (alt) to 2131820564 (sym), and
     * abc_prepend_shortcut_label follows at 2131820565. That these values are adjacent comes only
     * from the literals written here. Nothing in the language ties one field to the next, so code
     * that stepped from one id to another by adding 1 would depend on this exact layout.
     */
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
    /**
     * abc_search_hint (2131820566) and meltaza_search_hint (2131820872) are different ids with
     * similar names. A reader must choose one by field name, because the values have nothing in
     * common.
     */
    public static final int abc_search_hint = 2131820566;
    public static final int abc_searchview_description_clear = 2131820567;
    public static final int abc_searchview_description_query = 2131820568;
    public static final int abc_searchview_description_search = 2131820569;
    public static final int abc_searchview_description_submit = 2131820570;
    public static final int abc_searchview_description_voice = 2131820571;
    public static final int abc_shareactionprovider_share_with = 2131820572;
    public static final int abc_shareactionprovider_share_with_application = 2131820573;
    /**
     * This is the last abc_ id at 2131820574. The next field starts at 2131820621, a jump of 47,
     * so the 46 values 2131820575 to 2131820620 belong to no field in this class.
     */
    public static final int abc_toolbar_collapse_description = 2131820574;
    
    /**
     * The meltaza_ prefix begins here at 2131820621. It is not a solid run: no field holds
     * 2131820623, so meltaza_account_log_off sits at 2131820624, two above
     * meltaza_account_bind_by_name at 2131820622.
     */
    public static final int meltaza_account_bind_by_id = 2131820621;
    public static final int meltaza_account_bind_by_name = 2131820622;
    public static final int meltaza_account_log_off = 2131820624;
    public static final int meltaza_account_log_off_audit = 2131820625;
    public static final int meltaza_account_not_exist = 2131820626;
    /**
     * Again a value is skipped: 2131820627 is unused, so query_by_id is 2131820628. In both the
     * bind pair (2131820621, 2131820622) and the query pair (2131820628, 2131820629), the by_id
     * field comes first and by_name is one higher.
     */
    public static final int meltaza_account_query_by_id = 2131820628;
    public static final int meltaza_account_query_by_name = 2131820629;
    public static final int meltaza_ad_login_app_tip = 2131820630;
    /**
     * Three parallel rule ids occupy 2131820631 to 2131820633 in cmcc, ctcc, cucc order. The same
     * three-name order recurs in the later bind_ and login_ rule fields.
     */
    public static final int meltaza_ad_login_cmcc_rule = 2131820631;
    public static final int meltaza_ad_login_ctcc_rule = 2131820632;
    public static final int meltaza_ad_login_cucc_rule = 2131820633;
    public static final int meltaza_ad_login_last_tip = 2131820634;
    /**
     * meltaza_ad_login_rule_agree (2131820635) and its _with_app partner (2131820636) are one
     * apart. The gap for the same kind of pair is not fixed across the class: login_rule_agree is
     * 2131820796 while login_rule_agree_with_app is 2131820801, five higher.
     */
    public static final int meltaza_ad_login_rule_agree = 2131820635;
    public static final int meltaza_ad_login_rule_agree_with_app = 2131820636;
    public static final int meltaza_agree_to_login = 2131820637;
    public static final int meltaza_agree_to_register = 2131820638;
    public static final int meltaza_agree_to_submit = 2131820639;
    public static final int meltaza_area = 2131820640;
    public static final int meltaza_assoc_fail_dialog_content = 2131820641;
    public static final int meltaza_assoc_fail_dialog_sure = 2131820642;
    public static final int meltaza_back = 2131820643;
    public static final int meltaza_bind = 2131820644;
    public static final int meltaza_bind_cmcc_rule_without_meitu = 2131820645;
    public static final int meltaza_bind_ctcc_rule_without_meitu = 2131820646;
    public static final int meltaza_bind_cucc_rule_without_meitu = 2131820647;
    /**
     * Here begins a cluster of bind_phone ids from 2131820648 to 2131820663. Several of them come
     * in pairs where the _zh or _only_zh field is exactly one above its base name, for example
     * meltaza_bind_phone_buttom 2131820649 and its _only_zh partner 2131820650.
     */
    public static final int meltaza_bind_phone = 2131820648;
    public static final int meltaza_bind_phone_buttom = 2131820649;
    public static final int meltaza_bind_phone_buttom_only_zh = 2131820650;
    /**
     * Field names here are used exactly as spelled, including tilte and buttom. Renaming a field
     * breaks every source reference to it by name. Callers already compiled hold only the number,
     * so they keep working until they are compiled again.
     */
    public static final int meltaza_bind_phone_second_tilte = 2131820651;
    public static final int meltaza_bind_phone_second_tilte_zh = 2131820652;
    public static final int meltaza_bind_second_title = 2131820653;
    public static final int meltaza_bind_title = 2131820654;
    public static final int meltaza_bind_title_only_zh = 2131820655;
    /**
     * The three bindphone_fail_dialog pairs alternate base then _zh: cancel 2131820658/2131820659,
     * content 2131820660/2131820661, sure 2131820662/2131820663. Each of these six is a separate
     * id.
     */
    public static final int meltaza_bindphone_dialog_content = 2131820656;
    public static final int meltaza_bindphone_dialog_sure = 2131820657;
    public static final int meltaza_bindphone_fail_dialog_cancel = 2131820658;
    public static final int meltaza_bindphone_fail_dialog_cancel_zh = 2131820659;
    public static final int meltaza_bindphone_fail_dialog_content = 2131820660;
    public static final int meltaza_bindphone_fail_dialog_content_zh = 2131820661;
    public static final int meltaza_bindphone_fail_dialog_sure = 2131820662;
    public static final int meltaza_bindphone_fail_dialog_sure_zh = 2131820663;
    public static final int meltaza_bottom_login_tips = 2131820664;
    public static final int meltaza_bottom_login_tips_zh = 2131820665;
    public static final int meltaza_camera_album = 2131820666;
    public static final int meltaza_camera_back_tips = 2131820667;
    public static final int meltaza_camera_card = 2131820668;
    public static final int meltaza_camera_face = 2131820669;
    public static final int meltaza_camera_face_tips = 2131820670;
    public static final int meltaza_camera_falsh_text = 2131820671;
    public static final int meltaza_camera_hand_held_tips = 2131820672;
    public static final int meltaza_camera_passport = 2131820673;
    public static final int meltaza_camera_passport_tips = 2131820674;
    public static final int meltaza_camera_retake = 2131820675;
    /**
     * meltaza_cancel_only_zh at 2131820677 is its own id, one above meltaza_cancel. Changing
     * either literal leaves the other unchanged.
     */
    public static final int meltaza_cancel = 2131820676;
    public static final int meltaza_cancel_only_zh = 2131820677;
    public static final int meltaza_check_offline_title = 2131820678;
    public static final int meltaza_choose_file = 2131820679;
    public static final int meltaza_choose_mobile_code_empty_tip = 2131820680;
    public static final int meltaza_close = 2131820681;
    public static final int meltaza_count_down_seconds = 2131820682;
    public static final int meltaza_crop_complete = 2131820683;
    public static final int meltaza_delete = 2131820684;
    /**
     * The dialog_bind_* fields up to 2131820694 keep the base-then-_zh pattern. For example,
     * meltaza_dialog_bind_phone_tip_suggest_1 is 2131820688 and its _zh partner is 2131820689. The
     * bare meltaza_dialog_bind_phone_tip (2131820687) has its _zh partner far off at 2131820692,
     * after both suggest pairs.
     */
    public static final int meltaza_dialog_bind_oher_phone = 2131820685;
    public static final int meltaza_dialog_bind_oher_phone_zh = 2131820686;
    public static final int meltaza_dialog_bind_phone_tip = 2131820687;
    public static final int meltaza_dialog_bind_phone_tip_suggest_1 = 2131820688;
    public static final int meltaza_dialog_bind_phone_tip_suggest_1_zh = 2131820689;
    public static final int meltaza_dialog_bind_phone_tip_suggest_2 = 2131820690;
    public static final int meltaza_dialog_bind_phone_tip_suggest_2_zh = 2131820691;
    public static final int meltaza_dialog_bind_phone_tip_zh = 2131820692;
    public static final int meltaza_dialog_login_unbind_phone = 2131820693;
    public static final int meltaza_dialog_login_unbind_phone_zh = 2131820694;
    public static final int meltaza_dialog_other_login = 2131820695;
    public static final int meltaza_dialog_other_login_zh = 2131820696;
    public static final int meltaza_dialog_phone_unavailable = 2131820697;
    public static final int meltaza_dialog_query_login_method = 2131820698;
    public static final int meltaza_error_network = 2131820699;
    public static final int meltaza_help = 2131820700;
    public static final int meltaza_help_zh = 2131820701;
    public static final int meltaza_hint_dialog_content = 2131820702;
    public static final int meltaza_hint_dialog_title = 2131820703;
    public static final int meltaza_history_login_failed_tip = 2131820704;
    public static final int meltaza_history_login_tips = 2131820705;
    public static final int meltaza_ignore = 2131820706;
    public static final int meltaza_ignore_only_zh = 2131820707;
    public static final int meltaza_input_phone = 2131820708;
    public static final int meltaza_input_phone_bind_tip = 2131820709;
    public static final int meltaza_input_phone_tip = 2131820710;
    public static final int meltaza_last_login = 2131820711;
    public static final int meltaza_last_login_account_tip = 2131820712;
    public static final int meltaza_last_login_email = 2131820713;
    public static final int meltaza_last_login_phone = 2131820714;
    public static final int meltaza_last_login_phone_zh = 2131820715;
    public static final int meltaza_login = 2131820716;
    public static final int meltaza_login_account_agreement = 2131820717;
    public static final int meltaza_login_agreement = 2131820718;
    public static final int meltaza_login_agreement_zh = 2131820719;
    public static final int meltaza_login_and_get = 2131820720;
    public static final int meltaza_login_and_get_zh = 2131820721;
    public static final int meltaza_login_areacode = 2131820722;
    /**
     * Two values are skipped before this field: 2131820723 and 2131820724 are held by nothing, so
     * login_by_password is 2131820725, three above login_areacode at 2131820722.
     */
    public static final int meltaza_login_by_password = 2131820725;
    public static final int meltaza_login_by_sms_zh = 2131820726;
    /**
     * The operator login ids form three blocks of four: agreement, rule, rule_without_*, service.
     * Each block is four above the last, so login_cmcc_rule is 2131820728, login_ctcc_rule is
     * 2131820732 and login_cucc_rule is 2131820736. This stride holds only because of the literals
     * here.
     */
    public static final int meltaza_login_cmcc_agreement = 2131820727;
    public static final int meltaza_login_cmcc_rule = 2131820728;
    public static final int meltaza_login_cmcc_rule_without_meitu = 2131820729;
    public static final int meltaza_login_cmcc_service = 2131820730;
    public static final int meltaza_login_ctcc_agreement = 2131820731;
    public static final int meltaza_login_ctcc_rule = 2131820732;
    public static final int meltaza_login_ctcc_rule_without_meitu = 2131820733;
    public static final int meltaza_login_ctcc_service = 2131820734;
    public static final int meltaza_login_cucc_agreement = 2131820735;
    public static final int meltaza_login_cucc_rule = 2131820736;
    public static final int meltaza_login_cucc_rule_without_meitu = 2131820737;
    public static final int meltaza_login_cucc_service = 2131820738;
    /**
     * Three distinct title ids sit side by side: the base at 2131820739, _only_zh at 2131820740
     * and _zh at 2131820741. They show that _only_zh and _zh are separate fields, not two
     * spellings of one id.
     */
    public static final int meltaza_login_dialog_title = 2131820739;
    public static final int meltaza_login_dialog_title_only_zh = 2131820740;
    public static final int meltaza_login_dialog_title_zh = 2131820741;
    public static final int meltaza_login_email = 2131820742;
    public static final int meltaza_login_email_not_get = 2131820743;
    public static final int meltaza_login_email_not_get_cancel = 2131820744;
    public static final int meltaza_login_email_not_get_content = 2131820745;
    public static final int meltaza_login_email_prompt = 2131820746;
    public static final int meltaza_login_error = 2131820747;
    public static final int meltaza_login_existing_account = 2131820748;
    public static final int meltaza_login_forget_password = 2131820749;
    public static final int meltaza_login_forget_pwd_email = 2131820750;
    public static final int meltaza_login_forget_pwd_phone = 2131820751;
    public static final int meltaza_login_get_sms = 2131820752;
    public static final int meltaza_login_get_verify = 2131820753;
    public static final int meltaza_login_help = 2131820754;
    public static final int meltaza_login_history_clear = 2131820755;
    public static final int meltaza_login_history_msg = 2131820756;
    public static final int meltaza_login_history_subtitle = 2131820757;
    public static final int meltaza_login_history_title = 2131820758;
    public static final int meltaza_login_listen_code = 2131820759;
    public static final int meltaza_login_loading = 2131820760;
    public static final int meltaza_login_more = 2131820761;
    public static final int meltaza_login_more_zh = 2131820762;
    public static final int meltaza_login_other = 2131820763;
    public static final int meltaza_login_other_account = 2131820764;
    public static final int meltaza_login_other_and_get = 2131820765;
    public static final int meltaza_login_other_title = 2131820766;
    public static final int meltaza_login_oversea_phone_dialog_content = 2131820767;
    public static final int meltaza_login_password = 2131820768;
    public static final int meltaza_login_password_maxlength_error = 2131820769;
    public static final int meltaza_login_password_prompt = 2131820770;
    public static final int meltaza_login_phone = 2131820771;
    public static final int meltaza_login_phone_dialog_confirm = 2131820772;
    public static final int meltaza_login_phone_dialog_content = 2131820773;
    public static final int meltaza_login_phone_error = 2131820774;
    public static final int meltaza_login_phone_error_pwd = 2131820775;
    public static final int meltaza_login_phone_null = 2131820776;
    public static final int meltaza_login_phone_set_pwd = 2131820777;
    public static final int meltaza_login_privacy = 2131820778;
    public static final int meltaza_login_pwd_null = 2131820779;
    public static final int meltaza_login_qq_uninstalled = 2131820780;
    public static final int meltaza_login_quick = 2131820781;
    public static final int meltaza_login_quick_dialog_content = 2131820782;
    public static final int meltaza_login_quick_dialog_sure = 2131820783;
    public static final int meltaza_login_quick_dialog_sure_zh = 2131820784;
    public static final int meltaza_login_quick_error = 2131820785;
    public static final int meltaza_login_quick_error_more = 2131820786;
    public static final int meltaza_login_quick_error_text = 2131820787;
    public static final int meltaza_login_quick_meitu_agreement = 2131820788;
    public static final int meltaza_login_quick_register_msg = 2131820789;
    public static final int meltaza_login_quick_screen_other = 2131820790;
    public static final int meltaza_login_quick_text = 2131820791;
    public static final int meltaza_login_quick_title = 2131820792;
    public static final int meltaza_login_register_msg = 2131820793;
    public static final int meltaza_login_request_again = 2131820794;
    public static final int meltaza_login_request_error = 2131820795;
    public static final int meltaza_login_rule_agree = 2131820796;
    /**
     * The four values 2131820797 to 2131820800 belong to no field, so this _with_app field lands
     * at 2131820801 rather than right after login_rule_agree (2131820796).
     */
    public static final int meltaza_login_rule_agree_with_app = 2131820801;
    public static final int meltaza_login_screen_other = 2131820802;
    public static final int meltaza_login_screen_quick_title = 2131820803;
    public static final int meltaza_login_sina = 2131820804;
    public static final int meltaza_login_sina_zh = 2131820805;
    public static final int meltaza_login_sso_msg = 2131820806;
    public static final int meltaza_login_sso_msg_tip = 2131820807;
    public static final int meltaza_login_sso_title = 2131820808;
    public static final int meltaza_login_submit = 2131820809;
    public static final int meltaza_login_switch = 2131820810;
    public static final int meltaza_login_title = 2131820811;
    public static final int meltaza_login_top_title = 2131820812;
    public static final int meltaza_login_verify = 2131820813;
    public static final int meltaza_login_verify_dialog_cancel = 2131820814;
    public static final int meltaza_login_verify_dialog_content = 2131820815;
    public static final int meltaza_login_verify_hit = 2131820816;
    public static final int meltaza_login_wechat_uninstalled = 2131820817;
    public static final int meltaza_login_weixin = 2131820818;
    public static final int meltaza_login_weixin_zh = 2131820819;
    public static final int meltaza_login_with_email = 2131820820;
    public static final int meltaza_login_with_password = 2131820821;
    public static final int meltaza_login_with_password_zh = 2131820822;
    /**
     * These five meltaza_mtcamera_system_ ids (2131820823 to 2131820827) are unrelated to the
     * seven mtcamera_system_ ids further down (2131821207 to 2131821213). Matching suffixes do not
     * mean matching values.
     */
    public static final int meltaza_mtcamera_system_htc = 2131820823;
    public static final int meltaza_mtcamera_system_huawei = 2131820824;
    public static final int meltaza_mtcamera_system_meizu = 2131820825;
    public static final int meltaza_mtcamera_system_samsung = 2131820826;
    public static final int meltaza_mtcamera_system_xiaomi = 2131820827;
    public static final int meltaza_other_login_way = 2131820828;
    public static final int meltaza_other_login_way_zh = 2131820829;
    public static final int meltaza_oversea_bind = 2131820830;
    public static final int meltaza_photo_error = 2131820831;
    /**
     * The platform_ block spans twelve consecutive values, 2131820832 to 2131820843. Four of its
     * names have a _zh partner at the next value (email, huawei, phone, sms); the other four have
     * none. This is why platform_facebook sits at 2131820834 rather than right after
     * platform_email.
     */
    public static final int meltaza_platform_email = 2131820832;
    public static final int meltaza_platform_email_zh = 2131820833;
    public static final int meltaza_platform_facebook = 2131820834;
    public static final int meltaza_platform_google = 2131820835;
    public static final int meltaza_platform_huawei = 2131820836;
    public static final int meltaza_platform_huawei_zh = 2131820837;
    public static final int meltaza_platform_phone = 2131820838;
    public static final int meltaza_platform_phone_zh = 2131820839;
    public static final int meltaza_platform_qq = 2131820840;
    public static final int meltaza_platform_sms = 2131820841;
    public static final int meltaza_platform_sms_zh = 2131820842;
    public static final int meltaza_platform_yy_live = 2131820843;
    /**
     * Four input prompt ids run from 2131820844 to 2131820847. The two plain fields (account_id,
     * account_name) come before the two bind_ fields, and in each pair the id variant precedes the
     * name variant.
     */
    public static final int meltaza_please_input_account_id = 2131820844;
    public static final int meltaza_please_input_account_name = 2131820845;
    public static final int meltaza_please_input_bind_account_id = 2131820846;
    public static final int meltaza_please_input_bind_account_name = 2131820847;
    public static final int meltaza_please_set_legal_date = 2131820848;
    /**
     * The query_ ids run without a break from 2131820849 to 2131820854, followed by the
     * quick_bind_ ids from 2131820855.
     */
    public static final int meltaza_query = 2131820849;
    public static final int meltaza_query_bind_method = 2131820850;
    public static final int meltaza_query_login_method = 2131820851;
    public static final int meltaza_query_result = 2131820852;
    public static final int meltaza_query_result_item = 2131820853;
    public static final int meltaza_query_result_msg = 2131820854;
    public static final int meltaza_quick_bind_bottom_tips = 2131820855;
    public static final int meltaza_quick_bind_button = 2131820856;
    public static final int meltaza_quick_bind_fail = 2131820857;
    public static final int meltaza_quick_bind_fail_dialog_content = 2131820858;
    public static final int meltaza_quick_bind_fail_not_allow_assoc = 2131820859;
    public static final int meltaza_quick_bind_other_way = 2131820860;
    public static final int meltaza_quick_bind_second_title = 2131820861;
    public static final int meltaza_register_email_auto = 2131820862;
    public static final int meltaza_register_error = 2131820863;
    public static final int meltaza_register_other = 2131820864;
    public static final int meltaza_register_password_hit = 2131820865;
    public static final int meltaza_register_phone_not_set_pwd = 2131820866;
    public static final int meltaza_register_rule_agree = 2131820867;
    public static final int meltaza_register_rule_agree_with_app = 2131820868;
    public static final int meltaza_register_text = 2131820869;
    public static final int meltaza_register_title = 2131820870;
    public static final int meltaza_rule_and = 2131820871;
    public static final int meltaza_search_hint = 2131820872;
    /**
     * meltaza_set_permission (2131820873) is followed by tip1 and tip2 at 2131820874 and
     * 2131820875. Each is a separate id, so code reading tip2 gets no help from the numbering of
     * tip1.
     */
    public static final int meltaza_set_permission = 2131820873;
    public static final int meltaza_set_permission_tip1 = 2131820874;
    public static final int meltaza_set_permission_tip2 = 2131820875;
    public static final int meltaza_sure = 2131820876;
    public static final int meltaza_switch = 2131820877;
    public static final int meltaza_switch_zh = 2131820878;
    public static final int meltaza_tip_permission_camera = 2131820879;
    public static final int meltaza_tip_permission_sd = 2131820880;
    public static final int meltaza_title_click_to_login = 2131820881;
    public static final int meltaza_title_email_login = 2131820882;
    public static final int meltaza_title_email_register = 2131820883;
    public static final int meltaza_title_operator_login = 2131820884;
    public static final int meltaza_title_phone_pwd_login = 2131820885;
    public static final int meltaza_title_phone_pwd_register = 2131820886;
    public static final int meltaza_title_verify_auto = 2131820887;
    /**
     * Five upgrade_data_dialog ids run in a row from 2131820888 to 2131820892, ordered by name
     * suffix: age, close, content, set, title.
     */
    public static final int meltaza_upgrade_data_dialog_age = 2131820888;
    public static final int meltaza_upgrade_data_dialog_close = 2131820889;
    public static final int meltaza_upgrade_data_dialog_content = 2131820890;
    public static final int meltaza_upgrade_data_dialog_set = 2131820891;
    public static final int meltaza_upgrade_data_dialog_title = 2131820892;
    public static final int meltaza_verify_email_title = 2131820893;
    public static final int meltaza_verify_msg = 2131820894;
    public static final int meltaza_verify_not_clear = 2131820895;
    public static final int meltaza_verify_title = 2131820896;
    /**
     * meltaza_welcome_back, at 2131820897, is the last meltaza_ field.
     */
    public static final int meltaza_welcome_back = 2131820897;
    /**
     * The value keeps climbing across the change of prefix: this field is 2131820898, one above
     * meltaza_welcome_back (2131820897). Order here follows the value sequence, not alphabetical
     * order of names, since adjust_ would sort before meltaza_.
     */
    public static final int adjust_status_bar_view_by_height = 2131820898;
    public static final int adjust_status_bar_view_by_marginTop = 2131820899;
    public static final int adjust_status_bar_view_by_marginTop_0 = 2131820900;
    public static final int adjust_status_bar_view_by_marginTop_1 = 2131820901;
    public static final int adjust_status_bar_view_by_paddingTop = 2131820902;
    /**
     * A gap of 34 precedes app_name: after 2131820902 the next value used is 2131820936, leaving
     * 2131820903 to 2131820935 held by no field.
     */
    public static final int app_name = 2131820936;
    public static final int appbar_scrolling_view_behavior = 2131820937;
    /**
     * Value 2131820938 is skipped, so bottom_sheet_behavior is two above
     * appbar_scrolling_view_behavior (2131820937).
     */
    public static final int bottom_sheet_behavior = 2131820939;
    /**
     * The four brvah_ ids are consecutive, 2131820940 to 2131820943, and the two character_counter
     * ids continue straight on at 2131820944 and 2131820945.
     */
    public static final int brvah_app_name = 2131820940;
    public static final int brvah_load_end = 2131820941;
    public static final int brvah_load_failed = 2131820942;
    public static final int brvah_loading = 2131820943;
    public static final int character_counter_content_description = 2131820944;
    public static final int character_counter_pattern = 2131820945;
    /**
     * Jumps by 28, from 2131820945 to 2131820973. This cancel id is separate from
     * medical_common_cancel (2131821086), ymyy_common_cancel (2131821499) and meltaza_cancel
     * (2131820676). Changing one does not affect the others.
     */
    public static final int common_cancel = 2131820973;
    /**
     * This id is exactly one above common_cancel (2131820973); after it, 2131820975 and 2131820976
     * are unused.
     */
    public static final int common_google_play_services_unknown_issue = 2131820974;
    public static final int fab_transformation_scrim_behavior = 2131820977;
    public static final int fab_transformation_sheet_behavior = 2131820978;
    /**
     * hide_bottom_view_on_scroll_behavior, at 2131820981, is followed by a gap of 40: the next
     * field, icon_font_acne, is 2131821021.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820981;
    /**
     * The icon_font_ ids are a solid run of twenty, from 2131821021 to 2131821040 (2131821040 −
     * 2131821021 + 1 = 20).
     */
    public static final int icon_font_acne = 2131821021;
    public static final int icon_font_beauty_archive = 2131821022;
    public static final int icon_font_blackhead = 2131821023;
    public static final int icon_font_chin = 2131821024;
    public static final int icon_font_clock = 2131821025;
    public static final int icon_font_date = 2131821026;
    public static final int icon_font_eye = 2131821027;
    public static final int icon_font_eyebrow = 2131821028;
    public static final int icon_font_face = 2131821029;
    public static final int icon_font_facial_archive = 2131821030;
    public static final int icon_font_female = 2131821031;
    public static final int icon_font_left_arrow = 2131821032;
    public static final int icon_font_male = 2131821033;
    public static final int icon_font_mouth = 2131821034;
    public static final int icon_font_nose = 2131821035;
    /**
     * The numbered ids icon_font_num_01 and icon_font_num_02 are 2131821036 and 2131821037. Their
     * suffix numbers do not map to the values by any formula beyond this one adjacency.
     */
    public static final int icon_font_num_01 = 2131821036;
    public static final int icon_font_num_02 = 2131821037;
    public static final int icon_font_right_arrow = 2131821038;
    public static final int icon_font_skin_archive = 2131821039;
    public static final int icon_font_stain = 2131821040;
    /**
     * The login_ ids continue the icon_font_ run with no gap, starting at 2131821041 right after
     * 2131821040. logout_success closes the group at 2131821046.
     */
    public static final int login_again = 2131821041;
    public static final int login_cancel = 2131821042;
    public static final int login_fail = 2131821043;
    public static final int login_first = 2131821044;
    public static final int login_success = 2131821045;
    public static final int logout_success = 2131821046;
    /**
     * The medical_ prefix holds 151 consecutive values, 2131821047 through 2131821197, with no gap
     * (2131821197 − 2131821047 + 1 = 151). A field's value can be checked as 2131821047 plus its
     * position in the run; for example, medical_common_after is the 39th field and is 2131821085.
     */
    public static final int medical_advisory_tips = 2131821047;
    public static final int medical_beauty_project_consult = 2131821048;
    public static final int medical_beauty_project_degree = 2131821049;
    public static final int medical_beauty_project_info_continue = 2131821050;
    public static final int medical_beauty_project_info_hori_split = 2131821051;
    public static final int medical_beauty_project_info_long_effect = 2131821052;
    public static final int medical_beauty_project_info_money = 2131821053;
    public static final int medical_beauty_project_info_month = 2131821054;
    public static final int medical_beauty_project_info_split = 2131821055;
    public static final int medical_beauty_project_info_start = 2131821056;
    public static final int medical_beauty_project_title = 2131821057;
    public static final int medical_beauty_reset_tips = 2131821058;
    /**
     * The seekbar_desc_ ids run from 2131821059 to 2131821082, in alphabetical order of suffix.
     * medical_beauty_seekbar_level and medical_beauty_seekbar_strength follow at 2131821083 and
     * 2131821084.
     */
    public static final int medical_beauty_seekbar_desc_big_m = 2131821059;
    public static final int medical_beauty_seekbar_desc_close = 2131821060;
    public static final int medical_beauty_seekbar_desc_down_to = 2131821061;
    public static final int medical_beauty_seekbar_desc_expand = 2131821062;
    public static final int medical_beauty_seekbar_desc_far = 2131821063;
    public static final int medical_beauty_seekbar_desc_full = 2131821064;
    public static final int medical_beauty_seekbar_desc_high = 2131821065;
    public static final int medical_beauty_seekbar_desc_implant = 2131821066;
    public static final int medical_beauty_seekbar_desc_in_push = 2131821067;
    public static final int medical_beauty_seekbar_desc_light = 2131821068;
    public static final int medical_beauty_seekbar_desc_little_m = 2131821069;
    public static final int medical_beauty_seekbar_desc_long = 2131821070;
    public static final int medical_beauty_seekbar_desc_low = 2131821071;
    public static final int medical_beauty_seekbar_desc_luxuriant = 2131821072;
    public static final int medical_beauty_seekbar_desc_move_back = 2131821073;
    public static final int medical_beauty_seekbar_desc_narrow = 2131821074;
    public static final int medical_beauty_seekbar_desc_nature = 2131821075;
    public static final int medical_beauty_seekbar_desc_normal = 2131821076;
    public static final int medical_beauty_seekbar_desc_rise = 2131821077;
    public static final int medical_beauty_seekbar_desc_short = 2131821078;
    public static final int medical_beauty_seekbar_desc_strong = 2131821079;
    public static final int medical_beauty_seekbar_desc_tall = 2131821080;
    public static final int medical_beauty_seekbar_desc_thin = 2131821081;
    public static final int medical_beauty_seekbar_desc_thinning = 2131821082;
    public static final int medical_beauty_seekbar_level = 2131821083;
    public static final int medical_beauty_seekbar_strength = 2131821084;
    public static final int medical_common_after = 2131821085;
    public static final int medical_common_cancel = 2131821086;
    public static final int medical_common_effect_unzip_error = 2131821087;
    public static final int medical_common_network_confirm_network_1 = 2131821088;
    public static final int medical_common_network_error_data_illegal = 2131821089;
    public static final int medical_common_network_error_network = 2131821090;
    public static final int medical_common_network_error_server_exception = 2131821091;
    public static final int medical_common_ok = 2131821092;
    public static final int medical_common_request_permission_msg = 2131821093;
    public static final int medical_common_request_permission_title = 2131821094;
    public static final int medical_common_setting = 2131821095;
    /**
     * medical_dialog_close_ic is a separate id at 2131821096, not tied to any of the
     * medical_iconfont_ values that start at 2131821107.
     */
    public static final int medical_dialog_close_ic = 2131821096;
    public static final int medical_face_part_brow = 2131821097;
    public static final int medical_face_part_eye = 2131821098;
    public static final int medical_face_part_hair = 2131821099;
    public static final int medical_face_part_mouth = 2131821100;
    public static final int medical_face_part_nose = 2131821101;
    public static final int medical_face_part_outline = 2131821102;
    public static final int medical_face_part_skin = 2131821103;
    public static final int medical_guide_dialog_btn = 2131821104;
    public static final int medical_guide_dialog_second_title = 2131821105;
    public static final int medical_guide_dialog_title = 2131821106;
    /**
     * medical_iconfont_ and medical_text_ ids share many suffixes, but there is no fixed offset
     * between partners. acne_clean goes from 2131821107 to 2131821148 (+41), yet double_eyelid
     * goes from 2131821112 to 2131821154 (+42), because medical_text_dimples at 2131821152 has no
     * iconfont partner and pushes the text run along.
     */
    public static final int medical_iconfont_acne_clean = 2131821107;
    public static final int medical_iconfont_app_muscle = 2131821108;
    public static final int medical_iconfont_brow_down = 2131821109;
    public static final int medical_iconfont_brow_up = 2131821110;
    public static final int medical_iconfont_dimples_folder = 2131821111;
    public static final int medical_iconfont_double_eyelid = 2131821112;
    public static final int medical_iconfont_down_eyelid = 2131821113;
    public static final int medical_iconfont_eye_brow_high = 2131821114;
    public static final int medical_iconfont_eye_brow_shade = 2131821115;
    public static final int medical_iconfont_eye_brow_shape = 2131821116;
    public static final int medical_iconfont_eye_brow_space = 2131821117;
    public static final int medical_iconfont_face_fill = 2131821118;
    public static final int medical_iconfont_forehead_fill = 2131821119;
    public static final int medical_iconfont_guang_gu = 2131821120;
    public static final int medical_iconfont_in_eye_corner = 2131821121;
    public static final int medical_iconfont_m_lib = 2131821122;
    public static final int medical_iconfont_mouth_corner_up = 2131821123;
    public static final int medical_iconfont_nasolabial_fold = 2131821124;
    public static final int medical_iconfont_nose_fill = 2131821125;
    public static final int medical_iconfont_nose_head = 2131821126;
    public static final int medical_iconfont_nose_wing = 2131821127;
    public static final int medical_iconfont_out_eye_corner = 2131821128;
    public static final int medical_iconfont_panda_eye = 2131821129;
    public static final int medical_iconfont_scroll_jaw = 2131821130;
    public static final int medical_iconfont_select_none = 2131821131;
    public static final int medical_iconfont_selected = 2131821132;
    public static final int medical_iconfont_short_rengzhong = 2131821133;
    public static final int medical_iconfont_skin_water = 2131821134;
    public static final int medical_iconfont_skin_white = 2131821135;
    public static final int medical_iconfont_slim_face = 2131821136;
    public static final int medical_iconfont_temple = 2131821137;
    public static final int medical_iconfont_thick_down_lip = 2131821138;
    public static final int medical_iconfont_thick_up_lip = 2131821139;
    public static final int medical_iconfont_thin_down_lip = 2131821140;
    public static final int medical_iconfont_thin_up_lip = 2131821141;
    public static final int medical_iconfont_wo_can = 2131821142;
    public static final int medical_no_complete_face_tips = 2131821143;
    public static final int medical_no_face_tips = 2131821144;
    public static final int medical_none = 2131821145;
    public static final int medical_setting_prompt = 2131821146;
    public static final int medical_take_picture_tips = 2131821147;
    /**
     * The medical_text_ run from 2131821148 to 2131821197 contains extra numbered fields that the
     * iconfont run lacks. The gap to each iconfont partner therefore grows further down: slim_face
     * is 2131821136 as an icon id and 2131821191 as a text id, 55 apart.
     */
    public static final int medical_text_acne_clean = 2131821148;
    public static final int medical_text_app_muscle = 2131821149;
    public static final int medical_text_brow_down = 2131821150;
    public static final int medical_text_brow_up = 2131821151;
    public static final int medical_text_dimples = 2131821152;
    public static final int medical_text_dimples_folder = 2131821153;
    public static final int medical_text_double_eyelid = 2131821154;
    /**
     * Four numbered variants follow medical_text_double_eyelid (2131821154), from 2131821155 to
     * 2131821158. The _01 suffix equals the base value plus 1, and _04 equals the base plus 4,
     * only because they are declared straight after it.
     */
    public static final int medical_text_double_eyelid_01 = 2131821155;
    public static final int medical_text_double_eyelid_02 = 2131821156;
    public static final int medical_text_double_eyelid_03 = 2131821157;
    public static final int medical_text_double_eyelid_04 = 2131821158;
    public static final int medical_text_down_eyelid = 2131821159;
    /**
     * medical_text_eye_brow_01 to _05 take 2131821160 to 2131821164 and come before eye_brow_high
     * at 2131821165. Unlike double_eyelid, these have no bare base field at the value just below.
     */
    public static final int medical_text_eye_brow_01 = 2131821160;
    public static final int medical_text_eye_brow_02 = 2131821161;
    public static final int medical_text_eye_brow_03 = 2131821162;
    public static final int medical_text_eye_brow_04 = 2131821163;
    public static final int medical_text_eye_brow_05 = 2131821164;
    public static final int medical_text_eye_brow_high = 2131821165;
    public static final int medical_text_eye_brow_shade = 2131821166;
    public static final int medical_text_eye_brow_shape = 2131821167;
    public static final int medical_text_eye_brow_space = 2131821168;
    public static final int medical_text_face_fill = 2131821169;
    public static final int medical_text_forehead_fill = 2131821170;
    public static final int medical_text_guang_gu = 2131821171;
    public static final int medical_text_in_eye_corner = 2131821172;
    public static final int medical_text_m_lib = 2131821173;
    public static final int medical_text_mouth_corner_up = 2131821174;
    public static final int medical_text_nasolabial_fold = 2131821175;
    public static final int medical_text_nose_fill = 2131821176;
    public static final int medical_text_nose_head = 2131821177;
    public static final int medical_text_nose_wing = 2131821178;
    public static final int medical_text_out_eye_corner = 2131821179;
    public static final int medical_text_panda_eye = 2131821180;
    public static final int medical_text_pear_dimples = 2131821181;
    public static final int medical_text_scroll_jaw = 2131821182;
    public static final int medical_text_short_rengzhong = 2131821183;
    public static final int medical_text_skin_water = 2131821184;
    public static final int medical_text_skin_white = 2131821185;
    /**
     * medical_text_skin_white_01 to _05 sit right after medical_text_skin_white (2131821185), at
     * 2131821186 to 2131821190, so the suffix number matches the offset from the base.
     */
    public static final int medical_text_skin_white_01 = 2131821186;
    public static final int medical_text_skin_white_02 = 2131821187;
    public static final int medical_text_skin_white_03 = 2131821188;
    public static final int medical_text_skin_white_04 = 2131821189;
    public static final int medical_text_skin_white_05 = 2131821190;
    public static final int medical_text_slim_face = 2131821191;
    public static final int medical_text_temple = 2131821192;
    public static final int medical_text_thick_down_lip = 2131821193;
    public static final int medical_text_thick_up_lip = 2131821194;
    public static final int medical_text_thin_down_lip = 2131821195;
    public static final int medical_text_thin_up_lip = 2131821196;
    public static final int medical_text_wo_can = 2131821197;
    /**
     * Value 2131821198 belongs to no field, so the next field starts at 2131821199, two above
     * medical_text_wo_can.
     */
    public static final int meitu_common_library_language_compat = 2131821199;
    public static final int meitu_remote_app_id = 2131821200;
    /**
     * The six meitu_webview_ ids run from 2131821201 to 2131821206, and the mtcamera_system_ ids
     * continue directly from 2131821207.
     */
    public static final int meitu_webview_choose_file = 2131821201;
    public static final int meitu_webview_download_failed = 2131821202;
    public static final int meitu_webview_pic_save_at = 2131821203;
    public static final int meitu_webview_pic_save_pop = 2131821204;
    public static final int meitu_webview_saving = 2131821205;
    public static final int meitu_webview_start_download = 2131821206;
    /**
     * Seven mtcamera_system_ ids take 2131821207 to 2131821213. This group has two suffixes that
     * the meltaza_mtcamera_system_ group above does not, so the two lists cannot be matched by
     * position.
     */
    public static final int mtcamera_system_htc = 2131821207;
    public static final int mtcamera_system_huawei = 2131821208;
    public static final int mtcamera_system_meitu = 2131821209;
    public static final int mtcamera_system_meizu = 2131821210;
    public static final int mtcamera_system_oppo = 2131821211;
    public static final int mtcamera_system_samsung = 2131821212;
    public static final int mtcamera_system_xiaomi = 2131821213;
    /**
     * The nine mtpay_ ids run from 2131821214 to 2131821222 without a break, ordered by name
     * suffix.
     */
    public static final int mtpay_alipay = 2131821214;
    public static final int mtpay_alipay_hint = 2131821215;
    public static final int mtpay_buy_gold_count = 2131821216;
    public static final int mtpay_fee = 2131821217;
    public static final int mtpay_internet_permission = 2131821218;
    public static final int mtpay_loading = 2131821219;
    public static final int mtpay_repeat_pay = 2131821220;
    public static final int mtpay_select_pay_channel = 2131821221;
    public static final int mtpay_wxpay = 2131821222;
    public static final int mtrl_chip_close_icon_content_description = 2131821223;
    /**
     * Value 2131821224 is skipped, so password_toggle_content_description is two above the mtrl_
     * chip id (2131821223). The four path_password_ ids that follow run from 2131821226 to
     * 2131821229.
     */
    public static final int password_toggle_content_description = 2131821225;
    public static final int path_password_eye = 2131821226;
    public static final int path_password_eye_mask_strike_through = 2131821227;
    public static final int path_password_eye_mask_visible = 2131821228;
    public static final int path_password_strike_through = 2131821229;
    /**
     * Eleven permission_name_ ids run from 2131821230 to 2131821240, and permission_requesting
     * follows at 2131821241. Each is a distinct id that callers pick by name.
     */
    public static final int permission_name_activity_recognition = 2131821230;
    public static final int permission_name_calendar = 2131821231;
    public static final int permission_name_call_log = 2131821232;
    public static final int permission_name_camera = 2131821233;
    public static final int permission_name_contacts = 2131821234;
    public static final int permission_name_location = 2131821235;
    public static final int permission_name_microphone = 2131821236;
    public static final int permission_name_phone = 2131821237;
    public static final int permission_name_sensors = 2131821238;
    public static final int permission_name_sms = 2131821239;
    public static final int permission_name_storage = 2131821240;
    public static final int permission_requesting = 2131821241;
    /**
     * The six values 2131821242 to 2131821247 belong to no field, so search_menu_title is
     * 2131821248.
     */
    public static final int search_menu_title = 2131821248;
    /**
     * Thirteen share_ ids run from 2131821249 to 2131821261. They are distinct from common_cancel
     * and from any other cancel id, even though share_cancel has a similar name.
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
    /**
     * A gap of 66 separates share_success (2131821261) from sns_authorize_need (2131821327). The
     * 65 values between them belong to no field.
     */
    public static final int sns_authorize_need = 2131821327;
    public static final int sns_loadWebPage = 2131821328;
    public static final int sns_loginFailed_checkNetwork = 2131821329;
    public static final int sns_loginFailed_tryAgain = 2131821330;
    public static final int sns_repeat_same_msg_tips = 2131821331;
    public static final int sns_waitamoment = 2131821332;
    /**
     * The srl_ ids are a run of 17, from 2131821333 to 2131821349. Seven footer ids (2131821335 to
     * 2131821341) come before eight header ids (2131821342 to 2131821349). Only the header side
     * has the secondary and update suffixes.
     */
    public static final int srl_component_falsify = 2131821333;
    public static final int srl_content_empty = 2131821334;
    public static final int srl_footer_failed = 2131821335;
    public static final int srl_footer_finish = 2131821336;
    public static final int srl_footer_loading = 2131821337;
    public static final int srl_footer_nothing = 2131821338;
    public static final int srl_footer_pulling = 2131821339;
    public static final int srl_footer_refreshing = 2131821340;
    public static final int srl_footer_release = 2131821341;
    public static final int srl_header_failed = 2131821342;
    public static final int srl_header_finish = 2131821343;
    public static final int srl_header_loading = 2131821344;
    public static final int srl_header_pulling = 2131821345;
    public static final int srl_header_refreshing = 2131821346;
    public static final int srl_header_release = 2131821347;
    public static final int srl_header_secondary = 2131821348;
    public static final int srl_header_update = 2131821349;
    public static final int status_bar_notification_info_overflow = 2131821350;
    /**
     * The names mention keys and a password, but each field here holds only an int id in the same
     * sequence as the rest, 2131821351 to 2131821358.
     */
    public static final int teemo_ab_aes_key = 2131821351;
    public static final int teemo_app_key = 2131821352;
    public static final int teemo_app_password = 2131821353;
    public static final int teemo_rsa_key = 2131821354;
    /**
     * Each teemo_test_ id is exactly four above its plain partner. For example, teemo_app_key is
     * 2131821352 and teemo_test_app_key is 2131821356. Choosing between the test and plain
     * variants is a choice of field, since nothing here derives one from the other.
     */
    public static final int teemo_test_ab_aes_key = 2131821355;
    public static final int teemo_test_app_key = 2131821356;
    public static final int teemo_test_app_password = 2131821357;
    public static final int teemo_test_rsa_key = 2131821358;
    /**
     * A gap of 133 comes before this field: after 2131821358, the next value used is 2131821491.
     * From here the ymyy_ ids form one unbroken run of 241 values up to 2131821731, so each ymyy_
     * field equals 2131821491 plus its position.
     */
    public static final int ymyy_Mirror_Detect_Skin_error_tip = 2131821491;
    public static final int ymyy_cart_dialog_address_desc = 2131821492;
    public static final int ymyy_cart_dialog_address_distance = 2131821493;
    public static final int ymyy_cart_dialog_address_tag1 = 2131821494;
    public static final int ymyy_cart_dialog_address_tag2 = 2131821495;
    public static final int ymyy_cart_dialog_address_title = 2131821496;
    public static final int ymyy_cart_dialog_sku_tip = 2131821497;
    public static final int ymyy_cart_manage = 2131821498;
    public static final int ymyy_common_cancel = 2131821499;
    public static final int ymyy_common_confirm = 2131821500;
    public static final int ymyy_delete_report_history_failed = 2131821501;
    public static final int ymyy_delete_report_history_successful = 2131821502;
    public static final int ymyy_dialog_delete_report_history_desc = 2131821503;
    public static final int ymyy_dialog_delete_report_history_title = 2131821504;
    public static final int ymyy_empty_and_go_order = 2131821505;
    public static final int ymyy_error_view_empty = 2131821506;
    public static final int ymyy_error_view_oops = 2131821507;
    public static final int ymyy_error_view_retry = 2131821508;
    public static final int ymyy_error_wechat_uninstall = 2131821509;
    public static final int ymyy_facial_feature_bottom_label = 2131821510;
    public static final int ymyy_facial_feature_middle_label = 2131821511;
    public static final int ymyy_find_the_target = 2131821512;
    public static final int ymyy_home_go_open = 2131821513;
    public static final int ymyy_home_location_permission_tips = 2131821514;
    /**
     * ymyy_i_know (2131821515) and ymyy_text_i_know (2131821648) are two different ids; changing
     * one leaves the other untouched.
     */
    public static final int ymyy_i_know = 2131821515;
    /**
     * The four level_ ids take 2131821516 to 2131821519 in the order health, mild, moderate,
     * severe. That order exists only in these literals.
     */
    public static final int ymyy_level_health = 2131821516;
    public static final int ymyy_level_mild = 2131821517;
    public static final int ymyy_level_moderate = 2131821518;
    public static final int ymyy_level_severe = 2131821519;
    public static final int ymyy_load_failed = 2131821520;
    public static final int ymyy_load_more = 2131821521;
    public static final int ymyy_login_mobile_alert_msg = 2131821522;
    public static final int ymyy_mainpage_text_go_detect_skin = 2131821523;
    public static final int ymyy_mirror_history = 2131821524;
    public static final int ymyy_mirror_text_skin_report = 2131821525;
    public static final int ymyy_mirror_tutorials = 2131821526;
    /**
     * Three no_more_data ids exist: ymyy_no_more_data at 2131821527, its _black_bg variant at
     * 2131821528, and ymyy_text_no_more_data far off at 2131821669.
     */
    public static final int ymyy_no_more_data = 2131821527;
    public static final int ymyy_no_more_data_black_bg = 2131821528;
    public static final int ymyy_operation_later_enter_x_days = 2131821529;
    public static final int ymyy_operation_later_x_days = 2131821530;
    public static final int ymyy_operation_x_days = 2131821531;
    public static final int ymyy_pay_result_fail_alert = 2131821532;
    public static final int ymyy_pay_result_success_alert = 2131821533;
    /**
     * The plastic_report ids form three blocks of seven, each in the part order eye, eyebrow,
     * face, hair, mouth, nose, skin. For the same part, before is after + 7 and default is before
     * + 8, because close_title sits between the before and default blocks. For example, after_eye
     * is 2131821534, before_eye is 2131821541 and default_eye is 2131821549.
     */
    public static final int ymyy_plastic_report_after_eye = 2131821534;
    public static final int ymyy_plastic_report_after_eyebrow = 2131821535;
    public static final int ymyy_plastic_report_after_face = 2131821536;
    public static final int ymyy_plastic_report_after_hair = 2131821537;
    public static final int ymyy_plastic_report_after_mouth = 2131821538;
    public static final int ymyy_plastic_report_after_nose = 2131821539;
    public static final int ymyy_plastic_report_after_skin = 2131821540;
    public static final int ymyy_plastic_report_before_eye = 2131821541;
    public static final int ymyy_plastic_report_before_eyebrow = 2131821542;
    public static final int ymyy_plastic_report_before_face = 2131821543;
    public static final int ymyy_plastic_report_before_hair = 2131821544;
    public static final int ymyy_plastic_report_before_mouth = 2131821545;
    public static final int ymyy_plastic_report_before_nose = 2131821546;
    public static final int ymyy_plastic_report_before_skin = 2131821547;
    public static final int ymyy_plastic_report_close_title = 2131821548;
    public static final int ymyy_plastic_report_default_eye = 2131821549;
    public static final int ymyy_plastic_report_default_eyebrow = 2131821550;
    public static final int ymyy_plastic_report_default_face = 2131821551;
    public static final int ymyy_plastic_report_default_hair = 2131821552;
    public static final int ymyy_plastic_report_default_mouth = 2131821553;
    public static final int ymyy_plastic_report_default_nose = 2131821554;
    public static final int ymyy_plastic_report_default_skin = 2131821555;
    public static final int ymyy_plastic_report_login = 2131821556;
    public static final int ymyy_plastic_report_login_tip = 2131821557;
    /**
     * The three pref_key ids are ordinary ints in the same run as the text ids around them,
     * 2131821558 to 2131821560.
     */
    public static final int ymyy_pref_key_render_view = 2131821558;
    public static final int ymyy_pref_key_using_loop_play = 2131821559;
    public static final int ymyy_pref_key_using_media_codec = 2131821560;
    public static final int ymyy_price_tag = 2131821561;
    public static final int ymyy_product_cut_off_line = 2131821562;
    /**
     * The refresh-related ids are not adjacent: ymyy_pull_to_refresh is 2131821563, while
     * ymyy_refreshing and ymyy_release_to_refresh are ten and eleven higher.
     */
    public static final int ymyy_pull_to_refresh = 2131821563;
    public static final int ymyy_quality_main_leave_tip = 2131821564;
    public static final int ymyy_quality_org_error = 2131821565;
    public static final int ymyy_rear_mirror_error_discern_face_tip = 2131821566;
    public static final int ymyy_rear_mirror_error_shelter_tip = 2131821567;
    public static final int ymyy_rear_mirror_skin = 2131821568;
    public static final int ymyy_rear_mirror_take_phone_anew = 2131821569;
    public static final int ymyy_rear_mirror_tip_clearer = 2131821570;
    public static final int ymyy_rear_mirror_tip_commit = 2131821571;
    public static final int ymyy_rear_mirror_tip_desc = 2131821572;
    public static final int ymyy_refreshing = 2131821573;
    public static final int ymyy_release_to_refresh = 2131821574;
    public static final int ymyy_scheme_intent = 2131821575;
    public static final int ymyy_skin_ac = 2131821576;
    public static final int ymyy_skin_bx = 2131821577;
    public static final int ymyy_skin_color = 2131821578;
    public static final int ymyy_skin_quality = 2131821579;
    public static final int ymyy_skin_tb = 2131821580;
    public static final int ymyy_skin_xm = 2131821581;
    public static final int ymyy_skin_yh = 2131821582;
    public static final int ymyy_skin_zr = 2131821583;
    /**
     * These three ymyy_srl_footer_ ids (2131821584 to 2131821586) are separate from the
     * srl_footer_ ids with matching suffixes. For example, ymyy_srl_footer_finish is 2131821584
     * but srl_footer_finish is 2131821336.
     */
    public static final int ymyy_srl_footer_finish = 2131821584;
    public static final int ymyy_srl_footer_pulling = 2131821585;
    public static final int ymyy_srl_footer_release = 2131821586;
    /**
     * Nine tab_ ids run from 2131821587 to 2131821595. tab_complex_score (2131821590) sits between
     * tab_complex and tab_eye_bag because of name order, not because of any link in value.
     */
    public static final int ymyy_tab_acne = 2131821587;
    public static final int ymyy_tab_blackhead = 2131821588;
    public static final int ymyy_tab_complex = 2131821589;
    public static final int ymyy_tab_complex_score = 2131821590;
    public static final int ymyy_tab_eye_bag = 2131821591;
    public static final int ymyy_tab_panda_eye = 2131821592;
    public static final int ymyy_tab_sensitive = 2131821593;
    public static final int ymyy_tab_stain = 2131821594;
    public static final int ymyy_tab_wrinkle = 2131821595;
    public static final int ymyy_text_accord = 2131821596;
    public static final int ymyy_text_all = 2131821597;
    public static final int ymyy_text_all_diary = 2131821598;
    public static final int ymyy_text_all_evaluate = 2131821599;
    public static final int ymyy_text_ask_for_us = 2131821600;
    public static final int ymyy_text_be_good_at = 2131821601;
    public static final int ymyy_text_cancel_send_by_to_unpressed = 2131821602;
    public static final int ymyy_text_cancel_send_by_to_upward = 2131821603;
    public static final int ymyy_text_cart_add_like = 2131821604;
    public static final int ymyy_text_cart_all_pre = 2131821605;
    public static final int ymyy_text_cart_clean_unable_success = 2131821606;
    public static final int ymyy_text_cart_commit = 2131821607;
    public static final int ymyy_text_cart_complete = 2131821608;
    public static final int ymyy_text_cart_has_unable_sku = 2131821609;
    public static final int ymyy_text_cart_late_price = 2131821610;
    public static final int ymyy_text_cart_like_success = 2131821611;
    public static final int ymyy_text_cart_manage = 2131821612;
    public static final int ymyy_text_cart_no_sku_select = 2131821613;
    public static final int ymyy_text_cart_page_empty = 2131821614;
    public static final int ymyy_text_cart_page_title = 2131821615;
    public static final int ymyy_text_cart_pre_price = 2131821616;
    public static final int ymyy_text_cart_select_all = 2131821617;
    public static final int ymyy_text_cart_sku_already_unable = 2131821618;
    public static final int ymyy_text_cause = 2131821619;
    public static final int ymyy_text_complex_suggest = 2131821620;
    public static final int ymyy_text_confirm = 2131821621;
    public static final int ymyy_text_consult_merchant = 2131821622;
    public static final int ymyy_text_consult_the_diary = 2131821623;
    public static final int ymyy_text_consult_the_doctor = 2131821624;
    public static final int ymyy_text_consult_the_order = 2131821625;
    public static final int ymyy_text_consult_the_project = 2131821626;
    public static final int ymyy_text_delete = 2131821627;
    public static final int ymyy_text_detect_situation = 2131821628;
    public static final int ymyy_text_detect_skin = 2131821629;
    public static final int ymyy_text_did_you_have_it_the_question = 2131821630;
    public static final int ymyy_text_do_not_save = 2131821631;
    public static final int ymyy_text_doctor = 2131821632;
    public static final int ymyy_text_doctor_info = 2131821633;
    public static final int ymyy_text_doctor_shi = 2131821634;
    public static final int ymyy_text_doctor_team = 2131821635;
    public static final int ymyy_text_dry = 2131821636;
    public static final int ymyy_text_ency = 2131821637;
    public static final int ymyy_text_eval_default = 2131821638;
    public static final int ymyy_text_everyone_want_ask = 2131821639;
    public static final int ymyy_text_exchange = 2131821640;
    public static final int ymyy_text_extra_desc = 2131821641;
    public static final int ymyy_text_fast_consult = 2131821642;
    public static final int ymyy_text_get_phone_number_by_user = 2131821643;
    public static final int ymyy_text_get_report_of_skin_by_user = 2131821644;
    public static final int ymyy_text_go_pay = 2131821645;
    public static final int ymyy_text_hide_category_third = 2131821646;
    public static final int ymyy_text_hot_product = 2131821647;
    /**
     * ymyy_text_i_know is 2131821648, a different id from ymyy_i_know at 2131821515.
     */
    public static final int ymyy_text_i_know = 2131821648;
    public static final int ymyy_text_i_want_to_go_back = 2131821649;
    public static final int ymyy_text_i_want_to_know_it_than_more = 2131821650;
    public static final int ymyy_text_immortal_diary = 2131821651;
    public static final int ymyy_text_input_content_that_you_want_know_please = 2131821652;
    public static final int ymyy_text_input_extra_desc = 2131821653;
    public static final int ymyy_text_it_for_you_the_organization = 2131821654;
    public static final int ymyy_text_it_guess_like_for_you_by_system = 2131821655;
    public static final int ymyy_text_it_has_not_download = 2131821656;
    public static final int ymyy_text_joined_x_day = 2131821657;
    public static final int ymyy_text_joy_x_year = 2131821658;
    public static final int ymyy_text_login_see = 2131821659;
    public static final int ymyy_text_mechanism_info = 2131821660;
    public static final int ymyy_text_mixtrue = 2131821661;
    public static final int ymyy_text_move_up_send = 2131821662;
    public static final int ymyy_text_msg_is_not_read = 2131821663;
    public static final int ymyy_text_my_favorite = 2131821664;
    public static final int ymyy_text_need_install_wechat = 2131821665;
    public static final int ymyy_text_net_work_error_tips = 2131821666;
    public static final int ymyy_text_neutral = 2131821667;
    public static final int ymyy_text_next_page = 2131821668;
    /**
     * ymyy_text_no_more_data, at 2131821669, is one of three no_more_data ids in this class; the
     * other two sit at 2131821527 and 2131821528.
     */
    public static final int ymyy_text_no_more_data = 2131821669;
    public static final int ymyy_text_no_thanks = 2131821670;
    public static final int ymyy_text_not_accord = 2131821671;
    public static final int ymyy_text_not_evaluate = 2131821672;
    public static final int ymyy_text_not_favorite = 2131821673;
    public static final int ymyy_text_not_found_the_phone_number_for_you = 2131821674;
    public static final int ymyy_text_number = 2131821675;
    public static final int ymyy_text_oily = 2131821676;
    public static final int ymyy_text_open = 2131821677;
    public static final int ymyy_text_open_category_third = 2131821678;
    public static final int ymyy_text_open_the_push_notify = 2131821679;
    public static final int ymyy_text_operation_before = 2131821680;
    public static final int ymyy_text_option_title = 2131821681;
    public static final int ymyy_text_order_number_format = 2131821682;
    public static final int ymyy_text_order_price_format = 2131821683;
    public static final int ymyy_text_organization = 2131821684;
    public static final int ymyy_text_other_one_want_to_get_your_phone_number = 2131821685;
    public static final int ymyy_text_other_one_want_to_get_your_report_of_skin = 2131821686;
    public static final int ymyy_text_overall_score = 2131821687;
    public static final int ymyy_text_photograph = 2131821688;
    public static final int ymyy_text_photographer = 2131821689;
    public static final int ymyy_text_post = 2131821690;
    public static final int ymyy_text_pressed_speak = 2131821691;
    public static final int ymyy_text_pretty_history = 2131821692;
    public static final int ymyy_text_problem_reason = 2131821693;
    public static final int ymyy_text_product = 2131821694;
    public static final int ymyy_text_question_callback = 2131821695;
    public static final int ymyy_text_question_cause = 2131821696;
    public static final int ymyy_text_question_desc = 2131821697;
    public static final int ymyy_text_quick_reply = 2131821698;
    public static final int ymyy_text_report_skin_change = 2131821699;
    public static final int ymyy_text_resend_failed = 2131821700;
    public static final int ymyy_text_save_detect_skin_report = 2131821701;
    public static final int ymyy_text_save_report = 2131821702;
    public static final int ymyy_text_save_report_desc = 2131821703;
    public static final int ymyy_text_select_report_of_skin = 2131821704;
    public static final int ymyy_text_send_diary = 2131821705;
    public static final int ymyy_text_send_doctor = 2131821706;
    public static final int ymyy_text_send_ency = 2131821707;
    public static final int ymyy_text_send_merchant_invitation = 2131821708;
    public static final int ymyy_text_send_order = 2131821709;
    public static final int ymyy_text_send_phone = 2131821710;
    public static final int ymyy_text_send_product = 2131821711;
    public static final int ymyy_text_skin_radar_pic = 2131821712;
    public static final int ymyy_text_skin_time_line = 2131821713;
    public static final int ymyy_text_skip = 2131821714;
    public static final int ymyy_text_sold_out_x = 2131821715;
    public static final int ymyy_text_soon_login = 2131821716;
    public static final int ymyy_text_soon_save = 2131821717;
    public static final int ymyy_text_submit = 2131821718;
    public static final int ymyy_text_submitted = 2131821719;
    /**
     * Four symptom ids take 2131821720 to 2131821723 in the order light, middle, none, repeat,
     * which is name order rather than any ranking.
     */
    public static final int ymyy_text_symptom_light = 2131821720;
    public static final int ymyy_text_symptom_middle = 2131821721;
    public static final int ymyy_text_symptom_none = 2131821722;
    public static final int ymyy_text_symptom_repeat = 2131821723;
    public static final int ymyy_text_the_audio_is_so_short = 2131821724;
    public static final int ymyy_text_warm_prompt = 2131821725;
    public static final int ymyy_text_x_page_count = 2131821726;
    public static final int ymyy_text_yes = 2131821727;
    public static final int ymyy_text_you_must_be_select_one_question = 2131821728;
    public static final int ymyy_text_your_account_was_forbidden_by_system = 2131821729;
    /**
     * The _because_x field is one above the plain forbidden_by_system id (2131821729). Each can be
     * used on its own, since neither value depends on the other.
     */
    public static final int ymyy_text_your_account_was_forbidden_by_system_because_x = 2131821730;
    /**
     * At 2131821731 this is the highest value in the class, so every field here lies between
     * 2131820548 and this number. As constant expressions, any of them can serve as a switch case
     * label, and two fields with equal values in one switch would fail to compile.
     */
    public static final int ymyy_where_are_we_going_to_find_the_yy = 2131821731;
}
