/*
 * Hosts the IM session list. When the view is created, it attaches the exposure, session and More
 * listeners and forwards the saved state to the session view. It also passes resume, refresh and
 * destroy on to that view. Views are looked up through a lazily filled id-to-view cache that is
 * emptied when the view is destroyed. The hidden flag set by setHidden decides whether onStart and
 * onStop also start or stop page tracking.
 */
package app.category;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ids.ViewIds;
import app.cache.forbid.SpmTracker;
import app.main.viewmodel.MessageListViewModel;

import com.renvozo.rensarix.common.data.TrackSPM;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 消息列表主Fragment
 */
public final class MessageListFragment extends BaseFragment {
    /**
     * The page tracking record is null until the first trackPageView call, and later starts and
     * stops reuse it.
     */
    public TrackSPM trackInfo;
    /**
     * Lazily created cache from view id to view, cleared on onDestroyView and by clearFindViewByIdCache.
     */
    public HashMap viewCache81;

    public MessageListFragment() {
    }

    @Override
    public int getContentLayoutId() {
        return com.renvozo.yyym.R.layout.fragment_msg;
    }

    @Override
    public void onDestroyView() {
        ((YmyyIMSessionView) this.findCachedViewById(ViewIds.mSessionView)).onDestroyView();
        super.onDestroyView();
        HashMap cache = viewCache81;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onRefreshStart() {
        ((YmyyIMSessionView) findCachedViewById(ViewIds.mSessionView)).fetchChatList(true);
    }

    /**
     * Returns the cached view for id, or finds it under the root view and caches it. With no root
     * view it returns null and caches nothing, so a later call tries again.
     */
    public View findCachedViewById(int id) {
        if (viewCache81 == null) {
            viewCache81 = new HashMap();
        }

        View view;
        View root;
        view = (View) viewCache81.get(id);
        if (view == null) {
            root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);

                // A null from findViewById is stored as well, but because the null check above
                // reads it as a miss, the next call searches again.
                viewCache81.put(id, view);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The listeners are attached before the session view receives onViewCreated with the saved
        // state.
        Intrinsics.checkNotNullParameter(view, "view");
        ((YmyyIMSessionView) findCachedViewById(ViewIds.mSessionView)).setExposureListener(new ImSessionExposureListener());
        ((YmyyIMSessionView) findCachedViewById(ViewIds.mSessionView)).setSessionListener(new ImSessionListener(this));
        ((TextView) findCachedViewById(ViewIds.mRlMore)).setOnClickListener((View.OnClickListener) (new MoreClickListener(this)));
        ((YmyyIMSessionView) findCachedViewById(ViewIds.mSessionView)).onViewCreated(bundle);
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this).get(MessageListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(this).get(T::class.java)");
        return (BaseViewModel) ((MessageListViewModel) viewModel);
    }

    /**
     * Empties the view cache so that later lookups search the view tree again.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = viewCache81;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking restarts on start only while the hidden flag is true. When it is false, onStart
        // leaves tracking alone.
        if (hidden) {
            trackPageView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the current record with false as the last flag, whereas setHidden(false) passes
        // true.
        if (hidden) {
            SpmTracker.INSTANCE.stopPageTrack(trackInfo, null, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YmyyIMSessionView sessionView = (YmyyIMSessionView) this.findCachedViewById(ViewIds.mSessionView);
        // The lookup returns null once the view is gone, and the session view is then skipped.
        if (sessionView != null) {
            ((YmyyIMSessionView) this.findCachedViewById(ViewIds.mSessionView)).onResume();
            ((YmyyIMSessionView) this.findCachedViewById(ViewIds.mSessionView)).isShowNotification();
        }

    }

    @Override
    public void setHidden(boolean hidden) {
        // Stored for onStart and onStop, which start or stop page tracking based on it.
        this.hidden = hidden;
        // A true value resumes the session view and starts tracking, and a false value stops the
        // current record.
        if (hidden) {
            ((YmyyIMSessionView) this.findCachedViewById(ViewIds.mSessionView)).onResume();
            trackPageView();
        } else {
            SpmTracker.INSTANCE.stopPageTrack(trackInfo, null, true);
        }

    }

    /**
     * The first call creates the rensarix_imlistpage record. Later calls restart that same record.
     */
    public final void trackPageView() {
        if (trackInfo == null) {
            SpmTracker tracker = SpmTracker.INSTANCE;
            trackInfo = tracker.startPageTrackById("rensarix_imlistpage", null);
        } else {
            SpmTracker.INSTANCE.startPageTrack(trackInfo, null);
        }

    }
}
