/*
 * Adds page tracking and a view lookup cache to a base fragment. Through one SpmTracker handle,
 * trackPage starts tracking on resume and on setHidden(true); setHidden(false), or onStop while
 * hidden, stops it; and onDestroy removes it.
 */
package app.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.rensarix.common.data.TrackSPM;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import app.log.Logger;
import app.cache.forbid.SpmTracker;

import java.util.HashMap;

public abstract class TrackedFragment<VM extends BaseViewModel> extends BaseFragment<VM> {
    public TrackSPM trackSpm;
    public HashMap viewCache3;

    /**
     * Otherwise looks the id up under getView() and caches the result. With no root view it
     * returns null and caches nothing. A cached null is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (null == this.viewCache3) {
            this.viewCache3 = new HashMap();
        }

        View cachedView = (View) this.viewCache3.get(id);
        View view;
        if (cachedView != null) {
            view = cachedView;
        } else {
            if (getView() == null) {
                return null;
            }

            view = getView().findViewById(id);
            this.viewCache3.put(id, view);
        }

        return view;
    }

    /**
     * The empty default makes trackPage do nothing unless a subclass returns a name.
     */
    public String getPageName() {
        return "";
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            trackPage();
        } else {
            SpmTracker.INSTANCE.stopPageTrack(this.trackSpm, null, true);
        }

    }

    @Override
    public void onDestroy() {
        SpmTracker.INSTANCE.removeTrack(this.trackSpm);
        super.onDestroy();
    }

    public final void trackPage() {
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            // The first call creates the handle from the page name. Later calls restart the same
            // handle, and any failure there is logged rather than thrown.
            if (this.trackSpm == null) {
                this.trackSpm = SpmTracker.INSTANCE.startPageTrackById(pageName, null);
            } else {
                try {
                    SpmTracker.INSTANCE.startPageTrack(this.trackSpm, null);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        trackPage();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.hidden) {
            SpmTracker.INSTANCE.stopPageTrack(this.trackSpm, null, false);
        }

    }

    public void clearViewCache() {
        if (null != this.viewCache3) {
            this.viewCache3.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so a recreated view is not served stale ones.
        this.clearViewCache();
    }
}
