/*
 * Part of the stand-in for the app's remote servers (see LocalServer): the pay module's wallet
 * host (app.pay.net.request.ApiCaller.baseUrl), answered in the wallet's {code, msg, data}
 * envelope with 100000 for success. The cashier lists the channels of an order that the shop
 * handed out (pay_content of /v1/order/pay_order) and gives the chosen platform's parameters; no
 * payment is ever made here: the order stays unpaid until a test calls Store.markPaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.LocalServer.ApiError;
import server.LocalServer.Req;

final class WalletRoutes {
    static final int OK = 100000;
    /** The content names no order of the shop, or the order cannot be paid now. */
    static final int BAD_ORDER = 10102;
    static final int BAD_CHANNEL = 10103;

    private final Store store;

    private WalletRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer s) {
        WalletRoutes r = new WalletRoutes(s.store);
        s.raw("/wallet/", r::answer);
    }

    private Object answer(Req q) {
        try {
            Object data;
            switch (q.path) {
                case "/wallet/cashier/pay_channel":
                    data = channels(q);
                    break;
                case "/wallet/cashier/pay_params":
                case "/wallet/cashier/subscribe_params":
                    data = params(q);
                    break;
                default:
                    throw new ApiError(404, "no such path: " + q.path);
            }
            return Json.obj("code", OK, "msg", "success", "data", data);
        } catch (ApiError e) {
            return Json.obj("code", e.code, "msg", e.getMessage());
        }
    }

    /** The pay_content that the shop handed out, for an order that still awaits payment. */
    private JsonObject content(Req q) {
        JsonObject content;
        try {
            content = JsonParser.parseString(q.need("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(BAD_ORDER, "unreadable content");
        }
        Store.Order o;
        try {
            o = store.orders.get(Long.parseLong(Json.str(content, "out_pay_id")));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null) {
            throw new ApiError(BAD_ORDER, "unknown order");
        }
        if (Store.state(o) != Store.WAIT_PAY) {
            throw new ApiError(BAD_ORDER, "order is not awaiting payment");
        }
        return content;
    }

    private Object channels(Req q) {
        JsonObject content = content(q);
        JsonArray payment = new JsonArray();
        for (String channel : new String[]{"alipay", "weixin"}) {
            if (!Json.str(content, "forbid_channel").contains(channel)) {
                payment.add(channel);
            }
        }
        return Json.obj("amount", Json.str(content, "amount"), "subject", Json.str(content, "subject"), "payment", payment);
    }

    private Object params(Req q) {
        JsonObject content = content(q);
        String channel = q.need("pay_channel");
        String ticket = "local-" + Json.str(content, "out_pay_id");
        if ("alipay".equals(channel)) {
            return Json.obj("alipay", Json.obj("alipay_content", "out_trade_no=" + ticket + "&total_amount=" + Json.str(content, "amount")));
        }
        if ("weixin".equals(channel)) {
            return Json.obj("weixin", Json.obj("appid", "wx-local", "partnerid", "local", "prepayid", ticket,
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "sign", Integer.toHexString(ticket.hashCode()), "pre_entrustweb_id", ticket));
        }
        throw new ApiError(BAD_CHANNEL, "unknown pay channel: " + channel);
    }
}
