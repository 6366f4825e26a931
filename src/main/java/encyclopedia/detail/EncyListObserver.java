/*
 * Copies a newly observed encyclopedia list into the fragment's items and refreshes its adapter.
 */
package encyclopedia.detail;

import com.renvozo.rensarix.common.data.EncyListEntity;

import androidx.lifecycle.Observer;

public final class EncyListObserver<T> implements Observer {
    public final EncyclopediasFragment fragment;

    public EncyListObserver(EncyclopediasFragment encyclopediasFragment) {
        this.fragment = encyclopediasFragment;
    }

    @Override
    public void onChanged(Object obj) {
        EncyListEntity encyListEntity = (EncyListEntity) obj;
        // An empty result is ignored, so the rows already shown stay on screen rather than being
        // cleared.
        if (!encyListEntity.getList().isEmpty()) {
            this.fragment.items.clear();
            this.fragment.items.addAll(encyListEntity.getList());
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
