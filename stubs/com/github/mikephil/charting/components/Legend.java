/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * the chart's legend (on or off).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
