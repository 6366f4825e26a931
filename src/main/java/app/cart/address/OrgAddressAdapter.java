/*
 * Binds a cart organisation entry (CartSkuOrgEntity) into one row type of a list built on
 * BaseLayoutAdapter. createViewHolder wraps the layout from getLayoutId in OrgAddressViewHolder,
 * which looks up each child view once. bind then fills that holder from the item: logo, name,
 * address, up to three tags, a selection icon and an optional distance. The constructor's Context
 * is used both to build the image request and to format the distance text.
 */
package app.cart.address;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.common.data.CartSkuOrgEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class OrgAddressAdapter extends BaseLayoutAdapter {
    public final Context context;

    public OrgAddressAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object data) {
        // The casts assume this adapter only receives its own holder type and CartSkuOrgEntity
        // data; anything else throws ClassCastException. The superclass bind runs before any view
        // is filled.
        OrgAddressViewHolder holder = (OrgAddressViewHolder) viewHolder;
        CartSkuOrgEntity item = (CartSkuOrgEntity) data;
        super.bind(holder, item);

        // A new request is built on every bind, and url has to be set before load sends the image
        // into the holder's logo view.
        ImageLoadRequest req = ImageLoadFactory.createRequest(context);
        req.url = item.getOrgLogo();
        req.load(holder.logoView);


        holder.nameView.setText(item.getOrgName());
        holder.addressView.setText(item.getOrgAddress());
        List<String> tags = item.getOrgTag();
        if (tags != null) {
            int i =0;
            for (int size = tags.size();i<size;i++) {
                String tag = tags.get(i);
                // tagLength is reused as a flag, 1 for an empty tag and 0 otherwise, and only 0
                // passes the check below. So an empty tag is skipped but still uses up its index:
                // an empty first tag leaves tag3 and its icon untouched, and the second tag still
                // goes to tag2.
                int tagLength = tag.length();
                if (tagLength == 0) {
                    tagLength = 1;
                } else {
                    tagLength = 0;
                }
                if (tagLength == 0) {
                    // Tags map in reverse view order: index 0 goes to tag3 with its icon, 1 goes
                    // to tag2, and 2 goes to tag1. Other indices set no view.
                    if (i == 0) {
                        holder.tag3IconView.setVisibility(View.VISIBLE);
                        holder.tag3View.setText(tag);
                    }
                    if (i == 1) {
                        holder.tag2View.setText(tag);
                    }
                    if (i == 2) {
                        holder.tag1View.setText(tag);
                    }
                }
            }
        }
        // selectType 0 shows the unselected icon and 1 the selected one. Case 0 falls through to
        // default's break, and any other value leaves the icon the view already had.
        switch (item.getSelectType()) {
            case 0:
                holder.tipIconView.setImageResource(DrawableIds.ymyy_icon_cart_dialog_address_un_select);
            default:
                break;
            case 1:
                holder.tipIconView.setImageResource(DrawableIds.ymyy_icon_cart_dialog_address_select);
        }

        String distance = item.getDistanceStr();
        // An empty distance hides both the distance text and the divider next to it. Otherwise
        // both are shown, and the distance is put into the format string resource before being set
        // as the text.
        if (distance.length() == 0) {
            holder.distanceView.setVisibility(View.GONE);
            holder.verticalDividerView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.verticalDividerView.setVisibility(View.VISIBLE);
            TextView tv = holder.distanceView;
            String format = context.getString(StringIds.ymyy_cart_dialog_address_distance, distance);
            tv.setText(format);
        }
    }

    @Override
    public int getLayoutId() {
        // createViewHolder wraps the view inflated from this layout, so the layout must contain
        // every id that OrgAddressViewHolder looks up.
        return LayoutIds.ymyy_item_cart_dialog_address_content;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new OrgAddressViewHolder(view);
    }

    /**
     * Finds the row's child views once so that bind can reuse them. Each cast must match the view
     * type in the layout, or construction throws ClassCastException.
     */
    public static final class OrgAddressViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView logoView;
        public final TextView nameView;
        public final TextView addressView;
        public final TextView tag1View;
        public final TextView tag2View;
        public final TextView tag3View;
        public final AppCompatImageView tag3IconView;
        public final AppCompatImageView tipIconView;
        public final AppCompatImageView verticalDividerView;
        public final TextView distanceView;

        public OrgAddressViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageLoaderView) itemView.findViewById(ViewIds.iv_logo);
            nameView = (TextView) itemView.findViewById(ViewIds.tv_name);
            addressView = (TextView) itemView.findViewById(ViewIds.tv_address);
            tag1View = (TextView) itemView.findViewById(ViewIds.tv_tag1);
            tag2View = (TextView) itemView.findViewById(ViewIds.tv_tag2);
            tag3View = (TextView) itemView.findViewById(ViewIds.tv_tag3);
            tag3IconView = (AppCompatImageView) itemView.findViewById(ViewIds.iv_tag3);
            tipIconView = (AppCompatImageView) itemView.findViewById(ViewIds.iv_tip);
            verticalDividerView = (AppCompatImageView) itemView.findViewById(ViewIds.iv_vertical);
            distanceView = (TextView) itemView.findViewById(ViewIds.tv_distance);
        }
    }
}
