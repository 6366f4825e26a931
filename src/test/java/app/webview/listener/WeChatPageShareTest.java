/*
 * Drives a page share from the app's web screen all the way to WeChat and back. First the page's
 * share request is fed in as the value the page's script returns. Then the WeChat button is
 * pressed on the share sheet, and the request sent to WeChat is rebuilt from the started intent.
 * Three answers from WeChat are then replayed with that request's transaction. The outcome is read
 * from the log lines the listener writes, because the listener reports only through the log.
 */
package app.webview.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.yyym.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.AppManager;
import app.ids.drawable.ViewIds;
import app.startup.AppStartupInitializer;
import server.AppEnv;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * A page in the app's web screen shares itself: its share action opens the share sheet, the WeChat
 * button hands the page to the host's share (AppStartupInitializer's bridge), which sends it to
 * WeChat through the WeChat SDK; WeChat's answers (sent, cancelled, failed) come back through the
 * app's WXEntryActivity and reach the share's listener (StatusLogger, which logs them).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPageShareTest {

    @After
    public void forgetBridge() {
        // The initializer stores the bridge in a static field, so clearing it keeps later tests
        // from seeing this test's host.
        AppManager.bridge = null;
    }

    @Test
    public void pageSharedToWeChatReportsSentCancelledAndFailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = AppEnv.appEnv();
        // the start's initializer: the host bridge, and logging on (ApiEnvInitializer, debug)
        new AppStartupInitializer().init(app);
        WeChatIntents.installed(app);
        // Writes a real 40x40 PNG, so the picture path in the share data names an existing file.
        File picture = new File(app.getCacheDir(), "care.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent page = new Intent(app, WebViewActivity.class).putExtra("url", LocalServer.start() + "/h5/skin-diary.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = activity.findViewById(ViewIds.mWebView);
        ShadowWebView shadow = shadowOf(web);
        // The app's scheme link must be taken over by the web client (true) rather than loaded;
        // handling it asks the page for its data through evaluated JavaScript.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "rensarix://system?handler=1"));
        shadowOf(Looper.getMainLooper()).idle();
        // Stands in for the page script's reply: a share action whose data holds a title, a
        // description, the picture file and the page URL.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"action\":\"share\",\"data\":{\"title\":\"My skin\","
                + "\"description\":\"A week of care\",\"picture\":\"" + picture.getAbsolutePath() + "\","
                + "\"url\":\"http://127.0.0.1/h5/skin-diary.html\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The share sheet is the most recent dialog shown after the share action.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(ViewIds.ll_share_wechat).performClick();
        Intent[] sent = new Intent[1];
        // The hand-off to WeChat may finish later, so the started activity is polled for on the
        // main looper instead of being read once.
        MainLooperWaitKt.waitFor(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // The SDK request rebuilt from the intent's extras, so its title, scene and transaction
        // can be checked.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent[0].getExtras());
        assertEquals("My skin", req.message.title);
        // The WeChat button sends to a chat session, not to moments.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        // Each answer carries the request's transaction, so the share can match it to the request
        // it made.
        answer(app, req.transaction, BaseResp.ErrCode.ERR_OK);
        answer(app, req.transaction, BaseResp.ErrCode.ERR_USER_CANCEL);
        answer(app, req.transaction, BaseResp.ErrCode.ERR_SENT_FAILED);
        // the start notice, then sent and failed; the cancel reaches the listener's onCancel,
        // which logs nothing
        assertEquals("[----action-->3003, " + app.getString(com.renvozo.yyym.R.string.share_success) + "----action-->3003, "
                + app.getString(com.renvozo.yyym.R.string.share_fail) + "----action-->3003]", statusLogs().toString());
    }

    /** WeChat's answer to the share. */
    private static void answer(Application app, String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = transaction;
        WeChatIntents.answer(app, resp);
    }

    /**
     * Gathers, in log order, the text after the listener's marker, up to the end of that line.
     */
    private static List<String> statusLogs() {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            int at = item.msg.indexOf("onStatus--resultStr---> ");
            if (at >= 0) {
                // For example, "onStatus--resultStr---> ----action-->3003" followed by a newline
                // and more text yields "----action-->3003".
                found.add(item.msg.substring(at + "onStatus--resultStr---> ".length()).split("\n")[0].trim());
            }
        }
        return found;
    }
}
