/*
 * Text view whose typeface is loaded from a font file in the app's assets. The file's path comes
 * from an attribute in the layout XML or in the default style, and without that attribute the
 * normal font stays.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppStyleable;

public final class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Passing defStyleAttr lets a theme style supply the font path when the layout itself
            // does not.
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_IconFontTextView, defStyleAttr, 0);
            String path = mTypedArray.getString(AppStyleable.ymyy_IconFontTextView_ymyy_iconFontPath);
            if (path != null) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), path));
            }
            mTypedArray.recycle();
        }

    }
}
