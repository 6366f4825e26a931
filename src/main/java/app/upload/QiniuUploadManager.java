/*
 * Wraps a Qiniu UploadManager and its Configuration, both built together with an
 * UploadKeyGenerator that uses the "qiniu" prefix. getOrCreate returns the same live instance for
 * the same string from CommonUtils.tokenItemToJson. The instance is held only weakly, so an unused
 * manager can be collected and is rebuilt on the next request.
 */
package app.upload;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadManager;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.common.util.CommonUtils;
import app.upload.util.MtLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class QiniuUploadManager implements UploadBase {
    public static final Map<String, WeakReference<QiniuUploadManager>> instances = new HashMap<>();
    public UploadKeyGenerator keyGenerator;
    public volatile UploadManager uploadWrapper;
    public Configuration uploadEngine;

    /**
     * Reports an upload as cancelled when its bean is still listed in UploadUtils.pendingBeans.
     * The check also removes it, so a second call returns false unless the bean was listed again.
     */
    public class UploadCancelChecker implements UpCancellationSignal {
        public MtUploadBean bean;

        public UploadCancelChecker(MtUploadBean bean) {
            this.bean = bean;
        }

        @Override
        public boolean isCancelled() {
            return UploadUtils.removePendingBean(bean);
        }
    }

    /**
     * Leaves uploadWrapper and uploadEngine null.
     */
    public QiniuUploadManager() {
        keyGenerator = new UploadKeyGenerator("qiniu");
    }

    public QiniuUploadManager(MtUploadBean bean, MtTokenItem item) {
        keyGenerator = new UploadKeyGenerator("qiniu");
        Configuration uploadTask = CommonUtils.createUploadConfiguration(bean, item, keyGenerator);
        uploadWrapper = new UploadManager(uploadTask);
        uploadEngine = uploadTask;
    }

    public static QiniuUploadManager getOrCreate(MtUploadBean bean, MtTokenItem item) {
        MtLog.logDebug("QnUploadManager", "host:" + item.getUrl());
        synchronized (QiniuUploadManager.class) {
            String tokenItemKey = CommonUtils.tokenItemToJson(item);
            WeakReference<QiniuUploadManager> managerRef = instances.get(tokenItemKey);
            QiniuUploadManager ret = managerRef == null ? null : managerRef.get();
            if (ret == null) {
                ret = new QiniuUploadManager(bean, item);
                instances.put(tokenItemKey, new WeakReference(ret));
            }
            return ret;
        }
    }

}
