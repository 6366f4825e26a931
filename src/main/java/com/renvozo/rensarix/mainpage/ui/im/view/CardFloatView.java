/*
 * A floating chat card that fills itself from one of three sources, an order entity, a product
 * entity or a raw card payload, and then shows itself. Each source sets the same two fields:
 * mPayload, which the send label hands out, and mCard, which a tap on the card hands out. For
 * order and product entities, the entity is serialized to JSON once. That one string is wrapped
 * with a type number into the payload and parsed back into the matching card message, so both
 * carry the same fields. Every source ends in display, which is the only place that makes the view
 * visible.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.rensarix.common.data.im.DefaultUser;
import com.renvozo.rensarix.common.data.im.ImOrderEntity;
import com.renvozo.rensarix.common.data.im.ImProductEntity;
import com.renvozo.rensarix.im.data.cardMessage.BaseCardMessage;
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage;

import app.callback.ItemClickListener;
import app.im.convert.MessageUtilsKt;

/**
 * The card floating above the chat's input: the order or product the chat was opened from (or a
 * card the server offers), with its name and price and a send button. Tapping the card hands the
 * listener the card message (it opens the order or product); tapping send hands it the card's
 * payload ({"type":N,"content":{...}}, which the chat sends as a card message) and hides the card.
 */
public class CardFloatView extends LinearLayout {
    private final TextView mTitle;
    private final TextView mPrice;
    private final TextView mSend;
    private ItemClickListener mListener;
    /**
     * Null until one of the init methods runs. A send tap before then only hides the view.
     */
    private String mPayload;
    /**
     * While this is null, a tap on the card does nothing.
     */
    private BaseCardMessage mCard;
    private String mOrganizationId = "";
    private String mFromType = "";
    private DefaultUser mChatUser;

    public CardFloatView(Context context) {
        this(context, null);
    }

    public CardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mPrice = new TextView(context);
        texts.addView(mTitle);
        texts.addView(mPrice);
        // A width of 0 with weight 1 gives the text column all the space left beside the send
        // label, which keeps the label at the right end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSend = new TextView(context);
        mSend.setText("Send");
        addView(mSend);
        // The view stays hidden until display runs.
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (mListener != null && mCard != null) {
                // The first argument tells the listener which tap it got: 0 for the card with the
                // message object, and 1 for send with the payload string.
                mListener.itemClicked(0, mCard);
            }
        });
        mSend.setOnClickListener(v -> {
            if (mListener != null && mPayload != null) {
                mListener.itemClicked(1, mPayload);
            }
            // This runs outside the null check, so a send tap hides the card even with no listener
            // or payload.
            setVisibility(GONE);
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void setOrganizationId(String organizationId) {
        mOrganizationId = organizationId;
    }

    public void setFromType(String fromType) {
        mFromType = fromType;
    }

    public void setChatUser(DefaultUser chatUser) {
        mChatUser = chatUser;
    }

    public void initFromOrderEntity(ImOrderEntity order) {
        String content = GsonUtils.toJson(order);
        // Here type 4 goes with the order card. The same JSON text becomes both the payload
        // content and the OrderIMMessage, so their fields match.
        show(4, content, GsonUtils.fromJson(content, OrderIMMessage.class), order.getSku_name(), order.getCurrent_price());
    }

    public void initFromProductEntity(ImProductEntity product) {
        String content = GsonUtils.toJson(product);
        // Here type 6 goes with the product card, built the same way as the order card.
        show(6, content, GsonUtils.fromJson(content, ProductIMMessage.class), product.product_name, product.current_price);
    }

    /** A card the server offers for this chat; a payload that is no card leaves the view as it is. */
    public void initFromPayload(String payload) {
        BaseCardMessage card = MessageUtilsKt.parseCardMessage(payload);
        if (card == null) {
            return;
        }
        // A card that is neither kind still shows, with an empty title. Its empty price then hides
        // the price line in display.
        String title = "";
        String price = "";
        if (card instanceof OrderIMMessage) {
            title = ((OrderIMMessage) card).getSku_name();
            price = ((OrderIMMessage) card).getCurrent_price();
        } else if (card instanceof ProductIMMessage) {
            title = ((ProductIMMessage) card).getProduct_name();
            price = ((ProductIMMessage) card).getCurrent_price();
        }
        // The payload is kept exactly as received and gets no type wrapper, unlike the one show
        // builds.
        mPayload = payload;
        mCard = card;
        display(title, price);
    }

    private void show(int type, String content, BaseCardMessage card, String title, String price) {
        JsonObject root = new JsonObject();
        root.addProperty("type", type);
        // The content is parsed into a tree so it nests as an object, for example
        // {"type":4,"content":{"sku_name":...}}. Adding it as a string would put it in quotes.
        root.add("content", new JsonParser().parse(content));
        mPayload = root.toString();
        mCard = card;
        display(title, price);
    }

    private void display(String title, String price) {
        mTitle.setText(title);
        mPrice.setText(price);
        // A null or empty price hides the price line, so the title stands alone.
        mPrice.setVisibility(TextUtils.isEmpty(price) ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }
}
