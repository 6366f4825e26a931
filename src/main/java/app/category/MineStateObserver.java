/*
 * Stops the Mine fragment's refresh indicator when loading completes or fails, and on failure also
 * shows a localized network-error toast.
 */
package app.category;

import app.load.state.LoadState;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import com.renvozo.yyym.R;
import app.common.util2.CommonUtils;
import androidx.lifecycle.Observer;

public final class MineStateObserver<T> implements Observer {
    public final MineFragment fragment;

    @Override
    public final void onChanged(Object t) {
        LoadState loadState;
        loadState = (LoadState) t;
        // Idle and any unlisted state leave the indicator untouched.
        if (loadState instanceof LoadState.IdleState) {
        } else if (loadState instanceof LoadState.RefreshState) {
                   // Success and failure both pass true, so only the toast tells them apart.
                   fragment.finishRefreshing(true);
        } else if (loadState instanceof LoadState.FailureState) {
                fragment.finishRefreshing(true);
                CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.ymyy_text_net_work_error_tips));
        }

    }

 public MineStateObserver(MineFragment mineFragment){

    fragment=mineFragment ;

}
    }
