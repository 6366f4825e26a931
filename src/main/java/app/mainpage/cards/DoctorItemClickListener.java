/*
 * Click handler for one doctor row. It reports code 1102 with the row's current adapter position
 * to the adapter's item listener.
 */
package app.mainpage.cards;

import android.view.View;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class DoctorItemClickListener implements View.OnClickListener {
    public final DoctorTeamAdapter adapter;
    public final DoctorTeamAdapter.DoctorViewHolder holder;

    public DoctorItemClickListener(DoctorTeamAdapter doctorTeamAdapter, DoctorTeamAdapter.DoctorViewHolder doctorViewHolder) {
        this.adapter = doctorTeamAdapter;
        this.holder = doctorViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // A negative position (RecyclerView.NO_POSITION) means the holder has no current item, so
        // the tap is dropped; a null listener drops it too.
        if (this.holder.getAdapterPosition() >= 0) {
            BaseItemMultiClickListener listener = this.adapter.itemListener;
            if (listener != null) {
                listener.onBaseItemMultiClick(1102, this.holder.getAdapterPosition(), 0);
            }
        }
    }
}
