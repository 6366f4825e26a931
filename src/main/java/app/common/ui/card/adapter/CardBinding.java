/*
 * Null-safe view setters that the card binders in this package call from their bind methods, so
 * each binder only maps entity fields to views. Rows are recycled, so each helper writes its view
 * on every call and a skipped write would leave another card's content showing.
 */
package app.common.ui.card.adapter;

import android.widget.TextView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.common.PriceFormatter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import java.util.List;

/** The view updates that the card binders share. */
final class CardBinding {
    private CardBinding() {
    }

    /**
     * A null text is written as the empty string, so the view is cleared instead of keeping the
     * previous item's text.
     */
    static void setText(TextView view, String text) {
        view.setText(text != null ? text : "");
    }

    /**
     * Builds a new request from the view's own context on every call; a null url is sent as the
     * empty string rather than null.
     */
    static void loadImage(ImageLoaderView view, String url) {
        ImageLoadRequest request = ImageLoadFactory.createRequest(view.getContext());
        request.url = url != null ? url : "";
        request.load(view);
    }

    /**
     * Only ProductCardBinder and SolutionCardBinder call this; the vertical and quality product
     * cards show a ready-made price string through setText instead.
     */
    static void setPrice(TextView view, double price) {
        // Mask 0x7c: bold, no line, currency symbol, scale 0.7, no prefix.
        PriceFormatter.setPrice(PriceFormatter.INSTANCE, view, price, false, false, false, 0f, null, 0x7c);
    }

    /**
     * Joins the tags with two spaces, e.g. ["A", "B"] gives "A  B"; an empty list and a null list
     * both give the empty string.
     */
    static void setTags(TextView view, List<String> tags) {
        view.setText(tags != null ? String.join("  ", tags) : "");
    }
}
