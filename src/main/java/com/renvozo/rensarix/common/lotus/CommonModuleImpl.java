/*
 * A contract registered under the LotusImpl name also kept in TAG. It declares calls for opening a
 * report page with two bitmaps and a parameter object, routing to IM and medical-scheme pages, and
 * releasing popups for a destroyed activity.
 */
package com.renvozo.rensarix.common.lotus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;
import com.renvozo.library.medical.common.bean.RensaRixParam;

@LotusImpl("CommonModuleImpl")
@Keep
public interface CommonModuleImpl {
    public static final String TAG = "CommonModuleImpl";

    void goPlasticReport(Context context, Bitmap bitmap, Bitmap bitmap2, RensaRixParam rensaRixParam);

    void jump2ImPageByRouter(Context context, String uri);

    void jump2MedicalSchemeByRouter(Context context, String url);

    void onDestroyPopWindow(Activity activity);
}
