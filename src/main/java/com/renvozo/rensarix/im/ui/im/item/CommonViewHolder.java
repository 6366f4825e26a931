/*
 * Plain BaseViewHolder subclass that CommonAdapter creates for every row.
 */
package com.renvozo.rensarix.im.ui.im.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommonViewHolder extends BaseViewHolder {
    public CommonViewHolder(View view) {
        super(view);
    }
}
