/*
 * Holds 367 named int constants that serve as view identifiers, with nothing else but an empty
 * constructor. Every field is public static final and set from a literal, so each is a
 * compile-time constant that javac copies into any class that reads it. A changed value therefore
 * reaches callers only when they are recompiled. The names run in character order and the values
 * rise strictly with them, so no two fields share a value and any of them can be a case label in
 * the same switch.
 */
package app.res;

/**
 * Declared final, so no subclass can add fields or hide these ones. Callers read the fields
 * statically, for example by comparing a view's id with ViewIds.content, and never need an
 * instance for that.
 */
public final class ViewIds {

    /**
     * Public no-argument constructor with an empty body. Every member is static, so an instance
     * holds no state of its own and gives callers nothing that the class name does not already
     * reach.
     */
    public ViewIds() {
    }

    /**
     * Capitalized names come first because upper-case letters sort before lower-case ones in
     * character order. ALT holds the lowest value in the list, and the last field is exactly 2000
     * above it. That puts 367 constants across 2001 possible numbers, so most neighbors are
     * separated by gaps.
     */
    public static final int ALT             = 2131361792;
    /**
     * The four BaseQuickAdapter_ fields take consecutive values from 2131361796 to 2131361799, yet
     * ALT sits four below the first of them. Code must not assume that neighbors in this list
     * differ by one, or walk a numeric range expecting every number to name a field.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361796;
    public static final int BaseQuickAdapter_dragging_support = 2131361797;
    public static final int BaseQuickAdapter_swiping_support = 2131361798;
    public static final int BaseQuickAdapter_viewholder_support = 2131361799;
    /**
     * CTRL, FUNCTION, META, SHIFT and SYM are spread between 2131361800 and 2131361813 with other
     * names between them. They form no block of their own, so a range check such as id >= CTRL &&
     * id <= SYM also matches FixedBehind, FixedFront and MatchLayout.
     */
    public static final int CTRL            = 2131361800;
    public static final int FUNCTION        = 2131361801;
    public static final int FixedBehind     = 2131361802;
    public static final int FixedFront      = 2131361803;
    public static final int META            = 2131361806;
    public static final int MatchLayout     = 2131361807;
    public static final int SHIFT           = 2131361812;
    public static final int SYM             = 2131361813;
    public static final int Scale           = 2131361814;
    public static final int Translate       = 2131361817;
    /**
     * accessibility_action_clickable_span comes just before the numbered custom actions because
     * "action_" sorts ahead of "custom_" at the point where the two names first differ.
     */
    public static final int accessibility_action_clickable_span = 2131361818;
    /**
     * The 32 custom action fields follow string order, not numeric order. After _0 at 2131361819
     * and _1 at 2131361820 comes _10 at 2131361821, and _2 sits at 2131361831. Adding an index to
     * _0 therefore lands on the wrong field; for example _0 plus 2 yields the value of _10. A
     * lookup by index needs an explicit table of these names.
     */
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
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
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    /**
     * action0 at 2131361889 follows accessibility_custom_action_9 at 2131361850, a jump of 39.
     * Values skip between groups of related names as well as inside them.
     */
    public static final int action0         = 2131361889;
    public static final int action_bar      = 2131361892;
    public static final int action_bar_activity_content = 2131361893;
    public static final int action_bar_container = 2131361894;
    public static final int action_bar_root = 2131361895;
    public static final int action_bar_spinner = 2131361896;
    public static final int action_bar_subtitle = 2131361897;
    public static final int action_bar_title = 2131361898;
    public static final int action_container = 2131361899;
    public static final int action_context_bar = 2131361900;
    public static final int action_divider  = 2131361901;
    public static final int action_image    = 2131361902;
    public static final int action_menu_divider = 2131361903;
    public static final int action_menu_presenter = 2131361904;
    public static final int action_mode_bar = 2131361905;
    public static final int action_mode_bar_stub = 2131361906;
    public static final int action_mode_close_button = 2131361907;
    public static final int action_text     = 2131361908;
    public static final int actions         = 2131361909;
    public static final int activity_chooser_view_content = 2131361910;
    public static final int add             = 2131361912;
    public static final int alertTitle      = 2131361915;
    public static final int align           = 2131361916;
    public static final int always          = 2131361918;
    public static final int async           = 2131361926;
    public static final int auto            = 2131361930;
    public static final int backLayout      = 2131361932;
    public static final int barrier         = 2131361938;
    public static final int baseline        = 2131361939;
    public static final int beginning       = 2131361940;
    public static final int blocking        = 2131361945;
    public static final int bottom          = 2131361947;
    public static final int bottom_divide_line = 2131361953;
    public static final int btnContainer    = 2131361969;
    public static final int buttonPanel = 2131362001;
    public static final int cancel_action = 2131362007;
    /**
     * center, centerCrop and centerInside hold consecutive values 2131362020 to 2131362022 because
     * their names sort next to each other. The runs of consecutive values in this list come from
     * name order alone, so a run says nothing about whether its members are related.
     */
    public static final int center          = 2131362020;
    public static final int centerCrop      = 2131362021;
    public static final int centerInside    = 2131362022;
    public static final int chains          = 2131362028;
    public static final int checkbox        = 2131362038;
    public static final int checked         = 2131362039;
    public static final int chronometer     = 2131362040;
    public static final int circle          = 2131362041;
    public static final int cl_container    = 2131362043;
    public static final int closeView       = 2131362048;
    public static final int collapseActionView = 2131362051;
    public static final int column          = 2131362053;
    public static final int column_reverse  = 2131362054;
    public static final int container       = 2131362067;
    public static final int content         = 2131362068;
    public static final int contentPanel    = 2131362070;
    public static final int content_frame   = 2131362072;
    public static final int coordinator     = 2131362076;
    public static final int custom          = 2131362079;
    public static final int customPanel     = 2131362080;
    public static final int decor_content_parent = 2131362085;
    public static final int default_activity_button = 2131362086;
    public static final int deleteView      = 2131362087;
    public static final int design_bottom_sheet = 2131362090;
    public static final int design_menu_item_action_area = 2131362091;
    public static final int design_menu_item_action_area_stub = 2131362092;
    public static final int design_menu_item_text = 2131362093;
    public static final int design_navigation_view = 2131362094;
    public static final int dialog_button   = 2131362099;
    public static final int dimensions      = 2131362102;
    public static final int direct          = 2131362104;
    public static final int disableHome     = 2131362105;
    /**
     * editText and edit_query are adjacent, since 'T' sorts before '_', and differ by one. Mixing
     * them up in a lookup silently targets the other view instead of failing.
     */
    public static final int editText = 2131362120;
    public static final int edit_query      = 2131362121;
    public static final int end             = 2131362130;
    public static final int endTip = 2131362131;
    public static final int end_padder = 2131362132;
    public static final int ev_image        = 2131362153;
    public static final int ev_retry        = 2131362154;
    public static final int ev_subtitle     = 2131362155;
    public static final int ev_title        = 2131362156;
    public static final int expand_activities_button = 2131362160;
    public static final int expanded_menu  = 2131362161;
    public static final int fill             = 2131362165;
    public static final int filled          = 2131362168;
    public static final int fitCenter       = 2131362169;
    public static final int fitEnd          = 2131362170;
    public static final int fitStart        = 2131362171;
    public static final int fitXY           = 2131362172;
    public static final int fixed           = 2131362173;
    public static final int fl_titleBar_left = 2131362189;
    public static final int fl_titleBar_right = 2131362190;
    public static final int flex_end        = 2131362191;
    public static final int flex_start      = 2131362192;
    public static final int forever         = 2131362196;
    public static final int fragmentContainer = 2131362197;
    public static final int ghost_view      = 2131362209;
    public static final int glide_custom_view_target_tag = 2131362211;
    public static final int gone = 2131362212;
    public static final int group_divider   = 2131362216;
    /**
     * home and homeAsUp are consecutive at 2131362241 and 2131362242. Both are ordinary distinct
     * constants here, so a comparison with one never matches the other.
     */
    public static final int home = 2131362241;
    public static final int homeAsUp = 2131362242;
    public static final int icon            = 2131362249;
    public static final int icon_group      = 2131362254;
    public static final int ifRoom          = 2131362258;
    public static final int image           = 2131362268;
    public static final int imageView       = 2131362273;
    public static final int info            = 2131362290;
    public static final int invisible       = 2131362294;
    public static final int italic          = 2131362295;
    public static final int item_touch_helper_previous_elevation = 2131362296;
    public static final int ivChannelLogo = 2131362297;
    public static final int ivDlgClose = 2131362299;
    public static final int iv_close        = 2131362325;
    public static final int iv_footer_img   = 2131362339;
    public static final int iv_refresh_img = 2131362435;
    public static final int iv_titleBar_back_arrow = 2131362462;
    public static final int iv_titleBar_left = 2131362463;
    public static final int iv_titleBar_middle_icon = 2131362464;
    public static final int iv_titleBar_right = 2131362465;
    public static final int lLayout_content = 2131362470;
    public static final int labeled          = 2131362471;
    public static final int largeLabel      = 2131362472;
    public static final int left            = 2131362478;
    public static final int leftBtn         = 2131362479;
    public static final int line1           = 2131362490;
    public static final int line3           = 2131362491;
    public static final int lineRoot = 2131362492;
    public static final int listMode        = 2131362498;
    public static final int list_item       = 2131362500;
    public static final int llChannelPanel  = 2131362501;
    /**
     * The three load_more_ fields occupy 2131362526 to 2131362528 with no gap. This is one of the
     * few places where a value plus one names the next field in the list.
     */
    public static final int load_more_load_end_view = 2131362526;
    public static final int load_more_load_fail_view = 2131362527;
    public static final int load_more_loading_view = 2131362528;
    public static final int loadingView = 2131362529;
    public static final int loading_progress = 2131362530;
    public static final int loading_text    = 2131362531;
    public static final int lottie_layer_name = 2131362538;
    /**
     * Fields with a lower-case m followed by a capital, such as mActContainer, sort before masked
     * because capitals precede lower-case letters. Their values climb from 2131362556 to
     * 2131362821, and masked follows at 2131362898.
     */
    public static final int mActContainer  = 2131362556;
    public static final int mEmptyView = 2131362583;
    public static final int mErrorView = 2131362584;
    public static final int mFgLoading = 2131362587;
    public static final int mFrgContainer = 2131362594;
    public static final int mRecyclerView = 2131362715;
    public static final int mTitleBar = 2131362771;
    public static final int mTvLoadingText = 2131362821;
    /**
     * All values lie between 2131361792 and 2131363792, below Integer.MAX_VALUE of 2147483647 by
     * at least 16119855. They are all positive ints, but adding any two of them exceeds the int
     * range and wraps to a negative number.
     */
    public static final int masked = 2131362898;
    public static final int media_actions = 2131362900;
    public static final int menu_close = 2131362903;
    public static final int menu_copy = 2131362905;
    public static final int menu_open      = 2131362906;
    public static final int menu_refresh = 2131362907;
    public static final int message        = 2131362910;
    public static final int middle         = 2131362912;
    public static final int mini           = 2131362914;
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
    public static final int on = 2131362942;
    public static final int outline = 2131362954;
    public static final int packed          = 2131362955;
    public static final int parallax        = 2131362957;
    public static final int parent          = 2131362958;
    public static final int parentPanel     = 2131362959;
    public static final int parent_matrix   = 2131362960;
    public static final int pay_hint = 2131362961;
    public static final int pb_footer = 2131362963;
    public static final int pb_loading = 2131362975;
    public static final int percent = 2131362979;
    public static final int pin             = 2131362987;
    public static final int process_iv      = 2131362996;
    public static final int progressLayout = 2131363000;
    public static final int progress_circular = 2131363004;
    public static final int progress_horizontal = 2131363005;
    public static final int progress_thumb  = 2131363006;
    public static final int radio = 2131363016;
    public static final int rectangle = 2131363024;
    public static final int recyclerViewLayout = 2131363025;
    public static final int restart = 2131363036;
    public static final int reverse     = 2131363038;
    public static final int right       = 2131363039;
    public static final int rightBtn = 2131363040;
    public static final int rightView = 2131363045;
    public static final int right_icon  = 2131363047;
    public static final int right_side  = 2131363048;
    public static final int root_view = 2131363094;
    public static final int row         = 2131363095;
    public static final int row_reverse = 2131363096;
    public static final int rv_refresh = 2131363101;
    public static final int sLayout_content = 2131363104;
    public static final int save_image_matrix = 2131363105;
    public static final int save_non_transition_alpha = 2131363106;
    public static final int save_scale_type = 2131363107;
    public static final int screen = 2131363109;
    public static final int scrollIndicatorDown = 2131363111;
    public static final int scrollIndicatorUp = 2131363112;
    public static final int scrollView  = 2131363113;
    public static final int scrollable  = 2131363115;
    /**
     * The search_ fields run from 2131363117 to 2131363127 but skip 2131363124 between
     * search_mag_icon and search_plate. Even a group whose names share a prefix cannot be treated
     * as a complete consecutive range.
     */
    public static final int search_badge = 2131363117;
    public static final int search_bar = 2131363118;
    public static final int search_button = 2131363119;
    public static final int search_close_btn = 2131363120;
    public static final int search_edit_frame = 2131363121;
    public static final int search_go_btn = 2131363122;
    public static final int search_mag_icon = 2131363123;
    public static final int search_plate = 2131363125;
    public static final int search_src_text = 2131363126;
    public static final int search_voice_btn = 2131363127;
    public static final int select_dialog_listview = 2131363132;
    public static final int selected    = 2131363134;
    public static final int shortcut    = 2131363142;
    public static final int showCustom  = 2131363143;
    public static final int showHome    = 2131363144;
    public static final int showTitle   = 2131363145;
    public static final int small       = 2131363153;
    public static final int smallLabel  = 2131363154;
    public static final int snackbar_action = 2131363160;
    public static final int snackbar_text = 2131363161;
    public static final int space_around = 2131363167;
    public static final int space_between = 2131363168;
    public static final int space_evenly = 2131363169;
    public static final int spacer      = 2131363171;
    public static final int split_action_bar = 2131363174;
    public static final int spread = 2131363175;
    public static final int spread_inside = 2131363176;
    public static final int src_atop    = 2131363178;
    public static final int src_in      = 2131363179;
    public static final int src_over    = 2131363180;
    public static final int standard = 2131363181;
    public static final int start       = 2131363183;
    public static final int startTip = 2131363185;
    public static final int status_bar_latest_event_content = 2131363186;
    public static final int stretch     = 2131363187;
    public static final int strong = 2131363188;
    public static final int subTipView = 2131363208;
    public static final int submenuarrow = 2131363210;
    public static final int submit_area = 2131363212;
    public static final int tabMode     = 2131363220;
    /**
     * tag_accessibility_actions through tag_accessibility_pane_title take 2131363227 to
     * 2131363230, then tag_screen_reader_focusable jumps to 2131363235. Because every value in
     * this class is distinct, two different fields used as keys never collide with each other.
     */
    public static final int tag_accessibility_actions = 2131363227;
    public static final int tag_accessibility_clickable_spans = 2131363228;
    public static final int tag_accessibility_heading = 2131363229;
    public static final int tag_accessibility_pane_title = 2131363230;
    public static final int tag_screen_reader_focusable = 2131363235;
    public static final int tag_transition_group = 2131363237;
    public static final int tag_unhandled_key_event_manager = 2131363238;
    public static final int tag_unhandled_key_listeners = 2131363239;
    /**
     * text and text2 differ by one, and textCounter follows right after them, since "text2" sorts
     * before "textCounter" in character order. The digit sorts ahead of the capital letter.
     */
    public static final int text         = 2131363241;
    public static final int text2        = 2131363242;
    public static final int textCounter = 2131363243;
    public static final int textSpacerNoButtons = 2131363244;
    public static final int textSpacerNoTitle = 2131363245;
    public static final int text_input_password_toggle = 2131363253;
    public static final int text_item_name = 2131363254;
    public static final int textinput_counter = 2131363255;
    public static final int textinput_error = 2131363256;
    public static final int textinput_helper_text = 2131363257;
    public static final int time = 2131363262;
    public static final int tipView = 2131363270;
    /**
     * title, titleDividerNoCustom, titleView and title_template show the ordering rule again. The
     * capitals D and V sort before the underscore, so title_template comes last of the four at
     * 2131363284.
     */
    public static final int title = 2131363275;
    public static final int titleDividerNoCustom = 2131363280;
    public static final int titleView = 2131363281;
    public static final int title_template = 2131363284;
    public static final int top = 2131363287;
    public static final int topLine = 2131363290;
    public static final int topPanel = 2131363291;
    public static final int touch_outside = 2131363310;
    public static final int transition_current_scene = 2131363311;
    public static final int transition_layout_save = 2131363312;
    public static final int transition_position = 2131363313;
    public static final int transition_scene_layoutid_cache = 2131363314;
    public static final int transition_transform = 2131363315;
    /**
     * tvChannelName, tvOrderAmount and tvOrderSubject come before the tv_ fields because capital
     * letters sort before the underscore. Their values 2131363324 to 2131363326 therefore sit
     * below tv_cancel.
     */
    public static final int tvChannelName = 2131363324;
    public static final int tvOrderAmount = 2131363325;
    public static final int tvOrderSubject = 2131363326;
    /**
     * tv_cancel and tv_cancle are separate constants with adjacent values, 2131363336 and
     * 2131363337. A lookup using one of them does not find a view registered under the other.
     */
    public static final int tv_cancel = 2131363336;
    public static final int tv_cancle = 2131363337;
    public static final int tv_commit = 2131363372;
    public static final int tv_content = 2131363375;
    public static final int tv_core_message = 2131363378;
    public static final int tv_footer_title = 2131363428;
    public static final int tv_loading = 2131363513;
    public static final int tv_message = 2131363565;
    public static final int tv_msg = 2131363593;
    public static final int tv_only_commit = 2131363600;
    public static final int tv_prompt = 2131363616;
    public static final int tv_refresh = 2131363625;
    public static final int tv_title = 2131363673;
    public static final int tv_titleBar_left = 2131363674;
    public static final int tv_titleBar_middle_title = 2131363675;
    public static final int tv_titleBar_right = 2131363676;
    /**
     * txt_cancel sorts after every tv_ field because 'x' follows 'v'. This keeps the rising order,
     * with its value 2131363693 above tv_titleBar_right at 2131363676.
     */
    public static final int txt_cancel = 2131363693;
    public static final int unchecked = 2131363695;
    public static final int uniform = 2131363713;
    public static final int unlabeled = 2131363715;
    public static final int up = 2131363716;
    public static final int useLogo = 2131363718;
    public static final int vItemDivide = 2131363720;
    public static final int view_offset_helper = 2131363741;
    public static final int view_title_bar_right_icon = 2131363757;
    /**
     * visible follows view_title_bar_right_icon and comes before weak. Like every field here it is
     * a plain int, so it can be compared with ==, stored in int collections or switched on, with
     * no boxing needed for the comparison.
     */
    public static final int visible = 2131363761;
    public static final int weak = 2131363766;
    public static final int web_progress = 2131363768;
    public static final int web_view = 2131363769;
    public static final int withText = 2131363772;
    public static final int wrap   = 2131363774;
    public static final int wrap_content = 2131363775;
    public static final int wrap_reverse = 2131363776;
    /**
     * The ymyy_ fields close the list with the highest values. ymyy_id_single_line_default_arrow,
     * ymyy_id_single_line_tips_view and the two ymyy_id_user_edit_ fields run consecutively, but
     * 2131363783 is skipped after ymyy_id_exposure_data_binder.
     */
    public static final int ymyy_id_exposure_data_binder = 2131363782;
    public static final int ymyy_id_single_line_cross_line_view = 2131363784;
    public static final int ymyy_id_single_line_default_arrow = 2131363785;
    public static final int ymyy_id_single_line_tips_view = 2131363786;
    public static final int ymyy_id_user_edit_nick_input = 2131363787;
    public static final int ymyy_id_user_edit_sign_input = 2131363788;
    /**
     * ymyy_mirror_banner_view_id at 2131363792 is the maximum. Any field placed after it in name
     * order needs a larger value to keep the values rising with the names.
     */
    public static final int ymyy_mirror_banner_view_id = 2131363792;
}
