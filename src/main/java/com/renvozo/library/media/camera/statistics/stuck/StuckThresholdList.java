/*
 * Holds a fixed list of four StatisticsEntry values. The instance initializer adds them, so every
 * new instance starts with the same entries in the same order.
 */
package com.renvozo.library.media.camera.statistics.stuck;

import camera.statistics.entry.StatisticsEntry;

import java.util.ArrayList;

public final class StuckThresholdList extends ArrayList<StatisticsEntry> {
    {
        add(new StatisticsEntry(1, 80000000L, "r1"));
        add(new StatisticsEntry(1, 200000000L, "r2"));
        add(new StatisticsEntry(1, 500000000L, "r3"));
        add(new StatisticsEntry(4, 50000000L, "r4"));
    }
}
