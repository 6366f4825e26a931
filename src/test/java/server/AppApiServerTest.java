/*
 * Builds Retrofit clients from the app's own API interfaces against the local server and calls
 * their Kotlin suspend methods from Java. Each call is wrapped so that runBlocking can supply the
 * continuation and return the decoded answer. The tests check three things: cart quantities for
 * one SKU are summed into one line, and a cancelled order reads as cancelled and refuses a second
 * cancel. An encyclopedia lookup with id 99 gets the server's UNKNOWN_ID code.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.CartApi;
import app.api.EncyclopediaApi;
import app.api.OrderApi;
import app.config.ApiUrls;

import com.renvozo.rensarix.common.data.CartPageEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderResultEntity;
import com.renvozo.rensarix.common.data.EncyDetailsEntity;
import com.renvozo.rensarix.common.data.OrderDetailsEntity;
import com.renvozo.rensarix.core.net.ResWrapperEntity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's own Retrofit interfaces reach the local server at ApiUrls and read its answers. */
public class AppApiServerTest {
    /**
     * One client, built in start, is shared by every test in the class.
     */
    private static Retrofit retrofit;

    @BeforeClass
    public static void start() {
        LocalServer.start();
        // The base URL is ApiUrls.apiAppUrl, and Gson decodes every response body.
        retrofit = new Retrofit.Builder().baseUrl(ApiUrls.apiAppUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * From Java, a suspend method takes a trailing Continuation and returns Object. This interface
     * wraps one such invocation so that await can supply the continuation.
     */
    private interface Call<T> {
        Object invoke(kotlin.coroutines.Continuation<? super T> continuation);
    }

    private static <T> T await(Call<T> call) throws InterruptedException {
        // runBlocking runs the call to completion on the calling thread and returns its result. It
        // declares InterruptedException, which the tests pass on.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    }

    @Test
    public void cartLinesOfTheSameSkuAddUp() throws InterruptedException {
        CartApi cart = retrofit.create(CartApi.class);
        // Both calls add SKU "2011" for the same user and the same first argument, with counts 1
        // and 2.
        Call<ResWrapperEntity<org.json.JSONObject>> addOne = c -> cart.updateCart("g-api", null, null, "2", "2011", "u-api", 1, c);
        Call<ResWrapperEntity<org.json.JSONObject>> addTwo = c -> cart.updateCart("g-api", null, null, "2", "2011", "u-api", 2, c);
        await(addOne);
        await(addTwo);
        Call<ResWrapperEntity<CartPageEntity>> list = c -> cart.getCartList("g-api", "u-api", c);
        CartPageEntity page = await(list).getData();
        assertEquals("2011", page.getNormal().get(0).getProductList().get(0).getSkuId());
        // 1 + 2 = 3 in the single first line, not two separate lines.
        assertEquals(3, page.getNormal().get(0).getProductList().get(0).getCount());
    }

    @Test
    public void cancelledOrderReadsCancelledAndCannotBeCancelledAgain() throws InterruptedException {
        // Orders need a signed-in user, so the account test's signIn supplies the token.
        String token = AccountServerTest.signIn("13600000004");
        OrderApi orders = retrofit.create(OrderApi.class);
        // The body is one unit of SKU 1011. The pay order id returned is then used as the order
        // id.
        Call<ResWrapperEntity<ConfirmOrderResultEntity>> commit = c -> orders.commitOrder("13600000004", token,
                "[{\"sku_id\":1011,\"sku_num\":1,\"org_id\":1}]", 1, null, c);
        String orderId = String.valueOf(await(commit).getData().getPay_info().getPay_order_id());
        Call<ResWrapperEntity<Object>> cancel = c -> orders.cancelOrder(token, orderId, c);
        assertTrue(await(cancel).isSuccessful());
        Call<ResWrapperEntity<OrderDetailsEntity>> detail = c -> orders.getOrderDetail(token, orderId, null, c);
        assertEquals(Store.CANCELLED, await(detail).getData().getOrder_status());

        // The same cancel lambda is reused. Now it fails with the server's ORDER_STATE code,
        // because the order is already cancelled.
        ResWrapperEntity<Object> again = await(cancel);
        assertFalse(again.isSuccessful());
        assertEquals(LocalServer.ORDER_STATE, again.getCode());
        EncyclopediaApi ency = retrofit.create(EncyclopediaApi.class);
        Call<ResWrapperEntity<EncyDetailsEntity>> missing = c -> ency.getEncyclopediaDetailSwitch(1, 99, c);
        assertEquals(LocalServer.UNKNOWN_ID, await(missing).getCode());
    }
}
