/*
 * Keeps the given Context for subclasses; attrs is not stored, and a null context throws in the
 * constructor.
 */
package app.client.sdk.im.chat.message.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ContextHolderView {
    public Context context;

    public ContextHolderView(Context context, AttributeSet attrs) {
        this.context = context;
        /**
         * TODO 目前未使用,根据需求自行添加
         */
        context.getResources();

    }
}
