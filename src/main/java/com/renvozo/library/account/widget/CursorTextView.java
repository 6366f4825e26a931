/*
 * Text view that draws a blinking cursor image centred in itself while it shows no text. The
 * cursor drawable is loaded once, optionally recoloured from the web config, and rendered into a
 * bitmap kept in static fields that all instances share. Blinking comes from two runnables that
 * flip cursorVisible every 500 ms and reschedule each other. They stop once the context is a
 * finishing Activity, or is not an Activity. MeltaZaVerifyCode.setCursorVisible starts and stops
 * the cycle.
 */
package com.renvozo.library.account.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import account.sdk.res.DrawableIds;
import app.account.core.MeltaZaManager;
import app.account.ui.AccountUiConfig;

public class CursorTextView extends TextView {

    public boolean cursorVisible;

    /**
     * Each instance has its own canvas. It is created lazily in onDraw and draws into the shared
     * static cursorBitmap.
     */
    public Canvas cursorCanvas;

    public final static Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Static, so the first instance's context and web config decide the cursor's colour and size
     * for every later instance.
     */
    public static GradientDrawable cursorDrawable;

    public static Bitmap cursorBitmap;

    public CursorTextView(Context context) {
        super(context);
        initCursor(context);
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCursor(context);
    }

    public CursorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCursor(context);
    }

    public final void initCursor(Context context) {
        if (cursorDrawable == null) {
            Resources resources = context.getResources();
            GradientDrawable drawable = (GradientDrawable) resources.getDrawable(DrawableIds.meltaza_cursor_drawable);
            // mutate() on a new copy keeps setBounds and setColor from changing the drawable state
            // that other users of the same resource share.
            if (drawable.getConstantState() != null) {
                drawable = (GradientDrawable) drawable.getConstantState().newDrawable().mutate();
            }
            // The bitmap created below takes its size from these intrinsic bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            AccountUiConfig config = MeltaZaManager.getWebConfig();
            // A cursorColor of 0 means the drawable's own colour is kept.
            if(config != null && config.cursorColor != 0){
                drawable.setColor(resources.getColor(config.cursorColor));
            }
            cursorDrawable = drawable;
        }
        if (cursorBitmap == null) {
            cursorBitmap = Bitmap.createBitmap(cursorDrawable.getBounds().width(), cursorDrawable.getBounds().height(), Bitmap.Config.ARGB_8888);
        }
    }

    public Runnable showCursorTask = new Runnable() {
        @Override
        public void run() {
            Context context = getContext();
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                cursorVisible = true;
                invalidate();
                // Removing any pending hide task first keeps two hide tasks from being queued at
                // once, which would break the 500 ms rhythm.
                removeCallbacks(hideCursorTask);
                postDelayed(hideCursorTask, 500);
            }
        }
    };

    public Runnable hideCursorTask = new Runnable() {
        @Override
        public void run() {
            Context context = getContext();
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                cursorVisible = false;
                invalidate();
                removeCallbacks(showCursorTask);
                postDelayed(showCursorTask, 500);
            }
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cursor is drawn only while this view has no text, so a box that already shows a
        // character stays plain even if cursorVisible is true.
        if (cursorVisible && getWidth() > 0 && cursorDrawable != null && getText().length() == 0) {
            if (cursorCanvas == null) {
                // The drawable is painted into the shared bitmap once for each instance, when that
                // instance first draws a cursor.
                cursorCanvas = new Canvas(cursorBitmap);
                cursorDrawable.draw(cursorCanvas);
            }
            // Centres the bitmap; for example, a view 300 px wide and 100 px tall with a 4×40
            // bitmap gives left 148 and top 30.
            float left = getWidth() / 2f - cursorBitmap.getWidth() / 2f;
            float top = (getHeight() - cursorBitmap.getHeight()) / 2f;
            canvas.drawBitmap(cursorBitmap, left, top, cursorPaint);
        }
    }
}
