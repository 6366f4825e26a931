/*
 * Abstract base for the mirror activities: it memoizes view lookups per id in a lazily created map
 * and returns true from shouldInitLotus for every subclass that does not override it.
 */
package com.renvozo.youyanvirtualmirror.ui;

import android.view.View;

import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import java.util.HashMap;

public abstract class MirrorBaseActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> {
    public HashMap viewCache;

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A missing id stores null, and because get then returns null again, such ids are looked
        // up anew on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public boolean shouldInitLotus() {
        return true;
    }

}
