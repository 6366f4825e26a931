package com.renvozo.rensarix.core.widget.multitype;

/** A click inside a list item: which view, at which position, on which item. */
public interface BaseItemMultiClickListener {
    void onBaseItemMultiClick(int viewId, int position, Object obj);
}
