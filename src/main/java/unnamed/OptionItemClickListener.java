/*
 * Forwards a click on an option row to the view model's item click listener, along with the row
 * position captured when the listener was built.
 */
package unnamed;

import android.view.View;

import app.account.faq.ui.OptionsViewModel;

public final class OptionItemClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    /**
     * Fixed at construction and reported as it is, with no lookup of the row's current position.
     */
    public final int position;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // Types 0, 1 and 2 all make the same call; only an unknown type differs, throwing a
        // NullPointerException.
        switch (this.type) {
            // Neither the view model nor its listener is null-checked, so both must be set before
            // any click.
            case 0:
                ((OptionsViewModel.OptionViewHolder) this.owner).getViewModel().getOnItemClickListener().onItemClick(this.position);
                return;
            case 1:
                ((OptionsViewModel.OptionViewHolder) this.owner).getViewModel().getOnItemClickListener().onItemClick(this.position);
                return;
            case 2:
                ((OptionsViewModel.OptionViewHolder) this.owner).getViewModel().getOnItemClickListener().onItemClick(this.position);
                return;
            default:
                throw null;
        }
    }

    public OptionItemClickListener(int type, int position, Object owner) {
        this.type = type;
        this.position = position;
        this.owner = owner;
    }
}
