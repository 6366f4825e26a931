/*
 * Shows a child fragment inside a bottom-anchored dialog that spans the screen width and four
 * fifths of its height, with an optional close button. onCreate applies the no-title style and
 * onCreateView inflates the container layout. onViewCreated then sizes the window, sets the close
 * button's visibility and click handler, and commits the child fragment into the container.
 * findCachedView memoises view lookups until onDestroyView empties the cache.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.res.AppLayout;
import app.res.StyleIds;
import app.res.ViewIds;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BottomDialogFragment extends DialogFragment {
    /**
     * Keys are Integer view ids, and the map is created lazily on the first lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Null only when built with the no-argument constructor, in which case no child fragment is
     * added.
     */
    public final Fragment fragment;
    /**
     * Every constructor sets this to the same container id from the inflated layout.
     */
    public final int containerId;
    public final boolean showClose;

    /**
     * Caches views by id. Returns null without caching while the fragment has no view.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null from findViewById is stored too, but get still yields null, so that id is
        // searched again next time.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, StyleIds.ymyy_BottomDialogFragmentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(AppLayout.ymyy_dialog_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache, so later lookups search the view again.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // A transparent background lets the layout draw its own shape.
            window.setGravity(Gravity.BOTTOM);
        }
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        int closeVisibility = View.VISIBLE;
        if (layoutParams != null) {
            // Example: a screen height of 2001 gives 2001 / 5 * 4 = 1600.8, which is truncated to
            // 1600.
            layoutParams.height = (int) ((((float) ScreenUtils.getScreenHeight()) / 5.0f) * 4.0f);
        }
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth();
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.closeView);
        // Throws if the layout has no close view.
        Intrinsics.checkNotNullExpressionValue(imageView, "closeView");
        // GONE hides the close button when showClose is false. Otherwise it stays VISIBLE.
        if (!this.showClose) {
            closeVisibility = View.GONE;
        }
        imageView.setVisibility(closeVisibility);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beginTransaction()");
        if (this.fragment != null) {
            transaction.replace(this.containerId, this.fragment);
        }
        // commit runs asynchronously, so the child fragment is attached after this method returns.
        // With no fragment, an empty transaction is committed.
        transaction.commit();
        ((ImageView) findCachedView(ViewIds.closeView)).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The fragment framework uses the no-argument form when recreating the fragment. This form
     * shows the close button and adds no child.
     */
    public BottomDialogFragment() {
        this.fragment = null;
        this.showClose = true;
        this.containerId = ViewIds.fragmentContainer;
    }

    public BottomDialogFragment(Fragment fragment) {
        // Passing mask 2 forces showClose back to true, so this form always shows the close button
        // despite the false argument.
        this(fragment, false, 2);
    }

    public BottomDialogFragment(Fragment fragment, boolean showClose, int defaultsMask) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Bit 2 of defaultsMask forces showClose to true, overriding a passed false.
        if ((defaultsMask & 2) != 0) {
            showClose = true;
        }
        this.fragment = fragment;
        this.showClose = showClose;
        this.containerId = ViewIds.fragmentContainer;
    }
}
