package beauty.rensarix;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renvozo.library.medical.common.bean.RensaRixParam;

/**
 * Opens the RensaRix page by key or with an option list and parameters, and uploads the original and
 * beauty bitmaps.
 */
public interface RensaRixLauncher {
    void openRensaRixPage(Activity activity, String key);

    void openRensaRixPageWithParam(Activity activity, String optionListJson, RensaRixParam rensaRixParam);

    void uploadRensaRixImages(Activity activity, Bitmap bitmapOriginal, Bitmap mBitmapBeauty,
                                   RensaRixParam rensaRixParam);
}
