/*
 * Handles taps in a multi-picture selection view's item holder: mode 0 deletes the picture at the
 * stored index, and mode 1 picks a gallery picture for that index.
 */
package unnamed;

import android.view.View;

import app.ui.common.PhotoPickListener;

import com.renvozo.rensarix.core.managers.PhotoManager;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.widget.view.MutiPicSeleView;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPickClickListener implements View.OnClickListener {
   public final int mode;
   public final int index;
   public final Object owner;

   public PhotoPickClickListener(int mode, int index, Object owner) {
      this.mode = mode;
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         ((MutiPicSeleView.PicViewHolder)this.owner).pickView.getDataList().remove(this.index);
         ((MutiPicSeleView.PicViewHolder)this.owner).pickView.getPicAdapter().notifyDataSetChanged();
         break;
      case 1:
         MutiPicSeleView pickView = ((MutiPicSeleView.PicViewHolder)this.owner).pickView;
         // selectPosition is set before the gallery request, which asks for a 16:9 ratio.
         pickView.selectPosition = this.index;
         PhotoManager manager = PhotoManager.INSTANCE;
         BaseActivity context = pickView.mContext;
         // An unset mContext throws an uninitialized-property exception, so the view needs its
         // context before this tap.
         if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
         }

         manager.askGallery(context, new PhotoPickListener(pickView), PhotoManager.ImageRatio.RATIO_16x9);
         break;
      default:
         throw null;
      }

   }
}
