/*
 * Bounds the slide handle of the split image view and clips its right layout to follow it: the
 * drag view reads the allowed range from getMinLeft and getMaxLeft and reports each new left to
 * onLeftChanged.
 */
package app.mainpage.division;

import android.graphics.Rect;

import com.renvozo.rensarix.mainpage.widget.DivisionImageView;
import com.renvozo.rensarix.mainpage.widget.PlasticJampanView;

public final class DivisionPositionListener implements PlasticJampanView.JampanViewChangeListener {
    public final DivisionImageView view;

    @Override
    public int getMaxLeft() {
        int measuredWidth = DivisionImageView.getLeftLayout(this.view).getMeasuredWidth() + DivisionImageView.getLeftLayout(this.view).getLeft();
        com.blankj.utilcode.util.LogUtils.d("setMaxX: " + measuredWidth);
        return measuredWidth;
    }

    @Override
    public int getMinLeft() {
        int left = DivisionImageView.getLeftLayout(this.view).getLeft() - (DivisionImageView.getSlideBar(this.view).getMeasuredWidth() / 2);
        com.blankj.utilcode.util.LogUtils.d("setMinX: " + left);
        return left;
    }

    @Override
    public void onLeftChanged(int x) {
        com.blankj.utilcode.util.LogUtils.d("onPositionChange x: " + x);
        // On the first change after slideEnabled is set, the offset becomes minus half the slide
        // bar width and the flag is cleared, so later moves reuse it. Example: bar width 40 gives
        // offset -20; with right layout width 100 and x 50, the clip starts at 50 + 50 + 20 = 120.
        if (this.view.slideEnabled) {
            this.view.currentOffset = -(DivisionImageView.getSlideBar(this.view).getMeasuredWidth() / 2);
            this.view.slideEnabled = false;
        }
        Rect rect = new Rect((x + (DivisionImageView.getRightLayout(this.view).getMeasuredWidth() / 2)) - this.view.currentOffset, 0, this.view.screenWidth, this.view.slideRange);
        DivisionImageView.getRightLayout(this.view).setClipBounds(rect);
        DivisionImageView.updateTextAlpha(this.view, x);
    }

    public DivisionPositionListener(DivisionImageView divisionImageView) {
        this.view = divisionImageView;
    }
}
