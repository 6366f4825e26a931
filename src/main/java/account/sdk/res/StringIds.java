/*
 * Holds 367 named int constants as public static final fields of one final class, read by name
 * with no instance, setup or call order. The values rise strictly from top to bottom: 350 of them
 * run without a gap from 2131820548 to 2131820897, and the other 17 keep rising, with gaps, up to
 * 2131821437. No two fields share a value, and nothing here changes at run time, so there is no
 * shared mutable state. Each literal initializer makes its field a compile-time constant, which
 * the Java compiler copies into every class that reads it.
 */
package account.sdk.res;

/**
 * Being final, the class cannot be subclassed, and since every member is static, each constant is
 * reached as StringIds.name. Constant variables like these may appear as switch case labels and as
 * int annotation values. The cost is that a caller keeps the number it was compiled with: editing
 * a value here changes nothing in an already compiled caller until that caller is rebuilt.
 */
public final class StringIds {
    /**
     * This is the first value of the unbroken run and the lowest in the class. From here each line
     * is one higher than the one above, through meltaza_welcome_back at 2131820897, which gives
     * 897 minus 548 plus 1, or 350 values. Inserting a line inside the run without renumbering the
     * rest would either repeat a number or leave a hole, and two fields with one value would make
     * any switch that names both fail to compile.
     */
    public static final int abc_action_bar_home_description = 2131820548;
    public static final int abc_action_bar_up_description = 2131820549;
    public static final int abc_action_menu_overflow_description = 2131820550;
    public static final int abc_action_mode_done = 2131820551;
    public static final int abc_activity_chooser_view_see_all = 2131820552;
    public static final int abc_activitychooserview_choose_application = 2131820553;
    /**
     * abc_capital_off (2131820554) and abc_capital_on (2131820555) differ by one only because of
     * where they sit in the list. Nothing in the class links the two numbers, so code that chooses
     * between them has to name the field it wants rather than add or subtract one from the other.
     */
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
     * Starts the account_sdk_ group, 46 constants from 2131820575 to 2131820620, right after
     * abc_toolbar_collapse_description at 2131820574. Some of these names have look-alikes in the
     * meltaza_ group, such as account_sdk_last_login (2131820600) and meltaza_last_login
     * (2131820711). They are different numbers, so swapping one name for the other compiles
     * without complaint yet hands the caller another value.
     */
    public static final int account_sdk_clear_last_login_record = 2131820575;
    public static final int account_sdk_click_rect_to_login = 2131820576;
    public static final int account_sdk_comma = 2131820577;
    public static final int account_sdk_continue_bind = 2131820578;
    public static final int account_sdk_faq = 2131820579;
    /**
     * The numbered answers come first and their _desc_ forms follow, so the step from an answer to
     * its description depends on how many answers the group has. In this email group answer_1 is
     * 2131820580 and answer_desc_1 is 2131820582, two apart, and code that pairs them must name
     * both fields.
     */
    public static final int account_sdk_faq_email_verification_code_answer_1 = 2131820580;
    public static final int account_sdk_faq_email_verification_code_answer_2 = 2131820581;
    public static final int account_sdk_faq_email_verification_code_answer_desc_1 = 2131820582;
    public static final int account_sdk_faq_email_verification_code_answer_desc_2 = 2131820583;
    public static final int account_sdk_faq_email_verification_code_title = 2131820584;
    /**
     * In the mobile group the same step is four: answer_1 is 2131820585 and answer_desc_1 is
     * 2131820589, because four answers come before the descriptions. Reusing the step of two from
     * the email group would land on answer_3 (2131820587) instead of a description.
     */
    public static final int account_sdk_faq_mobile_verification_code_answer_1 = 2131820585;
    public static final int account_sdk_faq_mobile_verification_code_answer_2 = 2131820586;
    public static final int account_sdk_faq_mobile_verification_code_answer_3 = 2131820587;
    public static final int account_sdk_faq_mobile_verification_code_answer_4 = 2131820588;
    public static final int account_sdk_faq_mobile_verification_code_answer_desc_1 = 2131820589;
    public static final int account_sdk_faq_mobile_verification_code_answer_desc_2 = 2131820590;
    public static final int account_sdk_faq_mobile_verification_code_title = 2131820591;
    public static final int account_sdk_faq_phone_or_email_is_registered_answer_1 = 2131820592;
    public static final int account_sdk_faq_phone_or_email_is_registered_answer_2 = 2131820593;
    public static final int account_sdk_faq_phone_or_email_is_registered_answer_desc_1 = 2131820594;
    public static final int account_sdk_faq_phone_or_email_is_registered_answer_desc_2 = 2131820595;
    public static final int account_sdk_faq_phone_or_email_is_registered_title = 2131820596;
    public static final int account_sdk_force_bind_tip_content = 2131820597;
    public static final int account_sdk_help_center = 2131820598;
    public static final int account_sdk_i_understand_and_i_wish_to_continue_the_operation = 2131820599;
    public static final int account_sdk_last_login = 2131820600;
    public static final int account_sdk_login_by_app = 2131820601;
    public static final int account_sdk_no_email_verification_code_received = 2131820602;
    public static final int account_sdk_no_mobile_phone_verification_code_received = 2131820603;
    public static final int account_sdk_phone_or_email_is_registered = 2131820604;
    public static final int account_sdk_please_confirm_again = 2131820605;
    public static final int account_sdk_please_type_the_red_text_into_the_box_to_confirm = 2131820606;
    public static final int account_sdk_query_logout_results = 2131820607;
    public static final int account_sdk_quick_tool = 2131820608;
    public static final int account_sdk_recent_login = 2131820609;
    public static final int account_sdk_setting_bind_phone = 2131820610;
    public static final int account_sdk_setting_no_registered_phone = 2131820611;
    public static final int account_sdk_tap_here = 2131820612;
    public static final int account_sdk_the_phone_is_bind = 2131820613;
    public static final int account_sdk_unbind_history_account = 2131820614;
    public static final int account_sdk_use_other_phone_to_bind = 2131820615;
    public static final int account_sdk_verify_bind_phone = 2131820616;
    public static final int account_sdk_verify_success_please_setting_new_phone = 2131820617;
    public static final int account_sdk_verify_success_the_phone_is_unbind = 2131820618;
    public static final int account_sdk_verify_through_the_bound_phone_number = 2131820619;
    public static final int account_sdk_whether_to_change_to_this_mobile_phone_number = 2131820620;
    /**
     * This run uses the meltaza_ prefix, which is a different prefix from account_sdk_ above.
     * Both runs must be kept as spelled, since callers name them separately. All account_sdk_
     * names sort first because '_' (code 95) comes before 's' (code 115) at the eighth character.
     * That is why this run starts at 2131820621, one past
     * account_sdk_whether_to_change_to_this_mobile_phone_number at 2131820620.
     */
    public static final int meltaza_account_bind_by_id = 2131820621;
    public static final int meltaza_account_bind_by_name = 2131820622;
    public static final int meltaza_account_input_logoff_phone_number = 2131820623;
    public static final int meltaza_account_log_off = 2131820624;
    public static final int meltaza_account_log_off_audit = 2131820625;
    public static final int meltaza_account_not_exist = 2131820626;
    public static final int meltaza_account_query_by_contact_method = 2131820627;
    public static final int meltaza_account_query_by_id = 2131820628;
    public static final int meltaza_account_query_by_name = 2131820629;
    public static final int meltaza_ad_login_app_tip = 2131820630;
    /**
     * The three ad_login_ rule fields here are one apart (2131820631 to 2131820633), as are the
     * three bind rule fields at 2131820645 to 2131820647. In the meltaza_login_ set, though, each
     * of the three has four fields, so matching members are four apart: the first agreement is at
     * 2131820727 and the second at 2131820731. A mapping from one of the three keys to a field has
     * to be written separately for each set.
     */
    public static final int meltaza_ad_login_cmcc_rule = 2131820631;
    public static final int meltaza_ad_login_ctcc_rule = 2131820632;
    public static final int meltaza_ad_login_cucc_rule = 2131820633;
    public static final int meltaza_ad_login_last_tip = 2131820634;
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
    /**
     * Names that differ only by a suffix such as _without_meitu, _zh or _only_zh each hold their
     * own value. For example, meltaza_bind_phone_buttom is 2131820649 and
     * meltaza_bind_phone_buttom_only_zh is 2131820650. Passing the base constant never yields
     * the suffixed entry's value.
     */
    public static final int meltaza_bind_cmcc_rule_without_meitu = 2131820645;
    public static final int meltaza_bind_ctcc_rule_without_meitu = 2131820646;
    public static final int meltaza_bind_cucc_rule_without_meitu = 2131820647;
    public static final int meltaza_bind_phone = 2131820648;
    public static final int meltaza_bind_phone_buttom = 2131820649;
    public static final int meltaza_bind_phone_buttom_only_zh = 2131820650;
    public static final int meltaza_bind_phone_second_tilte = 2131820651;
    public static final int meltaza_bind_phone_second_tilte_zh = 2131820652;
    public static final int meltaza_bind_second_title = 2131820653;
    public static final int meltaza_bind_title = 2131820654;
    /**
     * meltaza_bind_title (2131820654) has an _only_zh partner at 2131820655 and no _zh field in
     * this class, whereas meltaza_bind_phone_second_tilte pairs with a _zh form (2131820651 and
     * 2131820652). Which suffix a base name takes has to be checked name by name.
     */
    public static final int meltaza_bind_title_only_zh = 2131820655;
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
    /**
     * Names are used exactly as spelled here, including meltaza_camera_falsh_text. Renaming a
     * constant breaks every caller that refers to the current spelling, even though the value
     * stays the same.
     */
    public static final int meltaza_camera_falsh_text = 2131820671;
    public static final int meltaza_camera_hand_held_tips = 2131820672;
    public static final int meltaza_camera_passport = 2131820673;
    public static final int meltaza_camera_passport_tips = 2131820674;
    public static final int meltaza_camera_retake = 2131820675;
    public static final int meltaza_cancel = 2131820676;
    public static final int meltaza_cancel_only_zh = 2131820677;
    public static final int meltaza_check_offline_title = 2131820678;
    public static final int meltaza_choose_file = 2131820679;
    public static final int meltaza_choose_mobile_code_empty_tip = 2131820680;
    public static final int meltaza_close = 2131820681;
    public static final int meltaza_count_down_seconds = 2131820682;
    public static final int meltaza_crop_complete = 2131820683;
    public static final int meltaza_delete = 2131820684;
    public static final int meltaza_dialog_bind_oher_phone = 2131820685;
    public static final int meltaza_dialog_bind_oher_phone_zh = 2131820686;
    /**
     * A _zh partner is not always the next number. This field is 2131820687, while
     * meltaza_dialog_bind_phone_tip_zh is 2131820692, five higher, because the two _suggest_ pairs
     * fall between them. Adding one to the base value here gives
     * meltaza_dialog_bind_phone_tip_suggest_1, so code that wants the _zh form has to name that
     * field.
     */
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
    /**
     * Here the _zh partner happens to sit right after its base, at 2131820714 and 2131820715.
     * Whether a pair is adjacent depends only on which other names fall between them, so this
     * adjacency says nothing about pairs such as the dialog tip pair, which are five apart.
     */
    public static final int meltaza_last_login_phone = 2131820714;
    public static final int meltaza_last_login_phone_zh = 2131820715;
    public static final int meltaza_login = 2131820716;
    public static final int meltaza_login_account_agreement = 2131820717;
    public static final int meltaza_login_agreement = 2131820718;
    public static final int meltaza_login_agreement_zh = 2131820719;
    public static final int meltaza_login_and_get = 2131820720;
    public static final int meltaza_login_and_get_zh = 2131820721;
    public static final int meltaza_login_areacode = 2131820722;
    public static final int meltaza_login_argee_tip = 2131820723;
    public static final int meltaza_login_argee_tip_zh = 2131820724;
    public static final int meltaza_login_by_password = 2131820725;
    /**
     * Sorting is by the whole name, not by topic. meltaza_login_by_sms_zh (2131820726) sits
     * between meltaza_login_by_password (2131820725) and meltaza_login_cmcc_agreement
     * (2131820727), because "by_s" sorts after "by_p" and before "cm".
     */
    public static final int meltaza_login_by_sms_zh = 2131820726;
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
     * One title has three fields: the plain name is 2131820739, _only_zh is 2131820740 and _zh is
     * 2131820741. _only_zh and _zh are separate constants, so picking the wrong one still compiles
     * and quietly returns the other entry's number.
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
    /**
     * meltaza_login_rule_agree_new (2131820797) and meltaza_login_rule_agree_new_zh (2131820800)
     * are three apart. The separator pair sits between them at 2131820798 and 2131820799 and is
     * itself an adjacent base and _zh pair.
     */
    public static final int meltaza_login_rule_agree = 2131820796;
    public static final int meltaza_login_rule_agree_new = 2131820797;
    public static final int meltaza_login_rule_agree_new_separator = 2131820798;
    public static final int meltaza_login_rule_agree_new_separator_zh = 2131820799;
    public static final int meltaza_login_rule_agree_new_zh = 2131820800;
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
     * Five fields, 2131820823 through 2131820827, one for each name after system_. A key outside
     * these five has no matching field in this class, so a lookup from a key to one of them has to
     * list each name and decide what happens for anything else.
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
     * Of the eight platform_ base names, which take 2131820832 through 2131820843, four have a _zh
     * partner one above the base, such as this field at 2131820832 and its _zh form at 2131820833.
     * The other four have only the plain field, so code that reaches for the _zh form of every
     * platform must check each name.
     */
    public static final int meltaza_platform_email = 2131820832;
    public static final int meltaza_platform_email_zh = 2131820833;
    public static final int meltaza_platform_facebook = 2131820834;
    public static final int meltaza_platform_google = 2131820835;
    public static final int meltaza_platform_huawei = 2131820836;
    public static final int meltaza_platform_huawei_zh = 2131820837;
    public static final int meltaza_platform_phone = 2131820838;
    public static final int meltaza_platform_phone_zh = 2131820839;
    /**
     * meltaza_platform_qq is 2131820840 and meltaza_platform_sms is 2131820841. Names in
     * this group sort by the text after "platform_", so a new platform name lands by its spelling
     * and moves every later value in the run.
     */
    public static final int meltaza_platform_qq = 2131820840;
    public static final int meltaza_platform_sms = 2131820841;
    public static final int meltaza_platform_sms_zh = 2131820842;
    public static final int meltaza_platform_yy_live = 2131820843;
    public static final int meltaza_please_input_account_id = 2131820844;
    public static final int meltaza_please_input_account_name = 2131820845;
    public static final int meltaza_please_input_bind_account_id = 2131820846;
    public static final int meltaza_please_input_bind_account_name = 2131820847;
    public static final int meltaza_please_set_legal_date = 2131820848;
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
    /**
     * meltaza_search_hint (2131820872) and abc_search_hint (2131820566) share their ending but are
     * 306 apart. Likewise meltaza_choose_file (2131820679) and the webview choose_file field
     * (2131821201) are 522 apart, so the prefix alone decides which value a caller gets.
     */
    public static final int meltaza_search_hint = 2131820872;
    public static final int meltaza_set_permission = 2131820873;
    /**
     * tip1 and tip2 carry their digit with no underscore, unlike the _1 and _2 of the account_sdk_
     * answers, and hold 2131820874 and 2131820875. Any lookup by name, such as through reflection,
     * must match each group's spelling exactly.
     */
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
     * This is the last value of the unbroken run. The next field, app_name, is 2131820936, so the
     * 38 numbers from 2131820898 through 2131820935 belong to no field here. Code that treats the
     * constants as one contiguous block, for instance by a range check from the lowest to the
     * highest, would accept numbers that match no name.
     */
    public static final int meltaza_welcome_back = 2131820897;
    /**
     * From here the values still rise but leave holes. application_id is 2131820938, so 2131820937
     * is skipped, and the language_compat field jumps to 2131821199. Across the whole class the
     * only ordering rule is that each value is higher than the one above it.
     */
    public static final int app_name = 2131820936;
    public static final int application_id = 2131820938;
    public static final int meitu_common_library_language_compat = 2131821199;
    /**
     * The six webview fields run without a gap from 2131821201 to 2131821206, while 2131821200,
     * between the language_compat field and this one, is unused here.
     */
    public static final int meitu_webview_choose_file = 2131821201;
    public static final int meitu_webview_download_failed = 2131821202;
    public static final int meitu_webview_pic_save_at = 2131821203;
    public static final int meitu_webview_pic_save_pop = 2131821204;
    public static final int meitu_webview_saving = 2131821205;
    public static final int meitu_webview_start_download = 2131821206;
    /**
     * The base and _zh policy fields are adjacent at 2131821242 and 2131821243, and the next field
     * jumps to 2131821247.
     */
    public static final int personal_information_protection_policy = 2131821242;
    public static final int personal_information_protection_policy_zh = 2131821243;
    /**
     * This is not the same as account_sdk_query_logout_results: that field is 2131820607 and this
     * one is 2131821247, 640 apart, and the names also differ in logoff against logout and in the
     * plural. Each must be named exactly.
     */
    public static final int query_logoff_result = 2131821247;
    public static final int search_menu_title = 2131821248;
    /**
     * This field is 102 above search_menu_title at 2131821248. The widest step in the tail is 261,
     * from application_id at 2131820938 to 2131821199.
     */
    public static final int status_bar_notification_info_overflow = 2131821350;
    /**
     * The plain and _zh forms are adjacent, at 2131821385 and 2131821386, like the policy pair
     * above.
     */
    public static final int terms_of_service = 2131821385;
    public static final int terms_of_service_zh = 2131821386;
    /**
     * This is the highest value in the class. Every value lies between 2131820548 and 2131821437,
     * which are 889 apart, and all are well below Integer.MAX_VALUE (2147483647), so comparing or
     * subtracting any two as int never overflows.
     */
    public static final int unable_to_bind_it_to_the_current_account = 2131821437;
}
