/*
 * Activity base that, on the first onStart of each instance only, turns off motion-event splitting
 * across the whole content view hierarchy, with startDecorApplied marking that it is done.
 */
package com.renvozo.library.util.ui.activity;

import android.app.Activity;
import android.view.ViewGroup;

import app.common.util.CommonUtils;

abstract public class BaseActivity extends Activity {
	public boolean startDecorApplied = false;


	@Override
	public void onStart() {
		super.onStart();

		if (!startDecorApplied) {
			startDecorApplied = true;
			CommonUtils.setMotionEventSplittingRecursive((ViewGroup) findViewById(android.R.id.content), false);
		}
	}
}
