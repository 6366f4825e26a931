/*
 * Renders option lists whose items are string resource ids, using an adapter whose row layout is
 * chosen by the caller. The row layout decides how a row behaves. If it has an icon view, the
 * adapter picks a drawable that matches the item's string id, and the icon and question text take
 * clicks separately. If it has no icon view, the row is numbered and the whole row takes the
 * click. Each click is handled by an OptionItemClickListener that gets a source code, the item id
 * and the holder; the holder reaches back to this view model through getViewModel.
 */
package app.account.faq.ui;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.DrawableIds;
import account.sdk.res.StringIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import unnamed.OptionItemClickListener;

public final class OptionsViewModel extends AndroidViewModel {
    /**
     * Both adapter fields start null, and nothing in this class assigns them.
     */
    public OptionAdapter primaryAdapter;
    public boolean multiSelect;
    public OnItemClickListener onItemClickListener;
    public OptionAdapter secondaryAdapter;

    /**
     * Declared as an inner class so that holders can be created bound to the enclosing view model.
     */
    public final class OptionAdapter extends RecyclerView.Adapter {
        public final List<Integer> items;
        /**
         * Any layout used here must contain tv_question; iv_icon and tv_question_index are
         * optional.
         */
        public final int layoutId;

        public OptionAdapter(List<Integer> list, int layoutId) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.items = list;
            this.layoutId = layoutId;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…(layoutId, parent, false)");
            return OptionsViewModel.this.new OptionViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(optionViewHolder, "holder");
            View itemView = optionViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
            // Items are string resource ids, which serve both as display text and as the key for
            // choosing an icon.
            int intValue = ((Number) this.items.get(position)).intValue();
            Intrinsics.checkNotNullParameter(context, "context");
            ImageView imageView = optionViewHolder.iconView;
            // Layouts without an icon show a numbered list row
            if (imageView == null) {
                TextView textView = optionViewHolder.indexView;
                if (textView != null) {
                    StringBuilder sb = new StringBuilder();
                    // Position 0 shows as "1" followed by the comma string.
                    sb.append(position + 1);
                    sb.append(context.getString(StringIds.account_sdk_comma));
                    textView.setText(sb.toString());
                }
                optionViewHolder.questionView.setText(context.getString(intValue));
                // The first argument tells the three click sources apart: 0 for the whole row
                // here, 1 for the icon and 2 for the question text below.
                optionViewHolder.itemView.setOnClickListener(new OptionItemClickListener(0, intValue, optionViewHolder));
                return;
            }
            optionViewHolder.questionView.setText(intValue);
            // Only these five string ids map to a drawable; for any other id the image is not set
            // here.
            if (intValue == StringIds.meltaza_login_forget_password) {
                imageView.setImageResource(DrawableIds.meltaza_login_forget_password);
            } else if (intValue == StringIds.meltaza_query_login_method) {
                imageView.setImageResource(DrawableIds.meltaza_query_login_method);
            } else if (intValue == StringIds.meltaza_query_bind_method) {
                imageView.setImageResource(DrawableIds.meltaza_query_bind_method);
            } else if (intValue == StringIds.account_sdk_no_email_verification_code_received) {
                imageView.setImageResource(DrawableIds.account_sdk_no_email_verification_code_received);
            } else if (intValue == StringIds.account_sdk_no_mobile_phone_verification_code_received) {
                imageView.setImageResource(DrawableIds.account_sdk_no_mobile_phone_verification_code_received);
            }
            // In icon layouts only the icon and the question text get click listeners, not the
            // whole row.
            imageView.setOnClickListener(new OptionItemClickListener(1, intValue, optionViewHolder));
            optionViewHolder.questionView.setOnClickListener(new OptionItemClickListener(2, intValue, optionViewHolder));
        }
    }

    /**
     * iconView and indexView are null when the inflated layout lacks those ids, because
     * findViewById returns null for an id it cannot find. The adapter relies on these nulls to
     * choose the row style.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView indexView;
        public final TextView questionView;

        public OptionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "rootView");
            this.iconView = (ImageView) this.itemView.findViewById(AccountIdRes.iv_icon);
            View questionView = this.itemView.findViewById(AccountIdRes.tv_question);
            Intrinsics.checkNotNullExpressionValue(questionView, "itemView.findViewById(R.id.tv_question)");
            this.questionView = (TextView) questionView;
            this.indexView = (TextView) this.itemView.findViewById(AccountIdRes.tv_question_index);
        }

        /**
         * Lets a click listener that holds only this holder reach the view model that created it.
         */
        public OptionsViewModel getViewModel() {
            return OptionsViewModel.this;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OptionsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Callers must assign onItemClickListener before calling this. Otherwise it throws an
     * uninitialized-property exception, and the trailing throw is never reached.
     */
    public final OnItemClickListener getOnItemClickListener() {
        OnItemClickListener onItemClickListener = this.onItemClickListener;
        if (onItemClickListener != null) {
            return onItemClickListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onItemCLickListener");
        throw null;
    }
}
