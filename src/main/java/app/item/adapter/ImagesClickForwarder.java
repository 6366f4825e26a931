/*
 * Relays a multi-click from a nested picture list to the EvaluateListBinder's listener. Type and
 * position pass through unchanged, while the data argument is replaced by a new ArrayList<String>
 * copied from pictures at click time. Each element is cast to String, so a non-string entry throws
 * ClassCastException, and the copy is built even when the listener is null.
 */
package app.item.adapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class ImagesClickForwarder implements BaseItemMultiClickListener {
  public final EvaluateListBinder owner;
  public final List pictures;
  
  @Override
  public final void onBaseItemMultiClick(int type, int position, Object data) {
    EvaluateListBinder binder = this.owner;
    ArrayList<String> paths = new ArrayList<>();
    Iterator iterator = this.pictures.iterator();
    
    while (iterator.hasNext()) {
      paths.add((String) iterator.next());
    }
    
    BaseItemMultiClickListener listener = binder.getListener();
    if (listener != null) {
      listener.onBaseItemMultiClick(type, position, paths);
    }
  }
  
  public ImagesClickForwarder(EvaluateListBinder owner, List pictures) {
    this.owner = owner;
    this.pictures = pictures;
  }
}
