/*
 * Callback that receives the chosen report's pic id, or an empty string on deselection.
 */
package app.im.report;

public interface ReportSelectCallback {
    void onReportSelected(String picId);
}
