/*
 * Draws a section index bar over an expandable list and handles touches on it, keeping its state
 * and geometry in a FastScroller held in indexer. setFastScrollEnabled(true) creates that scroller
 * and must run before setAdapter, which copies the adapter's sections into it when the adapter is
 * a SectionIndexer. onSizeChanged places the bar's rectangle along the right edge, and draw paints
 * the section labels and a centered preview of the pressed one. onTouchEvent turns presses and
 * drags on the bar into group or position jumps and passes other touches to a lazily built fling
 * detector and the normal list scrolling.
 */
package com.renvozo.library.account.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;

import app.account.core.MeltaZaManager;
import app.ui.scroll.FastScroller;
import app.common.util.CommonUtils;

public class MeltaZaIndexableExpandListView extends ExpandableListView {

    /**
     * Null while fast scroll is off; draw, onSizeChanged and the index part of onTouchEvent are
     * skipped then.
     */
    public FastScroller indexer = null;

    public MeltaZaIndexableExpandListView(Context context) {
        super(context);
    }

    public MeltaZaIndexableExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeltaZaIndexableExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The overlay is drawn after the list content so it sits on top of the rows.
        if (indexer != null && drawEnabled) {
            // Index bar background
            Paint barPaint = new Paint();
            barPaint.setColor(indexer.getThumbColor());
            // Alpha 0 makes the bar background fully transparent, so only the labels show.
            barPaint.setAlpha(0);
            barPaint.setAntiAlias(true);
            float barRadius = indexer.density * 5.0F;
            canvas.drawRoundRect(indexer.thumbRect, barRadius, barRadius, barPaint);

            // Preview bubble of the pressed section
            if (indexer.sections != null && indexer.sections.length > 0 && indexer.pressedSection >= 0) {
                Paint previewPaint = new Paint();
                previewPaint.setColor(Color.BLACK);
                previewPaint.setAlpha(0);
                previewPaint.setAntiAlias(true);
                previewPaint.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));

                Paint previewTextPaint = new Paint();
                // Uses the web config's accent color resource when one greater than zero is set,
                // otherwise the thumb color; each getWebConfig call is null-checked on its own.
                previewTextPaint.setColor(
                        (MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().accentColorRes) > 0
                                ? CommonUtils.getColor2(MeltaZaManager.getWebConfig() == null ? 0 : MeltaZaManager.getWebConfig().accentColorRes)
                                : indexer.getThumbColor());
                previewTextPaint.setAntiAlias(true);
                previewTextPaint.setTextSize(indexer.scaledDensity * 50.0F);

                float previewTextWidth = previewTextPaint.measureText(indexer.sections[indexer.pressedSection]);
                // The bubble is a square whose side is the text height plus topPadding above and
                // below, centered in the view, e.g. a 200 px bubble in a 1080x1920 view starts at
                // (440, 860).
                float previewSize = indexer.topPadding * 2.0F + previewTextPaint.descent() - previewTextPaint.ascent();
                float previewLeft = (getWidth() - previewSize) / 2.0F;
                float previewTop = (getHeight() - previewSize) / 2.0F;
                RectF previewRect = new RectF(previewLeft, previewTop, previewLeft + previewSize, previewTop + previewSize);
                float previewRadius = indexer.density * 5.0F;
                canvas.drawRoundRect(previewRect, previewRadius, previewRadius, previewPaint);
                // Text is centered horizontally in the square and placed topPadding below its top,
                // shifted one pixel left and one pixel down.
                canvas.drawText(indexer.sections[indexer.pressedSection],
                        previewRect.left + (previewSize - previewTextWidth) / 2.0F - 1.0F,
                        previewRect.top + indexer.topPadding - previewTextPaint.ascent() + 1.0F, previewTextPaint);
            }

            // Section letters of the index bar
            Paint indexPaint = new Paint();
            indexPaint.setColor(indexer.getThumbColor());
            indexPaint.setAlpha(255);
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(indexer.scaledDensity * 11.0F);
            indexPaint.setFakeBoldText(true);
            if (indexer.sections != null && indexer.sections.length > 0) {
                // Each label gets an equal slice of the bar minus sectionPadding at both ends,
                // e.g. a 500 px bar with padding 10 and 24 sections gives 20 px per label.
                float sectionHeight = (indexer.thumbRect.height() - indexer.sectionPadding * 2.0F) / indexer.sections.length;
                float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2.0F;
                for (int i = 0; i < indexer.sections.length; i++) {
                    // Centers each label within a box as wide as the text size, measured from the
                    // bar's left edge rather than across the full bar width.
                    float paddingLeft = (indexPaint.getTextSize() - indexPaint.measureText(indexer.sections[i])) / 2.0F;
                    canvas.drawText(indexer.sections[i], indexer.thumbRect.left + paddingLeft,
                            indexer.thumbRect.top + indexer.sectionPadding + i * sectionHeight + paddingTop - indexPaint.ascent(),
                            indexPaint);
                }
            }
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        // Reports this view's own flag rather than the framework's fast scroll state.
        return fastScrollEnabled;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indexer != null) {
            if (indexer.sections != null && indexer.sections.length > 0) {
                // The bar needs 17 dp per section plus padding at both ends; if 17 dp comes to 51
                // px, 10 sections with padding 10 in a 1000 px tall view give height 530 and top
                // 235, while a bar too tall to fit spans the full height inside the padding.
                float barHeight = CommonUtils.dpToPixelInt(17.0F) * indexer.sections.length + indexer.sectionPadding * 2.0F;
                float barTop = (h - barHeight) / 2.0F;
                if (barTop > 0.0F) {
                    // The centered bar touches the right edge with no padding, unlike the two
                    // fallback rectangles.
                    indexer.thumbRect = new RectF(w - indexer.thumbWidth, barTop, w, barHeight + barTop);
                } else {
                    indexer.thumbRect = new RectF(w - indexer.sectionPadding - indexer.thumbWidth,
                            indexer.sectionPadding, w - indexer.sectionPadding, h - indexer.sectionPadding);
                }
            } else {
                // Without sections the bar still gets a full-height rectangle; sections set later
                // by setAdapter change the layout only at the next size change.
                indexer.thumbRect = new RectF(w - indexer.sectionPadding - indexer.thumbWidth,
                        indexer.sectionPadding, w - indexer.sectionPadding, h - indexer.sectionPadding);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch, including those over child rows, to this view's
        // onTouchEvent.
        return true;
    }

    /**
     * Set by setFastScrollEnabled and returned by isFastScrollEnabled.
     */
    public boolean fastScrollEnabled = false;

    public GestureDetector gestureDetector = null;

    /**
     * Clearing this hides the whole index overlay while touches on the bar are still handled.
     */
    public boolean drawEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handle the scrolling
        if (indexer != null) {
            // Every event first puts the scroller in state 2, before the action is examined.
            indexer.setState(2);

            boolean intercepted = false;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (indexer.state != 0) {
                        if (indexer.isOnThumb(ev.getX(), ev.getY())) {
                            indexer.setState(2);
                            indexer.visible = true;
                            // The section index itself is used as the group to select or the list
                            // position to jump to; no getPositionForSection mapping is applied.
                            indexer.pressedSection = indexer.getSectionForY(ev.getY());
                            //指示器——这是一个自定义的FastScroller，负责显示气泡
                            if (indexer.sectionIndexer != null && indexer.listView != null) {
                                if (indexer.expandable) {
                                    ((ExpandableListView) indexer.listView).
                                        setSelectedGroup(indexer.pressedSection);
                                } else {
                                    indexer.listView.setSelection(indexer.pressedSection);
                                }
                                // A consumed press skips the fling detector and the list's own
                                // scrolling for this event.
                                intercepted = true;
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (indexer.visible) {
                        indexer.visible = false;
                        // Resetting to -1 stops draw from showing the preview bubble, which needs
                        // an index of zero or more.
                        indexer.pressedSection = -1;
                    }

                    if (indexer.state == 2) {
                        indexer.setState(3);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Drags retarget only while a press that began on the bar is active; moving
                    // off the bar keeps the last section and lets the list scroll instead.
                    if (indexer.visible) {
                        if (indexer.isOnThumb(ev.getX(), ev.getY())) {
                            indexer.pressedSection = indexer.getSectionForY(ev.getY());

                            if (indexer.sectionIndexer != null && indexer.listView != null) {
                                if (indexer.expandable) {
                                    ((ExpandableListView) indexer.listView).setSelectedGroup(indexer.pressedSection);
                                } else {
                                    indexer.listView.setSelection(indexer.pressedSection);
                                }
                                intercepted = true;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            if (intercepted) {
                return true;
            }
        }

        // Built on the first touch that reaches this point and reused for every later event.
        if (gestureDetector == null) {
            gestureDetector =
                new GestureDetector(this.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {

                            if (indexer != null) {
                                // A fling moves state 0 to 1 and re-applies state 3; other states
                                // are left as they are.
                                if (indexer.state == 0) {
                                    indexer.setState(1);
                                } else if (indexer.state == 3) {
                                    indexer.setState(3);
                                }
                            }

                            return super.onFling(e1, e2, velocityX, velocityY);
                        }
                    });
        }

        gestureDetector.onTouchEvent(ev);

        // Normal list scrolling and clicks still run for every event not consumed above.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Sections are captured only when the scroller already exists and the adapter implements
        // SectionIndexer; getSections must return a String array or the cast throws
        // ClassCastException.
        if (indexer != null && adapter instanceof SectionIndexer) {
            indexer.sectionIndexer = (SectionIndexer) adapter;
            indexer.sections = (String[]) indexer.sectionIndexer.getSections();
        }
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        this.fastScrollEnabled = enabled;
        if (enabled) {
            if (indexer == null) {
                // Created once and reused across later enable calls, keeping its sections and
                // thumb rectangle.
                indexer = new FastScroller(getContext(), this, true);
            }
        } else {
            if (indexer != null) {

                // A scroller in state 2 is moved to state 3 before being dropped; enabling again
                // builds a fresh scroller with no sections until setAdapter runs again.
                if (indexer.state == 2) {
                    indexer.setState(3);
                }
                indexer = null;
            }
        }
    }
}
