/*
 * Sets up a TwoDirSeekBar for one face part and passes the bar's events on to a list of outside
 * listeners. The constructor sets fixed styling and registers this controller as the bar's only
 * listener. bindPart applies one of three styles, chosen by the part, and then sets the starting
 * value silently. Every event is forwarded to the listeners in order, but onProgressChanged is
 * throttled to at most one call per 50 ms.
 */
package app.medical.facepart.seekbar;

import android.text.TextUtils;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.widget.BaseSeekBar;
import com.renvozo.library.medical.common.widget.TwoDirSeekBar;

import app.common.util.CommonUtils;
import com.renvozo.library.medical.R;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 这里负责将seek显示样式初始化，以及初始化进度
 */
public class SeekBarController implements BaseSeekBar.OnProgressChangedListener {

    public TwoDirSeekBar seekBar;

    /**
     * A null bar is allowed: the controller is still built, and bindPart and setProgress then do
     * nothing.
     */
    public SeekBarController(TwoDirSeekBar seekbar) {
        this.seekBar = seekbar;
        if (this.seekBar != null) {
            this.seekBar.setBaseLineType(1);
            this.seekBar.fixWidth = true;
            this.seekBar.maxText = "+ 100%";
            this.seekBar.setOnProgressChangedListener(this);
        }
    }

    // 这里的事件进行透传出去
    public List<BaseSeekBar.OnProgressChangedListener> listeners;

    public void bindPart(FacePartBean part) {
        if (seekBar == null || part == null) {
            return;
        }

        int style = part.getSeekBarStyle();

        // Style 1 is a sectioned bar: marks but no track, labels, vibration, and the thumb text
        // hidden. Style 2 uses the part's min and max values with 0.5 as the first progress
        // parameter. Any other value falls back to a plain track running from 0 to
        // getSeekBarMax().
        switch (style) {
            case 1:
                seekBar.setTrackColor(CommonUtils.getColor2(R.color.medical_color_555555));
                seekBar.setShowSectionMark(true);
                seekBar.setShowTrack(false);
                seekBar.setProgressParams(0f, 0, part.getSeekBarMax());
                seekBar.setPadding(0, 0, 0, 0);
                seekBar.setSectionDictStr(part.getDefPosition());
                TwoDirSeekBar twoDirSeekBar = seekBar;
                String text = part.getDefPositionText();
                int i = CommonUtils.dpToPixelInt(11.0f);
                twoDirSeekBar.extraText = text;
                twoDirSeekBar.textGap = i;
                if (!TextUtils.isEmpty(text)) {
                    // The labels are the default-position text split on commas. For example,
                    // "a,b,c" gives three labels. If the text is empty, the earlier labels are
                    // left in place.
                    twoDirSeekBar.sectionLabels = text.split(",");
                }
                seekBar.setAutoAdjustSectionMark(true);
                seekBar.setShowThumbText(false);
                seekBar.setNeedVibrate(true);
                break;
            case 2:
                seekBar.setProgressParams(0.5f, part.getSeekBarMinValue(), part.getSeekBarMaxValue());
                seekBar.setPadding(0, 0, 0, CommonUtils.dpToPixelInt(2.0f));
                seekBar.setTrackColor(CommonUtils.getColor2(R.color.medical_color_000000_10));
                seekBar.setSecondTrackColor(CommonUtils.getColor2(R.color.medical_color_555555));
                seekBar.setShowSectionMark(false);
                seekBar.setShowTrack(true);
                // An empty section string clears the section data that style 1 may have set, since
                // the same bar can be bound to different parts.
                seekBar.setSectionDictStr("");
                seekBar.setShowThumbText(true);
                seekBar.setAutoAdjustSectionMark(false);
                seekBar.setNeedVibrate(false);
                break;
            default:
                seekBar.setTrackColor(CommonUtils.getColor2(R.color.medical_color_000000_10));
                seekBar.setSecondTrackColor(CommonUtils.getColor2(R.color.medical_color_555555));
                seekBar.setShowSectionMark(false);
                seekBar.setShowTrack(true);
                seekBar.setProgressParams(0f, 0, part.getSeekBarMax());
                seekBar.setPadding(0, 0, 0, 0);
                seekBar.setSectionDictStr("");
                seekBar.setShowThumbText(true);
                seekBar.setAutoAdjustSectionMark(false);
                seekBar.setNeedVibrate(false);
                break;
        }

        // Muting stops the starting value from reaching the listeners as if the user had moved the
        // bar.
        setProgress(part.getCurValue(), true);
    }

    /**
     * Time in milliseconds of the last forwarded progress change. It starts at 0, so the first
     * change always passes.
     */
    public long lastCallbackTime;

    @Override
    public void onStartTrackingTouch() {
        // A null listener list means events are simply dropped; the same check appears in every
        // callback.
        List<BaseSeekBar.OnProgressChangedListener> list = listeners;
        if (list == null) {
            return;
        }
        Iterator<BaseSeekBar.OnProgressChangedListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStartTrackingTouch();
        }
    }

    @Override
    public void onStopTrackingTouch(int progress, float changedProgress) {
        List<BaseSeekBar.OnProgressChangedListener> list = listeners;
        if (list == null) {
            return;
        }
        Iterator<BaseSeekBar.OnProgressChangedListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStopTrackingTouch(progress, changedProgress);
        }
    }

    @Override
    public void onProgressChanged(boolean fromUser, int progress, float changedProgress) {
        long l = System.currentTimeMillis();
        // A change 50 ms or less after the last forwarded one is dropped. For example, with a
        // forward at t = 1000, a change at 1040 is skipped and one at 1051 is forwarded. Changes
        // inside the window are not passed on.
        if (l - lastCallbackTime <= 50) {
            return;
        }
        // The timestamp is updated before the listener check, so the window starts even when no
        // listeners are set.
        lastCallbackTime = l;
        List<BaseSeekBar.OnProgressChangedListener> list = listeners;
        if (list == null) {
            return;
        }
        Iterator<BaseSeekBar.OnProgressChangedListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onProgressChanged(fromUser, progress, changedProgress);
        }
    }

    @Override
    public void onProgressSettled(int progress, float changedProgress) {
        // Settled events are not throttled, so listeners always get the final value even if the
        // last changes were dropped.
        List<BaseSeekBar.OnProgressChangedListener> list = listeners;
        if (list == null) {
            return;
        }
        Iterator<BaseSeekBar.OnProgressChangedListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onProgressSettled(progress, changedProgress);
        }
    }


    public void setProgress(int p, boolean mute) {

        TwoDirSeekBar twoDirSeekBar = this.seekBar;
        if (twoDirSeekBar != null) {
            // Taking the listener off while the value is set stops the bar from calling this
            // controller back, so nothing is forwarded.
            if (mute) {
                twoDirSeekBar.setOnProgressChangedListener(null);
            }
            twoDirSeekBar.setProgress(p);

            // The listener is put back whether or not mute was set, so this controller stays the
            // bar's listener after every call.
            seekBar.setOnProgressChangedListener(this);
        }
    }
}
