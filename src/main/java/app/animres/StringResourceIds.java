/*
 * Holds string resource ids as public static final int fields of a final class that has no
 * methods, so other code reads them by field name. Most fields are initialized in their
 * declarations and are compile-time constants, which the compiler copies into each class that
 * reads them; a changed value reaches that class only when it is recompiled. The fields declared
 * without an initializer get their values in the static block at the end, which runs when the
 * class is initialized. Ids of one prefix are often declared in several places, so declaration
 * order says little about id order.
 */
package app.animres;

/**
 * 字符串资源ID
 */
public final class StringResourceIds {

  // Teemo start.
  public static final int teemo_rsa_key = 2131821354;

  /**
   * These fields hold only int ids; no key or password text appears in this class, and looking one
   * up means resolving the id at run time.
   */
  public static final int teemo_app_key = 2131821352;

  public static final int teemo_app_password = 2131821353;

  /**
   * Each _test_ id in this group is its twin's id plus 4: rsa key 2131821354 and 2131821358, app
   * key 2131821352 and 2131821356, app password 2131821353 and 2131821357, ab aes key 2131821351
   * and 2131821355. Switching between the test and non-test sets is done by choosing the other
   * field name, and mixing fields from both sets reads strings from two different sets.
   */
  public static final int teemo_test_rsa_key = 2131821358;

  public static final int teemo_test_app_key = 2131821356;

  public static final int teemo_test_app_password = 2131821357;

  public static final int teemo_ab_aes_key = 2131821351;

  public static final int teemo_test_ab_aes_key = 2131821355;
  // Teemo end.

  public static final int meitu_webview_start_download = 2131821206;

  /**
   * The _webview_ ids run consecutively in alphabetical order of their suffixes, not in
   * declaration order: choose_file 2131821201, download_failed 2131821202, pic_save_at 2131821203,
   * pic_save_pop 2131821204, saving 2131821205, start_download 2131821206. They are declared at
   * three separate spots in this class.
   */
  public static final int meitu_webview_download_failed = 2131821202;

  /**
   * The language_compat id (2131821199) and remote_app_id (2131821200) sit directly below the
   * webview run that starts at 2131821201.
   */
  public static final int meitu_common_library_language_compat = 2131821199;

  public static final int meitu_remote_app_id = 2131821200;

  /**
   * app_name (2131820936) and brvah_app_name (2131820940) are different ids, so the two names can
   * resolve to different text.
   */
  public static final int app_name = 2131820936;

  public static final int meitu_webview_choose_file = 2131821201;

  /**
   * The medical_common_ ids form one consecutive run, 2131821085 (after) to 2131821096
   * (dialog_close_ic), split across three places in this class. For example,
   * network_error_data_illegal 2131821089 below sits between network_confirm_network_1 2131821088
   * and network_error_network 2131821090 here.
   */
  public static final int medical_common_network_error_network = 2131821090;
  public static final int medical_common_cancel = 2131821086;
  public static final int medical_common_ok = 2131821092;
  public static final int medical_common_setting = 2131821095;
  /**
   * The title id (2131821094) is one above the msg id (2131821093) declared next, so the pair is
   * not in declaration order.
   */
  public static final int medical_common_request_permission_title = 2131821094;
  public static final int medical_common_request_permission_msg = 2131821093;

  /**
   * medical_setting_prompt (2131821146) is a separate id from medical_common_setting (2131821095);
   * one cannot stand in for the other.
   */
  public static final int medical_setting_prompt = 2131821146;

  /**
   * A _zh field is a separate resource from its unsuffixed twin. For example,
   * meltaza_login_more is 2131820761 and meltaza_login_more_zh is 2131820762. Passing one
   * where the other is meant selects a different string.
   */
  public static final int meltaza_login_more_zh = 2131820762;
  /**
   * For these two login pairs the _zh id is its twin plus one: 2131820818 and 2131820819,
   * 2131820804 and 2131820805. That spacing does not hold for every pair, as bind_phone_tip
   * 2131820687 and bind_phone_tip_zh 2131820692 show.
   */
  public static final int meltaza_login_weixin_zh = 2131820819;
  public static final int meltaza_login_sina_zh = 2131820805;
  public static final int meltaza_platform_sms_zh = 2131820842;
  public static final int meltaza_platform_email_zh = 2131820833;
  public static final int meltaza_platform_huawei_zh = 2131820837;
  /**
   * The sso ids are 2131820806 (msg), 2131820807 (msg_tip, declared in the main meltaza block) and
   * 2131820808 (title), so title has the highest id of the three.
   */
  public static final int meltaza_login_sso_title = 2131820808;
  public static final int meltaza_login_sso_msg = 2131820806;
  /**
   * login_title (2131820811), login_top_title (2131820812) and login_dialog_title (2131820739) are
   * three distinct ids.
   */
  public static final int meltaza_login_title = 2131820811;
  public static final int meltaza_login_screen_other = 2131820802;
  /**
   * phone_error 2131820774, phone_error_pwd 2131820775 and phone_null 2131820776 are consecutive;
   * the middle one is declared in the main meltaza block.
   */
  public static final int meltaza_login_phone_null = 2131820776;
  public static final int meltaza_login_phone_error = 2131820774;
  /**
   * The two _uninstalled ids here (2131820780 and 2131820817) are apart from
   * ymyy_error_wechat_uninstall (2131821509), which is a third, separate id.
   */
  public static final int meltaza_login_qq_uninstalled = 2131820780;
  public static final int meltaza_login_wechat_uninstalled = 2131820817;
  public static final int meltaza_other_login_way = 2131820828;
  /**
   * Three network-error names resolve to three different ids: meltaza_error_network 2131820699,
   * medical_common_network_error_network 2131821090 and ymyy_text_net_work_error_tips 2131821666.
   */
  public static final int meltaza_error_network = 2131820699;

  //Webview Save image
  public static final int meitu_webview_pic_save_pop = 2131821204;
  /**
   * pic_save_at (2131821203) is one below pic_save_pop (2131821204) declared just above it.
   */
  public static final int meitu_webview_pic_save_at = 2131821203;
  public static final int meitu_webview_saving = 2131821205;

  public static final int medical_common_effect_unzip_error = 2131821087;
  public static final int medical_common_network_error_data_illegal = 2131821089;
  public static final int medical_common_network_confirm_network_1 = 2131821088;
  public static final int medical_common_network_error_server_exception = 2131821091;

  //Camera ROM Key
  public static final int mtcamera_system_xiaomi = 2131821213;
  /**
   * The seven mtcamera_system_ ids run consecutively from 2131821207 to 2131821213 in alphabetical
   * order of their suffixes, which differs from the declaration order; the first one declared
   * holds the highest id. They are distinct from the five meltaza_mtcamera_system_ ids, 2131820823
   * to 2131820827.
   */
  public static final int mtcamera_system_htc = 2131821207;
  public static final int mtcamera_system_huawei = 2131821208;
  public static final int mtcamera_system_meizu = 2131821210;
  public static final int mtcamera_system_samsung = 2131821212;
  public static final int mtcamera_system_meitu = 2131821209;
  public static final int mtcamera_system_oppo = 2131821211;

  /**
   * The twelve meltaza_platform_ ids fill 2131820832 to 2131820843 with no gap, but are declared
   * in three places: here, with the other _zh platform fields near the top, and in the main
   * meltaza block (phone_zh, sms, yy_live).
   */
  public static final int meltaza_platform_qq = 2131820840;
  public static final int meltaza_platform_email = 2131820832;
  public static final int meltaza_platform_google = 2131820835;
  public static final int meltaza_platform_facebook = 2131820834;
  public static final int meltaza_platform_phone = 2131820838;
  public static final int meltaza_platform_huawei = 2131820836;
  /**
   * title_click_to_login (2131820881) comes directly before title_email_login (2131820882) in the
   * main meltaza block.
   */
  public static final int meltaza_title_click_to_login = 2131820881;

  /**
   * verify_title (2131820896) falls between verify_not_clear (2131820895) and welcome_back
   * (2131820897), both declared at the end of the main meltaza block.
   */
  public static final int meltaza_verify_title = 2131820896;

  /**
   * These meltaza ids sit apart from the main meltaza block below. They fill its gaps:
   * 2131820648 falls between 2131820647 and 2131820649 there. Before adding an meltaza field,
   * search the whole class so the same id is not declared twice.
   */
  public static final int meltaza_bind_phone = 2131820648;
  /**
   * bind_second_title (2131820653) likewise fills the slot between bind_phone_second_tilte_zh
   * (2131820652) and bind_title (2131820654).
   */
  public static final int meltaza_bind_second_title = 2131820653;

  /**
   * title_phone_pwd_login (2131820885) fits between title_operator_login (2131820884) and
   * title_phone_pwd_register (2131820886) in the main meltaza block.
   */
  public static final int meltaza_title_phone_pwd_login = 2131820885;

  /**
   * The twenty icon_font_ ids cover 2131821021 to 2131821040 with no gap, in alphabetical order of
   * suffix, split over three places: ten here, four among the meltaza dialog fields, and six after
   * the status-bar fields. For example, acne is 2131821021 and beauty_archive 2131821022, declared
   * far apart.
   */
  public static final int icon_font_facial_archive = 2131821030;
  public static final int icon_font_beauty_archive = 2131821022;
  public static final int icon_font_skin_archive = 2131821039;
  public static final int icon_font_num_01 = 2131821036;
  public static final int icon_font_num_02 = 2131821037;
  public static final int icon_font_mouth = 2131821034;
  public static final int icon_font_chin = 2131821024;
  public static final int icon_font_eye = 2131821027;
  public static final int icon_font_eyebrow = 2131821028;
  public static final int icon_font_nose = 2131821035;
  /**
   * The pairs in this group are each a base id and its _zh id one higher: 2131820693 and
   * 2131820694, 2131820688 and 2131820689, 2131820685 and 2131820686, 2131820690 and 2131820691.
   */
  public static final int meltaza_dialog_login_unbind_phone = 2131820693;
  public static final int meltaza_dialog_login_unbind_phone_zh = 2131820694;
  public static final int meltaza_dialog_bind_phone_tip_suggest_1 = 2131820688;
  public static final int meltaza_dialog_bind_phone_tip_suggest_1_zh = 2131820689;
  public static final int meltaza_dialog_bind_oher_phone = 2131820685;
  public static final int meltaza_dialog_bind_oher_phone_zh = 2131820686;
  public static final int meltaza_dialog_bind_phone_tip_suggest_2 = 2131820690;
  public static final int meltaza_dialog_bind_phone_tip_suggest_2_zh = 2131820691;
  /**
   * forget_password (2131820749) lies between login_existing_account (2131820748) and
   * login_forget_pwd_email (2131820750).
   */
  public static final int meltaza_login_forget_password = 2131820749;
  public static final int icon_font_left_arrow = 2131821032;
  public static final int icon_font_male = 2131821033;
  /**
   * Each _only_zh id here is one above its plain twin in the main block: cancel 2131820676 and
   * cancel_only_zh 2131820677, ignore 2131820706 and ignore_only_zh 2131820707.
   */
  public static final int meltaza_cancel_only_zh = 2131820677;
  public static final int meltaza_ignore_only_zh = 2131820707;
  /**
   * login_more (2131820761) is one of the ids missing from the main meltaza block between
   * login_loading (2131820760) and login_other (2131820763).
   */
  public static final int meltaza_login_more = 2131820761;
  public static final int icon_font_right_arrow = 2131821038;
  public static final int icon_font_female = 2131821031;

  /**
   * The ids 2131821499 to 2131821504 are consecutive, but 2131821501 and 2131821502 belong to
   * ymyy_delete_report_history_failed and _successful, which get their values in the static block.
   * So only four of those six are compile-time constants.
   */
  public static final int ymyy_common_confirm = 2131821500;
  public static final int ymyy_dialog_delete_report_history_desc = 2131821503;
  public static final int ymyy_dialog_delete_report_history_title = 2131821504;
  public static final int ymyy_common_cancel = 2131821499;
  public static final int ymyy_text_select_report_of_skin = 2131821704;

  /**
   * pull_to_refresh (2131821563), refreshing (2131821573) and release_to_refresh (2131821574) are
   * not consecutive; only the last two are adjacent.
   */
  public static final int ymyy_release_to_refresh = 2131821574;
  public static final int ymyy_pull_to_refresh = 2131821563;
  public static final int ymyy_refreshing = 2131821573;
  /**
   * Three load-failed names have three ids: ymyy_load_failed 2131821520, brvah_load_failed
   * 2131820942 and srl_footer_failed 2131821335.
   */
  public static final int ymyy_load_failed = 2131821520;
  public static final int ymyy_load_more = 2131821521;
  public static final int ymyy_no_more_data = 2131821527;
  public static final int ymyy_no_more_data_black_bg = 2131821528;

  /**
   * The four brvah_ ids, 2131820940 to 2131820943, are consecutive in alphabetical order of
   * suffix, so loading is the highest although it is declared second.
   */
  public static final int brvah_app_name = 2131820940;
  public static final int brvah_loading = 2131820943;
  public static final int brvah_load_end = 2131820941;
  public static final int brvah_load_failed = 2131820942;

  public static final int ymyy_text_skip = 2131821714;

  /**
   * A blank final like this one is not a constant expression even though the static block gives it
   * a fixed value (2131821656). Other classes read it at run time, which initializes this class
   * first, and it cannot be used as a switch case label or an annotation value.
   */
  public static final int ymyy_text_it_has_not_download;

  /**
   * The nine ymyy_tab_ ids, all assigned in the static block, fill 2131821587 (acne) to 2131821595
   * (wrinkle) in alphabetical order of suffix. complex, declared first, is 2131821589, and
   * complex_score follows it at 2131821590.
   */
  public static final int ymyy_tab_complex;
  public static final int ymyy_tab_acne;
  public static final int ymyy_tab_stain;
  public static final int ymyy_tab_wrinkle;
  public static final int ymyy_tab_blackhead;
  public static final int ymyy_tab_eye_bag;
  public static final int ymyy_tab_panda_eye;
  public static final int ymyy_tab_sensitive;
  public static final int ymyy_tab_complex_score;

  /**
   * report_skin_change (2131821699) is one below resend_failed (2131821700), declared further
   * down.
   */
  public static final int ymyy_text_report_skin_change = 2131821699;

  /**
   * Assigned 2131821619 in the static block; complex_suggest (2131821620) is the next id up.
   */
  public static final int ymyy_text_cause;

  /**
   * These two constants sit inside the run 2131821576 to 2131821583: ac 2131821576, bx 2131821577,
   * color 2131821578, quality 2131821579, tb 2131821580, xm 2131821581, yh 2131821582, zr
   * 2131821583. The other six in that run are blank finals, so one consecutive run mixes constants
   * and run-time values.
   */
  public static final int ymyy_skin_quality = 2131821579;
  public static final int ymyy_skin_color = 2131821578;

  /**
   * These four ids are not consecutive: dry 2131821636, mixtrue 2131821661, neutral 2131821667,
   * oily 2131821676. No fixed offset leads from one to the next.
   */
  public static final int ymyy_text_dry;
  public static final int ymyy_text_mixtrue;
  public static final int ymyy_text_neutral;
  public static final int ymyy_text_oily;

  /**
   * overall_score 2131821687 is followed by photograph 2131821688 and photographer 2131821689,
   * declared further down.
   */
  public static final int ymyy_text_overall_score = 2131821687;

  public static final int ymyy_text_resend_failed = 2131821700;

  public static final int ymyy_text_complex_suggest = 2131821620;

  /**
   * The error_view ids empty 2131821506, oops 2131821507 and retry 2131821508 are consecutive but
   * declared at three separate spots.
   */
  public static final int ymyy_error_view_empty = 2131821506;

  public static final int ymyy_text_pressed_speak = 2131821691;

  public static final int ymyy_text_move_up_send = 2131821662;

  /**
   * The unpressed id (2131821602) is one below the upward id (2131821603), the reverse of
   * declaration order.
   */
  public static final int ymyy_text_cancel_send_by_to_upward = 2131821603;
  public static final int ymyy_text_cancel_send_by_to_unpressed = 2131821602;

  public static final int ymyy_text_the_audio_is_so_short = 2131821724;

  /**
   * The symptom ids are light 2131821720, middle 2131821721, none 2131821722, repeat 2131821723,
   * so sorting these fields by id does not reproduce their declaration order.
   */
  public static final int ymyy_text_symptom_none = 2131821722;
  public static final int ymyy_text_symptom_light = 2131821720;
  public static final int ymyy_text_symptom_middle = 2131821721;
  public static final int ymyy_text_symptom_repeat = 2131821723;

  /**
   * photographer (2131821689) is one above photograph (2131821688) although declared first.
   */
  public static final int ymyy_text_photographer = 2131821689;
  public static final int ymyy_text_photograph = 2131821688;

  /**
   * detect_skin (2131821629) is one above detect_situation (2131821628); text_delete (2131821627),
   * declared near the end, precedes both.
   */
  public static final int ymyy_text_detect_skin = 2131821629;
  public static final int ymyy_text_detect_situation = 2131821628;

  public static final int ymyy_text_question_desc = 2131821697;

  public static final int ymyy_text_extra_desc = 2131821641;

  /**
   * question_cause (2131821696) and problem_reason (2131821693) are different ids despite the
   * similar wording, as is ymyy_text_cause (2131821619).
   */
  public static final int ymyy_text_question_cause = 2131821696;
  public static final int ymyy_text_problem_reason = 2131821693;

  public static final int ymyy_text_question_callback = 2131821695;

  /**
   * submit is 2131821718, and ymyy_text_submitted, assigned in the static block, is 2131821719.
   */
  public static final int ymyy_text_submit = 2131821718;

  public static final int ymyy_error_view_oops = 2131821507;

  public static final int ymyy_price_tag = 2131821561;

  /**
   * The get-by-user and want-to-get ids come in parallel pairs: report 2131821644 and 2131821686,
   * phone number 2131821643 and 2131821685.
   */
  public static final int ymyy_text_get_report_of_skin_by_user = 2131821644;

  public static final int ymyy_text_other_one_want_to_get_your_report_of_skin = 2131821686;

  public static final int ymyy_text_warm_prompt = 2131821725;

  /**
   * This meltaza id (2131820871) belongs between register_title (2131820870) and search_hint
   * (2131820872) in the main meltaza block.
   */
  public static final int meltaza_rule_and = 2131820871;

  public static final int ymyy_text_quick_reply = 2131821698;

  /**
   * send_phone 2131821710, soon_login 2131821716 and soon_save 2131821717; soon_save is declared
   * further down.
   */
  public static final int ymyy_text_send_phone = 2131821710;
  public static final int ymyy_text_soon_login = 2131821716;

  /**
   * input_content (2131821652) is directly below ymyy_text_input_extra_desc (2131821653), which is
   * assigned in the static block.
   */
  public static final int ymyy_text_input_content_that_you_want_know_please = 2131821652;

  public static final int ymyy_text_msg_is_not_read = 2131821663;

  public static final int ymyy_text_do_not_save = 2131821631;

  public static final int ymyy_text_soon_save = 2131821717;

  /**
   * save_detect_skin_report 2131821701, save_report 2131821702, save_report_desc 2131821703 and
   * text_select_report_of_skin 2131821704 are consecutive but declared in three places.
   */
  public static final int ymyy_text_save_detect_skin_report = 2131821701;
  public static final int ymyy_text_save_report = 2131821702;

  public static final int ymyy_text_get_phone_number_by_user = 2131821643;

  public static final int ymyy_text_save_report_desc = 2131821703;

  public static final int ymyy_text_other_one_want_to_get_your_phone_number = 2131821685;

  /**
   * Assigned 2131821728 in the static block; the two account-forbidden ids, 2131821729 and
   * 2131821730, follow it.
   */
  public static final int ymyy_text_you_must_be_select_one_question;

  /**
   * These six blank finals share one consecutive run with the constants ymyy_skin_color and
   * ymyy_skin_quality; their values are set in the static block, not here.
   */
  public static final int ymyy_skin_ac;
  public static final int ymyy_skin_yh;
  public static final int ymyy_skin_xm;
  public static final int ymyy_skin_zr;
  public static final int ymyy_skin_bx;
  public static final int ymyy_skin_tb;

  /**
   * wechat_uninstall (2131821509) is directly after error_view_retry (2131821508).
   */
  public static final int ymyy_error_wechat_uninstall = 2131821509;

  /**
   * The ymyy_mirror_ ids are history 2131821524, skin_report 2131821525 and tutorials 2131821526;
   * skin_report is declared first.
   */
  public static final int ymyy_mirror_text_skin_report = 2131821525;
  public static final int ymyy_text_skin_radar_pic = 2131821712;
  public static final int ymyy_text_skin_time_line = 2131821713;
  /**
   * Assigned 2131821517 in the static block; the other three level ids are declared further down.
   */
  public static final int ymyy_level_mild;

  public static final int ymyy_mirror_history = 2131821524;

  public static final int ymyy_mirror_tutorials = 2131821526;

  /**
   * The rear_mirror ids 2131821566 to 2131821572 are consecutive, but the first four are blank
   * finals assigned in the static block and the last three (tip_clearer, tip_commit, tip_desc) are
   * constants.
   */
  public static final int ymyy_rear_mirror_skin;
  /**
   * Field names are case-sensitive, so this mixed-case name must be written exactly; its id,
   * 2131821491, is below every other ymyy id in the class.
   */
  public static final int ymyy_Mirror_Detect_Skin_error_tip;

  public static final int ymyy_rear_mirror_error_shelter_tip;
  public static final int ymyy_rear_mirror_error_discern_face_tip;

  public static final int ymyy_rear_mirror_tip_desc = 2131821572;
  public static final int ymyy_rear_mirror_tip_commit = 2131821571;
  public static final int ymyy_rear_mirror_tip_clearer = 2131821570;
  /**
   * Assigned 2131821569, the last blank final in the rear_mirror run before tip_clearer
   * 2131821570.
   */
  public static final int ymyy_rear_mirror_take_phone_anew;

  /**
   * i_know (2131821515) is directly below level_health (2131821516).
   */
  public static final int ymyy_i_know = 2131821515;
  public static final int ymyy_error_view_retry = 2131821508;
  public static final int ymyy_text_login_see = 2131821659;

  public static final int ymyy_home_go_open = 2131821513;
  public static final int ymyy_home_location_permission_tips = 2131821514;

  public static final int ymyy_text_option_title = 2131821681;

  /**
   * The level ids are health 2131821516, mild 2131821517, moderate 2131821518, severe 2131821519,
   * all assigned in the static block; declaration order (mild, then health, severe, moderate)
   * follows neither the ids nor any other order in the code.
   */
  public static final int ymyy_level_health;
  public static final int ymyy_level_severe;
  public static final int ymyy_level_moderate;

  /**
   * accord (2131821596) and not_accord (2131821671) are far apart; the negated name does not lie
   * next to its positive form.
   */
  public static final int ymyy_text_accord = 2131821596;
  public static final int ymyy_text_not_accord = 2131821671;

  public static final int ymyy_text_submitted;

  /**
   * open (2131821677) and open_the_push_notify (2131821679) are not adjacent.
   */
  public static final int ymyy_text_open_the_push_notify = 2131821679;
  public static final int ymyy_text_open = 2131821677;

  public static final int ymyy_text_input_extra_desc;

  public static final int ymyy_empty_and_go_order = 2131821505;

  public static final int ymyy_facial_feature_middle_label = 2131821511;
  public static final int ymyy_facial_feature_bottom_label = 2131821510;

  /**
   * These ymyy_srl_footer_ ids (2131821584 to 2131821586) differ from srl_footer_finish
   * 2131821336, srl_footer_pulling 2131821339 and srl_footer_release 2131821341, so the prefix
   * selects a different string.
   */
  public static final int ymyy_srl_footer_finish = 2131821584;
  public static final int ymyy_srl_footer_pulling = 2131821585;
  public static final int ymyy_srl_footer_release = 2131821586;

  /**
   * Assigned 2131821666 in the static block.
   */
  public static final int ymyy_text_net_work_error_tips;

  public static final int ymyy_text_not_found_the_phone_number_for_you = 2131821674;

  public static final int ymyy_operation_x_days = 2131821531;

  /**
   * login_tip (2131821557) is one above login (2131821556), the reverse of declaration order.
   */
  public static final int ymyy_plastic_report_login_tip = 2131821557;
  public static final int ymyy_plastic_report_login = 2131821556;

  /**
   * These two are consecutive, 2131821729 and 2131821730; the _because_x name is a separate id,
   * not a variant of the first.
   */
  public static final int ymyy_text_your_account_was_forbidden_by_system = 2131821729;
  public static final int ymyy_text_your_account_was_forbidden_by_system_because_x = 2131821730;

  /**
   * The 27 abc_ ids run one apart from 2131820548 to 2131820574, in the same order as declared,
   * with no gap.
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
   * This block is in ascending id order. Numbers missing from it are declared elsewhere in the
   * class or not at all. For example, 2131820677 (meltaza_cancel_only_zh) is declared with the
   * icon_font fields.
   */
  public static final int meltaza_account_bind_by_id = 2131820621;
  public static final int meltaza_account_bind_by_name = 2131820622;
  public static final int meltaza_account_log_off = 2131820624;
  public static final int meltaza_account_log_off_audit = 2131820625;
  public static final int meltaza_account_not_exist = 2131820626;
  public static final int meltaza_account_query_by_id = 2131820628;
  public static final int meltaza_account_query_by_name = 2131820629;
  public static final int meltaza_ad_login_app_tip = 2131820630;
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
  public static final int meltaza_bind_cmcc_rule_without_meitu = 2131820645;
  public static final int meltaza_bind_ctcc_rule_without_meitu = 2131820646;
  public static final int meltaza_bind_cucc_rule_without_meitu = 2131820647;
  public static final int meltaza_bind_phone_buttom = 2131820649;
  /**
   * _only_zh is a third kind of suffix beside _zh; login_dialog_title shows all three kinds at
   * 2131820739, 2131820740 (_only_zh) and 2131820741 (_zh).
   */
  public static final int meltaza_bind_phone_buttom_only_zh = 2131820650;
  public static final int meltaza_bind_phone_second_tilte = 2131820651;
  public static final int meltaza_bind_phone_second_tilte_zh = 2131820652;
  public static final int meltaza_bind_title = 2131820654;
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
  public static final int meltaza_camera_falsh_text = 2131820671;
  public static final int meltaza_camera_hand_held_tips = 2131820672;
  public static final int meltaza_camera_passport = 2131820673;
  public static final int meltaza_camera_passport_tips = 2131820674;
  public static final int meltaza_camera_retake = 2131820675;
  public static final int meltaza_cancel = 2131820676;
  public static final int meltaza_check_offline_title = 2131820678;
  public static final int meltaza_choose_file = 2131820679;
  public static final int meltaza_choose_mobile_code_empty_tip = 2131820680;
  public static final int meltaza_close = 2131820681;
  public static final int meltaza_count_down_seconds = 2131820682;
  public static final int meltaza_crop_complete = 2131820683;
  public static final int meltaza_delete = 2131820684;
  /**
   * This base id (2131820687) and its _zh twin on the next line (2131820692) are five apart; the
   * ids between them are the suggest pairs declared with the icon_font fields.
   */
  public static final int meltaza_dialog_bind_phone_tip = 2131820687;
  public static final int meltaza_dialog_bind_phone_tip_zh = 2131820692;
  public static final int meltaza_dialog_other_login = 2131820695;
  public static final int meltaza_dialog_other_login_zh = 2131820696;
  public static final int meltaza_dialog_phone_unavailable = 2131820697;
  public static final int meltaza_dialog_query_login_method = 2131820698;
  public static final int meltaza_help = 2131820700;
  public static final int meltaza_help_zh = 2131820701;
  public static final int meltaza_hint_dialog_content = 2131820702;
  public static final int meltaza_hint_dialog_title = 2131820703;
  public static final int meltaza_history_login_failed_tip = 2131820704;
  public static final int meltaza_history_login_tips = 2131820705;
  public static final int meltaza_ignore = 2131820706;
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
  public static final int meltaza_login_by_password = 2131820725;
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
  public static final int meltaza_login_phone_error_pwd = 2131820775;
  public static final int meltaza_login_phone_set_pwd = 2131820777;
  public static final int meltaza_login_privacy = 2131820778;
  public static final int meltaza_login_pwd_null = 2131820779;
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
  public static final int meltaza_login_rule_agree_with_app = 2131820801;
  public static final int meltaza_login_screen_quick_title = 2131820803;
  public static final int meltaza_login_sina = 2131820804;
  public static final int meltaza_login_sso_msg_tip = 2131820807;
  public static final int meltaza_login_submit = 2131820809;
  public static final int meltaza_login_switch = 2131820810;
  public static final int meltaza_login_top_title = 2131820812;
  public static final int meltaza_login_verify = 2131820813;
  public static final int meltaza_login_verify_dialog_cancel = 2131820814;
  public static final int meltaza_login_verify_dialog_content = 2131820815;
  public static final int meltaza_login_verify_hit = 2131820816;
  public static final int meltaza_login_weixin = 2131820818;
  public static final int meltaza_login_with_email = 2131820820;
  public static final int meltaza_login_with_password = 2131820821;
  public static final int meltaza_login_with_password_zh = 2131820822;
  /**
   * These five ids, 2131820823 to 2131820827, are distinct from the mtcamera_system_ ids
   * 2131821207 to 2131821213 with the same suffixes.
   */
  public static final int meltaza_mtcamera_system_htc = 2131820823;
  public static final int meltaza_mtcamera_system_huawei = 2131820824;
  public static final int meltaza_mtcamera_system_meizu = 2131820825;
  public static final int meltaza_mtcamera_system_samsung = 2131820826;
  public static final int meltaza_mtcamera_system_xiaomi = 2131820827;
  public static final int meltaza_other_login_way_zh = 2131820829;
  public static final int meltaza_oversea_bind = 2131820830;
  public static final int meltaza_photo_error = 2131820831;
  public static final int meltaza_platform_phone_zh = 2131820839;
  public static final int meltaza_platform_sms = 2131820841;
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
  public static final int meltaza_search_hint = 2131820872;
  public static final int meltaza_set_permission = 2131820873;
  public static final int meltaza_set_permission_tip1 = 2131820874;
  public static final int meltaza_set_permission_tip2 = 2131820875;
  public static final int meltaza_sure = 2131820876;
  public static final int meltaza_switch = 2131820877;
  public static final int meltaza_switch_zh = 2131820878;
  public static final int meltaza_tip_permission_camera = 2131820879;
  public static final int meltaza_tip_permission_sd = 2131820880;
  public static final int meltaza_title_email_login = 2131820882;
  public static final int meltaza_title_email_register = 2131820883;
  public static final int meltaza_title_operator_login = 2131820884;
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
  public static final int meltaza_welcome_back = 2131820897;

  /**
   * The five adjust_status_bar_view ids, 2131820898 to 2131820902, continue directly after
   * meltaza_welcome_back (2131820897).
   */
  public static final int adjust_status_bar_view_by_height = 2131820898;
  public static final int adjust_status_bar_view_by_marginTop = 2131820899;
  public static final int adjust_status_bar_view_by_marginTop_0 = 2131820900;
  public static final int adjust_status_bar_view_by_marginTop_1 = 2131820901;
  public static final int adjust_status_bar_view_by_paddingTop = 2131820902;
  /**
   * appbar_scrolling_view_behavior (2131820937) is directly after app_name (2131820936); the
   * behavior ids that follow are not consecutive.
   */
  public static final int appbar_scrolling_view_behavior = 2131820937;
  public static final int bottom_sheet_behavior = 2131820939;
  public static final int character_counter_content_description = 2131820944;
  public static final int character_counter_pattern = 2131820945;
  /**
   * common_cancel (2131820973) is one more separate cancel id, beside medical_common_cancel
   * 2131821086, ymyy_common_cancel 2131821499 and meltaza_cancel 2131820676.
   */
  public static final int common_cancel = 2131820973;
  public static final int common_google_play_services_unknown_issue = 2131820974;
  public static final int fab_transformation_scrim_behavior = 2131820977;
  public static final int fab_transformation_sheet_behavior = 2131820978;
  public static final int hide_bottom_view_on_scroll_behavior = 2131820981;

  /**
   * These six complete the icon_font run 2131821021 to 2131821040, filling acne 2131821021,
   * blackhead 2131821023, clock 2131821025, date 2131821026, face 2131821029 and stain 2131821040.
   */
  public static final int icon_font_acne = 2131821021;
  public static final int icon_font_blackhead = 2131821023;
  public static final int icon_font_clock = 2131821025;
  public static final int icon_font_date = 2131821026;
  public static final int icon_font_face = 2131821029;
  public static final int icon_font_stain = 2131821040;

  /**
   * after (2131821085) and dialog_close_ic (2131821096) are the two ends of the medical_common
   * run.
   */
  public static final int medical_common_after = 2131821085;
  public static final int medical_dialog_close_ic = 2131821096;

  /**
   * The mtpay_ ids run from 2131821214 to 2131821222, followed by mtrl_chip 2131821223; the next
   * field, password_toggle, jumps to 2131821225.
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
  public static final int password_toggle_content_description = 2131821225;
  public static final int path_password_eye = 2131821226;
  public static final int path_password_eye_mask_strike_through = 2131821227;
  public static final int path_password_eye_mask_visible = 2131821228;
  public static final int path_password_strike_through = 2131821229;
  /**
   * The eleven permission_name_ ids, 2131821230 to 2131821240, are consecutive in declaration
   * order, and permission_requesting takes 2131821241.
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
   * search_menu_title (2131821248) differs from abc_search_hint (2131820566) and
   * meltaza_search_hint (2131820872).
   */
  public static final int search_menu_title = 2131821248;
  /**
   * The eighteen srl_ ids, 2131821333 to 2131821350 counting
   * status_bar_notification_info_overflow, are consecutive; 2131821351, the ab aes key id at the
   * top of the class, comes next.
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
   * Assigned 2131821501 and 2131821502 in the static block, between ymyy_common_confirm and the
   * delete dialog desc.
   */
  public static final int ymyy_delete_report_history_failed;
  public static final int ymyy_delete_report_history_successful;
  public static final int ymyy_text_delete = 2131821627;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // Each blank final declared above must be assigned exactly once here; the compiler rejects a
    // missing or repeated assignment. Statements run top to bottom when the class is initialized,
    // and reading any of these fields from another class first triggers that initialization.
    ymyy_Mirror_Detect_Skin_error_tip = 2131821491;
    ymyy_delete_report_history_failed = 2131821501;
    ymyy_delete_report_history_successful = 2131821502;
    ymyy_level_health = 2131821516;
    ymyy_level_mild = 2131821517;
    ymyy_level_moderate = 2131821518;
    ymyy_level_severe = 2131821519;
    ymyy_rear_mirror_error_discern_face_tip = 2131821566;
    ymyy_rear_mirror_error_shelter_tip = 2131821567;
    ymyy_rear_mirror_skin = 2131821568;
    ymyy_rear_mirror_take_phone_anew = 2131821569;
    ymyy_skin_ac = 2131821576;
    ymyy_skin_bx = 2131821577;
    ymyy_skin_tb = 2131821580;
    ymyy_skin_xm = 2131821581;
    ymyy_skin_yh = 2131821582;
    ymyy_skin_zr = 2131821583;
    ymyy_tab_acne = 2131821587;
    ymyy_tab_blackhead = 2131821588;
    ymyy_tab_complex = 2131821589;
    ymyy_tab_complex_score = 2131821590;
    ymyy_tab_eye_bag = 2131821591;
    ymyy_tab_panda_eye = 2131821592;
    ymyy_tab_sensitive = 2131821593;
    ymyy_tab_stain = 2131821594;
    ymyy_tab_wrinkle = 2131821595;
    ymyy_text_cause = 2131821619;
    ymyy_text_dry = 2131821636;
    ymyy_text_input_extra_desc = 2131821653;
    ymyy_text_it_has_not_download = 2131821656;
    ymyy_text_mixtrue = 2131821661;
    ymyy_text_net_work_error_tips = 2131821666;
    ymyy_text_neutral = 2131821667;
    ymyy_text_oily = 2131821676;
    ymyy_text_submitted = 2131821719;
    ymyy_text_you_must_be_select_one_question = 2131821728;
  }
}
