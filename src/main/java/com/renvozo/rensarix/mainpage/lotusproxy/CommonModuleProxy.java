package com.renvozo.rensarix.mainpage.lotusproxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;
import com.renvozo.library.medical.common.bean.RensaRixParam;
import com.renvozo.library.medical.medical.activity.MedicalBeautyCameraActivity;
import com.renvozo.library.medical.medical.core.MedicalBeautySDK;
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager;
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportActivity;

import i.a.a.a.a.plastic.PlasticCache;
import app.common.util.JsonUtils;
import app.log.Logger;

@Keep
@LotusProxy("CommonModuleImpl")
public class CommonModuleProxy {

    public void onDestroyPopWindow(Activity activity) {

    }

    public void goPlasticReport(Context context, Bitmap bitmap, Bitmap plasticFactory, RensaRixParam rensaRixParam) {
        Intent intent = new Intent(context, PlasticReportActivity.class);
        // The two bitmaps are passed through static PlasticCache fields, not the intent. They are
        // set before startActivity so they are in place when the report screen starts, and each
        // call overwrites the previous pair.
        PlasticCache.sharedBitmap = bitmap;
        PlasticCache.backupBitmap = plasticFactory;
        // Sent as a JSON string under "rensarixParam"; the receiving screen has to read that same
        // key.
        intent.putExtra("rensarixParam", JsonUtils.toJson(rensaRixParam));
        context.startActivity(intent);
    }

    /**
     * @param context 传入Activity用于跳转
     * @param url     跳转链接
     */
    public void jump2MedicalSchemeByRouter(Context context, String url) {
        // The Activity cast is inside the try, so a non-Activity context, a bad URL or a missing
        // SDK listener only logs a message and skips the jump.
        try {
            Activity activity = (Activity) context;
            Uri uri = Uri.parse(url);
            // Only scheme "beautyclinic" with host "facial" opens anything; every other link falls
            // through and does nothing.
            if ("beautyclinic".equals(uri.getScheme())) {
                String host = uri.getHost();
                if ("facial".equals(host)) {
                    // Either parameter may be absent, in which case null is put as the extra.
                    String featureId = uri.getQueryParameter("featureId");
                    String effectId = uri.getQueryParameter("effectId");
                    // the SDK must be set up before the camera can be opened
                    if (MedicalBeautySDK.getInstance().rensaRixListener == null) {
                        // Thrown deliberately so the catch below logs the failure and no camera is
                        // started.
                        throw new NullPointerException();
                    }
                    Intent intent = new Intent(activity, MedicalBeautyCameraActivity.class);
                    intent.putExtra("featureId", featureId);
                    intent.putExtra("effectId", effectId);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            Logger.log("jump2MedicalSchemeByRouter jump failed, error = " + e.toString());
        }
    }

    /**
     * 根据链接地址跳转IM页面
     */
    public void jump2ImPageByRouter(Context context, String uri) {
        Uri uri1 = Uri.parse(uri);
        String userId = uri1.getQueryParameter("userId");
        String nickName = uri1.getQueryParameter("nickName");
        String avatar = uri1.getQueryParameter("avatar");
        String orgId = uri1.getQueryParameter("orgId");
        String fromType = uri1.getQueryParameter("fromType");
        String showReplyList = uri1.getQueryParameter("showReplyList");
        String clickJsonString = uri1.getQueryParameter("clickJsonString");
        // fromType is required, because a missing or non-numeric value makes parseInt throw, the
        // outer catch logs it, and no IM page opens. Example: "?userId=7&fromType=2" starts IM
        // with type 2, showReply -1 and an empty clickJsonString.
        try {
            int showReply = -1;
            if (clickJsonString == null) {
                clickJsonString = "";
            }

            int type = Integer.parseInt(fromType);
            // showReplyList is optional; if it is absent or not a number, showReply keeps -1.
            try {
                showReply = Integer.parseInt(showReplyList);
            } catch (Exception e) {
                // ignore
            }
            IMStartManager.INSTANCE.startIM(context, userId, nickName, avatar, orgId, type, null, clickJsonString, "", -1, showReply);
        } catch (Exception e) {
            Logger.error("jump2ImPageByRouter.error = " + e);
        }
    }
}
