/*
 * Stores the current and two earlier SpmItem slots together with a start time in epoch
 * milliseconds; reset restarts that clock and pageStayDuration measures from it.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class TrackSPM {
    public SpmItem curSpm;
    public SpmItem dPreSpm;
    public SpmItem preSpm;
    public long createAt = System.currentTimeMillis();

    public final SpmItem getCurSpm() {
        return this.curSpm;
    }

    public final void setCurSpm(SpmItem spmItem) {
        this.curSpm = spmItem;
    }

    public final SpmItem getPreSpm() {
        return this.preSpm;
    }

    public final void setPreSpm(SpmItem spmItem) {
        this.preSpm = spmItem;
    }

    public final SpmItem getDPreSpm() {
        return this.dPreSpm;
    }

    public final void setDPreSpm(SpmItem spmItem) {
        this.dPreSpm = spmItem;
    }

    public final long pageStayDuration() {
        // A createAt of 0 returns 0 rather than the whole epoch time; otherwise, e.g., createAt
        // 1000 and now 4500 gives 3500.
        return this.createAt == 0 ? 0 : System.currentTimeMillis() - this.createAt;
    }

    public final void reset() {
        this.createAt = System.currentTimeMillis();
        // Only curSpm is reset; preSpm and dPreSpm keep their values.
        SpmItem spmItem = this.curSpm;
        if (spmItem != null) {
            spmItem.reset();
        }
    }
}
