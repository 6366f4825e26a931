/*
 * Shows a reviewer's avatar, nickname and review time in one inflated layout. Both constructors
 * inflate and bind the child views, and then setUserInfo and setTime fill them. Null or empty
 * input leaves the current contents unchanged.
 */
package com.renvozo.rensarix.mainpage.ui.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.UserInfo;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Child views are bound once in initViews and never replaced, so the setters always write into the
 * same inflated children.
 */
public final class EvaluateAvatarView extends FrameLayout {
    public ImageLoaderView avatarView;
    public TextView nameView;
    public TextView timeView;


    /**
     * A null or empty time is ignored, so the time shown before, or the layout's default, stays
     * visible.
     */
    public final void setTime(@Nullable String time) {
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
        }
    }

    /**
     * A null user leaves the name and avatar untouched. Otherwise the nickname is shown and the
     * avatar URL is loaded into avatarView through a new request from the factory.
     */
    public final void setUserInfo(@Nullable UserInfo userInfo) {
        if (userInfo != null) {
            nameView.setText(userInfo.getNickname());
            ImageLoadRequest imageLoadRequest = ImageLoadFactory.createRequest(getContext());
            imageLoadRequest.url = userInfo.getAvatar();
            imageLoadRequest.load(avatarView);
        }
    }

    public EvaluateAvatarView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EvaluateAvatarView(@NotNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as parent, then looks up the three children. Each Kotlin
     * check throws if an id is absent from the layout, so the casts never receive null.
     */
    public final void initViews(Context context) {
        View.inflate(context, LayoutIds.ymyy_view_evaluate_avatar, this);
        View findViewById = findViewById(ViewIds.iv_evaluate_avatar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.iv_evaluate_avatar)");
        this.avatarView = (ImageLoaderView) findViewById;
        View findViewById2 = findViewById(ViewIds.tv_evaluate_avatar_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tv_evaluate_avatar_name)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = findViewById(ViewIds.tv_evaluate_avatar_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.tv_evaluate_avatar_time)");
        this.timeView = (TextView) findViewById3;
    }
}
