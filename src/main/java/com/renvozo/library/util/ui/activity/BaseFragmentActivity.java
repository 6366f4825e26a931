/*
 * FragmentActivity base that turns off motion-event splitting over the content view on the first
 * onStart only, with startDecorApplied marking that it is done, and calls sync() on its SyncLock
 * every time the activity pauses.
 */
package com.renvozo.library.util.ui.activity;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.common.util.CommonUtils;
import app.common.library.helper.lock.SyncLock;

abstract public class BaseFragmentActivity extends FragmentActivity {
	public boolean startDecorApplied = false;

	public SyncLock lifecycleHelper = new SyncLock();


	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.sync();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (!startDecorApplied) {
			startDecorApplied = true;
			CommonUtils.setMotionEventSplittingRecursive((ViewGroup) findViewById(android.R.id.content), false);
		}
	}
}
