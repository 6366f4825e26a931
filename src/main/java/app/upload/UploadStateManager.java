/*
 * Tracks upload beans in three maps, each mapping a bean to itself, so a lookup with an equal bean
 * returns the stored instance and its callback. getStateOf derives one state from map membership,
 * and removeByState clears the maps that state implies. Nothing here locks; UploadManager calls it
 * under its lock.
 */
package app.upload;

import com.renvozo.mtuploader.bean.MtUploadBean;

import app.upload.util.MtLog;

import java.util.HashMap;

public class UploadStateManager {
    public static final int BEAN_STATE_IDLE = 0;//空闲
    public static final int BEAN_STATE_UPLOADING = 1;//正在上传
    public static final int BEAN_STATE_WAITING = 2;//等待上传
    public static final int BEAN_STATE_CANCELLING = 3;//正在取消

    public final HashMap<MtUploadBean, MtUploadBean> uploadingBeans;//正在上传
    public final HashMap<MtUploadBean, MtUploadBean> pendingBeans;//等待上传
    public final HashMap<MtUploadBean, MtUploadBean> cancelledBeans;//正在取消

    public UploadStateManager() {
        uploadingBeans = new HashMap<MtUploadBean, MtUploadBean>();
        pendingBeans = new HashMap<MtUploadBean, MtUploadBean>();
        cancelledBeans = new HashMap<MtUploadBean, MtUploadBean>();
    }

    public int getStateOf(MtUploadBean bean)
    {
        int state = BEAN_STATE_IDLE;

        // Checked in priority order: a bean in both pendingBeans and cancelledBeans reads as
        // WAITING, and one in both cancelledBeans and uploadingBeans reads as CANCELLING.
        if (pendingBeans.containsKey(bean))
        {
            state = BEAN_STATE_WAITING;
        }
        else if (cancelledBeans.containsKey(bean))
        {
            state = BEAN_STATE_CANCELLING;
        }
        else if (uploadingBeans.containsKey(bean))
        {
            state = BEAN_STATE_UPLOADING;
        }
        return state;
    }

    public MtUploadBean removeByState(MtUploadBean bean, int state) {
        MtUploadBean removedBean = null;
        MtLog.logDebug("UploadBeanStateManager", "removeBeanByState mUploading: "
                + uploadingBeans.size() + " mUploadCanceling: "
                + cancelledBeans.size() + " mPendingUpload: " + pendingBeans.size());
        switch (state) {
            // WAITING clears every map and returns the pending entry, leaving the bean IDLE.
            // CANCELLING also drops the uploading entry but returns the cancelled one. IDLE
            // returns null.
            case BEAN_STATE_WAITING:
                cancelledBeans.remove(bean);
                uploadingBeans.remove(bean);
                removedBean = pendingBeans.remove(bean);
                break;
            case BEAN_STATE_UPLOADING:
                return uploadingBeans.remove(bean);
            case BEAN_STATE_CANCELLING:
                uploadingBeans.remove(bean);
                return cancelledBeans.remove(bean);
            case BEAN_STATE_IDLE:
            default:
        }
        return removedBean;
    }
}
