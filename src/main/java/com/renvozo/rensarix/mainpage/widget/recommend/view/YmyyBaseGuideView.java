/*
 * Bare FrameLayout subclass with only the XML constructor, serving as the common parent type of
 * YmyyBeautyView and YmyyGuideView.
 */
package com.renvozo.rensarix.mainpage.widget.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YmyyBaseGuideView extends FrameLayout {

    public YmyyBaseGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
