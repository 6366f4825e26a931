/*
 * Builds the multi-type list adapter for the plastic report screen by registering a delegate for
 * each item entity class. A list can therefore mix login tips, title rows, projects, banners, the
 * beauty card and the feed of shared posts, each bound by its own delegate.
 */
package i.a.a.a.a.plastic.adapter;

import android.content.Context;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import i.a.a.a.a.plastic.item.BannerDelegate;
import i.a.a.a.a.plastic.item.BeautyDelegate;
import i.a.a.a.a.plastic.item.LoginTipAdapter;
import i.a.a.a.a.plastic.item.PlasticReportProjectBinder;
import i.a.a.a.a.plastic.item.ProjectTitleAdapter;
import i.a.a.a.a.plastic.item.ShareDelegate;
import com.renvozo.rensarix.common.data.BannerListEntity;
import com.renvozo.rensarix.common.data.PlasticFeedListEntity;
import com.renvozo.rensarix.common.data.PlasticImEntity;
import com.renvozo.rensarix.common.data.PlasticLoginEntity;
import com.renvozo.rensarix.common.data.PlasticProjectEntity;
import com.renvozo.rensarix.common.data.PlasticTitleDescEntity;

import kotlin.jvm.internal.Intrinsics;

public final class PlasticAdapter extends MultiTypeAdapter {

    public final Context context;
    /**
     * Only the login tip delegate receives this listener, and unlike context it is not
     * null-checked.
     */
    public final BaseItemMultiClickListener listener;

    public PlasticFeedListEntity feedEntity;

    public PlasticAdapter(Context context2, BaseItemMultiClickListener itemClickListener) {
        Intrinsics.checkParameterIsNotNull(context2, "context");
        this.context = context2;
        this.listener = itemClickListener;
        // Every delegate is built with the same context held by this adapter.
        register(PlasticLoginEntity.class, new LoginTipAdapter(this.context, this.listener));
        register(PlasticTitleDescEntity.class, new ProjectTitleAdapter(this.context));
        register(PlasticProjectEntity.class, new PlasticReportProjectBinder(this.context));
        register(BannerListEntity.class, new BannerDelegate(this.context));
        register(PlasticImEntity.class, new BeautyDelegate(this.context));
        // The feed entity is bound by ShareDelegate, which shows its posts in a nested grid.
        register(PlasticFeedListEntity.class, new ShareDelegate(this.context));
    }
}
