/*
 * Activity base that keeps an open-type integer and passes it on to every Intent it starts when
 * that value is not the default 3. onCreate reads the value from the launching Intent on a fresh
 * start, or from the saved Bundle on recreation. onSaveInstanceState writes it back under the same
 * key. Subclasses choose through shouldTrackInstance whether onCreate adds the instance to the
 * shared activityRefs registry and onDestroy removes it.
 */
package com.renvozo.library.util.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.common.util.CommonUtils;

/**
 * 该类提供了区分打开指定Activity方式的能力
 */
abstract public class TypeOpenAppCompatActivity extends BaseAppCompatActivity {
	/**
	 * Keyed by each instance's hashCode. Weak references let tracked activities be
	 * garbage-collected, and every access synchronizes on the array itself.
	 */
	public static final SparseArray<WeakReference<TypeOpenAppCompatActivity>> activityRefs
			= new SparseArray<WeakReference<TypeOpenAppCompatActivity>>();

	public int defaultOpenType = 3;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			defaultOpenType = getIntent().getIntExtra("default_open_type", 3);
		} else {
			defaultOpenType = savedInstanceState.getInt("default_open_type", 3);
		}
		if (shouldTrackInstance()) {
			synchronized (activityRefs) {
				activityRefs.append(hashCode(), new WeakReference<TypeOpenAppCompatActivity>(this));
			}
		}
	}

	/**
	 * Should return the same value in onCreate and onDestroy. Otherwise an entry is added and
	 * never removed, or a removal is made with no matching entry.
	 */
	public abstract boolean shouldTrackInstance();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shouldTrackInstance()) {
			synchronized (activityRefs) {
				activityRefs.remove(hashCode());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.sync();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("default_open_type", defaultOpenType);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (!startDecorApplied) {
			startDecorApplied = true;
			CommonUtils.setMotionEventSplittingRecursive((ViewGroup) findViewById(android.R.id.content), false);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		if (defaultOpenType != 3) {
			intent.putExtra("default_open_type", defaultOpenType);
		}
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			// Launch failures are ignored.
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (defaultOpenType != 3) {
			intent.putExtra("default_open_type", defaultOpenType);
		}
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// Launch failures are ignored.
		}
	}
}
