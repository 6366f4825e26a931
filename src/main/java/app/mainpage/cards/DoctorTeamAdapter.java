/*
 * Binds doctor entities into RecyclerView rows. onCreateViewHolder inflates the doctor team item
 * layout and keeps its child views in a DoctorViewHolder. onBindViewHolder then fills the avatar,
 * name, title, joined-days text and up to three skill labels from a DoctorMessageEntity. Each bind
 * attaches a fresh DoctorItemClickListener, which forwards taps to itemListener. The context is
 * used for image requests, resource lookups and new label views, so it must be set before binding.
 */
package app.mainpage.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.DoctorMessageEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

public final class DoctorTeamAdapter extends BaseItemAdapter {
    public Context context;
    /**
     * Receives row clicks; when it is null, DoctorItemClickListener ignores the tap.
     */
    public BaseItemMultiClickListener itemListener;

    public static final class DoctorViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView avatar;
        public LinearLayout labels;
        public TextView name;
        public TextView rank;
        public TextView year;

        /**
         * Each child is looked up by id once per inflated row, so later binds do not search the
         * view tree. A layout whose views have other types fails here with ClassCastException.
         */
        public DoctorViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.mIvHeadView);
            this.avatar = (ImageLoaderView) findViewById;
            findViewById = view.findViewById(ViewIds.mTvName);
            this.name = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.mTvRank);
            this.rank = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.mTvYear);
            this.year = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.mTvDesc);
            // the description view is looked up but not kept
            TextView desc = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.mLlLabs);
            this.labels = (LinearLayout) findViewById;
        }
    }

    public DoctorTeamAdapter(Context context, BaseItemMultiClickListener itemClickListener) {
        this.context = context;
        this.itemListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        List it;
        DoctorViewHolder doctorViewHolder = (DoctorViewHolder) viewHolder;
        DoctorMessageEntity doctorMessageEntity = (DoctorMessageEntity) obj;
        ImageLoadRequest request = ImageLoadFactory.createRequest(this.context);
        request.url = doctorMessageEntity.getDoctor_img();
        Priority priority = Priority.NORMAL;
        request.load(doctorViewHolder.avatar);
        doctorViewHolder.name.setText(doctorMessageEntity.getDoctor_name());
        doctorViewHolder.rank.setText(doctorMessageEntity.getDoctor_title_name());
        String string = this.context.getResources().getString(StringIds.ymyy_text_joined_x_day);
        TextView textView = doctorViewHolder.year;
        // The localized template's format specifier receives the work years, e.g. 5, and
        // String.format uses the default locale.
        string = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(doctorMessageEntity.getDoctor_work_years())}, 1));
        textView.setText(string);
        // Skill names are split on the "、" separator with no limit: "A、B、C、D" gives four names,
        // and an empty string gives one empty name, so one empty label is still added.
        List arrayList = StringsKt.split(doctorMessageEntity.getDoctor_good_project_name(), new String[]{"、"}, false, 0);
        // at most three labels are shown
        if (arrayList.size() > 3) {
            // With four names, only A, B and C become labels; subList is a view of the split list.
            it = arrayList.subList(0, 3);
        } else {
            it = arrayList;
        }
        // Old labels must be removed first because a recycled row still holds the labels of the
        // item it showed before.
        doctorViewHolder.labels.removeAllViews();
        for (String label : (List<String>) it) {
            TextView textView2 = new TextView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixel values, not dp, so label spacing varies with
            // screen density.
            layoutParams.setMargins(20, 0, 0, 0);
            textView2.setPadding(10, 3, 10, 3);
            textView2.setTextSize(11.0f);
            textView2.setTextColor(this.context.getResources().getColor(ColorRes.ymyy_core_color_767686));
            textView2.setBackgroundResource(DrawableIds.ymyy_bg_doctor_label);
            textView2.setMaxLines(1);
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            textView2.setText(label);
            textView2.setLayoutParams(layoutParams);
            doctorViewHolder.labels.addView(textView2);
        }
        // The listener reads the holder's position at click time, so it reports the right row even
        // after items move.
        doctorViewHolder.itemView.setOnClickListener(new DoctorItemClickListener(this, doctorViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent still supplies layout params.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_doctor_team_layout, viewGroup, false);
        return new DoctorViewHolder(inflate);
    }
}
