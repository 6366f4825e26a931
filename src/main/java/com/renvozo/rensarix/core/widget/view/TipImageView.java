/*
 * Frame layout that inflates an image view and a text tip, keeps references to both and exposes
 * them. setTip shows the text, or hides the tip when the text is empty or null.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.AppLayout;
import app.res.ViewIds;

public final class TipImageView extends FrameLayout {
    public ImageView imageView;
    public TextView tipView;

    public TipImageView(Context context) {
        super(context);
        this.initView(context);
    }

    public final void initView(Context context) {
        // Both constructors call this. inflate attaches the layout to this view, and the id
        // lookups below expect views of these types in it.
        inflate(context, AppLayout.ymyy_view_tip_image, this);

        View view = this.findViewById(ViewIds.imageView);
        imageView = (ImageView) view;

        view = this.findViewById(ViewIds.tipView);
        tipView = (TextView) view;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current image in place instead of clearing it.
        if (bitmap == null) {
            return;
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public final TextView getTipView() {
        return this.tipView;
    }

    public final void setTip(String value) {

        if (!TextUtils.isEmpty(value)) {
            tipView.setText(value);
            // The tip copies this view's own visibility instead of forcing VISIBLE, so a tip set
            // while the view is hidden stays hidden.
            tipView.setVisibility(this.getVisibility());
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public TipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }
}
