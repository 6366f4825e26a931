/*
 * Page position marker: page is fixed at construction, while area and seat are mutable counters
 * that reset to 0. toString joins them under a "rensarix." prefix; Companion.toEmpty gives a fixed
 * four-part string with no prefix.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class SpmItem implements Cloneable {
    public static final Companion Companion = new Companion();
    public int area;
    public final String page;
    public int seat;

    public SpmItem(String page) {
        this.page = page;
    }

    /**
     * Empty page, so toString gives "rensarix..0.0" with two dots in a row.
     */
    public SpmItem() {
        this("");
    }

    /**
     * Made public so callers can copy a marker; implementing Cloneable lets Object.clone succeed,
     * and the copy shares the same page string.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public final int getArea() {
        return area;
    }

    public final String getPage() {
        return page;
    }

    public final int getSeat() {
        return seat;
    }

    /**
     * Keeps page but zeroes both counters, so "rensarix.home.2.5" becomes "rensarix.home.0.0".
     */
    public final void reset() {
        area = 0;
        seat = 0;
    }

    public final void setArea(int area) {
        this.area = area;
    }

    public final void setSeat(int seat) {
        this.seat = seat;
    }

    @Override
    public String toString() {
        // Four dot-separated parts, e.g. page "home", area 2, seat 5 gives "rensarix.home.2.5".
        return "rensarix." + page + '.' + area + '.' + seat;
    }

    /**
     * Same effect as setArea, and updateSeat matches setSeat.
     */
    public final void updateArea(int area) {
        this.area = area;
    }

    public final void updateSeat(int seat) {
        this.seat = seat;
    }

    public static final class Companion {

        public Companion() {
        }

        public final String toEmpty() {
            return "0.0.0.0";
        }
    }
}
