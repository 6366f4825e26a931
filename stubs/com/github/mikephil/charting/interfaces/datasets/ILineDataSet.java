/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * a line data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
