/*
 * Watches LoadTipEntity values and maps each status code onto the fragment's loading view, loading
 * dialog and error view. Codes 1, 2, 3 and 5 hide loading, and 1 to 3 also fill the error view.
 * Codes 4 and 6 show loading and hide the error view, 7 only hides the error view, and any other
 * code changes nothing. Each error-view step is skipped when the fragment has no error view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.widget.view.CustomErrorView;

import androidx.lifecycle.Observer;
import app.load.state.LoadTipEntity;

public final class FragmentErrorStateObserver<T> implements Observer<LoadTipEntity> {

    public FragmentErrorStateObserver(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public void onChanged(LoadTipEntity entity) {
        // The status decides which of the loading and error views are shown.
        switch (entity.status) {
            // Status 5 hides loading and leaves the error view as it was.
            case 5:
                _fragment.hideLoading();
                break;
                // Status 3 shows the empty view with the tip's message and picture; unlike
                // statuses 1 and 2, gravity is not passed.
                case 3: {
                _fragment.hideLoading();
                CustomErrorView errorView = _fragment.errorView;
                if (errorView != null) errorView.showEmpty(entity.message, entity.picRes);
                break;
            }
            // Statuses 2 and 1 differ only in calling showError rather than showFailure; both pass
            // the message, picture and gravity.
            case 2:
                _fragment.hideLoading();
                CustomErrorView errorView1 = _fragment.errorView;
                if (errorView1 != null) errorView1.showError(entity.message, entity.picRes, entity.gravity);
                break;
            case 1:
                _fragment.hideLoading();
                CustomErrorView errorView2 = _fragment.errorView;
                if (errorView2 != null) errorView2.showFailure(entity.message, entity.picRes, entity.gravity);
                break;
            // Status 4 makes the inline loading view visible, whereas status 6 uses the loading
            // dialog instead.
            case 4:
                View loadingView = _fragment.loadingView;
                if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                LinearLayout errorView3 = _fragment.errorView;
                if (errorView3 != null) errorView3.setVisibility(View.GONE);
                break;
            case 6:
                _fragment.showLoadingDialog();
                LinearLayout errorView4 = _fragment.errorView;
                if (errorView4 != null) errorView4.setVisibility(View.GONE);
                break;
            // Status 7 hides the error view without touching any loading display.
            case 7:
                LinearLayout errorView5 = _fragment.errorView;
                if (errorView5 != null) errorView5.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final BaseFragment _fragment;
}
