/*
 * When the list reports an item as exposed, a ReportPoint item tracks itself, and data of any
 * other type is ignored.
 */
package app.report.callback;

import com.renvozo.rensarix.common.data.mirror.ReportPoint;
import com.renvozo.rensarix.core.widget.list.YmyyExploreRecyclerView;

public final class ReportPointExposureListener implements YmyyExploreRecyclerView.OnItemExposureListener {

    @Override
    public void onItemExposed(Object data, int position) {
        if (data instanceof ReportPoint) {
            ((ReportPoint) data).track();
        }
    }
}
