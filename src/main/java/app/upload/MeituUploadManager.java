/*
 * Builds upload managers whose key generator uses the "meitu" prefix, and hands out one shared
 * instance per token item. getOrCreate2 locks on the class and looks up the token item's string
 * form in instanceCache. It builds a new manager when that entry is missing or its weak reference
 * has been cleared.
 */
package app.upload;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.common.util.CommonUtils;
import app.upload.util.MtLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MeituUploadManager extends QiniuUploadManager{

    public static final Map<String, WeakReference<MeituUploadManager>> instanceCache
            = new HashMap<>();

    /**
     * The implicit super constructor first installs a "qiniu" generator. It is replaced here
     * before the configuration is built, so the configuration receives the "meitu" generator.
     */
    public MeituUploadManager(MtUploadBean bean, MtTokenItem item) {
        keyGenerator = new UploadKeyGenerator("meitu");
        Configuration uploadTask =
                CommonUtils.createUploadConfiguration(bean, item, keyGenerator);
        uploadWrapper = new UploadManager(uploadTask);
        uploadEngine = uploadTask;
    }

    public static MeituUploadManager getOrCreate2(MtUploadBean bean, MtTokenItem item) {
        MtLog.logDebug("MtUploadManager", "host:" + item.getUrl());
        synchronized (MeituUploadManager.class) {
            String tokenItemKey = CommonUtils.tokenItemToJson(item);
            WeakReference<MeituUploadManager> managerRef = instanceCache.get(tokenItemKey);
            MeituUploadManager ret = managerRef == null ? null : managerRef.get();
            if (ret == null) {
                ret = new MeituUploadManager(bean, item);
                instanceCache.put(tokenItemKey, new WeakReference<>(ret));
            }
            return ret;
        }
    }

}
