/*
 * Watches LoadState changes for a fragment. The idle state hides the error view when one exists,
 * refresh and failure states both hide loading, and any other value, including null, is ignored.
 */
package app.ui.binding;

import android.view.View;

import com.renvozo.rensarix.core.ui.BaseFragment;

import androidx.lifecycle.Observer;
import app.load.state.LoadState;

public final class FragmentLoadStateObserver<T> implements Observer<LoadState> {

    public FragmentLoadStateObserver(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public void onChanged(LoadState loadState) {
        if (loadState instanceof LoadState.IdleState) {
            // The idle state leaves the loading display as it was.
            if (_fragment.errorView != null) _fragment.errorView.setVisibility(View.GONE);
        } else if (loadState instanceof LoadState.RefreshState) {
            _fragment.hideLoading();
        } else if(loadState instanceof LoadState.FailureState) {
            _fragment.hideLoading();
        }
    }

    public final BaseFragment _fragment;
}
