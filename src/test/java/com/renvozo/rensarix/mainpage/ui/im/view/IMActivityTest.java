/*
 * These tests drive IMActivity on chat 2002 for a signed-in buyer. openChat signs in, initialises
 * ARouter, opens the IM databases and logs in as 1001, then builds the activity with the userId,
 * nickName and orgId extras. Outgoing messages are checked through the stored rows that
 * ReceivedMessageStoreTest.chat returns. Incoming ones are fed to
 * MessageDispatcher.onMessageReceived and then found in the message list. Rows come from the
 * store's thread and are bound on later frames, so most checks poll with waitFor while advancing
 * the main looper in small steps. tearDown resets the static state that outlives each activity.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.MainLooperWaitKt.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.core.AppManager;
import app.database.AppDatabase;
import app.im.table.ImMessageTable;
import app.keyboard.ActivityHelper;
import app.keyboard.KeyboardMonitor;
import app.im.activity.listener.QuestionDialog;
import app.im.convert.MessageDispatcher;
import app.im.convert.ReceivedMessageStoreTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.common.data.im.ImProductEntity;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.im.api.ui.YmyyIMInputView;
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView;
import com.renvozo.yyym.R;

import i.a.a.d.config.ImConfig;

import im.message.NotifyMessage;
import im.message.body.CardBody;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;

import server.SignedInAppKt;

/**
 * The chat room, opened on a clinic's chat, sends the typed text (stored in the chat's messages);
 * on back it offers the common questions, and a tapped one is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {

    @After
    public void tearDown() {
        // The bridge, the open chat id, the keyboard monitors and the databases are all static and
        // outlive the activity, so each is reset here.
        AppManager.bridge = null;
        MessageDispatcher.currentChatId = ""; // the chat left open: later tests' messages from the clinic count as unread
        for (KeyboardMonitor monitor : ActivityHelper.INSTANCE.getCache().values()) {
            monitor.running = false; // its polling thread ends
        }
        // Once stopped, the monitors are removed from the cache, so none of them is found again by
        // a later test.
        ActivityHelper.INSTANCE.getCache().clear();
        ReceivedMessageStoreTest.closeDatabases();
        AppDatabase.imUserDb.close();
    }

    /**
     * openChat sets this; tests that add server data for the same buyer read it, as the
     * skin-report test does.
     */
    private String token;

    /** Opens the chat room on clinic 2002 for a signed-in buyer (IM user 1001). */
    private IMActivity openChat(String phone) {
        return openChat(phone, new Intent());
    }

    /**
     * The caller's extras go in first, so the fixed userId, nickName and orgId extras put after
     * them always override any of the same name.
     */
    private IMActivity openChat(String phone, Intent extras) {
        token = SignedInAppKt.signInApp(phone);
        ARouter.init(RuntimeEnvironment.getApplication()); // as the app's start does (AppInitializer)
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openUserDatabase(RuntimeEnvironment.getApplication());
        // With 1001 as the own id, messages from 2002 are taken as received and those sent by 1001
        // as the buyer's own.
        ReceivedMessageStoreTest.logIn("1001");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtras(extras).putExtra("userId", "2002").putExtra("nickName", "Clinic").putExtra("orgId", "1");
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, open).setup().get();
        // Idling runs the work the activity posts at start before a test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void typedTextIsSentIntoTheChat() {
        IMActivity activity = openChat("13800000081");
        assertEquals("Clinic", ((SimpleTitleBar) activity.findViewById(R.id.mTitleBar)).getTvMiddle().getText().toString());

        ((EditText) activity.findViewById(R.id.et_chat)).setText("  Is Saturday free?  ");
        // The text is sent with spaces at both ends. The check below needs only the inner text,
        // and the input must be empty after sending.
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // These are the stored rows of chat 2002 for user 1001; a single send must give exactly
        // one row.
        List<ImMessageTable> stored = ReceivedMessageStoreTest.chat("2002", "1001");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).msg, stored.get(0).msg.contains("Is Saturday free?"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat)).getText().toString());
    }

    /** A chat too short to fill the screen sits at the bottom of the list, above the input. */
    @Test
    public void shortChatSitsAtTheBottom() {
        IMActivity chat = openChat("13800000080");
        ((EditText) chat.findViewById(R.id.et_chat)).setText("Hello");
        chat.findViewById(R.id.btn_send).performClick();
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        // The loop polls in 20 ms steps until the sent text row exists. Then the lowest child edge
        // must equal the list height less its bottom padding, which means the rows are stacked
        // from the bottom edge.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.findViewById(R.id.tv_im_send_text) != null;
        });
        int bottom = 0;
        for (int i = 0; i < rows.getChildCount(); i++) bottom = Math.max(bottom, rows.getChildAt(i).getBottom());
        assertEquals(rows.getHeight() - rows.getPaddingBottom(), bottom);
    }

    /** Back offers the server's common questions once; a tapped question is sent into the chat. */
    @Test
    public void backOffersQuestionsAndATappedOneIsSent() {
        IMActivity activity = openChat("13800000082");
        activity.onBackPressed();
        final IMActivity screen = activity;
        // The dialog appears only after the questions arrive, so the test waits until it is both
        // set and showing.
        waitFor(() -> screen.getQuestionDialog() != null && screen.getQuestionDialog().isShowing());
        QuestionDialog dialog = activity.getQuestionDialog();
        // The server answers two questions here, which gives the list two child views.
        assertEquals(2, dialog.questionListView.getChildCount());
        // Tapping the first question closes the dialog and sends it, so it becomes the newest
        // stored row.
        dialog.questionListView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        List<ImMessageTable> stored = ReceivedMessageStoreTest.chat("2002", "1001");
        assertTrue(stored.get(stored.size() - 1).msg, stored.get(stored.size() - 1).msg.contains("Does the treatment hurt?"));
        // The session's key is read with a default of true. It reads false only if the offer
        // stored false, and that flag is what limits the offer to once.
        assertFalse(SPUtils.getInstance().getBoolean(activity.buildSessionKey(), true));
    }

    /** The clinic's report request opens the buyer's skin reports; the picked one is sent into the chat as a report card. */
    @Test
    public void pickedSkinReportIsSentIntoTheChat() {
        IMActivity chat = openChat("13800000083");
        // A report with score 77 is added for this buyer on the server; its returned id must
        // appear in the sent card.
        int reportId = SignedInAppKt.addSkinReport(token, "pic-83", "http://127.0.0.1/pic-83.jpg", 77);
        YmyyIMMessageListView messages = chat.findViewById(R.id.mJGMsg);
        // The clinic's report request handler is called directly with a null message, and it must
        // start SelectReportListActivity for a result.
        messages.messageItemClickListener.onFetchReportMessage(null);
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectReportListActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The report screen is built from the very intent the chat asked with, and its list is
        // awaited until it shows the one report.
        SelectReportListActivity reports = Robolectric.buildActivity(SelectReportListActivity.class, asked.intent).setup().get();
        final RecyclerView list = ((YmyyRefreshLayout) reports.findViewById(R.id.rl_select_report_list)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("77", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_select_report_score)).getText().toString());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the send button takes no taps within 700 ms of another
        reports.findViewById(R.id.tv_select_report_send).performClick();
        assertTrue(reports.isFinishing());

        // receiveResult hands the report screen's result code and intent back to the chat, as the
        // system would on finish, and idling then lets the chat send the card.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(reports).getResultCode(), shadowOf(reports).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<ImMessageTable> stored = ReceivedMessageStoreTest.chat("2002", "1001");
        String card = stored.get(stored.size() - 1).msg;
        // The card must hold both reportId and the picture's file name.
        assertTrue(card, card.contains("reportId=" + reportId) && card.contains("pic-83.jpg"));
    }

    /** A picture picked from the album through the input panel shows in the chat and is stored as its image message. */
    @Test
    public void pickedPictureIsSentIntoTheChat() throws Exception {
        IMActivity chat = openChat("13800000084");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real 8x8 JPEG in the app's files directory gives the image message a width of 8, which
        // is checked in the stored JSON.
        File picture = new File(chat.getFilesDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        YmyyIMMessageListView messages = chat.findViewById(R.id.mJGMsg);
        // the upload waits for an IM connection that this test has not: it runs on a pool of its own, not
        // on the process's shared single pool, which later tests use
        ExecutorService uploads = Executors.newSingleThreadExecutor();
        messages.imMessageManager.setExecutor(uploads);
        YmyyIMInputView input = chat.findViewById(R.id.mInputBox);
        // The photo item of the add box is triggered directly, and it must start an ACTION_PICK
        // for a result.
        input.itemClicked(R.id.ymyy_im_id_input_add_box_photo_clicked, null);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file URI is returned as the picked image; the stored message must then name that
        // path and width 8.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays out on the next frames

        String sent = ReceivedMessageStoreTest.chat("2002", "1001").get(0).msg;
        assertTrue(sent, sent.contains("\"picture\":\"" + picture.getPath() + "\"") && sent.contains("\"width\":8"));
        // Once the stored message has been checked, the upload that is still waiting on this pool
        // is stopped.
        uploads.shutdownNow();
        RecyclerView rows = messages.findViewById(R.id.msg_list);
        waitFor(() -> { // the list gets the row from its store's thread and lays it out on the next frames
            // Scrolling to the last position brings the newest row into the laid-out children, so
            // findViewById can reach it.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the newest row
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.findViewById(R.id.iv_im_send_image) != null;
        });
        // isShown needs the view and all its ancestors to be visible and attached, not just the
        // view to exist.
        assertTrue(rows.findViewById(R.id.iv_im_send_image).isShown());
    }

    /** Card and voice messages from the clinic show as their rows: each row shows its text. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void receivedCardsShowTheirRows() {
        // With a 3000dp-tall screen, all seven received rows are laid out at once, so findViewById
        // reaches each of them.
        IMActivity chat = openChat("13800000085");
        // Each pair is a normalMessageType and its payload. For type 5, the JSON's own type picks
        // the card row; the type 2 entry carries a duration for the audio row.
        String[][] received = {
                {"5", "{\"type\":4,\"content\":{\"sku_name\":\"Peel kit\"}}"},
                {"5", "{\"type\":5,\"content\":{\"diary_book_name\":\"My diary\"}}"},
                {"5", "{\"type\":2,\"content\":{\"doctor_name\":\"Dr. Lin\"}}"},
                {"5", "{\"type\":6,\"content\":{\"product_name\":\"Serum\"}}"},
                {"5", "{\"type\":9,\"content\":{\"map_name\":\"Main clinic\"}}"},
                {"5", "{\"type\":3,\"content\":{\"org_name_cn\":\"Rose clinic\"}}"},
                {"2", "{\"duration\":3}"}};
        for (int i = 0; i < received.length; i++) {
            CardBody body = new CardBody();
            body.payload = received[i][1];
            // Sender 2002 and receiver 1001 make each message a received one. Ids and times differ
            // per message, from 700 and 2000 up to 706 and 2006.
            NotifyMessage message = new NotifyMessage("70" + i, "2002", "1001", "p70" + i, body, 1, 2000L + i, 0L, null);
            message.normalMessageType = Integer.parseInt(received[i][0]);
            MessageDispatcher.INSTANCE.onMessageReceived(message);
        }
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        int[] ids = {R.id.tv_im_rec_order_title, R.id.tv_im_rec_diary_title, R.id.tv_im_rec_doc_name,
                R.id.tv_im_rec_product_title, R.id.tv_im_rec_location_title, R.id.tv_im_rec_hos_name, R.id.tv_im_rec_audio};
        waitFor(() -> { // the rows come from the store's thread and are laid out on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Waiting for both the first and the last row means every row between them has been
            // laid out too.
            return rows.findViewById(ids[ids.length - 1]) != null && rows.findViewById(ids[0]) != null;
        });
        // The audio row shows the duration 3 followed by a double-quote mark.
        String[] texts = {"Peel kit", "My diary", "Dr. Lin", "Serum", "Main clinic", "Rose clinic", "3\""};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) rows.findViewById(ids[i])).getText().toString());
        }
    }

    /** Encyclopedia, phone, best-goods, invitation, auto-talk, report and report-request cards from the clinic show their rows. */
    @Test
    @Config(qualifiers = "h6000dp")
    public void receivedCardsOfTheOtherKindsShowTheirRows() {
        IMActivity chat = openChat("13800000087");
        // These are all type 5 cards. The type 11 payload has empty content and must show a
        // report-send row whose text is the select-report string.
        String[] received = {
                "{\"type\":1,\"content\":{\"name\":\"Peeling\",\"brief_introduction\":\"Renews skin\"}}",
                "{\"type\":7,\"content\":{\"sign\":\"1\"}}",
                "{\"type\":14,\"content\":{\"product_name\":\"Sun cream\",\"current_price\":\"59.00\"}}",
                "{\"type\":10,\"content\":{\"org_name\":\"Lily clinic\",\"invitation_name\":\"Join us\"}}",
                "{\"type\":8,\"content\":{\"title\":\"Hello there\",\"tag\":[{\"tag_name\":\"Prices\",\"tag_url\":\"app://prices\"}]}}",
                "{\"type\":12,\"content\":{\"overall_score\":77,\"created_at\":1700000000}}",
                "{\"type\":11,\"content\":{}}"};
        for (int i = 0; i < received.length; i++) {
            CardBody body = new CardBody();
            body.payload = received[i];
            NotifyMessage message = new NotifyMessage("71" + i, "2002", "1001", "p71" + i, body, 1, 3000L + i, 0L, null);
            message.normalMessageType = 5;
            MessageDispatcher.INSTANCE.onMessageReceived(message);
        }
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        int[] ids = {R.id.tv_im_rec_ency_name, R.id.tv_im_rec_ency_desc, R.id.tv_im_rec_product_title, R.id.tv_org_title_merchant,
                R.id.tv_desc_merchant, R.id.tv_im_rec_auto_talk_title, R.id.tv_im_rec_detect_report_score};
        String[] texts = {"Peeling", "Renews skin", "Sun cream", "Lily clinic", "Join us", "Hello there", "Overall score 77"};
        // Text is checked inside the wait because rows can exist before they are bound, and an
        // unbound row would fail the check.
        waitFor(() -> { // the rows come from the store's thread and are laid out and bound on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < ids.length; i++) {
                TextView text = rows.findViewById(ids[i]);
                if (text == null || !texts[i].contentEquals(text.getText())) return false;
            }
            return rows.findViewById(R.id.tv_im_rec_report_send) != null;
        });
        // The phone card shows its send view while its sent view stays hidden.
        assertTrue(rows.findViewById(R.id.tv_im_rec_phone_send).isShown());
        assertFalse(rows.findViewById(R.id.tv_im_rec_phone_sent).isShown());
        assertTrue(rows.findViewById(R.id.tv_im_rec_report_send).isShown());
        assertEquals(chat.getString(R.string.ymyy_text_select_report_of_skin), ((TextView) rows.findViewById(R.id.tv_im_rec_report_send)).getText().toString());
        // The auto-talk card's first tag view shows the tag_name of its tag list.
        ViewGroup tags = rows.findViewById(R.id.ll_im_rec_auto_talk_skip_box);
        assertEquals("Prices", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    /** A tapped best-goods card from the clinic opens the page that its route names. */
    @Test
    public void tappedBestGoodsCardOpensItsRoute() {
        IMActivity chat = openChat("13800000090");
        CardBody body = new CardBody();
        body.payload = "{\"type\":14,\"content\":{\"product_name\":\"Sun cream\",\"route_url\":\"mbyyapp://main/mine\"}}";
        NotifyMessage message = new NotifyMessage("730", "2002", "1001", "p730", body, 1, 5000L, 0L, null);
        message.normalMessageType = 5;
        MessageDispatcher.INSTANCE.onMessageReceived(message);
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.findViewById(R.id.rl_im_rec_product) != null;
        });
        // The product row's tap must start an activity whose data is the card's route_url,
        // unchanged.
        rows.findViewById(R.id.rl_im_rec_product).performClick();
        assertEquals("mbyyapp://main/mine", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    /** The buyer's own cards (sent from another device) show as the sent rows of their kinds. */
    @Test
    @Config(qualifiers = "h6000dp")
    public void ownCardsShowTheirSentRows() {
        IMActivity chat = openChat("13800000089");
        String[] sent = {
                "{\"type\":1,\"content\":{\"name\":\"Peeling\"}}",
                "{\"type\":7,\"content\":{\"sign\":\"1\"}}",
                "{\"type\":14,\"content\":{\"product_name\":\"Sun cream\"}}",
                "{\"type\":10,\"content\":{\"org_name\":\"Lily clinic\"}}",
                "{\"type\":8,\"content\":{\"title\":\"Hello there\"}}",
                "{\"type\":11,\"content\":{}}"};
        for (int i = 0; i < sent.length; i++) {
            CardBody body = new CardBody();
            body.payload = sent[i];
            // Here the sender is the logged-in 1001, so these messages are bound as sent rows of
            // their kinds.
            NotifyMessage message = new NotifyMessage("72" + i, "1001", "2002", "p72" + i, body, 1, 4000L + i, 0L, null);
            message.normalMessageType = 5;
            MessageDispatcher.INSTANCE.onMessageReceived(message);
        }
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        int[] ids = {R.id.tv_im_rec_ency_name, R.id.tv_im_send_product_title, R.id.tv_org_title_merchant, R.id.tv_im_rec_auto_talk_title};
        String[] texts = {"Peeling", "Sun cream", "Lily clinic", "Hello there"};
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < ids.length; i++) {
                TextView text = rows.findViewById(ids[i]);
                if (text == null || !texts[i].contentEquals(text.getText())) return false;
            }
            // The phone and report-request cards are checked only by their views being present.
            return rows.findViewById(R.id.tv_im_rec_phone_send) != null && rows.findViewById(R.id.send_report_root) != null;
        });
    }

    /** The keyboard rising over the chat gives the input panel's add box the keyboard's height. */
    @Test
    public void risingKeyboardSizesTheInputPanel() {
        IMActivity chat = openChat("13800000088");
        View root = chat.getWindow().getDecorView().getRootView();
        // A third of the root height stands for the keyboard; a root 1920 pixels tall, for
        // example, gives 640.
        int keyboard = root.getHeight() / 3;
        View add = chat.findViewById(R.id.layout_add);
        // The panel must not already have that height, or the wait below would pass without any
        // change.
        assertTrue(keyboard > 0 && add.getLayoutParams().height != keyboard);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getHeight() - keyboard); // the visible frame ends above it
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the keyboard monitor polls every 100 ms
            return add.getLayoutParams().height == keyboard;
        });
    }

    /** Opened from a product (its consult button), the chat offers the product's card; sent, it shows as the product row. */
    @Test
    public void offeredProductCardIsSentAndShown() {
        ImProductEntity product = new ImProductEntity();
        product.spu_id = "31";
        product.sku_id = "32";
        product.product_name = "Hydra serum";
        product.current_price = "199.00";
        // The product goes in as the KEY_PRODUCT_INFO extra, and openChat adds the chat's own
        // extras after it.
        IMActivity chat = openChat("13800000086", new Intent().putExtra("KEY_PRODUCT_INFO", product));
        CardFloatView card = chat.findViewById(R.id.mBottomFloatCard);
        assertTrue(card.isShown());
        // Sending the offered card stores it at once, so it is the first stored row of this chat.
        card.getChildAt(1).performClick(); // its send button

        String sent = ReceivedMessageStoreTest.chat("2002", "1001").get(0).msg;
        // The stored JSON carries the product name and its spu_id 31.
        assertTrue(sent, sent.contains("Hydra serum") && sent.contains("\"spu_id\":\"31\""));
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.findViewById(R.id.tv_im_send_product_title) != null;
        });
        assertEquals("Hydra serum", ((TextView) rows.findViewById(R.id.tv_im_send_product_title)).getText().toString());
        // The sent row shows the current price with a yen sign in front.
        assertEquals("\u00a5199.00", ((TextView) rows.findViewById(R.id.tv_im_send_product_price)).getText().toString());
    }
}
