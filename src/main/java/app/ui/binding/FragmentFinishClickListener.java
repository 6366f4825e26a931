/*
 * A click listener that finishes the activity hosting the fragment.
 */
package app.ui.binding;

import android.app.Activity;
import android.view.View;

import com.renvozo.rensarix.core.ui.BaseFragment;

public final class FragmentFinishClickListener implements View.OnClickListener {

    public FragmentFinishClickListener(BaseFragment fragment) {_fragment = fragment;}

    @Override
    public final void onClick(View v) {
        // getActivity returns null while the fragment is not attached, and the click then does
        // nothing.
        Activity activity = _fragment.getActivity();
        if (activity != null) activity.finish();
    }

    public final BaseFragment _fragment;
}
