package app.client.sdk.im.chat.message.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 统一定义 SP 保持跟随系统字体大小
 */
public class ScaledBaseView extends ContextHolderView {
    public ScaledBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * View 用到的 TextSize 应该是 px 值，但有时候会留有 sp 值进行转换
     */
    public static float pxToSp(Context context, int pxValue) {
        // Divides by scaledDensity, so the result follows the user's font scale. For example, 30
        // px at 3.0 gives 10 sp.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
