/*
 * Card type for layout ymyy_card11. Its bindData does nothing, so every CardEntity shows exactly
 * what the layout itself declares.
 */
package com.renvozo.rensarix.common.ui.card.items;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.rensarix.common.data.card.CardEntity;

import app.main.shared.res.R;

public final class YmyyCardView11 extends YmyyCardView {

    public YmyyCardView11(Context context, AttributeSet attribute_Set) {
        super(context, attribute_Set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_card11;
    }

    @Override
    public void bindData(int index, CardEntity cardEntity) {
    }

}
