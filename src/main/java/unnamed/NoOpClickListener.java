/*
 * Click listener that does nothing for modes 0, 1 and 2, offered as three shared instances.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
   public final int mode;
   public static final NoOpClickListener MODE_ZERO = new NoOpClickListener(0);
   public static final NoOpClickListener MODE_ONE = new NoOpClickListener(1);
   public static final NoOpClickListener MODE_TWO = new NoOpClickListener(2);

   public NoOpClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         return;
      case 1:
         return;
      case 2:
         return;
      // Any other mode, which can only come through the public constructor, throws a
      // NullPointerException on click.
      default:
         throw null;
      }
   }
}
