/*
 * A cart dialog view that lets the user pick a product variant through cascading rows of options
 * and set a quantity from 1 to 99. setData flattens the CartSkuWrap rows into dataMap, where each
 * option of a non-last row owns the entry that holds the options shown beneath it. It then
 * rebuilds the visible rows from the wrap's skuId by searching upward through parents.
 * onSkuSelected keeps the rows above the chosen option, drops those below and refills them with
 * default first options. Each rebuild ends in refreshSelectedSku, which reports the bottom row's
 * selected option to OnCartSkuChangeListener; the plus and minus buttons report count changes and
 * log an analytics event.
 */
package com.renvozo.rensarix.mainpage.ui.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.CartSkuEntity;
import com.renvozo.rensarix.common.data.CartSkuInfo;
import com.renvozo.rensarix.common.data.CartSkuItemEntity;
import com.renvozo.rensarix.common.data.CartSkuWrap;

import app.common.util2.CommonUtils;
import app.R;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.base.main.page.feature.cart.sku.ChannelManager;
import app.cart.address.SkuSelectListener;
import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CartDialogSkuView extends ConstraintLayout implements SkuSelectListener, View.OnClickListener {

    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Rows currently shown, top to bottom. The adapter is given this list, and the methods below
     * edit it and then call notifyDataSetChanged.
     */
    public final List<CartSkuItemEntity> rows = new ArrayList<>();
    /**
     * Option rows keyed by where they hang: "first" for the top row, "only" when there is a single
     * row, otherwise the suffixed id of the option in the row above. The insertion order is
     * setData's build order, which is also the order selectAncestors scans.
     */
    public final LinkedHashMap<String, CartSkuItemEntity> dataMap = new LinkedHashMap<>();

    public RecyclerView recyclerView;

    public AppCompatImageView ivAdd;
    public AppCompatImageView ivMinus;
    public TextView tvCount;
    /**
     * Quantity, kept within 1..99 by enabling and disabling the plus and minus buttons.
     */
    public int count;
    /**
     * The bottom row's selected option as last found by refreshSelectedSku; it is null until one
     * is found.
     */
    public CartSkuInfo selectedSku;

    public OnCartSkuChangeListener changeListener;

    public CartDialogSkuView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.ymyy_item_cart_dialog_sku_view, this);
        // Takes full width and wraps its height, with bottom padding and bottom margin from the
        // dp_16 and dp_8 dimensions.
        ConstraintLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_16));
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.ymyy_shape_cart_dialog_sku_bg);

        View findViewById = findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recycler_view)");
        recyclerView = (RecyclerView) findViewById;

        findViewById = findViewById(R.id.iv_add);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_add)");
        ivAdd = (AppCompatImageView) findViewById;

        findViewById = findViewById(R.id.tv_count);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_count)");
        tvCount = (TextView) findViewById;

        findViewById = findViewById(R.id.iv_minus);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_minus)");
        ivMinus = (AppCompatImageView) findViewById;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        MultiTypeAdapter multiTypeAdapter = adapter;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // Items of type CartSkuItemEntity are bound by ChannelManager, which is handed this view
        // along with the context.
        multiTypeAdapter.register(CartSkuItemEntity.class, new ChannelManager(context2, this));
        adapter.setItems(rows);
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);

    }

    /**
     * Applies a tap on an option. With a null entity, rows are cleared and rebuilt from "first"
     * with every row on its first option. Otherwise, in the row whose index equals
     * entity.getRow(), only the option with the same id stays selected, the rows below are removed
     * and the rows above stay as they are. setSelected then appends the chosen option's child rows
     * with defaults. Example: with three rows, picking the second option of row 0 drops rows 1 and
     * 2, then appends that option's child row with its first option selected, and so on down.
     */
    private final void setSelectData(CartSkuInfo entity) {
        if (entity == null) {
            rows.clear();
            setSelected("first");
        } else {
            int row = entity.getRow();
            int i = 0;
            Iterator<CartSkuItemEntity> it = rows.iterator();
            while (it.hasNext()) {
                CartSkuItemEntity next = it.next();
                if (i == row) {
                    Iterator<CartSkuInfo> it2 = next.getSkus().iterator();
                    while (it2.hasNext()) {
                        CartSkuInfo next2 = it2.next();
                        next2.setSelected(Intrinsics.areEqual(next2.getId(), entity.getId()));
                    }
                } else if (i > row) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the loop is still walking rows.
                    it.remove();
                }
                i++;
            }
            setSelected(entity.getId());
        }

        refreshSelectedSku();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the row keyed by selectedId, selects its first option and recurses with that
     * option's id. Every lower row therefore defaults to its first option, down to the last row.
     * An unknown key ends the recursion.
     */
    private final void setSelected(final String selectedId) {
        // Entries exist only for "first", "only" and options of non-last rows, so a last-row id
        // ends the recursion here.
        if (!dataMap.containsKey(selectedId)) {
            return;
        }
        CartSkuItemEntity skuItemEntity = dataMap.get(selectedId);
        if (skuItemEntity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(skuItemEntity, "dataMap[selectedId]!!");
        CartSkuItemEntity skuItemEntity2 = skuItemEntity;
        rows.add(skuItemEntity2);

        int size = skuItemEntity2.getSkus().size();
        for (int i = 0; i < size; i++) {
            CartSkuInfo skuInfo = skuItemEntity2.getSkus().get(i);
            Intrinsics.checkNotNullExpressionValue(skuInfo, "entity.skus[i]");
            CartSkuInfo cartSkuInfo = skuInfo;
            if (i == 0) {
                cartSkuInfo.setSelected(true);
                setSelected(cartSkuInfo.getId());
            } else {
                cartSkuInfo.setSelected(false);
            }
        }
    }

    /**
     * Rebuilds rows for a bottom-level id. selectAncestors collects rows from the bottom up, so
     * the list is reversed to top-down order before the selection is refreshed. Example: for a
     * size under a colour, rows are collected as [size row, colour row] and become [colour row,
     * size row]. The adapter is not notified here; setData does that afterward.
     */
    private final void setSelectedFromLast(String skuId) {
        rows.clear();
        selectAncestors(skuId);
        List<CartSkuItemEntity> list = rows;
        Intrinsics.checkNotNullParameter(list, "$this$reverse");
        Collections.reverse(list);
        refreshSelectedSku();
    }

    @Override
    public void onSkuSelected(CartSkuInfo entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        setSelectData(entity);
    }

    /**
     * Stops on an empty map, an empty id, or "first", the top row's key. Each option whose skuId
     * (or id, when skuId is empty) equals the target is marked selected, its entry is appended to
     * rows, and the search repeats with that entry's key. For a lower row, that key is the
     * suffixed id of the option above. Scanning goes on after a match, so every matching option in
     * any entry is added. The while(true) loop with its break runs the scan once.
     */
    public final void selectAncestors(String selectedId) {
        if (!dataMap.isEmpty() && !TextUtils.isEmpty(selectedId) && !Intrinsics.areEqual(selectedId, "first")) {
            Iterator dataIterator = this.dataMap.entrySet().iterator();
            while (true) {
                while (dataIterator.hasNext()) {
                    Map.Entry dataEntry = (Map.Entry) dataIterator.next();
                    Iterator skuIterator = ((CartSkuItemEntity) dataEntry.getValue()).getSkus().iterator();
                    while (skuIterator.hasNext()) {
                        CartSkuInfo skuInfo = (CartSkuInfo) skuIterator.next();
                        String selectId = TextUtils.isEmpty(skuInfo.getSkuId()) ? skuInfo.getId() : skuInfo.getSkuId();
                        if (Intrinsics.areEqual(selectId, selectedId)) {
                            skuInfo.setSelected(true);
                            this.rows.add((CartSkuItemEntity) dataEntry.getValue());
                            this.selectAncestors((String) dataEntry.getKey());
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Looks only at the bottom row, so rows must hold at least one row here. The first option
     * marked selected becomes selectedSku; if none is marked, the previous value stays. Either way
     * the listener, if set, receives selectedSku.
     */
    public final void refreshSelectedSku() {
        List<CartSkuItemEntity> rows = this.rows;
        Iterator skuIterator = rows.get(rows.size() - 1).getSkus().iterator();
        while (true) {
            if (skuIterator.hasNext()) {
                CartSkuInfo skuInfo = (CartSkuInfo) skuIterator.next();
                if (!skuInfo.isSelected()) {
                    // The loop ends after the first selected option, because the assignment falls
                    // through to the return below.
                    continue;
                }
                this.selectedSku = skuInfo;
            }

            OnCartSkuChangeListener changeListener = this.changeListener;
            if (changeListener != null) {
                changeListener.onSkuChanged(this.selectedSku);
            }

            return;
        }
    }


    /**
     * Logs the quantity event with the selected option's skuId, or "errorSkuId" when there is no
     * selection or it has no skuId, plus the new count. Example: skuId "A1" and count 3 give
     * SKU_ID "A1" and a count value of "3".
     */
    public final void reportQuantityChange() {
        Map<String, String> map = new HashMap<String, String>();
        String skuId;
        if (this.selectedSku == null || (skuId = this.selectedSku.getSkuId()) == null) {
            skuId = "errorSkuId";
        }
        map.put("SKU_ID", skuId);
        map.put("修改后数量".toString(),
                String.valueOf(this.count));
        CommonUtils.trackEventParams("shoping_cart_goods_details_quantity", map);
    }

    /**
     * Plus and minus step the count and update the buttons; clicks on any other view do nothing.
     * Disabled views do not deliver clicks, so once setData has set the buttons the count stays
     * within 1..99. Each step notifies the listener before the analytics event is logged. The null
     * checks throw if a view field was never assigned.
     */
    @Override
    public void onClick(View view) {
        boolean minusEnabled = false;
        if (Intrinsics.areEqual(view, this.ivAdd)) {
            AppCompatImageView imageView = this.ivMinus;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivMinus");
                throw null;
            } else {
                imageView.setEnabled(true);
                ++this.count;
                TextView tvCount = this.tvCount;
                if (tvCount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCount");
                    throw null;
                } else {
                    tvCount.setText(String.valueOf(this.count));
                    // Example: at 98, plus gives 99 and disables plus, while minus is already
                    // re-enabled above.
                    if (this.count >= 99) {
                        imageView = this.ivAdd;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivAdd");
                            throw null;
                        }

                        imageView.setEnabled(false);
                    }

                    CartDialogSkuView.OnCartSkuChangeListener listener = this.changeListener;
                    if (listener != null) {
                        listener.onCountChanged(this.count);
                    }

                    reportQuantityChange();
                }
            }
        } else {
            ImageView imageView = this.ivMinus;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivMinus");
                throw null;
            } else if (Intrinsics.areEqual(view, imageView)) {
                --this.count;
                imageView = this.ivAdd;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAdd");
                    throw null;
                } else {
                    imageView.setEnabled(true);
                    TextView countView = this.tvCount;
                    if (countView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvCount");
                        throw null;
                    } else {
                        countView.setText(String.valueOf(this.count));
                        imageView = this.ivMinus;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivMinus");
                            throw null;
                        } else {
                            // Minus stays enabled only while count is above 1. Example: at 2,
                            // minus gives 1 and disables itself, while plus is re-enabled.
                            if (this.count > 1) {
                                minusEnabled = true;
                            }

                            imageView.setEnabled(minusEnabled);
                            CartDialogSkuView.OnCartSkuChangeListener listener = this.changeListener;
                            if (listener != null) {
                                listener.onCountChanged(this.count);
                            }

                            reportQuantityChange();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a product: sets count and button states, rebuilds dataMap from the wrap's rows, then
     * restores the wrap's skuId as the current selection. Ids of options in non-last rows get
     * "suffix" plus their row index, so they differ between rows. Options in lower rows get the
     * parent row's index appended to their superId, so it matches the parent's new id.
     */
    public final void setData(CartSkuWrap entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        count = entity.getCount();
        ImageView imageView = this.ivAdd;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivAdd");
            throw null;
        } else {
            boolean addEnabled;
            // Example: a count of 1 enables plus and disables minus; a count of 99 does the
            // reverse.
            if (this.count < 99) {
                addEnabled = true;
            } else {
                addEnabled = false;
            }

            imageView.setEnabled(addEnabled);
            imageView = this.ivMinus;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivMinus");
                throw null;
            } else {
                boolean minusEnabled;
                if (this.count > 1) {
                    minusEnabled = true;
                } else {
                    minusEnabled = false;
                }

                imageView.setEnabled(minusEnabled);
                TextView countView = this.tvCount;
                if (countView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCount");
                    throw null;
                } else {
                    countView.setText(String.valueOf(this.count));
                    ViewGroup listView = this.recyclerView;
                    if (listView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    } else {
                        // The old child views and map are cleared before rebuilding; rows is
                        // emptied later, by setSelectedFromLast.
                        listView.removeAllViews();
                        dataMap.clear();

                        List entityList = entity.getData();
                        // Single row: every option goes into one "only" entry with row 0 and id
                        // set to its skuId. No child entries are created, so this row is the whole
                        // list.
                        if (entityList.size() == 1) {
                            CartSkuItemEntity onlyEntity = new CartSkuItemEntity();
                            dataMap.put("only", onlyEntity);
                            CartSkuEntity cartSkuEntity = (CartSkuEntity) entityList.get(0);
                            int itemCount = cartSkuEntity.getItems().size();

                            for (int i = 0; i < itemCount; ++i) {
                                CartSkuInfo skuInfo = cartSkuEntity.getItems().get(i);
                                skuInfo.setRow(0);
                                skuInfo.setId(skuInfo.getSkuId());
                                onlyEntity.setTitle(cartSkuEntity.getTitle());
                                onlyEntity.getSkus().add(skuInfo);
                            }

                            Logger.log(String.valueOf(dataMap));
                        } else {
                            int rowCount = entityList.size();

                            for (int row = 0; row < rowCount; ++row) {
                                CartSkuEntity cartSkuEntity = (CartSkuEntity) entityList.get(row);
                                // Top row: stored under "first". Each option's id gets "suffix0"
                                // and its own empty entry, which collects the next row. Example:
                                // id "red" becomes "redsuffix0".
                                if (row == 0) {
                                    CartSkuItemEntity skuItemEntity = new CartSkuItemEntity();
                                    dataMap.put("first", skuItemEntity);
                                    int size = cartSkuEntity.getItems().size();

                                    for (int j = 0; j < size; ++j) {
                                        CartSkuInfo skuInfo = cartSkuEntity.getItems().get(j);
                                        skuInfo.setRow(row);
                                        skuItemEntity.setTitle(cartSkuEntity.getTitle());
                                        skuItemEntity.getSkus().add(skuInfo);
                                        skuInfo.setId(skuInfo.getId() + "suffix" + row);
                                        CartSkuItemEntity childEntity = new CartSkuItemEntity();
                                        dataMap.put(skuInfo.getId(), childEntity);
                                    }
                                } else if (row != entityList.size() - 1) {
                                    int size = cartSkuEntity.getItems().size();

                                    for (int j = 0; j < size; ++j) {
                                        CartSkuInfo skuInfo = cartSkuEntity.getItems().get(j);
                                        skuInfo.setRow(row);
                                        skuInfo.setSuperId(skuInfo.getSuperId() + "suffix" + (row - 1));
                                        if (this.dataMap.containsKey(skuInfo.getSuperId())) {
                                            CartSkuItemEntity skuItemEntity = this.dataMap.get(skuInfo.getSuperId());
                                            if (skuItemEntity == null) {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }

                                            Intrinsics.checkNotNullExpressionValue(skuItemEntity, "dataMap[skuInfo.superId]!!");
                                            CartSkuItemEntity parentEntity = skuItemEntity;
                                            parentEntity.setTitle(cartSkuEntity.getTitle());
                                            parentEntity.getSkus().add(skuInfo);
                                            skuInfo.setId(skuInfo.getId() + "suffix" + row);
                                            CartSkuItemEntity childEntity = new CartSkuItemEntity();
                                            dataMap.put(skuInfo.getId(), childEntity);
                                        }
                                    }
                                } else if (row == entityList.size() - 1) {
                                    int size = cartSkuEntity.getItems().size();

                                    for (int j = 0; j < size; ++j) {
                                        CartSkuInfo skuInfo = cartSkuEntity.getItems().get(j);
                                        skuInfo.setRow(row);
                                        skuInfo.setSuperId(skuInfo.getSuperId() + "suffix" + (row - 1));
                                        if (this.dataMap.containsKey(skuInfo.getSuperId())) {
                                            CartSkuItemEntity skuItemEntity = this.dataMap.get(skuInfo.getSuperId());
                                            if (skuItemEntity == null) {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }

                                            Intrinsics.checkNotNullExpressionValue(skuItemEntity, "dataMap[skuInfo.superId]!!");
                                            CartSkuItemEntity parentEntity = skuItemEntity;
                                            parentEntity.setTitle(cartSkuEntity.getTitle());
                                            parentEntity.getSkus().add(skuInfo);
                                        }
                                    }
                                }
                            }
                        }

                        // Restores the selection from the wrap's skuId, then redraws, since
                        // setSelectedFromLast does not notify the adapter.
                        setSelectedFromLast(entity.getSkuId());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public final void setOnCartSkuChangeListener(CartDialogSkuView.OnCartSkuChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * onCountChanged fires after each plus or minus step with the new count. onSkuChanged fires
     * from refreshSelectedSku and may receive null if no selected option was ever found.
     */
    public interface OnCartSkuChangeListener {
        void onCountChanged(int count);

        void onSkuChanged(CartSkuInfo sku);
    }
}
