/*
 * Supplies SmartRefreshLayout with its default load-more footer, a ClassicsFooter in translate
 * style. WebViewInitializer registers the shared INSTANCE; each call builds a fresh footer for the
 * layout asking.
 */
package app.im.initializer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import kotlin.jvm.internal.Intrinsics;

public final class ClassicsFooterCreator implements DefaultRefreshFooterCreator {
    public static final ClassicsFooterCreator INSTANCE = new ClassicsFooterCreator();

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layout, "layout");
        ClassicsFooter classicsFooter = new ClassicsFooter(context, null);
        // 平移样式
        classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
        return classicsFooter;
    }
}
