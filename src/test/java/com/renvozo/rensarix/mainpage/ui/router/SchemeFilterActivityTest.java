/*
 * Opens the app's screens from route links under Robolectric. A link arrives either as an
 * ACTION_VIEW intent given to SchemeFilterActivity, directly or through open, or through
 * PageRouter.routeToPage on the application. Each test then pops the intent recorded on the
 * application's or an activity's shadow. It either builds the target screen from that intent and
 * checks the content loaded for it, or checks only the intent's component and extras. Before every
 * test, @Before sets up the environment, initialises ARouter and stores the privacy flag; after
 * every test, @After clears AppManager.bridge.
 */
package com.renvozo.rensarix.mainpage.ui.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.data.AllDiaryListEntity;
import com.renvozo.rensarix.common.data.DoctorMessageEntity;
import com.renvozo.rensarix.common.ui.card.view.CardActivity;
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;
import com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateDetailActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity;
import com.renvozo.rensarix.mainpage.ui.product.view.AllDiaryOfProductDetailActivity;
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.youyanapp.ui.app.view.DemoEntranceActivity;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.AppManager;
import app.ids.drawable.ViewIds;
import i.a.a.c.router.PageRouter;
import server.AppEnv;
import server.MainLooperWaitKt;
import server.SignedInAppKt;
import server.TestOrders;

/** Links of the app's routes open their screens through ARouter's route tables. */
@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Resetting the bridge after every test keeps a sign-in from reaching the next test.
        AppManager.bridge = null;
    }

    @Before
    public void startRouter() {
        // appEnv runs first, and ARouter is then initialised on the same application before any
        // routed screen is built.
        AppEnv.appEnv();
        ARouter.init(app); // as the app's start does (AppInitializer)
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true); // agreed at an earlier launch
    }

    /** A link from outside: the manifest gives it to SchemeFilterActivity, which opens the linked encyclopedia project and closes. */
    @Test
    public void deepLinkOpensRoutedScreen() {
        // The link's path and its mId query name the encyclopedia project. resolveActivity
        // confirms that the manifest's intent filter sends this link to SchemeFilterActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mbyy.ymyy://yyym/baike/details?mId=2"));
        assertEquals(SchemeFilterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        // By the end of setup the filter has already started the routed screen and is finishing.
        assertTrue(filter.isFinishing());
        // The routed intent is popped from the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        EncyclopediaDetailsActivity details = Robolectric.buildActivity(EncyclopediaDetailsActivity.class, started).setup().get();
        TextView title = details.findViewById(R.id.mTvTitle);
        // The title fills after the project loads, so the test waits for non-empty text before
        // comparing it.
        MainLooperWaitKt.waitFor(() -> title.getText().length() > 0);
        assertEquals("Chemical peel", title.getText().toString());
    }

    /** Links to a clinic's doctors and a product's diaries open their lists, filled from the server for the linked id. */
    @Test
    public void listLinksOpenTheirFilledLists() {
        String token = TestOrders.signIn("13800000097");
        // The review is created before the diary link opens, so the list's first load can include
        // it.
        TestOrders.review(token, TestOrders.paidOrder(token, "13800000097", 1011, 1), "Smooth after one session");
        DoctorTeamActivity doctors = open("mbyy.ymyy://yyym/list/doctor?orgId=1", DoctorTeamActivity.class);
        MainLooperWaitKt.waitFor(() -> !doctors.items.isEmpty());
        // The first doctor entry for orgId 1 must read "Dr. Lin".
        assertEquals("Dr. Lin", ((DoctorMessageEntity) doctors.items.get(0)).getDoctor_name());
        AllDiaryOfProductDetailActivity diaries = open("mbyy.ymyy://yyym/list/diary?skuId=1011", AllDiaryOfProductDetailActivity.class);
        // The test waits for any diary to arrive, then checks that one of them carries the
        // review's text.
        MainLooperWaitKt.waitFor(() -> diaries.items.stream().anyMatch(it -> it instanceof AllDiaryListEntity));
        assertTrue(diaries.items.stream().anyMatch(it -> it instanceof AllDiaryListEntity
                && "Smooth after one session".equals(((AllDiaryListEntity) it).getDescription())));
    }

    /** The link from outside goes through SchemeFilterActivity to the screen it names. */
    private <T extends Activity> T open(String link, Class<T> type) {
        // The filter's controller is not kept. Only the intent it starts matters, and that intent
        // is popped from the application's shadow to build the screen of the given type.
        Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** An order link opens that order's details. */
    @Test
    public void orderLinkOpensOrderDetails() {
        SignedInAppKt.signInApp("13800000091");
        // unpaidOrder's JSON answer gives the order id under pay_order_id.
        long orderId = TestOrders.unpaidOrder("13800000091").get("pay_order_id").getAsLong();
        // The order link carries the order id as mPayOrderId and the product line as mSkuOrderId.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://order/details?mPayOrderId=" + orderId + "&mSkuOrderId=" + TestOrders.skuOrderId(orderId));
        Intent started = shadowOf(app).getNextStartedActivity();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, started).setup().get();
        RecyclerView rows = details.findViewById(ViewIds.mRvOrderDetails);
        MainLooperWaitKt.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The order is unpaid, so its details show the cancel action.
        assertEquals(View.VISIBLE, details.findViewById(ViewIds.mOrderCancel).getVisibility());
    }

    /** A review link opens the review of the linked order. */
    @Test
    public void reviewLinkOpensThatReview() {
        String token = SignedInAppKt.signInApp("13800000105");
        long orderId = TestOrders.paidOrder(token, "13800000105", 1011, 1);
        TestOrders.review(token, orderId, "Even tone after a week");
        // The review link names the order as payOrderId and the product line as orderSkuId.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://comment/details?payOrderId=" + orderId + "&orderSkuId=" + TestOrders.skuOrderId(orderId));
        OrderEvaluateDetailActivity review = Robolectric.buildActivity(OrderEvaluateDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View detail = OrderEvaluateDetailActivity.getEvaluateDetailView(review);
        MainLooperWaitKt.waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("Even tone after a week", ((TextView) detail.findViewById(ViewIds.tv_evaluate_detail_content)).getText().toString());
    }

    /** An order-list link opens the list on the linked tab. */
    @Test
    public void orderListLinkOpensItsTab() {
        // mPos=2 selects the third tab, since tabs count from 0.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://order/list?mPos=2");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class, started).setup();
        assertEquals(2, ((SlidingTabLayout) list.get().findViewById(ViewIds.mTablayout)).getCurrentTab());
        list.pause().stop().destroy(); // its tabs' order requests answer later
    }

    /** The mine link opens mainpage's MainActivity, whose header shows the buyer's cart count. */
    @Test
    public void mineLinkOpensMainWithItsHeader() {
        String token = SignedInAppKt.signInApp("13800000104");
        // After this addToCart call, the header's cart count must read "2".
        SignedInAppKt.addToCart(token, 1021, 1, 2);
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://home/mine");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> mine = Robolectric.buildActivity(MainActivity.class, started).setup();
        TextView cart = mine.get().findViewById(R.id.tv_main_header_cart_num);
        // The count shows only once the buyer's data loads, so the test waits for it to become
        // visible.
        MainLooperWaitKt.waitFor(() -> cart.getVisibility() == View.VISIBLE);
        assertEquals("2", cart.getText().toString());
        mine.pause().stop().destroy(); // its account and help requests answer later
    }

    /** A clinic link opens that clinic's page with its tabs. */
    @Test
    public void clinicLinkOpensClinicPage() {
        // The link carries orgId 1 and doctorId 0. The page's first tab must read "Products" once
        // its tabs load.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://mechanism/list?mPageType=mechanism&orgId=1&doctorId=0");
        Intent started = shadowOf(app).getNextStartedActivity();
        MechanismActivity clinic = Robolectric.buildActivity(MechanismActivity.class, started).setup().get();
        SlidingTabLayout tabs = clinic.findViewById(ViewIds.mTablayout);
        MainLooperWaitKt.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Products", tabs.getTitleView(0).getText().toString());
    }

    /** A clinic link without a doctor id opens the clinic's page too. */
    @Test
    public void clinicLinkWithoutDoctorIdOpensClinicPage() {
        // The same route without doctorId must still open the page and load its tabs.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://mechanism/list?mPageType=mechanism&orgId=1");
        MechanismActivity clinic = Robolectric.buildActivity(MechanismActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SlidingTabLayout tabs = clinic.findViewById(ViewIds.mTablayout);
        MainLooperWaitKt.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Products", tabs.getTitleView(0).getText().toString());
    }

    /** The cart's item link (a web page by H5 route) opens the web screen on that page. */
    @Test
    public void pageRouterOpensWebPage() {
        // The web address has a query of its own with an '&'. The router must pass the whole
        // address, including the part after that '&', unchanged as the "url" extra.
        String page = "https://app.example/item?spu_id=101&sku_id=7";
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://H5?url=" + page);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("url"));
    }

    /** An old card link (CardRegistry's routes) opens the card list with that tab's title and the link's params. */
    @Test
    public void cardLinkOpensCardList() {
        // The card route takes org_id=5 from the link and puts it into the pages JSON as a string
        // value. pageTitle carries that tab's title.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://card/organizaShow?org_id=5");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("机构说", started.getStringExtra("pageTitle"));
        // On failure, the message is the pages JSON itself.
        assertTrue(started.getStringExtra("pages"), started.getStringExtra("pages").contains("\"param\":{\"org_id\":\"5\"}"));
    }

    /** A card link without params opens its tab without the params of an earlier link to it. */
    @Test
    public void laterCardLinkDropsEarlierLinksParams() {
        // The first link sets effects and schemeId, and its intent is popped and dropped.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://card/schemeExperience?effects=3&schemeId=9");
        shadowOf(app).getNextStartedActivity();
        // The same route without a query must give an empty param object, so nothing is kept from
        // the first link.
        PageRouter.INSTANCE.routeToPage(app, "mbyy.ymyy://card/schemeExperience");
        String pages = shadowOf(app).getNextStartedActivity().getStringExtra("pages");
        assertTrue(pages, pages.contains("\"param\":{}"));
    }

    /** The demo entrance's category-details entry routes to the category channel. */
    @Test
    public void demoEntranceOpensCategoryChannel() {
        DemoEntranceActivity entrance = Robolectric.buildActivity(DemoEntranceActivity.class).setup().get();
        ((ViewGroup) entrance.findViewById(R.id.mAllCategory).getParent()).getChildAt(1).performClick();
        // The intent is read from the entrance's own shadow, since the entrance starts it.
        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), started.getComponent().getClassName());
    }
}
