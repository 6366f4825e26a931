package com.renvozo.rensarix.mainpage.ui.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import i.a.a.c.router.PageRouter;

/** Links of the app's routes open their screens through ARouter's route tables. */
@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startRouter() {
        ARouter.init(app); // as the app's start does (AppInitializer)
    }

    /** A link from outside: the manifest gives it to SchemeFilterActivity, which opens the linked order tab and closes. */
    @Test
    public void deepLinkOpensRoutedScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mbyy.ymyy://yyym/order/list?mPos=2"));
        String handler = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(SchemeFilterActivity.class.getName(), handler);

        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("mPos", 0));
        assertTrue(filter.isFinishing());
    }

    /** The cart's item link (a web page by H5 route) opens the web screen on that page. */
    @Test
    public void pageRouterOpensWebPage() {
        String page = "https://app.example/item?spu_id=101&sku_id=7";
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://H5?url=" + page);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("url"));
    }
}
