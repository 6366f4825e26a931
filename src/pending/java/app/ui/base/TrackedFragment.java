package app.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.rensarix.common.data.TrackSPM;
import com.renvozo.rensarix.core.ui.BaseFragment;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import app.crash.report.core.Logger;
import app.cache.forbid.SpmTracker;

import java.util.HashMap;

public abstract class TrackedFragment<VM extends BaseViewModel> extends BaseFragment<VM> {
    public TrackSPM trackSpm;
    public HashMap viewCache3;

    @Override
    public View findCachedView(int id) {
        if (null == this.viewCache3) {
            this.viewCache3 = new HashMap();
        }

        View cachedView = (View) this.viewCache3.get(id);
        View view;
        if (cachedView != null) {
            view = cachedView;
        } else {
            if (this.L == null) {
                return null;
            }

            view = this.L.findViewById(id);
            this.viewCache3.put(id, view);
        }

        return view;
    }

    public String getPageName() {
        return "";
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            trackPage();
        } else {
            SpmTracker.trackPageState(SpmTracker.INSTANCE, this.trackSpm, null, true, 2);
        }

    }

    @Override
    public void Y0() {
        SpmTracker.INSTANCE.removeTrack(this.trackSpm);
        super.Y0();
    }

    public final void trackPage() {
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            if (this.trackSpm == null) {
                this.trackSpm = SpmTracker.INSTANCE.startPageTrackById(pageName, null);
            } else {
                try {
                    SpmTracker.INSTANCE.startPageTrack(this.trackSpm, null);
                } catch (Exception e) {
                    Logger.report(e);
                }
            }
        }

    }

    @Override
    public void m1() {
        super.m1();
        trackPage();
    }

    @Override
    public void n1() {
        super.n1();
        if (this.hidden) {
            SpmTracker.trackPageState(SpmTracker.INSTANCE, this.trackSpm, null, false, 6);
        }

    }

    @Override
    public void clearViewCache() {
        if (null != this.viewCache3) {
            this.viewCache3.clear();
        }

    }

    @Override
    public void Z0() {
        super.Z0();
        this.clearViewCache();
    }
}
