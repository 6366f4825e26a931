/*
 * Hosts HomeFragment in a full-screen window whose system bars are transparent on API 30 and later
 * and translucent before that. It records in onCreate where it was launched from. On back, a
 * launch marked as coming from the transit source also opens a fixed deep link in one other app's
 * package before the activity closes. findViewCached memoizes findViewById results per id for the
 * activity's lifetime.
 */
package com.renvozo.rensarix.mainpage.ui.sdkhome.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import android.view.WindowManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import androidx.fragment.app.FragmentTransaction;

import app.index.screen.HomeFragment;
import app.load.state.LoadViewModel;
import app.ids.drawable.ViewIds;
import app.ids.drawable.LayoutIds;

import app.log.Logger;

import java.util.HashMap;

@Route(path = "/sdkhome/main")
public final class SdkHomeActivity extends BaseActivity<BaseViewModel> {
    /**
     * Set from the "query_key_from" extra in onCreate and null when that extra is absent;
     * TextUtils.equals treats null as a mismatch, so back then just closes.
     */
    public String queryFrom;
    /**
     * Lazily created map from view id to View; a null lookup result is stored too, but reads as a
     * miss, so that id is searched again next time.
     */
    public HashMap viewCache;

    @Override
    public BaseViewModel createViewModel() {
        return new LoadViewModel();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_sdk_home;
    }

    @Override
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // API 30 and later draw edge to edge through setDecorFitsSystemWindows; older versions get
        // the same effect from the two translucent window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Translucent status and navigation bars
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Only on a fresh start: after recreation the fragment manager restores the HomeFragment
        // added earlier, and adding again would stack a second copy in mHomeFrame.
        if (bundle == null) {
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setArguments(new Bundle());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.mHomeFrame, homeFragment);
            transaction.commit();
        }
        this.queryFrom = getIntent().getStringExtra("query_key_from");
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.equals("query_value_from_transit", this.queryFrom)) {
            try {
                // The intent is limited to one package, so only that app can handle the URI; if it
                // is not installed, ActivityNotFoundException is logged and back handling goes on.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setPackage("com.example.camera");
                intent.setData(Uri.parse("examplepush://personCenter"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e.getLocalizedMessage());
            }
        }
        // Runs whether or not the other app opened, so this activity always finishes on back.
        super.onBackPressed();
    }
}
