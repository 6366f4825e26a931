/*
 * Seventeen mipmap ids written as int literals rather than read from R; they run consecutively in
 * declaration order.
 */
package app.ids.drawable;

public final class MipmapIds {
    /**
     * These hold only while the build gives each mipmap this same id; adding, removing or renaming
     * a mipmap can shift the generated ids and leave a name pointing at another image.
     */
    public final static int ymyy_arrow_right = 2131689473;
    public final static int ymyy_cb_order_allow = 2131689474;
    public final static int ymyy_cb_order_refuse = 2131689475;
    public final static int ymyy_default_banner = 2131689476;
    public final static int ymyy_ic_alipay = 2131689477;
    public final static int ymyy_ic_doctor_job_title = 2131689478;
    public final static int ymyy_ic_evaluate_success = 2131689479;
    public final static int ymyy_ic_guide_view_icon = 2131689480;
    public final static int ymyy_ic_jampan_scroll = 2131689481;
    public final static int ymyy_ic_quality_load_no_more = 2131689482;
    public final static int ymyy_ic_quality_org_tag = 2131689483;
    public final static int ymyy_ic_quality_platform_check = 2131689484;
    public final static int ymyy_ic_scroll_division = 2131689485;
    public final static int ymyy_ic_wechat = 2131689486;
    public final static int ymyy_ic_rensarix = 2131689487;
    public final static int ymyy_pic_customer_service = 2131689488;
    public final static int ymyy_pic_guide_rensarix_entrance = 2131689489;
}
