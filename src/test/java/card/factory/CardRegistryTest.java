/*
 * Feeds card JSON through CardRegistry into an item list and binds every item through CardAdapter.
 * The bound title shows which card ended up at which position, and the view types show that each
 * card type has its own binder. A second test registers the registry's types on a plain
 * MultiTypeAdapter with a click listener, and checks what a click on a post card reports.
 */
package card.factory;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.renvozo.rensarix.common.data.card.CardFeedEntity;
import com.renvozo.rensarix.common.data.card.JsonCardListEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.main.shared.res.R;
import card.listener.CardAdapter;

@RunWith(RobolectricTestRunner.class)
public class CardRegistryTest {

    /**
     * Each card gets its type and a title "card N", so a bound row shows which type it came from.
     */
    private static List<JsonObject> cards(int... types) {
        List<JsonObject> list = new ArrayList<>();
        for (int type : types) {
            JsonObject card = new JsonObject();
            card.addProperty("card_type", type);
            card.addProperty("title", "card " + type);
            list.add(card);
        }
        return list;
    }

    @Test
    public void cardListBindsEachCardTypeThroughTheRegisteredBinders() {
        Context context = RuntimeEnvironment.getApplication();
        Items items = new Items();
        // Feed pages skip 9 to 12; list pages supply the solution (11) and experience (12) cards.
        CardRegistry.INSTANCE.addFeedCards(items, new CardFeedEntity(cards(1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 18, 19)));
        CardRegistry.INSTANCE.addListCards(items, new JsonCardListEntity(cards(11, 12), 1, 10, 1, 2));
        // Ten of the twelve feed cards are kept, because 9 and 11 are dropped, and the two list
        // cards are added: 12 in all.
        assertEquals(12, items.size());

        CardAdapter adapter = new CardAdapter(context, null, 0);
        adapter.setItems(items);
        FrameLayout parent = new FrameLayout(context);
        Set<Integer> viewTypes = new HashSet<>();
        // The feed cards come first in their feed order, followed by the list cards in their own
        // order.
        int[] expected = {1, 2, 3, 4, 5, 6, 7, 8, 18, 19, 11, 12};
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int viewType = adapter.getItemViewType(i);
            viewTypes.add(viewType);
            // The public RecyclerView entry points go through the adapter's own create and bind
            // steps, as a list would.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, viewType);
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.titleView);
            assertEquals("card " + expected[i], title.getText().toString());
        }
        // Twelve distinct view types: each card type maps to a view type of its own.
        assertEquals(12, viewTypes.size());
    }

    @Test
    public void clickOnAPostCardReachesTheListenerHandedToTheRegistry() {
        Context context = RuntimeEnvironment.getApplication();
        Items items = new Items();
        CardRegistry.INSTANCE.addFeedCards(items, new CardFeedEntity(cards(7)));
        List<Object> clicked = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // The registry hands this listener to the binders it registers; here it receives the view
        // id and the item.
        CardRegistry.INSTANCE.registerItemTypes(context, adapter, (viewId, position, item) -> {
            clicked.add(viewId);
            clicked.add(item);
        });
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // A click on the type-7 card reports view id 1300 and the same item object that was added
        // to the list.
        assertEquals(Arrays.asList(1300, items.get(0)), clicked);
    }
}
