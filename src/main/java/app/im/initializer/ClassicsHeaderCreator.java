/*
 * Supplies SmartRefreshLayout with its default refresh header. Before building it, it sets the
 * asking layout's primary colours to transparent, then returns a new ClassicsHeader in translate
 * style.
 */
package app.im.initializer;

import android.content.Context;
import android.os.Build;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ClassicsHeaderCreator implements DefaultRefreshHeaderCreator {
    public static final ClassicsHeaderCreator INSTANCE = new ClassicsHeaderCreator();

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layout, "layout");

        // 刷新布局主题色设为透明
        int[] colorIds = {android.R.color.transparent};
        // Assumes the layout is a SmartRefreshLayout; any other RefreshLayout type throws
        // ClassCastException here.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) layout;
        int[] colors = new int[colorIds.length];
        int length = colorIds.length;
        int index = 0;
        // Turns each colour resource id into a colour value, keeping the array order; with the
        // single id above, colors holds one entry.
        while (index < length) {
            int colorId = colorIds[index];
            int nextIndex = index + 1;
            Context layoutContext = smartRefreshLayout.getContext();
            // Context.getColor exists only from API 23 (M), so older versions use the deprecated
            // Resources.getColor.
            colors[index] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? layoutContext.getColor(colorId) : layoutContext.getResources().getColor(colorId);
            index = nextIndex;
        }
        // Hands the colours to the layout's header and footer and keeps them for later ones.
        smartRefreshLayout.setPrimaryColors(colors);

        // The header is built from the passed context, not the layout's own context used for the
        // colours.
        ClassicsHeader classicsHeader = new ClassicsHeader(context, null);
        // 平移样式
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        return classicsHeader;
    }
}
