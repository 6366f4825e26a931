/*
 * Builds a horizontal row of 32dp square tappable icons, each with a 5dp end margin, in one of two
 * ways. setIcons decodes each IconEntity's Base64 images and shows its first bitmap, while
 * setMenus shows drawables as given. Each non-empty call replaces the row's children and
 * itemViews, and an empty list only hides the row. For icons, a tap reports the item's position
 * and the entity's current state to onItemSelectStatusListener; for menus, it reports the position
 * to onMenuSelectCallback. When the matching listener is null the tap is ignored.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import app.callback.PageChangeListener;
import app.callback.SelectionListener;

import app.common.util2.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

public final class MutiIconView extends LinearLayout {

    /**
     * Tip views in the order they were added, cleared by each non-empty setIcons or setMenus call.
     */
    public List<TipImageView> itemViews = new ArrayList();

    /**
     * Entities from the last non-empty setIcons call, indexed by the position a click reports;
     * setMenus leaves this unchanged.
     */
    public List<IconEntity> icons = EmptyList.INSTANCE;

    public final PageChangeListener getOnItemSelectStatusListener() {
        return onItemSelectStatusListener;
    }

    public final SelectionListener getOnMenuSelectCallback() {
        return onMenuSelectCallback;
    }

    public PageChangeListener onItemSelectStatusListener;

    public SelectionListener onMenuSelectCallback;


    public MutiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void setIcons(List<IconEntity> icons) {
        // An empty list hides the row but leaves the previous children, itemViews and icons in
        // place.
        if (icons.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }
        this.removeAllViews();
        this.itemViews.clear();
        this.icons = icons;

        this.setVisibility(View.VISIBLE);

        int i = 0;
        for (IconEntity icon : icons) {
            final int position = i;
            // Decoding happens here on first display; later calls reuse the stored bitmaps.
            icon.genBitmap();
            Bitmap bmp = icon.getBitmapList().get(0);
            // An entity whose first bitmap is null gets no view.
            TipImageView view = bmp == null ? null : new TipImageView(getContext());
            if (view != null) {
                int viewSize = CommonUtils.dipToPixels(getContext(), 32);
                LayoutParams layoutParams = new LayoutParams(viewSize, viewSize);
                layoutParams.setMarginEnd(CommonUtils.dipToPixels(getContext(), 5));
                view.setLayoutParams(layoutParams);
                view.setImageBitmap(bmp);
                itemViews.add(view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (getOnItemSelectStatusListener() != null) {
                            PageChangeListener onItemSelectStatusListener = getOnItemSelectStatusListener();
                            if (onItemSelectStatusListener == null) {
                                throw new NullPointerException();
                            }
                            // curState is read when the tap happens, so a state set on the entity
                            // after setIcons is what gets reported.
                            onItemSelectStatusListener.onPageChanged(position, MutiIconView.this.icons.get(position).getCurState());
                        }
                    }
                });
                this.addView((View) view);
            }
            // The counter advances even for skipped entities, so position matches the entity's
            // index in icons, e.g. with the second entity skipped, the third view reports position
            // 2.
            ++i;
        }
    }

    public final void setMenus(List<? extends Drawable> list) {
        if (list.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);

        this.removeAllViews();
        this.itemViews.clear();
        int i = 0;
        for (Drawable drawable : list) {
            final int position = i;
            int viewSize = CommonUtils.dipToPixels(getContext(), 32);
            TipImageView view = new TipImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(viewSize, viewSize);
            layoutParams.setMarginEnd(CommonUtils.dipToPixels(getContext(), 5));
            view.setLayoutParams(layoutParams);
            view.getImageView().setImageDrawable(drawable);
            itemViews.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SelectionListener onMenuSelectCallback = getOnMenuSelectCallback();
                    if (onMenuSelectCallback != null) {
                        // Menus report only their index in the list, with no state attached.
                        onMenuSelectCallback.onSelected(position);
                    }
                }
            });
            this.addView((View) view);
            i++;
        }
    }

    public final void setOnItemSelectStatusListener(PageChangeListener listener) {
        this.onItemSelectStatusListener = listener;
    }

    public final void setOnMenuSelectCallback(SelectionListener listener) {
        this.onMenuSelectCallback = listener;
    }


    @Keep
    public static final class IconEntity {

        public int curState;

        public List<String> imgs;

        public final List<Bitmap> getBitmapList() {
            return this.bitmapList;
        }

        public List<Bitmap> bitmapList;

        public final List<String> getImgs() {
            return this.imgs;
        }

        public final void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public final int getCurState() {
            return this.curState;
        }

        public final void setCurState(int curState) {
            this.curState = curState;
        }


        public final void setBitmapList(List<Bitmap> bitmapList) {
            this.bitmapList = bitmapList;
        }

        public IconEntity(List<String> imgs) {
            this.imgs = imgs;
            bitmapList = new ArrayList();
        }

        // Decodes the Base64 image strings once, then drops the strings.
        public final void genBitmap() {
            Collection<Bitmap> bitmaps = this.bitmapList;
            // A filled bitmap list means decoding has already run, so the method returns early,
            // which makes repeated calls do nothing.
            if (!(bitmaps == null || bitmaps.isEmpty())) {
                return;
            }
            List<String> images = this.imgs;
            if (images == null) {
                return;
            }
            if (images.isEmpty()) {
                return;
            }
            if (this.bitmapList == null) {
                this.bitmapList = new ArrayList();
            }
            for (String it : this.imgs) {
                List<Bitmap> target = this.bitmapList;
                Bitmap bitmap;
                if (!TextUtils.isEmpty(it)) {
                    try {
                        // Flag 0 is Base64.DEFAULT; a string that fails to decode, or bytes that
                        // are not an image, leave bitmap null.
                        byte[] byArray = Base64.decode(it, 0);
                        bitmap = BitmapFactory.decodeByteArray(byArray, 0, byArray.length);
                    }
                    catch (Exception e) {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
                // An empty or undecodable string ends the loop with NullPointerException, and any
                // bitmaps decoded before it stay in the list.
                if (bitmap == null) {
                    throw new NullPointerException();
                }
                target.add(bitmap);
            }
            // The Base64 strings are released only after every one has been decoded.
            this.imgs = null;
        }

        public final Bitmap getBitmap(int index) {
            // An index past the end gives null rather than an exception, e.g. with two bitmaps
            // index 2 gives null, while indexes within range return that bitmap.
            return this.bitmapList != null && index > this.bitmapList.size() - 1 ? null : this.bitmapList.get(index);
        }
    }
}
