/*
 * Shows a list of FAQ entries in a RecyclerView, where each entry is a pair of string resource
 * ids. FaqAdapter inflates one item layout per row, and FaqViewHolder looks up that row's three
 * text views once. On each bind the adapter writes a 1-based index followed by a separator string,
 * then the answer text. It also writes the description, but only when the entry has a positive
 * description id. The view model itself only holds the adapter in a public field.
 */
package app.account.faq.ui;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.StringIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FaqViewModel extends AndroidViewModel {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public FaqAdapter faqAdapter;

    public FaqViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Both fields are string resource ids: answer is passed straight to setText, and desc counts
     * as absent when it is zero or negative.
     */
    public static final class FaqBean {
        public final int answer;
        public final int desc;

        public FaqBean(int answer, int desc) {
            this.answer = answer;
            this.desc = desc;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof FaqBean)) {
                    return false;
                }
                FaqBean faqBean = (FaqBean) obj;
                // Two beans are equal only when both ids match, so equal beans always give equal
                // hash codes below.
                if (!((this.answer == faqBean.answer ? 1 : 0) != 0)) {
                    return false;
                }
                if (!((this.desc == faqBean.desc ? 1 : 0) != 0)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return "FaqBean(answer=" + this.answer + ", desc=" + this.desc + ")";
        }

        @Override
        public int hashCode() {
            // For example, answer 2 and desc 5 give 2 * 31 + 5 = 67.
            return (this.answer * 31) + this.desc;
        }
    }

    /**
     * The three lookups run once per inflated row and are reused on every rebind. A layout missing
     * any of the three ids fails here with a null-check exception.
     */
    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView answerIndexView;
        public final TextView answerView;
        public final TextView descView;

        public FaqViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View answerIndex = this.itemView.findViewById(AccountIdRes.tv_faq_answer_index);
            Intrinsics.checkNotNullExpressionValue(answerIndex, "itemView.findViewById(R.id.tv_faq_answer_index)");
            this.answerIndexView = (TextView) answerIndex;
            View answer = this.itemView.findViewById(AccountIdRes.tv_faq_answer);
            Intrinsics.checkNotNullExpressionValue(answer, "itemView.findViewById(R.id.tv_faq_answer)");
            this.answerView = (TextView) answer;
            View answerDesc = this.itemView.findViewById(AccountIdRes.tv_faq_answer_desc);
            Intrinsics.checkNotNullExpressionValue(answerDesc, "itemView.findViewById(R.id.tv_faq_answer_desc)");
            this.descView = (TextView) answerDesc;
        }
    }

    public static final class FaqAdapter extends RecyclerView.Adapter {
        /**
         * Kept by reference, not copied, so the row count always follows the list's current size.
         */
        public final List<FaqBean> list;

        public FaqAdapter(List<FaqBean> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // only to supply layout parameters.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AccountLayoutRes.meltaza_faq_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…_faq_item, parent, false)");
            return new FaqViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever returns FaqViewHolder.
            FaqViewHolder faqViewHolder = (FaqViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(faqViewHolder, "holder");
            FaqBean faqBean = this.list.get(position);
            Context context = faqViewHolder.answerView.getContext();
            StringBuilder sb = new StringBuilder();
            // Position 0 shows as "1" followed by the separator string, position 1 as "2", and so
            // on.
            sb.append(position + 1);
            sb.append(context.getString(StringIds.account_sdk_comma));
            faqViewHolder.answerIndexView.setText(sb.toString());
            faqViewHolder.answerView.setText(faqBean.answer);
            int descId = faqBean.desc;
            // The description line is shown only when a text resource is set
            if (descId > 0) {
                faqViewHolder.descView.setText(descId);
                faqViewHolder.descView.setVisibility(View.VISIBLE);
                return;
            }
            // Holders are recycled, so a row that showed a description earlier must be hidden
            // explicitly here, or the old text would stay visible.
            faqViewHolder.descView.setVisibility(View.GONE);
        }
    }
}
