/*
 * Handles taps on a hospital row in the quality hospital list. Both modes ignore a tap that comes
 * 700 ms or less after the last accepted tap in the shared ClickState. They show an error toast
 * when the hospital's org status is 3, and otherwise forward the tap to the adapter's item click
 * listener. Mode 0 sends code 1040 with the whole hospital entity, and mode 1 sends code 1041 with
 * only its org ID.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.ClickState;
import app.mechanism.order.QualityHospitalAdapter;

import com.renvozo.rensarix.common.data.QualityHosInfoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class QualityHosClickListener implements View.OnClickListener {
   public final int mode;
   public final Object owner;
   public final Object hospital;
   public final Object holder;

   public QualityHosClickListener(int mode, Object owner, Object hospital, Object holder) {
      this.mode = mode;
      this.owner = owner;
      this.hospital = hospital;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      boolean tooFast = false;
      switch(this.mode) {
      case 0: {
         // clicks within 700 ms of the previous one are ignored
         long uptimeMillis = SystemClock.uptimeMillis();
         // The time is recorded only for accepted taps. For taps at 0, 500 and 800 ms, the second
         // is dropped and the third passes, because it is 800 ms after the first.
         if(uptimeMillis - ClickState.lastClickTime <= 700) {
            tooFast = true;
         }
         if(!tooFast) {
            ClickState.lastClickTime = uptimeMillis;
         }
         if(!tooFast) {
            if(((QualityHosInfoEntity)this.hospital).getOrg_status() == 3) {
               CommonUtils.showToast("\u673a\u6784\u5f02\u5e38\uff0c\u8bf7\u4e0e\u661f\u6cb3\u5ba2\u670d\u8054\u7cfb");
            } else if(((QualityHospitalAdapter)this.owner).itemClickListener != null && ((QualityHospitalAdapter.HospitalViewHolder)this.holder).getAdapterPosition() >= 0) {
               BaseItemMultiClickListener listener = ((QualityHospitalAdapter)this.owner).itemClickListener;
               if(listener == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               listener.onBaseItemMultiClick(1040, ((QualityHospitalAdapter.HospitalViewHolder)this.holder).getAdapterPosition(), (QualityHosInfoEntity)this.hospital);
            }
         }
         break;
      }
      case 1: {
         // clicks within 700 ms of the previous one are ignored
         long uptimeMillis = SystemClock.uptimeMillis();
         if(uptimeMillis - ClickState.lastClickTime <= 700) {
            tooFast = true;
         }
         if(!tooFast) {
            ClickState.lastClickTime = uptimeMillis;
         }
         if(!tooFast) {
            // Same flow as mode 0, except the listener receives the org ID instead of the entity.
            if(((QualityHosInfoEntity)this.hospital).getOrg_status() == 3) {
               CommonUtils.showToast("\u673a\u6784\u5f02\u5e38\uff0c\u8bf7\u4e0e\u661f\u6cb3\u5ba2\u670d\u8054\u7cfb");
            } else if(((QualityHospitalAdapter)this.owner).itemClickListener != null && ((QualityHospitalAdapter.HospitalViewHolder)this.holder).getAdapterPosition() >= 0) {
               BaseItemMultiClickListener listener = ((QualityHospitalAdapter)this.owner).itemClickListener;
               if(listener == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               listener.onBaseItemMultiClick(1041, ((QualityHospitalAdapter.HospitalViewHolder)this.holder).getAdapterPosition(), ((QualityHosInfoEntity)this.hospital).getOrg_id());
            }
         }
         break;
      }
      default:
         throw null;
      }

   }
}
