/*
 * Relays a grade picked in one single-row rating view to the listener of the enclosing multi-item
 * view. The grade is tagged with the item at this row's position.
 */
package app.ui.common;

import com.renvozo.rensarix.core.widget.view.MultiEvaluateView;
import com.renvozo.rensarix.core.widget.view.SingleEvaluateView;

public final class EvaluateSelectListener implements SingleEvaluateView.GradeSelectedListener {
    public final MultiEvaluateView evaluateView;
    public final int position;

    @Override
    public void onGradeSelected(int i) {
        MultiEvaluateView.SelectedListener selectedListener = this.evaluateView.getSelectedListener();
        if (selectedListener != null) {
            // position must be a valid index into getItems() or get throws, and the item's
            // toString() becomes the key passed with the grade.
            selectedListener.onGradeSelected(this.evaluateView.getItems().get(this.position).toString(), i);
        }
    }

    public EvaluateSelectListener(MultiEvaluateView multiEvaluateView, int i) {
        this.evaluateView = multiEvaluateView;
        this.position = i;
    }
}
