package app.im.initializer;

import android.content.Context;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import i.y.a.a.f.a;
import i.y.a.a.f.e;
import i.y.a.a.f.i_2;

import i1.r.b.o;

/**
 * Stateless shared instance; it leaves the layout's colors untouched.
 */
public final class ClassicsFooterCreator implements a {
    public static final ClassicsFooterCreator INSTANCE = new ClassicsFooterCreator();

    @Override
    public e a(Context context, i_2 layout) {
        o.f(context, "context");
        o.f(layout, "layout");
        // A new footer per call, so layouts never share one.
        ClassicsFooter classicsFooter = new ClassicsFooter(context, null);
        // 平移样式
        classicsFooter.b_4 = SpinnerStyle.Translate;
        return classicsFooter;
    }
}
