package app.drawables;

/** The layout ids that the code names through this class, from the app's R. */
public final class LayoutIds {

    public static final int ymyy_im_binder_input_add_box = com.renvozo.yyym.R.layout.ymyy_im_binder_input_add_box;
    public static final int ymyy_item_im_emoji = com.renvozo.yyym.R.layout.ymyy_item_im_emoji;
    public static final int ymyy_item_im_receive_auto_talk = com.renvozo.yyym.R.layout.ymyy_item_im_receive_auto_talk;
    public static final int ymyy_item_im_receive_best_goods = com.renvozo.yyym.R.layout.ymyy_item_im_receive_best_goods;
    public static final int ymyy_item_im_receive_detect_report = com.renvozo.yyym.R.layout.ymyy_item_im_receive_detect_report;
    public static final int ymyy_item_im_receive_diary = com.renvozo.yyym.R.layout.ymyy_item_im_receive_diary;
    public static final int ymyy_item_im_receive_doctor = com.renvozo.yyym.R.layout.ymyy_item_im_receive_doctor;
    public static final int ymyy_item_im_receive_ency = com.renvozo.yyym.R.layout.ymyy_item_im_receive_ency;
    public static final int ymyy_item_im_receive_fetch_skin_report = com.renvozo.yyym.R.layout.ymyy_item_im_receive_fetch_skin_report;
    public static final int ymyy_item_im_receive_hospital = com.renvozo.yyym.R.layout.ymyy_item_im_receive_hospital;
    public static final int ymyy_item_im_receive_location = com.renvozo.yyym.R.layout.ymyy_item_im_receive_location;
    public static final int ymyy_item_im_receive_merchant_invitation = com.renvozo.yyym.R.layout.ymyy_item_im_receive_merchant_invitation;
    public static final int ymyy_item_im_receive_order = com.renvozo.yyym.R.layout.ymyy_item_im_receive_order;
    public static final int ymyy_item_im_receive_phone = com.renvozo.yyym.R.layout.ymyy_item_im_receive_phone;
    public static final int ymyy_item_im_receive_product = com.renvozo.yyym.R.layout.ymyy_item_im_receive_product;
    public static final int ymyy_item_im_send_auto_talk = com.renvozo.yyym.R.layout.ymyy_item_im_send_auto_talk;
    public static final int ymyy_item_im_send_best_goods = com.renvozo.yyym.R.layout.ymyy_item_im_send_best_goods;
    public static final int ymyy_item_im_send_detect_report = com.renvozo.yyym.R.layout.ymyy_item_im_send_detect_report;
    public static final int ymyy_item_im_send_diary = com.renvozo.yyym.R.layout.ymyy_item_im_send_diary;
    public static final int ymyy_item_im_send_doctor = com.renvozo.yyym.R.layout.ymyy_item_im_send_doctor;
    public static final int ymyy_item_im_send_ency = com.renvozo.yyym.R.layout.ymyy_item_im_send_ency;
    public static final int ymyy_item_im_send_fetch_skin_report = com.renvozo.yyym.R.layout.ymyy_item_im_send_fetch_skin_report;
    public static final int ymyy_item_im_send_hospital = com.renvozo.yyym.R.layout.ymyy_item_im_send_hospital;
    public static final int ymyy_item_im_send_location = com.renvozo.yyym.R.layout.ymyy_item_im_send_location;
    public static final int ymyy_item_im_send_merchant_invitation = com.renvozo.yyym.R.layout.ymyy_item_im_send_merchant_invitation;
    public static final int ymyy_item_im_send_order = com.renvozo.yyym.R.layout.ymyy_item_im_send_order;
    public static final int ymyy_item_im_send_phone = com.renvozo.yyym.R.layout.ymyy_item_im_send_phone;
    public static final int ymyy_item_im_send_product = com.renvozo.yyym.R.layout.ymyy_item_im_send_product;
    public static final int ymyy_layout_im_message_45_footer = com.renvozo.yyym.R.layout.ymyy_layout_im_message_45_footer;

    private LayoutIds() {
    }
}
