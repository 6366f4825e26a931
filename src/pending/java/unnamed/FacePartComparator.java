package unnamed;

import app.ext.lang.collections.MapUtils;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;

import i1.r.b.o;

import java.util.Comparator;

/**
 * Orders face parts by index: mode 0 compares FacePartBean, mode 1 FacePartTabBean. Both elements
 * must be of the type the mode expects, or the cast fails.
 */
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
         o.b(firstBean, "it");
         Integer firstIndex = firstBean.getIndex();
         FacePartBean secondBean = (FacePartBean)second;
         o.b(secondBean, "it");
         result = MapUtils.compareValues(firstIndex, secondBean.getIndex());
         break;
      case 1:
         result = MapUtils.compareValues(((FacePartTabBean)first).getIndex(), ((FacePartTabBean)second).getIndex());
         break;
      default:
         throw null;
      }

      return result;
   }
}
