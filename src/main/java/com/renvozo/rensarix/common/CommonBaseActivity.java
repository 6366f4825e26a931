/*
 * Abstract base activity that ties page tracking to the lifecycle. onStart creates or restarts the
 * TrackSPM handle in mSPM from getSpmPage, onStop stops it and onDestroy removes it, so one handle
 * serves every start/stop cycle of an instance. A restore without AppManager's bridge or
 * application sends a VIEW intent to the host app. findCachedViewById memoizes findViewById per
 * id.
 */
package com.renvozo.rensarix.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.rensarix.common.data.TrackSPM;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import app.core.AppManager;
import app.cache.forbid.SpmTracker;

import app.log.Logger;

import java.util.HashMap;

public abstract class CommonBaseActivity<VM extends BaseViewModel> extends BaseActivity<VM> {

    /**
     * Stays null while getSpmPage returns empty; after the first tracked onStart the same handle
     * is reused until destroy.
     */
    public TrackSPM mSPM;

    @Override
    public void onDestroy() {
        SpmTracker.INSTANCE.removeTrack(mSPM);
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Process was restored without the host environment; hand over to the host app
        if (AppManager.bridge == null || AppManager.application == null) {
            try {
                // If no activity in the host package handles the URI, the exception is only logged
                // and this activity carries on restored.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setPackage("com.renvozo.meiyancamera");
                Uri uri = Uri.parse("myxjpush://personCenter");
                intent.setData(uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e.getLocalizedMessage());
            }
        }
    }


    /**
     * Subclasses override this to return their page id; the default empty string switches tracking
     * off in onStart.
     */
    public String getSpmPage() {
        return "";
    }

    @Override
    public void onStart() {
        super.onStart();
        String spm_page = getSpmPage();
        if (!TextUtils.isEmpty(spm_page)) {
            if (mSPM == null) {
                mSPM = SpmTracker.INSTANCE.startPageTrackById(spm_page, null);
            } else {
                // Restarting the existing handle keeps one object across start/stop cycles; any
                // exception is logged and swallowed so onStart still completes.
                try {
                    SpmTracker.INSTANCE.startPageTrack(mSPM, null);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when no page id was given and mSPM is still null.
        SpmTracker.INSTANCE.stopPageTrack(mSPM, null, false);
    }

    /**
     * Raw map from autoboxed view id to View, created lazily on the first lookup.
     */
    public HashMap findViewCache;

    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap();
        }
        //是否有 缓存
        View view = (View) findViewCache.get(id);
        // A null result is stored too, but get then returns null again, so ids with no view are
        // looked up on every call.
        if (view == null) {
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }
}
