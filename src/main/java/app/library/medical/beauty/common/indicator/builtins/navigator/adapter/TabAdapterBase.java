package app.library.medical.beauty.common.indicator.builtins.navigator.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.View;

import app.lib.medical.common.base.indicator.buildins.commonnavigator.abs.PagerIndicator;

/**
 * Supplies a TabNavigator with its titles and the mark under them.
 */
public abstract class TabAdapterBase {

    /** notifyChanged() makes the navigator that shows this adapter rebuild its titles. */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    /** The title view of the tab at index; the navigator lays the titles out in a row. */
    public abstract View getTitleView(Context context, int index);

    /** The mark under the titles, or null for none. */
    public abstract PagerIndicator getIndicator(Context context);
}
