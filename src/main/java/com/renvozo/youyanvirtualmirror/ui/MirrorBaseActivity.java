package com.renvozo.youyanvirtualmirror.ui;

import android.view.View;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import java.util.HashMap;

public abstract class MirrorBaseActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> {
    public HashMap viewCache;

    /**
     * Memoizes findViewById per id for this activity. A null result is stored too, but get then
     * returns null again, so a missing id is looked up on every call.
     */
    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public boolean shouldInitLotus() {
        return true;
    }

}
