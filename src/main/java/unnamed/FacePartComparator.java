/*
 * Orders face part items by their Integer index for sorting: mode 0 handles FacePartBean and mode
 * 1 handles FacePartTabBean.
 */
package unnamed;

import kotlin.comparisons.ComparisonsKt;



import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class FacePartComparator<T> implements Comparator<T> {
   public final int mode;

   public FacePartComparator(int mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(T first, T second) {
      int result;
      switch(this.mode) {
      case 0:
         FacePartBean firstBean = (FacePartBean)first;
         // A null element fails this check with an exception instead of being sorted.
         Intrinsics.checkNotNullExpressionValue(firstBean, "it");
         Integer firstIndex = firstBean.getIndex();
         FacePartBean secondBean = (FacePartBean)second;
         Intrinsics.checkNotNullExpressionValue(secondBean, "it");
         // compareValues ranks a null index below any number, so items without an index sort
         // first. For example, indexes null, 2, 1 sort as null, 1, 2.
         result = ComparisonsKt.compareValues(firstIndex, secondBean.getIndex());
         break;
      case 1:
         result = ComparisonsKt.compareValues(((FacePartTabBean)first).getIndex(), ((FacePartTabBean)second).getIndex());
         break;
      default:
         throw null;
      }

      return result;
   }
}
