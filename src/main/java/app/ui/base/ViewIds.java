/*
 * Holds a flat table of named int ids as public static final fields, read by other code as
 * ViewIds.NAME; the class has no methods and no instance state. Most fields get their value inline
 * as constant expressions, which makes them compile-time constants that javac copies into every
 * class that reads them. The rest are declared blank and assigned once in the static block at the
 * end, so their values are read from this class at run time. Both kinds interleave in one
 * name-sorted list, and each blank field must receive exactly one assignment in that block or the
 * class fails to compile.
 */
package app.ui.base;

/**
 * Marked final so it cannot be subclassed. With no constructor declared, Java supplies a default
 * no-argument one, but every member is static, so an instance would carry nothing. Fields are
 * reached through the class name alone.
 */
public final class ViewIds {
    /**
     * Fields are listed in character-code order, where capitals sort before lowercase. That is why
     * BOTTOM (2131361795) comes before BaseQuickAdapter_databinding_support (2131361796): 'O'
     * sorts below 'a'. The assigned values climb along with that order. Because this field is a
     * constant variable, a caller compiled against it stores 2131361792 in its own class file. If
     * the number here changes, that caller keeps the old value until it is recompiled.
     */
    public static final int ALT = 2131361792;
    public static final int BLOCK = 2131361793;
    public static final int BOTH = 2131361794;
    public static final int BOTTOM = 2131361795;
    /**
     * These four BaseQuickAdapter_ ids are consecutive, 2131361796 through 2131361799, matching
     * their alphabetical order by suffix rather than any other grouping.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361796;
    public static final int BaseQuickAdapter_dragging_support = 2131361797;
    public static final int BaseQuickAdapter_swiping_support = 2131361798;
    public static final int BaseQuickAdapter_viewholder_support = 2131361799;
    /**
     * The capitalised single-word ids sit in the same run as the lowercase names that follow. They
     * are ordinary ints with nothing linking them beyond their place in the sorted list.
     */
    public static final int CTRL = 2131361800;
    public static final int FUNCTION = 2131361801;
    public static final int FixedBehind = 2131361802;
    public static final int FixedFront = 2131361803;
    /**
     * The values are not contiguous. FixedFront is 2131361803 and LEFT is 2131361805, and no field
     * here holds 2131361804. Adding 1 to one id does not reliably give the next declared field.
     */
    public static final int LEFT = 2131361805;
    public static final int META = 2131361806;
    public static final int MatchLayout = 2131361807;
    /**
     * Java identifiers are case-sensitive, so NONE (2131361808) and none (2131362933) are separate
     * ids far apart in value. The same holds for NORMAL/normal, LEFT/left, RIGHT/right, TOP/top
     * and BOTTOM/bottom. Picking the wrong case compiles fine but yields a different number.
     */
    public static final int NONE = 2131361808;
    public static final int NORMAL = 2131361809;
    public static final int RIGHT = 2131361810;
    public static final int SELECT = 2131361811;
    public static final int SHIFT = 2131361812;
    public static final int SYM = 2131361813;
    public static final int Scale = 2131361814;
    public static final int TOP = 2131361815;
    public static final int TRIANGLE = 2131361816;
    public static final int Translate = 2131361817;
    /**
     * The numbered accessibility ids follow string order, not numeric order: 0, 1, 10 to 19, 2, 20
     * to 29, 3, 30, 31, 4 to 9. For example, accessibility_custom_action_0 plus 2 is 2131361821,
     * which is accessibility_custom_action_10, not _2 (2131361831). Reach each one by its field
     * name, not by offset arithmetic.
     */
    public static final int accessibility_action_clickable_span = 2131361818;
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
     * After accessibility_custom_action_9 (2131361850), the next value here is action0 at
     * 2131361889. None of the 38 numbers between them is declared in this class.
     */
    public static final int action0 = 2131361889;
    public static final int action_bar = 2131361892;
    public static final int action_bar_activity_content = 2131361893;
    public static final int action_bar_container = 2131361894;
    public static final int action_bar_root = 2131361895;
    public static final int action_bar_spinner = 2131361896;
    public static final int action_bar_subtitle = 2131361897;
    public static final int action_bar_title = 2131361898;
    public static final int action_container = 2131361899;
    public static final int action_context_bar = 2131361900;
    public static final int action_divider = 2131361901;
    public static final int action_image = 2131361902;
    public static final int action_menu_divider = 2131361903;
    public static final int action_menu_presenter = 2131361904;
    public static final int action_mode_bar = 2131361905;
    public static final int action_mode_bar_stub = 2131361906;
    public static final int action_mode_close_button = 2131361907;
    public static final int action_text = 2131361908;
    public static final int actions = 2131361909;
    public static final int activity_chooser_view_content = 2131361910;
    public static final int add = 2131361912;
    public static final int alertTitle = 2131361915;
    public static final int align = 2131361916;
    public static final int all = 2131361917;
    public static final int always = 2131361918;
    public static final int animationView = 2131361919;
    public static final int async = 2131361926;
    public static final int auto = 2131361930;
    public static final int auto_talk_root = 2131361931;
    public static final int backLayout = 2131361932;
    public static final int barrier = 2131361938;
    public static final int baseline = 2131361939;
    public static final int beginning = 2131361940;
    public static final int blocking = 2131361945;
    public static final int bottom = 2131361947;
    /**
     * This is the first blank final field; its value comes from the static block. Because it is
     * not a constant variable, `case ViewIds.bottomImageView:` does not compile, while `case
     * ViewIds.bottom:` does. Code that dispatches on it must use if/else or a lookup instead. It
     * also cannot serve as an annotation element value.
     */
    public static final int bottomImageView;
    /**
     * The _2 suffix names a separate field. bottomImageView_2 is assigned 2131361950, one above
     * bottomImageView's 2131361949, and nothing here computes one from the other.
     */
    public static final int bottomImageView_2;
    public static final int bottomTitleView;
    public static final int bottomTitleView_2;
    /**
     * The list switches back to inline constants. The blank fields above still fit the numeric
     * sequence: bottom is 2131361947, the four blank bottom* fields take 2131361949 to 2131361952
     * in the static block, and this one is 2131361953.
     */
    public static final int bottom_divide_line = 2131361953;
    public static final int btnContainer = 2131361969;
    public static final int btn_negative = 2131361984;
    public static final int btn_positive = 2131361986;
    public static final int btn_send = 2131361991;
    public static final int buttonPanel = 2131362001;
    public static final int cancel_action = 2131362007;
    public static final int center = 2131362020;
    public static final int centerCrop = 2131362021;
    public static final int centerInside = 2131362022;
    public static final int chains = 2131362028;
    /**
     * Both checkMore fields are blank and assigned in the static block, 2131362033 and 2131362034.
     * The inline checkbox that follows is 2131362038.
     */
    public static final int checkMoreContainer;
    public static final int checkMoreView;
    public static final int checkbox = 2131362038;
    public static final int checked = 2131362039;
    public static final int chronometer = 2131362040;
    public static final int circle = 2131362041;
    public static final int cl_container = 2131362043;
    public static final int closeView = 2131362048;
    public static final int collapseActionView = 2131362051;
    public static final int column = 2131362053;
    public static final int column_reverse = 2131362054;
    /**
     * common_style is blank; its value 2131362063 is set in the static block and sits just below
     * container's inline 2131362067.
     */
    public static final int common_style;
    public static final int container = 2131362067;
    public static final int content = 2131362068;
    public static final int contentPanel = 2131362070;
    /**
     * contentView is blank (2131362071), while the neighbouring content (2131362068), contentPanel
     * (2131362070) and content_frame (2131362072) are inline constants. Similar names here do not
     * imply the same kind of field.
     */
    public static final int contentView;
    public static final int content_frame = 2131362072;
    public static final int coordinator = 2131362076;
    public static final int coverImageView;
    public static final int custom = 2131362079;
    public static final int customPanel = 2131362080;
    public static final int debugView = 2131362084;
    public static final int decor_content_parent = 2131362085;
    public static final int default_activity_button = 2131362086;
    public static final int deleteView = 2131362087;
    public static final int design_bottom_sheet = 2131362090;
    public static final int design_menu_item_action_area = 2131362091;
    public static final int design_menu_item_action_area_stub = 2131362092;
    public static final int design_menu_item_text = 2131362093;
    public static final int design_navigation_view = 2131362094;
    /**
     * dialogView is blank (2131362098), but dialog_button on the next line is an inline constant
     * (2131362099). Only the latter can appear as a switch label.
     */
    public static final int dialogView;
    public static final int dialog_button = 2131362099;
    /**
     * diary_root (2131362101) and diray_root (2131362103) are two separate fields two apart in
     * value. Each name resolves only to its own number.
     */
    public static final int diary_root = 2131362101;
    public static final int dimensions = 2131362102;
    public static final int diray_root = 2131362103;
    public static final int direct = 2131362104;
    public static final int disableHome = 2131362105;
    /**
     * dismissView and distanceView are blank, assigned 2131362109 and 2131362110. The constants
     * around them are not.
     */
    public static final int dismissView;
    public static final int distanceView;
    public static final int doctor_root = 2131362117;
    /**
     * dragView is blank (2131362119), unlike the inline editText (2131362120) right after it.
     */
    public static final int dragView;
    public static final int editText = 2131362120;
    public static final int edit_query = 2131362121;
    /**
     * effectContainer is blank (2131362124); end, endTip and end_padder after it are inline.
     */
    public static final int effectContainer;
    public static final int end = 2131362130;
    public static final int endTip = 2131362131;
    public static final int end_padder = 2131362132;
    public static final int et_chat = 2131362137;
    public static final int ev_image = 2131362153;
    public static final int ev_retry = 2131362154;
    public static final int ev_subtitle = 2131362155;
    public static final int ev_title = 2131362156;
    public static final int expand_activities_button = 2131362160;
    public static final int expanded_menu = 2131362161;
    public static final int fill = 2131362165;
    public static final int filled = 2131362168;
    public static final int fitCenter = 2131362169;
    public static final int fitEnd = 2131362170;
    public static final int fitStart = 2131362171;
    public static final int fitXY = 2131362172;
    public static final int fixed = 2131362173;
    /**
     * The fl_, iv_ and tv_ titleBar_left/right fields are six distinct ids spread over the list.
     * For example, fl_titleBar_left is 2131362189 and iv_titleBar_left is 2131362463. The shared
     * suffix does not link their values.
     */
    public static final int fl_im_rec_doc = 2131362181;
    public static final int fl_im_rec_ency = 2131362182;
    public static final int fl_image_box = 2131362183;
    public static final int fl_titleBar_left = 2131362189;
    public static final int fl_titleBar_right = 2131362190;
    public static final int flex_end = 2131362191;
    public static final int flex_start = 2131362192;
    public static final int forever = 2131362196;
    public static final int fragmentContainer = 2131362197;
    public static final int fragment_container_view_tag = 2131362201;
    public static final int ghost_view = 2131362209;
    /**
     * gifImageView is blank (2131362210) and sits between the inline ghost_view (2131362209) and
     * glide_custom_view_target_tag (2131362211).
     */
    public static final int gifImageView;
    public static final int glide_custom_view_target_tag = 2131362211;
    public static final int gone = 2131362212;
    public static final int group_divider = 2131362216;
    /**
     * hasVideoTagView and heatView are blank, 2131362231 and 2131362234. home follows inline at
     * 2131362241.
     */
    public static final int hasVideoTagView;
    public static final int heatView;
    public static final int home = 2131362241;
    public static final int homeAsUp = 2131362242;
    public static final int hospital_root = 2131362245;
    public static final int icon = 2131362249;
    public static final int icon_group = 2131362254;
    public static final int ifRoom = 2131362258;
    public static final int im_input_add_box_click_root = 2131362261;
    public static final int im_input_add_box_img = 2131362262;
    public static final int im_input_add_box_text = 2131362263;
    public static final int image = 2131362268;
    /**
     * imageTitleView is blank (2131362271), while imageTitleView2 on the next line is an inline
     * constant (2131362272). So `case ViewIds.imageTitleView2:` compiles and `case
     * ViewIds.imageTitleView:` does not.
     */
    public static final int imageTitleView;
    public static final int imageTitleView2 = 2131362272;
    /**
     * imageView is blank (2131362273), one above imageTitleView2. image_root after it is inline at
     * 2131362277.
     */
    public static final int imageView;
    public static final int image_root = 2131362277;
    public static final int indicator_container = 2131362289;
    public static final int info = 2131362290;
    public static final int invisible = 2131362294;
    public static final int italic = 2131362295;
    public static final int item_touch_helper_previous_elevation = 2131362296;
    public static final int ivChannelLogo = 2131362297;
    public static final int ivDlgClose = 2131362299;
    public static final int iv_action_emoji = 2131362300;
    public static final int iv_action_more = 2131362301;
    public static final int iv_action_voice = 2131362302;
    public static final int iv_close = 2131362325;
    public static final int iv_footer_img = 2131362339;
    /**
     * The iv_im_rec_* and iv_im_send_* runs do not pair up by a fixed offset. iv_im_rec_image_head
     * (2131362363) and iv_im_send_image_head (2131362383) differ by 20, but iv_im_rec_order_head
     * (2131362366) and iv_im_send_order_head (2131362388) differ by 22. Each id must be named
     * directly.
     */
    public static final int iv_im_conversation_official_avatar = 2131362347;
    public static final int iv_im_icon_merchant = 2131362348;
    public static final int iv_im_org_head_merchant = 2131362349;
    public static final int iv_im_rec_audio_head = 2131362350;
    public static final int iv_im_rec_audio_icon = 2131362351;
    public static final int iv_im_rec_detect_report_cover = 2131362352;
    public static final int iv_im_rec_detect_report_head = 2131362353;
    public static final int iv_im_rec_diary_after = 2131362354;
    public static final int iv_im_rec_diary_avatar = 2131362355;
    public static final int iv_im_rec_diary_before = 2131362356;
    public static final int iv_im_rec_diary_head = 2131362357;
    public static final int iv_im_rec_doc_head = 2131362358;
    public static final int iv_im_rec_ency_head = 2131362359;
    public static final int iv_im_rec_hos = 2131362360;
    public static final int iv_im_rec_hos_head = 2131362361;
    public static final int iv_im_rec_image = 2131362362;
    public static final int iv_im_rec_image_head = 2131362363;
    public static final int iv_im_rec_merchant_head = 2131362364;
    public static final int iv_im_rec_order = 2131362365;
    public static final int iv_im_rec_order_head = 2131362366;
    public static final int iv_im_rec_phone_head = 2131362367;
    public static final int iv_im_rec_product = 2131362368;
    public static final int iv_im_rec_product_head = 2131362369;
    public static final int iv_im_rec_report_head = 2131362370;
    public static final int iv_im_rec_text_head = 2131362371;
    public static final int iv_im_send_audio_error = 2131362372;
    public static final int iv_im_send_audio_head = 2131362373;
    public static final int iv_im_send_audio_icon = 2131362374;
    public static final int iv_im_send_detect_report_cover = 2131362375;
    public static final int iv_im_send_detect_report_error = 2131362376;
    public static final int iv_im_send_detect_report_head = 2131362377;
    public static final int iv_im_send_diary_error = 2131362378;
    public static final int iv_im_send_doctor_error = 2131362379;
    public static final int iv_im_send_ency_error = 2131362380;
    public static final int iv_im_send_image = 2131362381;
    public static final int iv_im_send_image_error = 2131362382;
    public static final int iv_im_send_image_head = 2131362383;
    public static final int iv_im_send_merchant_error = 2131362384;
    public static final int iv_im_send_merchant_head = 2131362385;
    public static final int iv_im_send_order = 2131362386;
    public static final int iv_im_send_order_error = 2131362387;
    public static final int iv_im_send_order_head = 2131362388;
    public static final int iv_im_send_product = 2131362389;
    public static final int iv_im_send_product_error = 2131362390;
    public static final int iv_im_send_product_head = 2131362391;
    public static final int iv_im_send_report_error = 2131362392;
    public static final int iv_im_send_report_head = 2131362393;
    public static final int iv_im_send_text_error = 2131362394;
    public static final int iv_im_send_text_head = 2131362395;
    public static final int iv_location_image = 2131362411;
    public static final int iv_point = 2131362432;
    public static final int iv_rec_audio_read_status = 2131362434;
    public static final int iv_refresh_img = 2131362435;
    /**
     * The two iv_startup_dialog_ fields are blank, assigned 2131362451 and 2131362452. iv_tab_icon
     * follows inline at 2131362453.
     */
    public static final int iv_startup_dialog_close;
    public static final int iv_startup_dialog_img;
    public static final int iv_tab_icon = 2131362453;
    public static final int iv_titleBar_back_arrow = 2131362462;
    public static final int iv_titleBar_left = 2131362463;
    public static final int iv_titleBar_middle_icon = 2131362464;
    public static final int iv_titleBar_right = 2131362465;
    public static final int lLayout_content = 2131362470;
    public static final int labeled = 2131362471;
    public static final int largeLabel = 2131362472;
    public static final int layout_add = 2131362473;
    public static final int layout_content = 2131362474;
    public static final int layout_input = 2131362475;
    public static final int left = 2131362478;
    public static final int leftBtn = 2131362479;
    /**
     * leftImageView and leftPriceView are blank (2131362480, 2131362481), while leftBtn just above
     * is inline (2131362479).
     */
    public static final int leftImageView;
    public static final int leftPriceView;
    public static final int line1 = 2131362490;
    public static final int line3 = 2131362491;
    public static final int lineRoot = 2131362492;
    public static final int listMode = 2131362498;
    public static final int list_item = 2131362500;
    public static final int llChannelPanel = 2131362501;
    public static final int ll_dialog_alert = 2131362505;
    public static final int ll_im_rec_auto_talk_skip_box = 2131362509;
    public static final int ll_tap = 2131362519;
    public static final int load_more_load_end_view = 2131362526;
    public static final int load_more_load_fail_view = 2131362527;
    public static final int load_more_loading_view = 2131362528;
    public static final int loadingView = 2131362529;
    public static final int loading_progress = 2131362530;
    public static final int loading_text = 2131362531;
    public static final int location_root = 2131362532;
    public static final int lottie_layer_name = 2131362538;
    public static final int lv_dialog_alert = 2131362554;
    public static final int mActContainer = 2131362556;
    public static final int mAddBox = 2131362557;
    public static final int mAddBoxListView = 2131362558;
    /**
     * In the m-prefixed run both kinds are mixed. mBackView is blank (2131362560), but mEmojiBox
     * and the others around it are inline. Check a field's declaration before using it where a
     * constant expression is required.
     */
    public static final int mBackView;
    public static final int mEmojiBox = 2131362580;
    public static final int mEmojiDel = 2131362581;
    public static final int mEmojiOperaBox = 2131362582;
    public static final int mEmptyView = 2131362583;
    public static final int mErrorView = 2131362584;
    public static final int mFgLoading = 2131362587;
    public static final int mFrgContainer = 2131362594;
    /**
     * mIvAd, mIvClose and mIvConsult are blank. The inline mIvDegree (2131362618) falls between
     * mIvConsult (2131362616) and mIvDiary (2131362619), so alphabetical neighbours can differ in
     * kind.
     */
    public static final int mIvAd;
    public static final int mIvClose;
    public static final int mIvConsult;
    public static final int mIvDegree = 2131362618;
    public static final int mIvDiary;
    public static final int mIvDistance;
    public static final int mIvHeadView;
    public static final int mIvOperaLaterV = 2131362635;
    public static final int mIvPost;
    public static final int mIvProduct;
    public static final int mIvStars = 2131362650;
    public static final int mIvTag;
    public static final int mIvThumbnail;
    public static final int mIvTipsIcon = 2131362653;
    public static final int mIvVideo;
    public static final int mLlDoctorDetails = 2131362669;
    /**
     * mLlProductOne and mLlProductTwo are blank and consecutive, 2131362686 and 2131362687. The
     * inline mLlDoctorDetails above is 2131362669.
     */
    public static final int mLlProductOne;
    public static final int mLlProductTwo;
    public static final int mProgressBar;
    public static final int mRecyclerView = 2131362715;
    public static final int mRefreshLayout;
    public static final int mRlImageBox = 2131362721;
    public static final int mRlNotification = 2131362723;
    public static final int mRlParent = 2131362725;
    public static final int mRlTag = 2131362731;
    public static final int mRlTitle = 2131362732;
    public static final int mRlVideoBox = 2131362734;
    /**
     * mRootView (2131362735) is distinct from rootView (2131363092), root_view (2131363094) and
     * rl_root (2131363085). These four names resolve to four different numbers.
     */
    public static final int mRootView = 2131362735;
    public static final int mRvConversation = 2131362742;
    /**
     * mRvFeed is blank (2131362748), whereas mRvConversation just above is inline (2131362742).
     */
    public static final int mRvFeed;
    public static final int mTabLayout;
    public static final int mTitleBar;
    public static final int mTvContent = 2131362784;
    /**
     * From mTvCurrentPrice on, most mTv* fields are blank. The exceptions declared inline are
     * mTvContent, mTvLoadingText, mTvOpen, mTvTime and mTvUnReadNum.
     */
    public static final int mTvCurrentPrice;
    public static final int mTvDegree;
    public static final int mTvDistance;
    public static final int mTvDoctorBelong;
    public static final int mTvDoctorDetails;
    public static final int mTvDoctorGood;
    public static final int mTvExplain;
    public static final int mTvGoOpen;
    public static final int mTvGood;
    public static final int mTvHeat;
    /**
     * mTvHeat_2 is its own blank field, assigned 2131362808, one above mTvHeat's 2131362807.
     */
    public static final int mTvHeat_2;
    public static final int mTvLike;
    public static final int mTvLoadingText = 2131362821;
    public static final int mTvName;
    public static final int mTvNum;
    public static final int mTvOpen = 2131362831;
    public static final int mTvOriginalPrice;
    public static final int mTvPriceOne;
    public static final int mTvPriceTwo;
    public static final int mTvSubTitle;
    public static final int mTvTag;
    public static final int mTvTime = 2131362866;
    public static final int mTvTitle;
    public static final int mTvTitleOne;
    public static final int mTvTitleTwo;
    public static final int mTvUnReadNum = 2131362876;
    /**
     * mViewLine, mViewLineTwo and mViewPager are blank (2131362888 to 2131362890). mVoiceHint
     * between them and mVoucherView is inline at 2131362891.
     */
    public static final int mViewLine;
    public static final int mViewLineTwo;
    public static final int mViewPager;
    public static final int mVoiceHint = 2131362891;
    public static final int mVoucherView;
    public static final int mWebView;
    public static final int masked = 2131362898;
    public static final int media_actions = 2131362900;
    public static final int medical_smooth_scroller = 2131362901;
    public static final int menu_close = 2131362903;
    public static final int menu_copy = 2131362905;
    public static final int menu_open = 2131362906;
    public static final int menu_refresh = 2131362907;
    public static final int merchant_invitation_card_root = 2131362909;
    public static final int message = 2131362910;
    public static final int middle = 2131362912;
    public static final int mini = 2131362914;
    public static final int msg_list = 2131362920;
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
    public static final int official = 2131362941;
    public static final int on = 2131362942;
    public static final int order_root = 2131362947;
    public static final int outline = 2131362954;
    public static final int packed = 2131362955;
    public static final int parallax = 2131362957;
    public static final int parent = 2131362958;
    public static final int parentPanel = 2131362959;
    public static final int parent_matrix = 2131362960;
    public static final int pay_hint = 2131362961;
    public static final int pb_footer = 2131362963;
    /**
     * The pb_im_send_* ids run consecutively from 2131362964 (audio) to 2131362974 (text) in
     * alphabetical order of their suffixes. Inserting a name into this run would not keep that
     * spacing for the existing names unless their values were also changed.
     */
    public static final int pb_im_send_audio = 2131362964;
    public static final int pb_im_send_detect_report = 2131362965;
    public static final int pb_im_send_diary = 2131362966;
    public static final int pb_im_send_doctor = 2131362967;
    public static final int pb_im_send_ency = 2131362968;
    public static final int pb_im_send_image = 2131362969;
    public static final int pb_im_send_merchant = 2131362970;
    public static final int pb_im_send_order = 2131362971;
    public static final int pb_im_send_product = 2131362972;
    public static final int pb_im_send_report = 2131362973;
    public static final int pb_im_send_text = 2131362974;
    public static final int pb_loading = 2131362975;
    public static final int percent = 2131362979;
    public static final int phone_root = 2131362982;
    public static final int pin = 2131362987;
    /**
     * priceView is blank (2131362994); process_iv and product_root after it are inline.
     */
    public static final int priceView;
    public static final int process_iv = 2131362996;
    public static final int product_root = 2131362997;
    public static final int progressLayout = 2131363000;
    public static final int progress_circular = 2131363004;
    public static final int progress_horizontal = 2131363005;
    public static final int progress_thumb = 2131363006;
    public static final int pull_to_refresh_layout = 2131363008;
    public static final int radio = 2131363016;
    public static final int reasonArrow = 2131363018;
    /**
     * reasonContainer and reasonView are blank (2131363019, 2131363020), while reasonArrow just
     * above is inline (2131363018).
     */
    public static final int reasonContainer;
    public static final int reasonView;
    public static final int rec_detect_report_root = 2131363021;
    public static final int receive_merchant_root = 2131363022;
    public static final int rectangle = 2131363024;
    public static final int recyclerViewLayout = 2131363025;
    public static final int recyclerView_emoji = 2131363026;
    public static final int report_root = 2131363034;
    public static final int restart = 2131363036;
    public static final int reverse = 2131363038;
    public static final int right = 2131363039;
    public static final int rightBtn = 2131363040;
    /**
     * rightImageView, rightPriceView and rightTitleView are blank. rightBtn above and rightView
     * below are inline, with rightView at 2131363045.
     */
    public static final int rightImageView;
    public static final int rightPriceView;
    public static final int rightTitleView;
    public static final int rightView = 2131363045;
    public static final int right_icon = 2131363047;
    public static final int right_side = 2131363048;
    /**
     * The rl_im_rec_* run is not gap-free. rl_im_rec_ency is 2131363065 and rl_im_rec_hos is
     * 2131363067, and no field here holds 2131363066.
     */
    public static final int rl_im_rec_auto_talk = 2131363061;
    public static final int rl_im_rec_detect_report = 2131363062;
    public static final int rl_im_rec_diary = 2131363063;
    public static final int rl_im_rec_doc = 2131363064;
    public static final int rl_im_rec_ency = 2131363065;
    public static final int rl_im_rec_hos = 2131363067;
    public static final int rl_im_rec_location = 2131363068;
    public static final int rl_im_rec_order = 2131363069;
    public static final int rl_im_rec_phone = 2131363070;
    public static final int rl_im_rec_product = 2131363071;
    public static final int rl_im_rec_report = 2131363072;
    public static final int rl_im_send_detect_report = 2131363073;
    public static final int rl_im_send_order = 2131363074;
    public static final int rl_im_send_product = 2131363075;
    public static final int rl_im_send_report = 2131363076;
    public static final int rl_root = 2131363085;
    public static final int rootView = 2131363092;
    public static final int root_view = 2131363094;
    public static final int row = 2131363095;
    public static final int row_reverse = 2131363096;
    public static final int rtv_msg_tip = 2131363097;
    public static final int rv_refresh = 2131363101;
    public static final int sLayout_content = 2131363104;
    public static final int save_image_matrix = 2131363105;
    public static final int save_non_transition_alpha = 2131363106;
    public static final int save_scale_type = 2131363107;
    public static final int screen = 2131363109;
    public static final int scrollIndicatorDown = 2131363111;
    public static final int scrollIndicatorUp = 2131363112;
    public static final int scrollView = 2131363113;
    public static final int scroll_view = 2131363114;
    public static final int scrollable = 2131363115;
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
    public static final int selected = 2131363134;
    public static final int send_detect_report_root = 2131363136;
    public static final int send_image_root = 2131363137;
    public static final int send_merchant_root = 2131363138;
    public static final int send_order_root = 2131363139;
    public static final int send_product_root = 2131363140;
    public static final int send_report_root = 2131363141;
    public static final int shortcut = 2131363142;
    public static final int showCustom = 2131363143;
    public static final int showHome = 2131363144;
    public static final int showTitle = 2131363145;
    public static final int small = 2131363153;
    public static final int smallLabel = 2131363154;
    public static final int snackbar_action = 2131363160;
    public static final int snackbar_text = 2131363161;
    public static final int space = 2131363166;
    public static final int space_around = 2131363167;
    public static final int space_between = 2131363168;
    public static final int space_evenly = 2131363169;
    public static final int spacer = 2131363171;
    public static final int special_effects_controller_view_tag = 2131363172;
    public static final int split_action_bar = 2131363174;
    public static final int spread = 2131363175;
    public static final int spread_inside = 2131363176;
    /**
     * spuListView is blank (2131363177); the src_* constants after it are inline.
     */
    public static final int spuListView;
    public static final int src_atop = 2131363178;
    public static final int src_in = 2131363179;
    public static final int src_over = 2131363180;
    public static final int standard = 2131363181;
    /**
     * standardTabContainer and startTabImageView are blank (2131363182, 2131363184). They
     * interleave with the inline start (2131363183) and startTip (2131363185).
     */
    public static final int standardTabContainer;
    public static final int start = 2131363183;
    public static final int startTabImageView;
    public static final int startTip = 2131363185;
    public static final int status_bar_latest_event_content = 2131363186;
    public static final int stretch = 2131363187;
    public static final int strong = 2131363188;
    /**
     * style_2_box is blank (2131363206).
     */
    public static final int style_2_box;
    public static final int subTipView = 2131363208;
    /**
     * subTitleView and submitBtn are blank (2131363209, 2131363211). The inline submenuarrow
     * (2131363210) sits between them numerically and in the list.
     */
    public static final int subTitleView;
    public static final int submenuarrow = 2131363210;
    public static final int submitBtn;
    public static final int submit_area = 2131363212;
    /**
     * tabListView, tagContainer and tagView are blank (2131363219, 2131363224, 2131363226).
     * tabMode between them is inline.
     */
    public static final int tabListView;
    public static final int tabMode = 2131363220;
    public static final int tagContainer;
    public static final int tagView;
    public static final int tag_accessibility_actions = 2131363227;
    public static final int tag_accessibility_clickable_spans = 2131363228;
    public static final int tag_accessibility_heading = 2131363229;
    public static final int tag_accessibility_pane_title = 2131363230;
    /**
     * tag_box is blank (2131363231) and falls numerically between the inline
     * tag_accessibility_pane_title (2131363230) and tag_on_apply_window_listener (2131363232).
     * Code that treats the tag_ family as constants cannot include it in a switch.
     */
    public static final int tag_box;
    public static final int tag_on_apply_window_listener = 2131363232;
    public static final int tag_on_receive_content_listener = 2131363233;
    public static final int tag_on_receive_content_mime_types = 2131363234;
    public static final int tag_screen_reader_focusable = 2131363235;
    public static final int tag_state_description = 2131363236;
    public static final int tag_transition_group = 2131363237;
    public static final int tag_unhandled_key_event_manager = 2131363238;
    public static final int tag_unhandled_key_listeners = 2131363239;
    public static final int tag_window_insets_animation_callback = 2131363240;
    public static final int text = 2131363241;
    public static final int text2 = 2131363242;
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
    public static final int title = 2131363275;
    public static final int titleContainer = 2131363279;
    public static final int titleDividerNoCustom = 2131363280;
    /**
     * titleView is blank (2131363281), unlike titleContainer and title_container around it.
     */
    public static final int titleView;
    public static final int title_container = 2131363283;
    public static final int title_template = 2131363284;
    public static final int top = 2131363287;
    public static final int topLine = 2131363290;
    public static final int topPanel = 2131363291;
    /**
     * topTagContainer is blank (2131363292), one above the inline topPanel (2131363291).
     */
    public static final int topTagContainer;
    public static final int touch_outside = 2131363310;
    public static final int transition_current_scene = 2131363311;
    public static final int transition_layout_save = 2131363312;
    public static final int transition_position = 2131363313;
    public static final int transition_scene_layoutid_cache = 2131363314;
    public static final int transition_transform = 2131363315;
    /**
     * triangle_0 to triangle_3 are blank and consecutive, 2131363316 to 2131363319. They are
     * separate from the inline TRIANGLE (2131361816).
     */
    public static final int triangle_0;
    public static final int triangle_1;
    public static final int triangle_2;
    public static final int triangle_3;
    public static final int tvChannelName = 2131363324;
    public static final int tvOrderAmount = 2131363325;
    public static final int tvOrderSubject = 2131363326;
    /**
     * tv_cancel (2131363336) and tv_cancle (2131363337) are adjacent but distinct ids. txt_cancel
     * (2131363693) is a third, unrelated field.
     */
    public static final int tv_cancel = 2131363336;
    public static final int tv_cancle = 2131363337;
    public static final int tv_commit = 2131363372;
    public static final int tv_content = 2131363375;
    public static final int tv_core_message = 2131363378;
    public static final int tv_desc = 2131363382;
    public static final int tv_desc_merchant = 2131363383;
    /**
     * tv_diary_count is blank (2131363395), amid the inline tv_* run.
     */
    public static final int tv_diary_count;
    public static final int tv_emoji = 2131363402;
    public static final int tv_footer_title = 2131363428;
    public static final int tv_im_conversation_official_content = 2131363436;
    public static final int tv_im_conversation_official_intro = 2131363437;
    public static final int tv_im_conversation_official_title = 2131363438;
    public static final int tv_im_conversation_official_unread = 2131363439;
    /**
     * The tv_im_rec_* and tv_im_send_* families do not line up either. tv_im_rec_order_title is
     * 2131363466 and tv_im_send_order_title is 2131363485, a gap of 19, while tv_im_rec_text
     * (2131363477) and tv_im_send_text (2131363493) are 16 apart.
     */
    public static final int tv_im_rec_audio = 2131363440;
    public static final int tv_im_rec_auto_talk_title = 2131363441;
    public static final int tv_im_rec_detect_report_date = 2131363442;
    public static final int tv_im_rec_detect_report_score = 2131363443;
    public static final int tv_im_rec_diary_title = 2131363444;
    public static final int tv_im_rec_diary_user = 2131363445;
    public static final int tv_im_rec_doc_avatar = 2131363446;
    public static final int tv_im_rec_doc_good_hint = 2131363447;
    public static final int tv_im_rec_doc_hint = 2131363448;
    public static final int tv_im_rec_doc_name = 2131363449;
    public static final int tv_im_rec_doc_org = 2131363450;
    public static final int tv_im_rec_doc_time = 2131363451;
    public static final int tv_im_rec_doc_title = 2131363452;
    public static final int tv_im_rec_ency_desc = 2131363453;
    public static final int tv_im_rec_ency_name = 2131363454;
    public static final int tv_im_rec_ency_title = 2131363455;
    public static final int tv_im_rec_hos_address = 2131363456;
    public static final int tv_im_rec_hos_name = 2131363457;
    public static final int tv_im_rec_hos_project = 2131363458;
    public static final int tv_im_rec_hos_title = 2131363459;
    public static final int tv_im_rec_location_desc = 2131363460;
    public static final int tv_im_rec_location_title = 2131363461;
    public static final int tv_im_rec_order_id = 2131363462;
    public static final int tv_im_rec_order_price = 2131363463;
    public static final int tv_im_rec_order_price_title = 2131363464;
    public static final int tv_im_rec_order_sku = 2131363465;
    public static final int tv_im_rec_order_title = 2131363466;
    public static final int tv_im_rec_phone_send = 2131363467;
    public static final int tv_im_rec_phone_sent = 2131363468;
    public static final int tv_im_rec_phone_title = 2131363469;
    public static final int tv_im_rec_product_origin_price = 2131363470;
    public static final int tv_im_rec_product_origin_price_title = 2131363471;
    public static final int tv_im_rec_product_price = 2131363472;
    public static final int tv_im_rec_product_title = 2131363473;
    public static final int tv_im_rec_report_send = 2131363474;
    public static final int tv_im_rec_report_sent = 2131363475;
    public static final int tv_im_rec_report_title = 2131363476;
    public static final int tv_im_rec_text = 2131363477;
    public static final int tv_im_send_audio = 2131363478;
    public static final int tv_im_send_detect_report_date = 2131363479;
    public static final int tv_im_send_detect_report_score = 2131363480;
    public static final int tv_im_send_order_id = 2131363481;
    public static final int tv_im_send_order_price = 2131363482;
    public static final int tv_im_send_order_price_title = 2131363483;
    public static final int tv_im_send_order_sku = 2131363484;
    public static final int tv_im_send_order_title = 2131363485;
    public static final int tv_im_send_product_origin_price = 2131363486;
    public static final int tv_im_send_product_origin_price_title = 2131363487;
    public static final int tv_im_send_product_price = 2131363488;
    public static final int tv_im_send_product_title = 2131363489;
    public static final int tv_im_send_report_send = 2131363490;
    public static final int tv_im_send_report_sent = 2131363491;
    public static final int tv_im_send_report_title = 2131363492;
    public static final int tv_im_send_text = 2131363493;
    public static final int tv_item_im_time = 2131363502;
    public static final int tv_loading = 2131363513;
    public static final int tv_message = 2131363565;
    public static final int tv_msg = 2131363593;
    public static final int tv_only_commit = 2131363600;
    public static final int tv_org_title_merchant = 2131363602;
    public static final int tv_prompt = 2131363616;
    public static final int tv_refresh = 2131363625;
    public static final int tv_speak = 2131363656;
    public static final int tv_tab_title = 2131363663;
    /**
     * tv_tag is blank (2131363664), sitting just above the inline tv_tab_title (2131363663) in
     * value.
     */
    public static final int tv_tag;
    public static final int tv_title = 2131363673;
    public static final int tv_titleBar_left = 2131363674;
    public static final int tv_titleBar_middle_title = 2131363675;
    public static final int tv_titleBar_right = 2131363676;
    /**
     * tv_title_2 is blank (2131363677), while tv_title (2131363673) is inline.
     */
    public static final int tv_title_2;
    public static final int txt_cancel = 2131363693;
    public static final int unchecked = 2131363695;
    public static final int uniform = 2131363713;
    public static final int unlabeled = 2131363715;
    public static final int up = 2131363716;
    /**
     * urlInput is blank (2131363717); videoTag and viewNumView below are also blank.
     */
    public static final int urlInput;
    public static final int useLogo = 2131363718;
    public static final int vItemDivide = 2131363720;
    public static final int videoTag;
    public static final int viewNumView;
    public static final int view_offset_helper = 2131363741;
    public static final int view_title_bar_right_icon = 2131363757;
    public static final int view_tree_lifecycle_owner = 2131363758;
    public static final int view_tree_saved_state_registry_owner = 2131363759;
    public static final int view_tree_view_model_store_owner = 2131363760;
    public static final int visible = 2131363761;
    public static final int visible_removing_fragment_view_tag = 2131363762;
    public static final int weak = 2131363766;
    public static final int web_progress = 2131363768;
    public static final int web_view = 2131363769;
    public static final int withText = 2131363772;
    public static final int wrap = 2131363774;
    public static final int wrap_content = 2131363775;
    public static final int wrap_reverse = 2131363776;
    /**
     * The first three ymyy_id_ fields are blank, assigned 2131363779, 2131363780 and 2131363782.
     * The rest of the ymyy_ names from the next lines on are inline constants.
     */
    public static final int ymyy_id_display_dialog_home_location_tips_close_clicked;
    public static final int ymyy_id_display_dialog_home_location_tips_open_clicked;
    public static final int ymyy_id_exposure_data_binder;
    public static final int ymyy_id_single_line_cross_line_view = 2131363784;
    public static final int ymyy_id_single_line_default_arrow = 2131363785;
    public static final int ymyy_id_single_line_tips_view = 2131363786;
    public static final int ymyy_id_user_edit_nick_input = 2131363787;
    public static final int ymyy_id_user_edit_sign_input = 2131363788;
    /**
     * The photo_clicked and photograph_clicked ids are distinct consecutive values, 2131363789 and
     * 2131363790.
     */
    public static final int ymyy_im_id_input_add_box_photo_clicked = 2131363789;
    public static final int ymyy_im_id_input_add_box_photograph_clicked = 2131363790;
    /**
     * The values span from ALT at 2131361792 to this field at 2131363792, a range of 2000 numbers.
     * Far fewer fields are declared than that, so many numbers in the range map to no name here.
     */
    public static final int ymyy_mirror_banner_view_id = 2131363792;

    // Assigned here rather than inline so these ids are not compile-time constants
    static {
        // Runs once, during class initialization. That happens on the first read of any blank
        // field, but not on a read of an inline constant, because that value was already copied
        // into the caller. A blank field read from outside therefore sees its assigned number, not
        // the default 0. Changing a value here reaches already compiled callers without
        // recompiling them.
        bottomImageView = 2131361949;
        bottomImageView_2 = 2131361950;
        bottomTitleView = 2131361951;
        bottomTitleView_2 = 2131361952;
        // The order of these assignments does not matter, since no statement reads another field.
        // Removing one or assigning a field twice makes the class fail to compile under the
        // definite-assignment rules for blank finals.
        checkMoreContainer = 2131362033;
        checkMoreView = 2131362034;
        common_style = 2131362063;
        contentView = 2131362071;
        coverImageView = 2131362077;
        dialogView = 2131362098;
        dismissView = 2131362109;
        distanceView = 2131362110;
        dragView = 2131362119;
        effectContainer = 2131362124;
        gifImageView = 2131362210;
        hasVideoTagView = 2131362231;
        heatView = 2131362234;
        imageTitleView = 2131362271;
        imageView = 2131362273;
        iv_startup_dialog_close = 2131362451;
        iv_startup_dialog_img = 2131362452;
        leftImageView = 2131362480;
        leftPriceView = 2131362481;
        mBackView = 2131362560;
        // The m-prefixed blank fields are assigned in the same alphabetical order as their
        // declarations, from mBackView down to mWebView. That makes a missing one easy to spot
        // against the field list.
        mIvAd = 2131362607;
        mIvClose = 2131362614;
        mIvConsult = 2131362616;
        mIvDiary = 2131362619;
        mIvDistance = 2131362620;
        mIvHeadView = 2131362625;
        mIvPost = 2131362642;
        mIvProduct = 2131362643;
        mIvTag = 2131362651;
        mIvThumbnail = 2131362652;
        mIvVideo = 2131362656;
        mLlProductOne = 2131362686;
        mLlProductTwo = 2131362687;
        mProgressBar = 2131362711;
        mRefreshLayout = 2131362716;
        mRvFeed = 2131362748;
        mTabLayout = 2131362769;
        mTitleBar = 2131362771;
        mTvCurrentPrice = 2131362786;
        mTvDegree = 2131362789;
        mTvDistance = 2131362794;
        mTvDoctorBelong = 2131362795;
        mTvDoctorDetails = 2131362796;
        mTvDoctorGood = 2131362797;
        mTvExplain = 2131362799;
        mTvGoOpen = 2131362803;
        mTvGood = 2131362804;
        mTvHeat = 2131362807;
        mTvHeat_2 = 2131362808;
        mTvLike = 2131362819;
        mTvName = 2131362828;
        mTvNum = 2131362830;
        mTvOriginalPrice = 2131362840;
        mTvPriceOne = 2131362848;
        mTvPriceTwo = 2131362849;
        mTvSubTitle = 2131362861;
        mTvTag = 2131362865;
        mTvTitle = 2131362868;
        mTvTitleOne = 2131362871;
        mTvTitleTwo = 2131362872;
        mViewLine = 2131362888;
        mViewLineTwo = 2131362889;
        mViewPager = 2131362890;
        mVoucherView = 2131362892;
        mWebView = 2131362896;
        priceView = 2131362994;
        reasonContainer = 2131363019;
        reasonView = 2131363020;
        rightImageView = 2131363041;
        rightPriceView = 2131363042;
        rightTitleView = 2131363044;
        spuListView = 2131363177;
        standardTabContainer = 2131363182;
        startTabImageView = 2131363184;
        style_2_box = 2131363206;
        subTitleView = 2131363209;
        submitBtn = 2131363211;
        tabListView = 2131363219;
        tagContainer = 2131363224;
        tagView = 2131363226;
        tag_box = 2131363231;
        titleView = 2131363281;
        topTagContainer = 2131363292;
        // These four values are consecutive, matching the order of the triangle suffixes 0 to 3.
        triangle_0 = 2131363316;
        triangle_1 = 2131363317;
        triangle_2 = 2131363318;
        triangle_3 = 2131363319;
        tv_diary_count = 2131363395;
        tv_tag = 2131363664;
        tv_title_2 = 2131363677;
        urlInput = 2131363717;
        videoTag = 2131363725;
        viewNumView = 2131363727;
        // The last three assignments cover the blank ymyy_id_ fields. After this block completes,
        // none of the blank fields changes again.
        ymyy_id_display_dialog_home_location_tips_close_clicked = 2131363779;
        ymyy_id_display_dialog_home_location_tips_open_clicked = 2131363780;
        ymyy_id_exposure_data_binder = 2131363782;
    }
}
