package com.renvozo.youyanapp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.renvozo.rensarix.common.initializers.iml.AppConfigInitializer;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.youyanapp.ui.setting.view.AppAgreementActivity;
import com.renvozo.yyym.R;

import org.junit.Test;

import app.im.initializer.CacheDatabaseInitializer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.MirrorConfigHolder;
import server.AppEnv;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The agreement screen lists the service clauses of the app config that the server sends (one row
 * each, the last without a divider); a row opens its page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAgreementTest {

    @Test
    public void clausesFromServerOpenTheirPages() {
        Application app = AppEnv.appEnv();
        String base = LocalServer.start();
        MirrorConfigHolder.appConfig = null;
        // a fresh, empty cache: the holder an earlier test opened may hold a config without clauses
        // (an empty putCache writes nothing), which stays if the server answers late
        new CacheDatabaseInitializer().initialize(app);
        new AppConfigInitializer().initialize(app);
        MainLooperWaitKt.waitFor(() -> MirrorConfigHolder.appConfig != null && MirrorConfigHolder.appConfig.getService_clause() != null);

        AppAgreementActivity activity = Robolectric.buildActivity(AppAgreementActivity.class).setup().get();
        LinearLayout box = activity.findViewById(R.id.mRuleBox);
        assertEquals(2, box.getChildCount());
        assertNotNull(box.getChildAt(0).findViewById(R.id.ymyy_id_single_line_cross_line_view));
        assertNull(box.getChildAt(1).findViewById(R.id.ymyy_id_single_line_cross_line_view));

        box.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/rensarix-service-protocol/", web.getStringExtra("url"));
    }
}
