/*
 * Keeps PhotoViewActivity's current index and its index label in step with the page the pager
 * shows.
 */
package app.mechanism.licensing;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.PhotoViewActivity;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PhotoViewActivity activity;

    @Override
    public void onPageSelected(int i) {
        // The index is stored before the label text is built from the activity.
        this.activity.currentIndex = i;
        TextView textView = (TextView) this.activity.findViewById(R.id.mTvCurrentIndex);
        // Throws NullPointerException if the layout has no mTvCurrentIndex view.
        Intrinsics.checkNotNullExpressionValue(textView, "mTvCurrentIndex");
        textView.setText(this.activity.buildIndicatorText());
    }

    public PhotoPageChangeListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }
}
