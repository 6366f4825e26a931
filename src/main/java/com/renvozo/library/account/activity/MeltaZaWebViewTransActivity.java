/*
 * The web view screen that MeltaZaExtra.transparent selects. onCreate posts an EmptyHolder event
 * on the default EventBus before running the base setup. A static helper makes the current
 * fragment's view visible.
 */
package com.renvozo.library.account.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.params.EmptyHolder;

import org.greenrobot.eventbus.EventBus;

public class MeltaZaWebViewTransActivity extends BaseMeltaZaWebViewActivity {
    /**
     * 显示当前 Fragment 的视图
     */
    public static void showFragmentView(MeltaZaWebViewTransActivity meltaZaWebViewTransActivity) {
        // Reads the fragment field this class inherits. It does nothing when there is no fragment
        // yet or the fragment's view has not been created.
        Fragment fragment = meltaZaWebViewTransActivity.fragment;
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Posted before super.onCreate, so the event goes out before the base activity's setup
        // runs.
        EventBus.getDefault().post(new EmptyHolder());
        super.onCreate(savedInstanceState);
    }

}
