package app.im.initializer;

import android.content.Context;
import android.os.Build;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import i.y.a.a.f.b;
import i.y.a.a.f.f;
import i.y.a.a.f.g;
import i.y.a.a.f.i_2;

import i1.r.b.o;

/**
 * Stateless, so one shared instance serves every layout.
 */
public final class ClassicsHeaderCreator implements b {
    public static final ClassicsHeaderCreator INSTANCE = new ClassicsHeaderCreator();

    @Override
    public f a(Context context, i_2 layout) {
        o.f(context, "context");
        o.f(layout, "layout");

        // 刷新布局主题色设为透明
        int[] colorIds = {android.R.color.transparent};
        // Assumes the layout is a SmartRefreshLayout; any other type throws ClassCastException
        // here.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) layout;
        int[] colors = new int[colorIds.length];
        int length = colorIds.length;
        int index = 0;
        while (index < length) {
            int colorId = colorIds[index];
            int nextIndex = index + 1;
            Context layoutContext = smartRefreshLayout.getContext();
            // Context.getColor exists only from API 23; older devices fall back to
            // Resources.getColor.
            colors[index] = Build.VERSION.SDK_INT >= 23 ? layoutContext.getColor(colorId) : layoutContext.getResources().getColor(colorId);
            index = nextIndex;
        }
        g refreshHeader = smartRefreshLayout.v0;
        if (refreshHeader != null) {
            refreshHeader.setPrimaryColors(colors);
        }
        g refreshFooter = smartRefreshLayout.w0;
        if (refreshFooter != null) {
            refreshFooter.setPrimaryColors(colors);
        }
        smartRefreshLayout.z = colors;

        // A fresh header per call, so layouts never share a header view.
        ClassicsHeader classicsHeader = new ClassicsHeader(context, null);
        // 平移样式
        classicsHeader.b_4 = SpinnerStyle.Translate;
        return classicsHeader;
    }
}
