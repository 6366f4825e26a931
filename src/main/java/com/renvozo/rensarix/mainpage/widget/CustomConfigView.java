/*
 * A RelativeLayout whose constructor calls an empty init, so it behaves as a plain RelativeLayout.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomConfigView extends RelativeLayout {

    public CustomConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

}
