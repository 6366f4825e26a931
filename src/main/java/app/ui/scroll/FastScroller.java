package app.ui.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import app.account.core.MeltaZaManager;
import app.common.util.CommonUtils;

/**
 * Draws nothing itself; it drives alpha through a fade cycle (hidden, fading in, visible, fading
 * out) and invalidates listView on each tick so the list redraws with the current alpha.
 */
public class FastScroller {
	/**
	 * Fast scroller activation states
	 */
	private static final int STATE_HIDDEN = 0;
	private static final int STATE_FADING_IN = 1;
	private static final int STATE_VISIBLE = 2;
	private static final int STATE_FADING_OUT = 3;

	/**
	 * Current state of the fast scroller
	 */
	public int state = STATE_HIDDEN;

	/**
	 * Current alpha of the fast scroller graphics
	 */
	public float alpha;
	
	public int lastSectionIndex;

	public int lastTouchY;

	public int pressedSection = -1;

	public float density;
	public float scaledDensity;
	/**
	 * Sizes scaled by the display density.
	 */
	public float topPadding;
	public float sectionPadding;

	public float thumbWidth;

	public boolean visible = false;

	/**
	 * Reference to the view to which this scroller is attached.
	 */
	public ListView listView = null;

	/**
	 * The indexer for the sections.
	 */
	public SectionIndexer sectionIndexer = null;

	/**
	 * The list of section labels, ordered by section number.
	 */
	public String[] sections = null;

	public boolean expandable = false;

	public RectF thumbRect;

	public FastScroller(Context context, ListView listView, boolean expandable) {
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		
		// When expandable is true, listView must be an ExpandableListView or the cast throws.
		// getSections() must return a String[] in either branch.
		if (expandable) {
			ExpandableListAdapter adapter = ((ExpandableListView) listView).getExpandableListAdapter();
			if (adapter instanceof SectionIndexer) {
				this.sectionIndexer = (SectionIndexer) adapter;
				this.sections = (String[]) this.sectionIndexer.getSections();
			}
		} else {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof SectionIndexer) {
				this.sectionIndexer = (SectionIndexer) adapter;
				this.sections = (String[]) this.sectionIndexer.getSections();
			}

		}

		// Density-independent sizes become pixels. At density 2.0 they are 32, 12 and 10 px.
		topPadding = 16 * density;
		sectionPadding = 6 * density;
		thumbWidth = 5 * density;
		this.expandable = expandable;
	}
	
	/**
	 * thumbRect must be set first. Horizontally only the left edge is tested, so any x at or right
	 * of it counts.
	 */
	public final boolean isOnThumb(float x, float y) {
		if (x >= thumbRect.left && y >= thumbRect.top && y <= thumbRect.top + thumbRect.height())
			return true;
		else
			return false;
	}

	/**
	 * Cancels any existing fade and begins a new one.
	 * 
	 * @param delay
	 *            The delay in milliseconds before the fade starts. If zero, the
	 *            fade is immediate.
	 */
	public final void scheduleFade(long delay) {
		// Removing the pending tick first keeps at most one queued. Otherwise repeated calls would
		// stack ticks and speed up the fade.
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	// Uses the configured color when one is set, otherwise a fixed default.
	public final int getThumbColor() {
		// Only a positive themeColor is used. 0, including the case with no web config, and
		// negative values keep the fixed default.
		int color = MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().themeColor;
		int value = Color.parseColor("#747ed6");
		if (color > 0) {
			color = MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().themeColor;
			value = CommonUtils.getColor2(color);
		}
		return value;
	}

	/**
	 * Gets the section for the given y position.
	 * 
	 * @param y
	 *            The y position to find a section for.
	 * 
	 * @return An index into {@link #sections}, clamped to the first and last
	 *         section; {@code 0} if there are no sections.
	 */
	public final int getSectionForY(float y) {
		if (sections == null || sections.length == 0) {
			return 0;
		}
		// thumbRect must be set before this is called.
		if (y < thumbRect.top + this.sectionPadding) {
			// Touched above the sections pane.
			return 0;
		} else if (y >= thumbRect.top + thumbRect.height() - this.sectionPadding) {
			// Touched below the sections pane.
			return sections.length - 1;
		} else {
			// Touched in the sections pane, figure out which section.
			return (int) ((y - thumbRect.top - this.sectionPadding) / ((thumbRect.height() - this.sectionPadding * 2) / sections.length));
		}
	}

	/**
	 * Sets the state of this fast scroller, performing any actions necessary to
	 * ensure the fast scroller fades properly.
	 * 
	 * @param state
	 *            The new scroller state, one of the STATE_ constants. Other
	 *            values are ignored.
	 */
	public final void setState(int state) {
		// Out-of-range values leave state and the pending ticks unchanged.
		if (state < STATE_HIDDEN || state > STATE_FADING_OUT) {
			return;
		}
		this.state = state;
		switch (this.state) {
		// Hidden and visible cancel pending ticks, so nothing changes until setState or
		// scheduleFade is called again.
		case FastScroller.STATE_HIDDEN:
			handler.removeMessages(0);
			break;
		case FastScroller.STATE_VISIBLE:
			handler.removeMessages(0);
			break;
		case FastScroller.STATE_FADING_IN:
			alpha = 0;
			scheduleFade(0);
			break;
		case FastScroller.STATE_FADING_OUT:
			alpha = 1;
			scheduleFade(3000);
			break;
		}
	}

	/**
	 * Handler() binds to the Looper of the constructing thread, so this object must be built on a
	 * thread with a Looper. Every tick uses what = 0.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (state) {
			case STATE_FADING_IN:
				// Eases in by 20% of the remaining distance every 10 ms: 0, 0.2, 0.36, 0.488, and
				// so on. After 11 ticks it passes 0.9 and snaps to 1.
				alpha = (float) (alpha + (1.0f - alpha) * 0.2);
				if (alpha > 0.9) {
					alpha = 1;
					// setState(STATE_VISIBLE) clears pending ticks, but scheduleFade(10) below
					// queues one more. That tick then moves the state to fading out, so this order
					// starts the hold-then-fade.
					setState(STATE_VISIBLE);
				}

				listView.invalidate();
				scheduleFade(10);
				break;

			case STATE_VISIBLE:
				// A tick that arrives while visible starts the fade-out, which holds full alpha
				// for 3000 ms before dimming.
				setState(STATE_FADING_OUT);
				break;

			case STATE_FADING_OUT:
				// Drops 20% per 10 ms tick: 1, 0.8, 0.64, and so on. It falls below 0.1 after 11
				// ticks and snaps to 0.
				alpha = (float) (alpha - 0.2 * alpha);
				if (alpha < 0.1) {
					alpha = 0;
					setState(STATE_HIDDEN);
				}

				listView.invalidate();
				// After the switch to hidden this still queues one tick. That tick matches no case
				// and queues nothing, which ends the loop.
				scheduleFade(10);
				break;
			}
		}
	};
}
