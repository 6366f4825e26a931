/*
 * Renders one order review: its text, four star grades and the reviewed goods, the goods part
 * being handed to an embedded OrderGoodsView. The two ids set here are stored and also pushed down
 * to that goods view, whose click tracking reads them. The constructors bind the children first,
 * so the id setters and setData can run in any order after construction.
 */
package com.renvozo.rensarix.mainpage.ui.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.OrderEvaluateDetailEntity;
import com.renvozo.rensarix.common.data.OrderEvaluateEntity;
import com.renvozo.rensarix.core.widget.view.MultiEvaluateView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EvaluateDetailView extends FrameLayout {
    /**
     * Local copies of the ids forwarded to goodsView, returned by the getters below; both start as
     * empty strings.
     */
    public String skuOrderId = "";
    public String remarkId = "";
    public TextView contentView;
    public MultiEvaluateView startView;
    public OrderGoodsView goodsView;


    @NotNull
    public final String getSkuOrderId() {
        return this.skuOrderId;
    }

    /**
     * Stores the id and forwards it to goodsView, so clicks on its merchant or product area report
     * it. The Kotlin helper throws if goodsView were not bound.
     */
    public final void setSkuOrderId(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
            this.skuOrderId = value;
            OrderGoodsView orderGoodsView = this.goodsView;
        if (orderGoodsView != null) {
            orderGoodsView.setSkuOrderId(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("goodsView");
        }
    }

    @NotNull
    public final String getRemarkId() {
        return this.remarkId;
    }

    /**
     * Same pattern as setSkuOrderId, for the review id that click events report.
     */
    public final void setRemarkId(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
            this.remarkId = value;
            OrderGoodsView orderGoodsView = this.goodsView;
        if (orderGoodsView != null) {
            orderGoodsView.setRemarkId(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("goodsView");
        }
    }

    /**
     * Without remark info, the text and stars keep what they showed before. The goods block is
     * updated on every call.
     */
    public final void setData(@NotNull OrderEvaluateDetailEntity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        OrderEvaluateEntity evaluateRemarkEntity = entity.getRemark_info();
        if (evaluateRemarkEntity != null) {
            // A null or empty description collapses the text view with GONE so it takes no space;
            // otherwise the text is shown and the view made visible.
            if (!TextUtils.isEmpty(evaluateRemarkEntity.getDescription())) {
                this.contentView.setText(evaluateRemarkEntity.getDescription());
                this.contentView.setVisibility(View.VISIBLE);
            } else {
                this.contentView.setVisibility(View.GONE);
            }
            // Slots 0 to 3 receive getAll_stars, getEffect_stars, getEvir_stars and
            // getService_stars in that order. Swapping an index changes which slot shows which
            // grade.
            MultiEvaluateView multiEvaluateView = this.startView;
            if (multiEvaluateView != null) {
                multiEvaluateView.setGradeAt(0, evaluateRemarkEntity.getAll_stars());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("startView");
            }
            MultiEvaluateView multiEvaluateView2 = this.startView;
            if (multiEvaluateView2 != null) {
                multiEvaluateView2.setGradeAt(1, evaluateRemarkEntity.getEffect_stars());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("startView");
            }
            MultiEvaluateView multiEvaluateView3 = this.startView;
            if (multiEvaluateView3 != null) {
                multiEvaluateView3.setGradeAt(2, evaluateRemarkEntity.getEvir_stars());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("startView");
            }
            MultiEvaluateView multiEvaluateView4 = this.startView;
            if (multiEvaluateView4 != null) {
                multiEvaluateView4.setGradeAt(3, evaluateRemarkEntity.getService_stars());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("startView");
            }
        }
        // Runs whether or not remark info was present, passing the entity's product info to the
        // goods block.
        this.goodsView.setGoodsInfo(entity.getProduct_info());
    }

    public EvaluateDetailView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EvaluateDetailView(@NotNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the detail layout into this view and binds the content, star and goods children.
     * Each check throws if an id is missing, so later field use assumes this inflate succeeded.
     */
    public final void initViews(Context context) {
        View.inflate(context, LayoutIds.ymyy_view_evaluate_detail, this);
        View findViewById = findViewById(ViewIds.tv_evaluate_detail_content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.tv_evaluate_detail_content)");
        this.contentView = (TextView) findViewById;
        View findViewById2 = findViewById(ViewIds.view_evaluate_detail_star);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.view_evaluate_detail_star)");
        this.startView = (MultiEvaluateView) findViewById2;
        View findViewById3 = findViewById(ViewIds.view_evaluate_detail_goods);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.view_evaluate_detail_goods)");
        this.goodsView = (OrderGoodsView) findViewById3;
    }
}
